/*
 * Gson model of the Youbora analytics configuration. Only userName carries @SerializedName, so the
 * other three fields map by their property names.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class YouboraConfig(private val url: String = "",
                         @SerializedName(value = "username") val userName: String = "",
                         private val transaction: String = "",
                         private val device: String = "") {

    /**
     * Overrides the data class default, labelling the output "Youbora" and printing all four
     * fields.
     */
    override fun toString(): String {
        return "Youbora(url=$url, userName=$userName, transaction=$transaction, device=$device)"
    }
}
