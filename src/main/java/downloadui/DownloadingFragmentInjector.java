package downloadui;

/** Injector of DownloadingFragment (Hilt_DownloadingFragment casts its fragment component to it); the fragment has no injected fields. */
public interface DownloadingFragmentInjector {
}
