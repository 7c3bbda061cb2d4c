/*
 * Drives in-app updates. startUpdate launches the update flow for a given AppUpdateInfo and update
 * type at most once per info. requestAppUpdateInfo asks the remote update service about this
 * package and returns a Task that callbacks complete later. The request is an UpdateTask of kind 0
 * wrapped in a kind-2 UpdateTask. The wrapper is posted on the ServiceConnector's handler, where
 * it registers the completion source and then runs the inner task.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import app.updateservice.ServiceConnector;
import app.wrapper.ActivityHolder;

import com.example.downloader.ui.activities.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppUpdateController {
    public final UpdateService manager;
    public final InstallListenerRegistry splitInstallManager;
    public final Context context;

    public AppUpdateController(UpdateService manager, InstallListenerRegistry registry, Context context) {
        new Handler(Looper.getMainLooper());
        this.manager = manager;
        splitInstallManager = registry;
        this.context = context;
    }

    public static void startUpdate(final AppUpdateInfo appUpdateInfo, int version, final MainActivity activity, final int requestCode) {
        final UpdateOptions options = UpdateOptions.of(version);

        if (activity == null) {
            return;
        }

        final ActivityHolder contextWrapper = new ActivityHolder(activity);

        try {
            // intentLaunched is set before launching, so a second call with the same info does
            // nothing. A missing intent for the chosen type also does nothing.
            if (appUpdateInfo != null && appUpdateInfo.getPendingIntent(options) != null && !appUpdateInfo.intentLaunched) {
                appUpdateInfo.intentLaunched = true;

                IntentSender intentSender = appUpdateInfo.getPendingIntent(options).getIntentSender();
                ((Activity) contextWrapper.host).startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null);
            }
        } catch (IntentSender.SendIntentException intentSenderSendIntentException) {
            // The checked SendIntentException escapes as-is, undeclared.
            throw sneakyThrow(intentSenderSendIntentException);
        }
    }

    /** Requests update information for this app's package from the update service. */
    public final Task requestAppUpdateInfo() {
        final String packageName = context.getPackageName();
        final UpdateService service = manager;
        final TaskCompletionSource source = new TaskCompletionSource<>();
        final ServiceConnector connector = service.connection;

        // Without a connection, the ready-made no-service task is returned and the new completion
        // source is never used.
        if (connector == null) {
            Task task = UpdateService.noServiceTask();
            return task;
        } else {
            final Object[] args = new Object[]{packageName};
            UpdateService.logger.info("requestUpdateInfo(%s)", args);
            UpdateTask updateTask = new UpdateTask(service, source, packageName, source);
            // The wrapper's target is the connector and its argument is the inner task. The same
            // source serves as both its base source and its completion source, so either callback
            // or connector can complete the returned Task.
            connector.getHandler().post(new UpdateTask(connector, source, source, updateTask, 2));
            Task task = source.getTask();

            return task;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With generics erased, the cast is unchecked, so the original throwable is thrown
        // unwrapped. The return type lets callers write throw at the call site.
        throw (T) thrown;
    }
}
