package jp.co.valvilio.nba.screen.menu.etc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.setClickableLinkText
import app.databinding.ListItemBinding
import widget.TelecomItemView

import jp.co.valvilio.nba.R

import org.json.JSONObject

import java.io.InputStreamReader
import java.util.Locale

/**
 * Lists external transmission entries built from a bundled JSON asset. The asset is chosen by the
 * device language.
 */
class TelecomListFragment : Fragment() {
    private var binding: ListItemBinding? = null
    /** クラスのシングルトンファクトリ関数. */
    companion object Factory {
        /**
         * ファクトリ関数.
         */
        fun create(): TelecomListFragment {
            return TelecomListFragment()
        }
    }

    /**
     * バインディング変数.
     */
    private val binding2: ListItemBinding
        get() {
            return binding!!
        }

    /**
     * アセットファイルを読み出す.
     * @param fileName [String]
     * @return [String]
     */
    private fun readAsset(fileName: String): String {
        // `use` closes the asset stream even if reading fails. The file is decoded as UTF-8.
        return resources.assets.open(fileName).use {
            InputStreamReader(it, Charsets.UTF_8).readText()
        }
    }

    /**
     * Every key is read with getString or getJSONArray, which throw JSONException when absent.
     * Each list entry must therefore carry all six fields.
     */
    private fun addTelecomItem(context: Context, item: JSONObject) {
        val telecomItemView = TelecomItemView(context)
        telecomItemView.name = item.getString("tool_name")
        telecomItemView.destination = item.getString("company_name")
        telecomItemView.setInfo(item.getJSONArray("send_infos"))
        telecomItemView.purpose = item.getString("send_purpose")
        telecomItemView.setPrivacyPolicy(item.getString("privacy_policy_url"))
        telecomItemView.setOptout(item.getString("optout_url"))
        binding2.container.addView(telecomItemView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding2.help.also {
            // Only the part of the help text that matches the string resource becomes a link. The
            // cast requires the host to be a BaseActivity.
            it.setClickableLinkText(binding2.help.text.toString(), getStringFromResource(R.string.telecom_info_toptl), R.color.widget_link) {
                (activity as BaseActivity).eventHandlerRef.get()?.invoke(BaseActivity.UiEvent.ExternalBrowser("https://help.company.example/search"))
            }
        }

        // Only English selects the English file. Every other language, not just Japanese, gets the
        // Japanese file.
        val data = readAsset(if (Locale.getDefault().language == Locale.ENGLISH.language) "telecom_data_en.json" else "telecom_data_jp.json")
        val jArray = JSONObject(data).getJSONArray("telecom_list")
        // If the fragment has no context, nothing is added and the list stays empty.
        context?.let { ctx ->
            (0 until jArray.length()).forEach {
                addTelecomItem(ctx, jArray.getJSONObject(it))
            }
        }
    }
}
