package status;

/** Injector of StatusFragment (Hilt_StatusFragment casts its fragment component to it); the fragment has no injected fields. */
public interface StatusFragmentComponent {
}
