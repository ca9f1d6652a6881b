package S1

/**
 * The JSON key annotation that some models write fully qualified as @S1.c_2(value = "..."):
 * Gson's SerializedName under that name, as the other models import it.
 */
typealias c_2 = com.google.gson.annotations.SerializedName
