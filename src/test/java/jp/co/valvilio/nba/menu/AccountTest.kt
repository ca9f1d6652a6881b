package jp.co.valvilio.nba.menu

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.AccountBinding
import app.databinding.AccountSettingsBinding
import app.databinding.ActionButtonsBinding
import android.view.View
import app.databinding.ActionItemBinding
import app.databinding.CardListBinding
import app.databinding.MenuFragmentBinding
import app.favorite.AppPreferences
import jp.co.valvilio.nba.screen.menu.MenuActivity
import jp.co.valvilio.nba.screen.menu.MenuFragment
import org.junit.Assert.assertNotEquals
import app.databinding.TabbedPagerBinding
import app.card.CardModel
import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketFragment
import app.databinding.PushSettingsBinding
import app.databinding.SubscriptionItemBinding
import actions.ActionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.lifecycle.ViewModelProvider
import jp.co.valvilio.nba.screen.chat.ChatBlockListActivity
import jp.co.valvilio.nba.screen.chat.ChatBlockListViewModel
import jp.co.valvilio.nba.screen.devicereg.DeviceRegistrationListActivity
import jp.co.valvilio.nba.screen.menu.account.AccountMenuFragment
import jp.co.valvilio.nba.screen.menu.account.AccountProfileFragment
import jp.co.valvilio.nba.screen.menu.account.MyAccountActivity
import jp.co.valvilio.nba.screen.menu.push.PushSettingsActivity
import jp.co.valvilio.nba.screen.menu.push.PushSettingsFragment
import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionCancellationActivity
import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionPlanConfirmationActivity
import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionPlanFragment
import jp.co.valvilio.nba.screen.purchase.singlegame.HistoryItem
import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameHistoryActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Account screens, signed in: the menu's language row, profile, plan, tickets, push settings, blocked users, devices. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val user: JsonObject get() = AppStart.api!!.store().getAsJsonObject("user")

    @Before
    fun signIn() {
        signedIn()
    }

    /**
     * From the launcher, the menu's My account and its Account row open the profile screen: a new icon alone is
     * saved; the nickname takes at most 12 letters, counted against the maximum; before the nickname's next-change date
     * (nickname_changeable_date) the server refuses it and a dialog tells from when; after it, Save saves it.
     */
    @Test
    fun nicknameAndIconEditedOnProfileScreenAreSaved() {
        val profile = user.getAsJsonObject("profile")
        val start = menuFromLauncher().tap("My account")
        fun form(): AccountBinding {
            val account = start.runUntil { "viewer77" in start.visibleTexts() }.current as MyAccountActivity
            val menu = account.supportFragmentManager.fragments.first { it is AccountMenuFragment }
            DataBindingUtil.getBinding<AccountSettingsBinding>(menu.requireView())!!.loginRow.tap()
            start.run(3)
            return DataBindingUtil.getBinding(account.supportFragmentManager.fragments.first { it is AccountProfileFragment }.requireView())!!
        }
        var binding = form()
        start.runUntil { binding.itemList.findViewHolderForAdapterPosition(1) != null }
        binding.itemList.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        start.run(1).tap("Save").runUntil { profile.get("icon_id").asInt == 2 }
        assertEquals(2, profile.get("icon_id").asInt)
        binding = form()
        binding.inputField.tap()
        binding.inputField.setText("courtside-fan-club")
        start.run(1)
        assertEquals("courtside-fa", binding.inputField.text.toString())
        assertTrue(start.visibleTexts().toString(), "12/12" in start.visibleTexts()) // typed count / maximum
        profile.addProperty("nickname_changeable_date", "2027-01-31 23:59:00")
        start.tap("Save")
        val refused = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }
        start.runUntil { !refused().isNullOrEmpty() } // the progress dialog shows first, with no message
        assertEquals(app.getString(jp.co.valvilio.nba.R.string.account_nickname_no_changed_message, "2/1 0:00"), refused())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        profile.addProperty("nickname_changeable_date", "")
        start.run(1).tap("Save").runUntil { profile.get("nickname").asString == "courtside-fa" }
        assertEquals("courtside-fa", profile.get("nickname").asString)
    }

    /** My account shows the user's icon in the image beside the nickname. */
    @Test
    fun myAccountShowsTheIconBesideTheNickname() {
        val profile = user.getAsJsonObject("profile")
        val url = "https://img.example/icon.png" // the user's icon, at the server and in the sign-in the app keeps
        profile.addProperty("icon_image_url", url)
        AppPreferences(app).loginUserIconImageUrl = url
        try {
            val start = menuFromLauncher().tap("My account")
            val account = start.runUntil { "viewer77" in start.visibleTexts() }.current as MyAccountActivity
            val binding = DataBindingUtil.getBinding<AccountSettingsBinding>(account.supportFragmentManager.fragments.first { it is AccountMenuFragment }.requireView())!!
            val header = binding.subtitleText.parent as android.view.ViewGroup
            val icon = header.getChildAt(header.indexOfChild(binding.subtitleText) - 1) as android.widget.ImageView
            start.runUntil(5) { icon.drawable != null }
            assertTrue(icon.drawable != null)
        } finally {
            profile.addProperty("icon_image_url", "")
        }
    }

    /** Signed in on a Japanese phone, the menu's language row switches the language at the server and in the saved settings. */
    @Test
    fun menuLanguageRowSwitchesTheLanguage() {
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.JAPAN)
        try {
            val menu = open(MenuActivity::class.java, 1)
            val binding = DataBindingUtil.getBinding<MenuFragmentBinding>(
                menu.supportFragmentManager.fragments.first { it is MenuFragment }.requireView())!!
            val row = binding.javaClass.getDeclaredField("mboundView12").apply { isAccessible = true }.get(binding) as View
            settle { row.visibility == View.VISIBLE }
            val before = AppPreferences(app).languageType
            row.clickEnabled()
            settle { AppPreferences(app).languageType != before }
            assertNotEquals(before, AppPreferences(app).languageType)
            assertEquals(AppPreferences(app).languageType, user.getAsJsonObject("profile").get("language").asInt)
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }

    /**
     * With no plan the plan screen says so; it shows the plan the server holds for the user and leads to the
     * cancellation help and its form.
     */
    @Test
    fun planScreenShowsCurrentPlan() {
        val none = openIntent(SubscriptionPlanConfirmationActivity.createIntent(app))
        settle(5) { "No plan" in none.texts() }
        assertTrue("texts: ${none.texts()}", "No plan" in none.texts())
        user.add("subscription", JsonParser.parseString("""{"id": 5, "purchase_date": "2026-10-01 00:00:00",
            "next_billing_date": "2027-10-01 00:00:00", "cancel_date": null, "expiration_date": "2027-10-01 00:00:00",
            "product": {"id": 3, "plan_id": 1, "billing_cycle": 1, "billing_system": 1, "price": 1000,
            "name": "Full season pass", "description": ""}, "season": "2026-27"}"""))
        val activity = openIntent(SubscriptionPlanConfirmationActivity.createIntent(app)) as SubscriptionPlanConfirmationActivity
        settle(5) { activity.texts().any { "Full season pass" in it } }
        assertTrue("texts: ${activity.texts()}", activity.texts().any { "Full season pass" in it })
        assertTrue("texts: ${activity.texts()}", "2027/10/1" in activity.texts()) // the plan's status: its expiry date
        // The cancellation help is one tap away.
        val fragment = activity.supportFragmentManager.fragments.first { it is SubscriptionPlanFragment }
        DataBindingUtil.getBinding<SubscriptionItemBinding>(fragment.requireView())!!.actionButton.clickEnabled()
        settle(1)
        val help = shadowOf(app).nextStartedActivity
        assertEquals(SubscriptionCancellationActivity::class.java.name, help.component!!.className)
        // The help page lists its steps one under another; its button opens the cancellation contact form in the in-app browser.
        val cancellation = openIntent(help) as SubscriptionCancellationActivity
        fun top(text: String) = IntArray(2).also { cancellation.window.decorView.withText(text)!!.getLocationInWindow(it) }[1]
        assertTrue(top("Open the Google Play Store app.") < top("Tap Subscriptions.") && top("Tap Subscriptions.") < top("Open the cancellation form"))
        cancellation.window.decorView.withText("Open the cancellation form")!!.clickEnabled()
        settle(1)
        val form = shadowOf(app).nextStartedActivity
        assertTrue("started: $form", form.component!!.className.endsWith("WebViewActivity") &&
            form.extras!!.keySet().any { form.extras!!.get(it) == "https://help.example/form/ask" })
    }

    /** The tickets screen lists the user's available single-game tickets, and on its second tab the used ones. */
    @Test
    fun ticketsScreenListsAvailableAndUsedTickets() = withTicket {
        user.getAsJsonArray("tickets").add(JsonParser.parseString("""{"id": 2, "status": "not-available", "name": "Used game ticket",
            "issued_at": "2026-11-01 00:00:00", "expired_at": "2026-11-30 23:59:59", "used_at": "2026-11-20 10:00:00",
            "used_for": "Gulls vs Owls", "note": ""}"""))
        val activity = openIntent(SingleGameHistoryActivity.createIntent(app)) as SingleGameHistoryActivity
        settle(5) { activity.pagedItems().any { it is HistoryItem.Ticket } }
        val tickets = activity.pagedItems().filterIsInstance<HistoryItem.Ticket>().map { it.ticket.name }
        assertEquals(listOf("Single game ticket"), tickets)
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Next ticket: 2027/1/1", "2026/12/1"))) // the next grant and the issue dates
        val tabs = activity.supportFragmentManager.fragments.first { it is SingleGameTicketFragment }
        DataBindingUtil.getBinding<TabbedPagerBinding>(tabs.requireView())!!.tabs.getTabAt(1)!!.select()
        settle(5) { activity.pagedItems().any { it is CardModel } }
        assertEquals(listOf("Used game ticket"), activity.pagedItems().filterIsInstance<CardModel>().map { it.card.title })
    }

    /** The favourite-teams push row switches the setting at the server. */
    @Test
    fun pushRowSwitchesFavouriteTeamsSetting() {
        val before = user.getAsJsonObject("push_settings").get("favorite_teams_flg").asBoolean
        val activity = openIntent(PushSettingsActivity.createIntent(app)) as PushSettingsActivity
        val fragment = activity.supportFragmentManager.fragments.first { it is PushSettingsFragment }
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Favourite teams", "Receive mail")))
        DataBindingUtil.getBinding<PushSettingsBinding>(fragment.requireView())!!.pushRow.clickEnabled()
        settle { user.getAsJsonObject("push_settings").get("favorite_teams_flg").asBoolean != before }
        assertEquals(!before, user.getAsJsonObject("push_settings").get("favorite_teams_flg").asBoolean)
    }

    /** By taps from the launcher: a blocked chat user whose account is suspended (renamed since) reads whole, the name over the suspension text, and is unblocked after the confirmation. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    fun blockedUserIsUnblocked() {
        user.add("blocked_users", JsonParser.parseString("""[{"blocked_user_id": 501, "blocked_nickname": "thunderclap7",
            "blocked_icon_image_url": "", "current_nickname": "stormchaser9"}]"""))
        val start = menuFromLauncher().tap("My account").tap("Blocked users")
        assertEquals(ChatBlockListActivity::class.java, start.current!!::class.java)
        val row = start.runUntil { start.shownText("stormchaser9") != null }.current!!.firstRow<ActionItemBinding>()
        start.screenshot(File("target/account/blocked.png"))
        for (text in listOf(row.titleText, row.subtitleText)) // the name and the suspension text read whole
            assertTrue("${text.text}", (0 until text.lineCount).none { text.layout.getEllipsisCount(it) > 0 })
        val card = DataBindingUtil.findBinding<CardListBinding>(row.root.parent as View)!!.cardView
        row.actionButton.tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        settle { user.getAsJsonArray("blocked_users").size() == 0 }
        assertEquals(0, user.getAsJsonArray("blocked_users").size())
        start.runUntil(5) { !card.isShown }
        assertTrue("the list's card is left empty on screen", !card.isShown) // nobody blocked: no card
    }

    /** Turned sideways (the blocked users screen made anew), the screen still knows it lists blocked users. */
    @Test
    fun blockedUsersAreStillKnownWhenTheScreenIsMadeAnew() {
        user.add("blocked_users", JsonParser.parseString("""[{"blocked_user_id": 502, "blocked_nickname": "lowpost4",
            "blocked_icon_image_url": "", "current_nickname": "lowpost4"}]"""))
        try {
            val start = menuFromLauncher().tap("My account").tap("Blocked users")
            start.runUntil { start.shownText("lowpost4") != null }.current!!.recreate()
            start.run(2).runUntil { start.shownText("lowpost4") != null }
            val model = ViewModelProvider(start.current as ChatBlockListActivity)[ChatBlockListViewModel::class.java]
            assertEquals(true, model.hasBlockedUsers.value)
        } finally {
            user.add("blocked_users", com.google.gson.JsonArray())
        }
    }

    /** A registered viewing device is listed and removed. */
    @Test
    fun registeredDeviceIsRemoved() {
        user.add("devices", JsonParser.parseString("""[{"viewing_device": "Living room tablet", "viewing_platform": "android",
            "token": "device-1", "is_mobile": 1}]"""))
        val activity = openIntent(DeviceRegistrationListActivity.createIntent(app))
        settle(5) { activity.pagedItems().isNotEmpty() }
        val devices = activity.pagedItems().map { (it as ActionState).data.value?.viewingDevice }
        assertEquals(listOf("Living room tablet"), devices)
        // Its row shows the device's name and platform beside the button that removes it.
        settle(2) { "Living room tablet" in activity.texts() }
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Living room tablet", "android", "Delete")))
        activity.firstRow<ActionButtonsBinding>().actionButton.clickEnabled()
        settle { user.getAsJsonArray("devices").size() == 0 }
        assertEquals(0, user.getAsJsonArray("devices").size())
    }
}
