package app.model

/**
 * Body of the info endpoint (InfoApi.getInfo); no caller reads its fields, so Gson fills none.
 */
class InfoResponse
