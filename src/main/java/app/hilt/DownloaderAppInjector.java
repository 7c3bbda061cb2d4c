package app.hilt;

/** Injector of the application (HiltDownloaderApplication); it has no injected fields. */
public interface DownloaderAppInjector {
}
