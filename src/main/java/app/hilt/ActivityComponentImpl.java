package app.hilt;

public final class ActivityComponentImpl implements dc.a_2, dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.f_2, jc.a_2 {

    public final ActivityComponentImpl self = this;
    public final SingletonComponentImpl singleton;

    public lc.a_2 lifecycleProvider;

    public ActivityComponentImpl(
            SingletonComponentImpl singleton
    ) {
        this.singleton = singleton;


        // channelId 0 with id 0 selects the branch that returns a new hc.g_2.
        this.lifecycleProvider = kc.a_2.a(new NotificationProvider(singleton, this, 0, 0));

    }

}
