/*
 * Checks that the data-binding mapper and the layouts agree, and that one binding passes its max
 * value to its progress bar. The first test reads every id in R.layout by reflection. It asks the
 * mapper for each layout's layout/<name>_0 tag and inflates each mapped layout through an
 * activity's themed inflater. It records the root cause of every failure instead of stopping at
 * the first one. The servers start once for the class, before any test runs.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import jp.co.valvilio.nba.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import jp.co.valvilio.nba.start.AppStart

/** Every data-binding layout (root tagged layout/<name>_0) inflates into the binding class the mapper gives it. */
@RunWith(RobolectricTestRunner::class)
class MappedLayoutsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() {
        // An activity's inflater, as the app's layouts are inflated: it takes the <fragment> tags (activity_top's mini controller).
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // Wrapping the activity in AppTheme lets the theme attributes that the layouts reference
        // resolve during inflation.
        val context = ContextThemeWrapper(activity, R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var mapped = 0
        val mapper = jp.co.valvilio.nba.DataBinderMapperImpl()
        // Each field is a static int, so getInt(null) reads it without an instance.
        for (field in R.layout::class.java.fields) {
            val id = field.getInt(null)
            // The mapper returns 0 for a tag it does not know, so plain layouts are skipped and
            // mapped counts only the layouts actually checked.
            if (mapper.getLayoutId("layout/${field.name}_0") == 0) continue
            mapped++
            runCatching {
                // A null binding becomes an error here, so a layout that inflates without a
                // binding still counts as a failure. The failure line keeps the innermost cause,
                // found by walking the cause chain.
                DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, id, null, false) ?: error("no binding")
            }.onFailure { failures += "${field.name}: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // The floor of 251 mapped layouts keeps the test from passing with an empty failure list
        // when the lookups match nothing.
        assertTrue("mapped layouts found: $mapped", mapped > 250)
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    @Test
    fun playbackStartBarTakesItsMaxFromTheMaxSetter() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val binding = PlayerControlsBinding5.inflate(LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme)), null, false)
        binding.setProgressValue(30)
        binding.setMaxProgress(100)
        // The setters only schedule the work, and executePendingBindings applies both values to
        // the views before the assertion reads them.
        binding.executePendingBindings()
        assertEquals(100, binding.progressBar.max) // the layout's bar is indeterminate, so only its max shows
    }
}
