/*
 * Checks, under Robolectric with the app's servers started, that setSingleMenu shows its text when
 * the action is null.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.view.ListSpinner;
import jp.co.valvilio.nba.start.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListSpinnerBindingAdaptersTest {
    @BeforeClass
    public static void servers() {
        AppStart.startServers();
    }

    /** A layout that sets singleMenuText alone: data binding passes null for singleMenuAction. */
    @Test
    public void singleMenuWithTheTextAloneShowsIt() {
        ListSpinner spinner = new ListSpinner(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // setSingleMenu is a Kotlin top-level function, which Java reaches through its file class
        // ListSpinnerBindingAdaptersKt.
        ListSpinnerBindingAdaptersKt.setSingleMenu(spinner, "Report", null);
        // The given text must become the adapter's first item.
        assertEquals("Report", spinner.getAdapter().getItem(0));
    }
}
