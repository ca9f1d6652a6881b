/*
 * Holds the settings for one RAE token request, with value equality generated by Poko.
 */
package one.auth.rae

import android.net.Uri
import dev.drewhamilton.poko.Poko

@Poko internal class Configuration(
  val baseUrl: Uri,
  val service: String,
  val scope: Set<String>,
  val expiry: TokenLifetime?,
  val audience: String,
)
