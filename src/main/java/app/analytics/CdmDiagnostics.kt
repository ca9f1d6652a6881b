/*
 * Reports exceptions and log lines to Firebase Crashlytics and can attach a snapshot of the
 * device's Widevine DRM module as custom keys. Every exception entry point ends in
 * recordExceptionWithMetadata. Only the CDMInfo type calls collectCdmInfo, which opens a MediaDrm,
 * reads each property inside its own try block so one failure stores an empty value instead of
 * aborting the rest, and then releases the DRM object. setUserIdentifier ties later reports to the
 * stored login user id.
 */
package app.analytics

import android.content.Context
import android.media.MediaCrypto
import android.media.MediaDrm
import android.os.Build
import androidx.media3.common.util.Util
import app.favorite.AppPreferences
import app.player.DrmScheme
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CdmDiagnostics {
    /**
     * None records only the exception; CDMInfo also sets the DRM keys just before recording.
     */
    enum class CdmReportType {
        None,
        CDMInfo,
    }

    companion object {
        /**
         * If no Widevine UUID is available, nothing is read and an empty key set is returned.
         */
        private fun collectCdmInfo(): CustomKeysAndValues {
            val builder = CustomKeysAndValues.Builder()
            val drmUuid = Util.getDrmUuid(DrmScheme.WIDEVINE.getType())
            if (drmUuid != null) {
                val drm = MediaDrm(drmUuid)
                try {
                    builder.putString("cdm_vendor", drm.getDrmProperty(MediaDrm.PROPERTY_VENDOR))
                } catch (e: Exception) {
                    builder.putString("cdm_vendor", "")
                }
                try {
                    builder.putString("cdm_version", drm.getDrmProperty(MediaDrm.PROPERTY_VERSION))
                } catch (e: Exception) {
                    builder.putString("cdm_version", "")
                }
                try {
                    // HDCP levels are read only when SDK_INT is above 28; on older devices the key
                    // holds an empty string.
                    builder.putString("cdm_max_hdcp_level_supported", if (Build.VERSION.SDK_INT > 28) hdcpLevelName(drm.getMaxHdcpLevel()) else "")
                } catch (e: Exception) {
                    builder.putString("cdm_max_hdcp_level_supported", "")
                }
                try {
                    builder.putString("cdm_current_hdcp_level", if (Build.VERSION.SDK_INT > 28) hdcpLevelName(drm.getConnectedHdcpLevel()) else "")
                } catch (e: Exception) {
                    builder.putString("cdm_current_hdcp_level", "")
                }
                try {
                    builder.putString("cdm_provisioning_url", drm.getProvisionRequest().defaultUrl)
                } catch (e: Exception) {
                    builder.putString("cdm_provisioning_url", "")
                }
                try {
                    // The inner catch stores false when the support check throws; the outer catch
                    // stores an empty string under the same key, so this key can carry either a
                    // boolean or a string.
                    builder.putBoolean("cdm_is_widevine_supported", try {
                        MediaCrypto.isCryptoSchemeSupported(drmUuid)
                    } catch (e: Exception) {
                        false
                    })
                } catch (e: Exception) {
                    builder.putString("cdm_is_widevine_supported", "")
                }
                try {
                    builder.putString("cdm_algorithm", drm.getDrmProperty("algorithms"))
                } catch (e: Exception) {
                    builder.putString("cdm_algorithm", "")
                }
                try {
                    builder.putString("cdm_description", drm.getDrmProperty("description"))
                } catch (e: Exception) {
                    builder.putString("cdm_description", "")
                }
                try {
                    // A session is opened only above API 28 because getSecurityLevel needs a
                    // session id; the finally block closes it even when the property read throws.
                    val sessionId = if (Build.VERSION.SDK_INT > 28) drm.openSession() else null
                    try {
                        // The value joins the raw securityLevel property and the mapped session
                        // level, for example "<property>: HW Crypto", or "<property>: " when no
                        // session was opened.
                        builder.putString("cdm_security_level", "${drm.getDrmProperty("securityLevel")}: ${if (sessionId != null) securityLevelName(drm.getSecurityLevel(sessionId)) else ""}")
                    } finally {
                        if (sessionId != null) drm.closeSession(sessionId)
                    }
                } catch (e: Exception) {
                    builder.putString("cdm_security_level", "")
                }
                try {
                    val provisionRequest = drm.getProvisionRequest()
                    // True only when the provisioning request carries data bytes; any failure
                    // while fetching it records false.
                    builder.putBoolean("cdm_has_provisioning", provisionRequest.data.isNotEmpty())
                } catch (e: Exception) {
                    builder.putBoolean("cdm_has_provisioning", false)
                }
                // Each read above catches its own exceptions, so release is reached whenever the
                // MediaDrm was built.
                drm.release()
            }

            return builder.build()
        }

        fun setUserIdentifier(context: Context) {
            // Later Crashlytics reports carry the login user id from AppPreferences as a string.
            FirebaseCrashlytics.getInstance().setUserId(AppPreferences(context).loginUserId.toString())
        }

        fun recordException(t: Throwable) {
            recordExceptionWithMetadata(t, CdmReportType.None)
        }

        // The names the callers use for the same reports: each records the exception (or logs
        // the message) on Crashlytics.
        fun e(t: Throwable) = recordException(t)

        fun log(t: Throwable) = recordException(t)

        fun log(message: String?) {
            // A null message is logged as an empty string.
            FirebaseCrashlytics.getInstance().log(message.orEmpty())
        }

        fun logError(t: Throwable) = recordException(t)

        fun logException(t: Throwable) = recordException(t)

        /**
         * With the default type, report(t) behaves the same as recordException(t).
         */
        fun report(t: Throwable, reportType: CdmReportType = CdmReportType.None) =
            recordExceptionWithMetadata(t, reportType)

        fun register(context: Context) = setUserIdentifier(context)

        fun recordExceptionWithMetadata(t: Throwable, metadataType: CdmReportType) {
            when (metadataType) {
                // The keys are set before recordException so that this report already carries
                // them.
                CdmReportType.CDMInfo -> FirebaseCrashlytics.getInstance().setCustomKeys(collectCdmInfo())
                CdmReportType.None -> { }
            }
            FirebaseCrashlytics.getInstance().recordException(t)
        }

        /**
         * Turns MediaDrm HDCP constants into readable labels; any unrecognised value falls back to
         * "HDCP None".
         */
        private fun hdcpLevelName(level: Int) = when (level) {
            MediaDrm.HDCP_NONE -> "HDCP None"
            MediaDrm.HDCP_NO_DIGITAL_OUTPUT -> "No Digital Output"
            MediaDrm.HDCP_V1 -> "HDCP 1"
            MediaDrm.HDCP_V2 -> "HDCP 2"
            MediaDrm.HDCP_V2_1 -> "HDCP 2.1"
            MediaDrm.HDCP_V2_2 -> "HDCP 2.2"
            MediaDrm.HDCP_V2_3 -> "HDCP 2.3"
            MediaDrm.HDCP_LEVEL_UNKNOWN -> "HDCP Unknown"
            else -> "HDCP None"
        }

        /**
         * Turns MediaDrm security-level constants into labels; any unrecognised value becomes
         * "Unknown".
         */
        private fun securityLevelName(level: Int) = when (level) {
            MediaDrm.SECURITY_LEVEL_HW_SECURE_ALL -> "All"
            MediaDrm.SECURITY_LEVEL_HW_SECURE_CRYPTO -> "HW Crypto"
            MediaDrm.SECURITY_LEVEL_HW_SECURE_DECODE -> "HW Decode"
            MediaDrm.SECURITY_LEVEL_SW_SECURE_CRYPTO -> "SW Crypt"
            MediaDrm.SECURITY_LEVEL_SW_SECURE_DECODE -> "SW Decode"
            MediaDrm.SECURITY_LEVEL_UNKNOWN -> "Unknown"
            else -> "Unknown"
        }
    }
}
