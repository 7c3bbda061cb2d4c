/*
 * Serializable holder for a single COPPA flag that may be null.
 */
package ads.model

import kotlinx.serialization.Serializable

@Serializable
data class COPPA(
  val isCoppa: Boolean?,
) {
  companion object
}
