package claims

/** A claim of an id token; [toString] is its name in the token ("sub", "iss"...). */
enum class Claim(private val key: String) {
    SUBJECT("sub"),
    ISSUER("iss"),
    AUDIENCE("aud"),
    AUTHORIZED_PARTY("azp");

    override fun toString(): String = key
}
