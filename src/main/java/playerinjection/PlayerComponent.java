package playerinjection;

/** Injector of PlayerFragment (Hilt_PlayerFragment casts its fragment component to it); the fragment has no injected fields. */
public interface PlayerComponent {
}
