package injectors;

/** Injector of the app's activities (InjectableActivity); they have no injected fields. */
public interface ActivityInjector {
}
