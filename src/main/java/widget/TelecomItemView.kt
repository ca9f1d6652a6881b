package widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import org.json.JSONArray

/**
 * One entry of the external-transmission list (TelecomListFragment): the tool's name, the company
 * the data goes to, the items sent, the purpose, and links to the company's privacy policy and
 * opt-out page (opened in the browser).
 */
class TelecomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val nameText = TextView(context)
    private val destinationText = TextView(context)
    private val infoText = TextView(context)
    private val purposeText = TextView(context)
    private val privacyPolicyText = TextView(context)
    private val optoutText = TextView(context)

    init {
        orientation = VERTICAL
        listOf(nameText, destinationText, infoText, purposeText, privacyPolicyText, optoutText).forEach { addView(it) }
    }

    var name: String
        get() = nameText.text.toString()
        set(value) { nameText.text = value }

    var destination: String
        get() = destinationText.text.toString()
        set(value) { destinationText.text = value }

    var purpose: String
        get() = purposeText.text.toString()
        set(value) { purposeText.text = value }

    /** The items sent, one per line. */
    fun setInfo(infos: JSONArray) {
        infoText.text = (0 until infos.length()).joinToString("\n") { infos.getString(it) }
    }

    fun setPrivacyPolicy(url: String) = setLink(privacyPolicyText, url)

    fun setOptout(url: String) = setLink(optoutText, url)

    private fun setLink(view: TextView, url: String) {
        view.text = url
        view.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
