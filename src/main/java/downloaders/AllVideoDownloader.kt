package downloaders

/** Marker of the AllVideo page handling; the button scripts live at the call sites in HomeWebViewClient. */
class AllVideoDownloader
