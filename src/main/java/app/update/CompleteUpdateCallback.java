/*
 * Handles the service's reply to a complete-update request. After the base class unregisters the
 * source and logs, a zero "error.code" completes the task with null. A missing code reads as -2,
 * and any nonzero code fails the task with an InstallException carrying it.
 */
package app.update;

import android.os.Bundle;

import app.logging.Logger;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

public final class CompleteUpdateCallback extends UpdateCallback {
    public CompleteUpdateCallback(UpdateService service, TaskCompletionSource taskCompletionSource) {
        super(service, new Logger("OnCompleteUpdateCallback", 2), taskCompletionSource);
    }

    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        // super runs first, so the source leaves the pending set before the task completes. trySet
        // calls ignore a task that is already complete.
        super.onCompleteUpdate(bundle);
        int i = bundle.getInt("error.code", -2);
        TaskCompletionSource taskCompletionSource = this.completionSource;
        if (i != 0) {
            taskCompletionSource.trySetException(new InstallException(bundle.getInt("error.code", -2)));
        } else {
            taskCompletionSource.trySetResult(null);
        }
    }
}
