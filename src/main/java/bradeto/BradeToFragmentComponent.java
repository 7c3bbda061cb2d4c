package bradeto;

/** Injector of BradeToFragment (Hilt_BradeToFragment casts its fragment component to it); the fragment has no injected fields. */
public interface BradeToFragmentComponent {
}
