package app.home;

/** Injector of HomeMainFragment (Hilt_HomeMainFragment casts its fragment component to it); the fragment has no injected fields. */
public interface HomeMainComponent {
}
