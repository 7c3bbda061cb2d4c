package downloaders

/** Marker of the Facebook page handling; the button scripts live at the call sites in HomeWebViewClient. */
class FacebookDownloader
