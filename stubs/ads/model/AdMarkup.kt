// Stand-in for a model of the mediation SDK's request body (the SDK is not served here): the ad markup of a bid (the served ad payload).
// The app only carries it inside ads.model types; nothing reads its members.
package ads.model

import kotlinx.serialization.Serializable

@Serializable
data class AdMarkup(val adm: String? = null)
