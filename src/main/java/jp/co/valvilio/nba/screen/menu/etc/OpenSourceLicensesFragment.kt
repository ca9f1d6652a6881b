/*
 * Builds the open-source license screen from asset files. onViewCreated lists the files in the
 * licenses asset folder and, for each one, inflates a row whose subtitle is the file name and
 * whose title is the file's full text, then appends that row to the scrolling list. Screen
 * tracking happens on resume, and the binding is held only between onCreateView and onDestroyView.
 */
package jp.co.valvilio.nba.screen.menu.etc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.analytics.Analytics
import app.analytics.CdmDiagnostics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.databinding.ScrollListBinding2
import app.databinding.StringPairBinding

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class OpenSourceLicensesFragment : BaseFragment() {
    /** View Binding. */
    private var binding: ScrollListBinding2? = null
    /** クラスのシングルトンファクトリ関数. */
    companion object Factory {
        /**
         * ファクトリ関数.
         * @return [OpenSourceLicensesFragment]
         */
        @JvmStatic
        fun create(): OpenSourceLicensesFragment {
            return OpenSourceLicensesFragment()
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.OtherMenuOpenSourceLicense)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollListBinding2.inflate(inflater, container, false)
        return binding2.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val assets = resources.assets
        try {
            // A null listing adds no rows. An IOException on any file jumps to the catch below, so
            // rows already added stay and the remaining files are skipped.
            val fileList = assets.list("licenses")

            // １ファイルづつ読み込んで追加
            fileList?.forEach { fileName ->
                val binding = StringPairBinding.inflate(LayoutInflater.from(requireContext()), binding2.listLayout, false)
                // For example, a file named Foo.txt is shown as Foo, and names without the suffix
                // are shown unchanged.
                binding.subtitle = fileName.removeSuffix(".txt")
                val builder = StringBuilder()
                BufferedReader(InputStreamReader(assets.open("licenses/$fileName"))).use { reader ->
                    var line = reader.readLine()
                    // readLine strips line endings, so each line gets a newline back. Non-empty
                    // text therefore always ends with one, and an empty file yields an empty
                    // title.
                    while (line != null) {
                        builder.append(line)
                        builder.append("\n")
                        line = reader.readLine()
                    }
                }
                binding.title = builder.toString()
                binding2.listLayout.addView(binding.root)
            }

        } catch(ex: IOException) {
            CdmDiagnostics.e(ex)
        }
    }

    /** Binding. */
    private val binding2: ScrollListBinding2
        get() {
            return binding!!
        }
}
