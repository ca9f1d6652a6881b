// Stand-in for the browser of the sign-in step (the host's part, not rebuilt): under Robolectric it plays
// what a browser does with the authorization page the sign-in library opens. It signs in at the
// stand-in service (AuthStubServer) and delivers the redirect the way a browser would: an ACTION_VIEW
// intent with the redirect URI to RedirectUriReceiverActivity. It then runs the library's token
// service, which sends the app's completion intent (e.g. LoginHelper.NewLoginBroadcastReceiver)
// from a background thread: idle the main looper until the sign-in shows.
package stub.auth;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsService;
import one.auth.TokenRequestService;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import r10.one.auth.internal.openid.authorization.AuthorizationManagementActivity;
import r10.one.auth.internal.openid.authorization.RedirectUriReceiverActivity;

public final class StandInBrowser {
    public static final String PACKAGE = "org.example.browser";

    private StandInBrowser() {
    }

    /**
     * Makes a browser app visible to the library's BrowserResolver (without a custom-tabs service,
     * so the tab is opened as a plain VIEW intent). Without it, sign-in fails with BrowserNotFoundError.
     */
    public static void install(Application app) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = PACKAGE;
        info.activityInfo.name = PACKAGE + ".Browser";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://")).addCategory(Intent.CATEGORY_BROWSABLE), info);
        Shadows.shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    }

    /**
     * After the app started a browser sign-in (LoginHelper.authenticateWithActivity): runs the
     * authorization activity, signs the server's user in and delivers the redirect.
     */
    public static void signIn(Application app, AuthStubServer server) {
        ShadowApplication shadow = Shadows.shadowOf(app);
        Intent management = nextStarted(shadow, AuthorizationManagementActivity.class.getName());
        Robolectric.buildActivity(AuthorizationManagementActivity.class, management).setup();
        Intent browser = shadow.getNextStartedActivity();
        if (browser == null || browser.getData() == null) {
            throw new IllegalStateException("The authorization did not open the browser");
        }
        deliverRedirect(app, server.browserSignIn(browser.getData().toString()));
    }

    /** Delivers a redirect URI the way a browser does, then runs the token exchange. */
    public static void deliverRedirect(Application app, String redirectUri) {
        ShadowApplication shadow = Shadows.shadowOf(app);
        Robolectric.buildActivity(RedirectUriReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri))).setup();
        Intent handling = nextStarted(shadow, AuthorizationManagementActivity.class.getName());
        Robolectric.buildActivity(AuthorizationManagementActivity.class, handling).setup();
        runTokenService(app);
    }

    /**
     * Runs the library's TokenRequestService with the intent the authorization sent to it (also the
     * step after a prompt-less legacy-credential mediation, which needs no browser).
     */
    public static void runTokenService(Application app) {
        ShadowApplication shadow = Shadows.shadowOf(app);
        Intent service;
        while ((service = shadow.getNextStartedService()) != null) {
            if (service.getComponent() != null
                    && TokenRequestService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(TokenRequestService.class, service).create().startCommand(0, 1);
                return;
            }
        }
        throw new IllegalStateException("The token service was not started");
    }

    private static Intent nextStarted(ShadowApplication shadow, String className) {
        Intent intent;
        while ((intent = shadow.getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new IllegalStateException(className + " was not started");
    }
}
