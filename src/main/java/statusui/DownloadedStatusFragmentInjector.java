package statusui;

/** Injector of DownloadedStatusFragment (Hilt_DownloadedStatusFragment casts its fragment component to it); the fragment has no injected fields. */
public interface DownloadedStatusFragmentInjector {
}
