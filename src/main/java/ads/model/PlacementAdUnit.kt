/*
 * Pairs an optional placement reference id with optional ad markup; fields missing from input
 * decode as null.
 */
package ads.model

import kotlinx.serialization.Serializable

@Serializable
data class PlacementAdUnit(
  val placementReferenceId: String? = null,
  val adMarkup: AdMarkup? = null,
) {
  companion object
}
