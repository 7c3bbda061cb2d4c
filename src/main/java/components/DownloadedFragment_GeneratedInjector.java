package components;

/** Injector of DownloadedFragment (Hilt_DownloadedFragment casts its fragment component to it); the fragment has no injected fields. */
public interface DownloadedFragment_GeneratedInjector {
}
