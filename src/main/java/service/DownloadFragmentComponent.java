package service;

/** Injector of DownloadService; its fields are set in BaseDownloadService.onCreate from the service component. */
public interface DownloadFragmentComponent {
}
