/*
 * A single Provider class that switches on two ints to build retained-lifecycle and notification
 * objects. With id 0 it returns a retained lifecycle. Otherwise channelId picks one of six parts
 * of two notifications: a pending intent that opens MainActivity, a custom RemoteViews layout, or
 * a NotificationCompat builder that pulls the other two from the owning FragmentComponentImpl's
 * providers. The components wrap each instance in DoubleCheck, so each instance's get runs its
 * branch once.
 */
package app.hilt;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import kotlin.jvm.internal.Intrinsics;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.example.downloader.ui.activities.MainActivity;

import dagger.internal.Preconditions;

import modules.AppModule;

import video.downloader.allvideodownloader.videosaver.R;

public final class NotificationProvider implements dagger.internal.Provider {
    /**
     * 0 selects the retained-lifecycle branch; any other value selects the notification branches,
     * which are keyed by channelId.
     */
    public final int id;
    public final SingletonComponentImpl singletonImpl;
    /**
     * The owning component. Every notification branch casts it to FragmentComponentImpl, so a
     * non-zero id needs an owner of that type.
     */
    public final dagger.hilt.internal.GeneratedComponent activityImpl;
    /**
     * In the notification branch this runs 0 to 5: 0 and 3 are builders, 1 and 4 are intents, and
     * 2 and 5 are views.
     */
    public final int channelId;


    public NotificationProvider(SingletonComponentImpl singletonImpl, dagger.hilt.internal.GeneratedComponent activityImpl, int channelId, int id) {
        this.id = id;
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityImpl;
        this.channelId = channelId;
    }



    @Override
    public final Object get() {
        switch (id){
            case 0:
                // The lifecycle branch accepts only channelId 0; ActivityComponentImpl passes 0
                // for both values.
                if (channelId != 0) {
                    throw new AssertionError(channelId);
                }
                return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
            default:
                switch (channelId) {
                    case 0: {
                        FragmentComponentImpl component = (FragmentComponentImpl) activityImpl;
                        AppModule module = component.notificationModule;
                        // Gets the application context from the singleton's context module;
                        // checkNotNullFromProvides throws if it is null.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module);
                        Preconditions.checkNotNullFromProvides(context);
                        // These are the same component's memoized providers, so the builder reuses
                        // the one intent and view; asking for them here creates them if they do
                        // not exist yet.
                        PendingIntent pendingIntent = (PendingIntent) component.downloadingIntentProvider.get();
                        RemoteViews views = (RemoteViews) component.downloadingViewsProvider.get();
                        module.getClass();
                        Intrinsics.checkNotNullParameter(pendingIntent, "pendingIntent");
                        Intrinsics.checkNotNullParameter(views, "notificationLayout");
                        // On Android 8 and later, a notification posted to this builder's channel
                        // id shows only if a channel with that id exists.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Downloading_channel");
                        // Only the downloading builder is ongoing; the downloaded builder leaves
                        // that setting alone.
                        builder.setOngoing(true);
                        builder.setSmallIcon(R.drawable.ic_download);
                        builder.setCustomContentView(views);
                        builder.setContentIntent(pendingIntent);
                        return builder;
                    }
                    case 1: {
                        AppModule module = ((FragmentComponentImpl) activityImpl).notificationModule;
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module);
                        Preconditions.checkNotNullFromProvides(context);
                        module.getClass();
                        // Both intents target MainActivity with the same action and flags. They
                        // differ in their boolean extra and their request code.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setAction("ACTION_SHOW_DOWNLOADS_PROGRESS_FRAGMENT");
                        intent.putExtra("open_downloading", true);
                        intent.addFlags(67141632);
                        // Request code 1 here and 0 in case 4 keep the two pending intents apart.
                        // Intent matching ignores extras, so with equal request codes both cases
                        // would get one shared PendingIntent.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 201326592);
                        Preconditions.checkNotNullFromProvides(pendingIntent);
                        return pendingIntent;
                    }
                    case 2: {
                        AppModule module = ((FragmentComponentImpl) activityImpl).notificationModule;
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module);
                        Preconditions.checkNotNullFromProvides(context);
                        module.getClass();
                        // A RemoteViews records only the package name and layout id; the layout is
                        // inflated by the process that shows the notification.
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_downloading);
                        return remoteViews;
                    }
                    case 3: {
                        FragmentComponentImpl component = (FragmentComponentImpl) activityImpl;
                        AppModule module = component.notificationModule;
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module);
                        Preconditions.checkNotNullFromProvides(context);
                        PendingIntent pendingIntent = (PendingIntent) component.downloadedIntentProvider.get();
                        RemoteViews views = (RemoteViews) component.downloadedViewsProvider.get();
                        module.getClass();
                        Intrinsics.checkNotNullParameter(pendingIntent, "pendingIntent");
                        Intrinsics.checkNotNullParameter(views, "notificationLayout");
                        // Same assembly as case 0, but on the downloaded channel, using the
                        // finished-download intent and view and without setOngoing.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Downloaded_channel");
                        builder.setSmallIcon(R.drawable.ic_download);
                        builder.setCustomContentView(views);
                        builder.setContentIntent(pendingIntent);
                        return builder;
                    }
                    case 4: {
                        AppModule module = ((FragmentComponentImpl) activityImpl).notificationModule;
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module);
                        Preconditions.checkNotNullFromProvides(context);
                        module.getClass();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setAction("ACTION_SHOW_DOWNLOADS_PROGRESS_FRAGMENT");
                        intent.putExtra("open_downloaded", true);
                        intent.addFlags(67141632);
                        // Request code 0 keeps this intent separate from the one in case 1.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 201326592);
                        Preconditions.checkNotNullFromProvides(pendingIntent);
                        return pendingIntent;
                    }
                    case 5: {
                        AppModule module = ((FragmentComponentImpl) activityImpl).notificationModule;
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.module);
                        Preconditions.checkNotNullFromProvides(context);
                        module.getClass();
                        // Same as case 2 but with the notification_downloaded layout.
                        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_downloaded);
                        return view;
                    }
                    default:
                        // Any channelId outside 0 to 5 with a non-zero id fails here.
                        throw new AssertionError(channelId);
                }
        }
    }
}
