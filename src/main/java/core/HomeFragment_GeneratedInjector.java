package core;

/** Injector of HomeFragment (Hilt_HomeFragment casts its fragment component to it); the fragment has no injected fields. */
public interface HomeFragment_GeneratedInjector {
}
