package app.screen.auth

import app.nba.model.AgreementState
import com.google.gson.JsonObject
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The setup's mail opt-in step after sign-in (one sign-in a JVM, so a class of its own). */
@RunWith(RobolectricTestRunner::class)
class MailOptInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
        }
    }

    private val user: JsonObject get() = AppStart.api!!.store().getAsJsonObject("user")
    private val profile: JsonObject get() = user.getAsJsonObject("profile")

    /**
     * A new agreement that asks for the mail opt-in sends the choices and the agreement together; each box's word
     * says which mail it saves, and the privacy line reads as a sentence.
     */
    @Test
    fun mailOptInIsSavedWithTheAgreement() {
        profile.addProperty("tos_agree_status", AgreementState.NeedAgreeAndShowOptIn.ordinal)
        profile.addProperty("mail_opt_in", 0)
        profile.addProperty("nba_mail_opt_in", 0)
        val start = AppStart().launch().run(8).signIn().run(3)
        start.runUntil { "Receive league mail" in start.visibleTexts() }
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().any { it.startsWith("Privacy policy applies") })
        start.click("Receive league mail").click("Save").run(3)
        start.runUntil { profile["nba_mail_opt_in"].asInt == 1 && "Show scores" in start.visibleTexts() }
        assertEquals(listOf(0, 1), listOf(profile["mail_opt_in"].asInt, profile["nba_mail_opt_in"].asInt))
        assertEquals(AgreementState.NewestAgreed.ordinal, profile["tos_agree_status"].asInt)
        assertTrue(start.visibleTexts().toString(), "Show scores" in start.visibleTexts())
    }
}
