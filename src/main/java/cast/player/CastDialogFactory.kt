/*
 * Picks the controller dialog fragment: CastControllerDialogFragment when the flag is true,
 * otherwise the library default. CastHelper sets the flag from a stored preference.
 */
package cast.player

import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

class CastDialogFactory(
    private val isNbaTv: Boolean
) : MediaRouteDialogFactory() {
    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
        return if (isNbaTv) {
            CastControllerDialogFragment()
        } else {
            super.onCreateControllerDialogFragment()
        }
    }
}
