package events

/** Sent on HomeViewModel.eventFlow when a lookup of the page's media starts. */
class LoadingEvent
