// Stand-in for a model of the mediation SDK's request body (the SDK is not served here): the GDPR consent status and the consent message version.
// The app only carries it inside ads.model types; nothing reads its members.
package ads.model

import kotlinx.serialization.Serializable

@Serializable
data class GdprConsent(val status: String? = null, val messageVersion: String? = null)
