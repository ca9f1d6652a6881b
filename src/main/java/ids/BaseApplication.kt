package ids

import android.app.Application

/**
 * Base of the app's Application class. It adds nothing to [Application]: NbaApplication holds
 * the start-up itself.
 */
abstract class BaseApplication : Application()
