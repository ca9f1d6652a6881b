/*
 * Parses JSON bodies with Gson into BaseResponse. It checks that LbError treats a body as busy or
 * maintenance only when the status is 503 and the page_tag is one it knows.
 */
package api

import app.model.BaseResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A 503 body with a known page tag is the maintenance / busy screen; anything else is not. */
class LbErrorTest {
    private fun body(json: String) = Gson().fromJson(json, BaseResponse::class.java)

    @Test
    fun maintenanceBodyFromTheServerIsRecognised() {
        val response = body("""{"status":503,"page_tag":"maintenance","title":"Maintenance","message":"Back soon"}""")
        assertTrue(LbError.isBusyOrMaintenance(response))
        val error = LbError.fromResponse(response)
        assertEquals(LbError.LbErrorPage.Maintenance, error.page)
        assertEquals("Back soon", error.message)
        assertTrue(error.hasPage())
    }

    @Test
    fun statusAndTagMustBothMatch() {
        assertTrue(LbError.isBusyOrMaintenance(body("""{"status":503,"page_tag":"busy_sorry"}""")))
        // Each condition alone is not enough: a 503 with an unknown tag fails, and so does a known
        // tag with status 200.
        assertFalse(LbError.isBusyOrMaintenance(body("""{"status":503,"page_tag":"other"}""")))
        assertFalse(LbError.isBusyOrMaintenance(body("""{"status":200,"page_tag":"maintenance"}""")))
        // A 503 with no page_tag still yields an LbError, but one that has no page.
        assertFalse(LbError.fromResponse(body("""{"status":503}""")).hasPage())
    }
}
