package components;

/** Injector of MainFragment (Hilt_MainFragment casts its fragment component to it); its fileDao is set in Hilt_MainFragment.inject(). */
public interface MainFragmentComponent {
}
