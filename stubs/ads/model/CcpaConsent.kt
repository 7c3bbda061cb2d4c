// Stand-in for a model of the mediation SDK's request body (the SDK is not served here): the CCPA consent status.
// The app only carries it inside ads.model types; nothing reads its members.
package ads.model

import kotlinx.serialization.Serializable

@Serializable
data class CcpaConsent(val status: String? = null)
