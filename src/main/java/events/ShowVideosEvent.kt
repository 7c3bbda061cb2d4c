package events

/** Sent on HomeViewModel.eventFlow when the media of the page are already known. */
class ShowVideosEvent
