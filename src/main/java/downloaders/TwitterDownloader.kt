package downloaders

/** Marker of the Twitter page handling; the button scripts live at the call sites in HomeWebViewClient. */
class TwitterDownloader
