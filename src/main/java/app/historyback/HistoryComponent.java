package app.historyback;

/** Injector of HistoryFragment (Hilt_HistoryFragment casts its fragment component to it); the fragment has no injected fields. */
public interface HistoryComponent {
}
