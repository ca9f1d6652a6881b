package api2

object ApiCatalogue {
    /**
     * Catalogue ID of this API catalogue
     */
    private const val catalogueId = "apic_idsdk"

    /**
     * This exposes the private ID; toString embeds the same value.
     */
    fun getCatalogueId() = catalogueId

    override fun toString() = "API Catalogue for RAE ($catalogueId)"
}
