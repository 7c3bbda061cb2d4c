package settingscomponent;

/** Injector of SettingsFragment (Hilt_SettingsFragment casts its fragment component to it); the fragment has no injected fields. */
public interface SettingsFragmentComponent {
}
