package modules;

/**
 * The app's module instance (network, database and notification). Its provider bodies are inlined in
 * SingletonProvider and NotificationProvider; the components hold one instance per role.
 */
public final class AppModule {
}
