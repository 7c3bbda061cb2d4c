package addprivate;

/** Injector of AddBradeToFragment (Hilt_AddBradeToFragment casts its fragment component to it); the fragment has no injected fields. */
public interface AddPrivateVideosFragmentComponent {
}
