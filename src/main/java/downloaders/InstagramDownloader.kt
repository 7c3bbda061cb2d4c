package downloaders

/** Marker of the Instagram page handling; the button scripts live at the call sites in HomeWebViewClient. */
class InstagramDownloader
