/*
 * Bundles CCPA, GDPR and COPPA consent; all three fields are required and non-null.
 */
package ads.model

import kotlinx.serialization.Serializable

@Serializable
data class Consent(
  val ccpa: CcpaConsent,
  val gdpr: GdprConsent,
  val coppa: COPPA,
) {
  companion object
}
