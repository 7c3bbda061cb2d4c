package di;

/** Injector of ViewStatusFragment (Hilt_ViewStatusFragment casts its fragment component to it); the fragment has no injected fields. */
public interface ViewStatusFragmentInjector {
}
