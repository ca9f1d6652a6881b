package app.model

data class YouboraConfig(private val url: String = "",
                         @S1.c_2(value = "username") val userName: String = "",
                         private val transaction: String = "",
                         private val device: String = "") {

    /**
     * Prints "Youbora(...)" instead of the class name, e.g. "Youbora(url=u, userName=n,
     * transaction=, device=)".
     */
    override fun toString(): String {
        return "Youbora(url=$url, userName=$userName, transaction=$transaction, device=$device)"
    }
}
