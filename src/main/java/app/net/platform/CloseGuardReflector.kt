/*
 * Reaches the platform CloseGuard class through reflection. create looks up its get, open and
 * warnIfOpen methods. If any lookup throws, it falls back to a reflector whose three methods are
 * all null. openCloseGuard yields a guard instance for the caller to hold, and warnIfOpen later
 * takes that instance.
 */
package app.net.platform

import java.lang.reflect.Method

internal class CloseGuardReflector(
    private val getMethod: Method?,
    private val openMethod: Method?,
    private val warnIfOpenMethod: Method?
) {
    /**
     * Returns null when the lookup failed or when either invocation throws.
     */
    fun openCloseGuard(closer: String): Any? = if (getMethod != null) {
        try {
            val instance = getMethod.invoke(null)
            openMethod!!.invoke(instance, closer)
            instance
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }

    /**
     * Returns true only when a non-null instance was passed and the warning call succeeded.
     */
    fun warnIfOpen(closeGuardInstance: Any?): Boolean = try {
        when {
            closeGuardInstance != null -> {
                warnIfOpenMethod!!.invoke(closeGuardInstance)
                true
            }
            else -> false
        }
    } catch (e: Exception) {
        false
    }

    companion object Factory {
        fun create(): CloseGuardReflector {
            return try {
                val closeGuard = Class.forName("dalvik.system.CloseGuard")
                val getMethod = closeGuard.getMethod("get")
                val openMethod = closeGuard.getMethod("open", String::class.java)
                val warnIfOpenMethod = closeGuard.getMethod("warnIfOpen")

                CloseGuardReflector(getMethod, openMethod, warnIfOpenMethod)
            } catch (e: Exception) {
                CloseGuardReflector(null, null, null)
            }
        }
    }
}
