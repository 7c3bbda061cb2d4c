package pin;

/** Injector of PinFragment (Hilt_PinFragment casts its fragment component to it); the fragment has no injected fields. */
public interface PinFragmentComponent {
}
