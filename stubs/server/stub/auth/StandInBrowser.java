// Stand-in for the browser app of the sign-in step (the host's part, not rebuilt): under Robolectric it makes
// a browser visible to the sign-in library. What the browser then does with the authorization page (fetch it
// from the stand-in service, AuthStubServer, and hand the redirect back to the app) is AppStart.browse's part.
package stub.auth;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsService;
import org.robolectric.Shadows;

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
}
