package tabsui;

/** Injector of TabsFragment (Hilt_TabsFragment casts its fragment component to it); the fragment has no injected fields. */
public interface TabsFragmentComponent {
}
