package app.model

/**
 * Both fields default to "", so an unset vmapUrl is empty, not null.
 */
data class AdInfo (
    @S1.c_2(value = "title") private val title: String = "",
    @S1.c_2(value = "vmap") val vmapUrl: String = ""
)
