package app.model

/**
 * Body of the info endpoint (InfoApi.getInfo): the page's title and thumbnail and one entry per
 * downloadable format; HomeViewModel turns the formats into FileData rows.
 */
class InfoResponse {
    val title: String? = null
    val thumbnail: String? = null
    val formats: List<Format>? = null

    class Format {
        val url: String? = null
        val quality: String? = null
        val ext: String? = null
    }
}
