/*
 * ServiceTask with three modes, chosen by kind. Kind 0 asks the remote service for update info
 * about a package through a RequestInfoCallback. Kind 1 asks it to complete an update through a
 * CompleteUpdateCallback. Any other kind, 2 from AppUpdateController, registers its completion
 * source as pending on a ServiceConnector and runs another ServiceTask through it. target and
 * argument change type by kind: UpdateService and package name for 0, UpdateService for 1, and
 * ServiceConnector and inner ServiceTask otherwise.
 */
package app.update;

import android.os.Bundle;
import android.os.RemoteException;

import app.updateservice.PendingSourceRemover;
import app.updateservice.ServiceConnector;
import app.updateservice.ServiceTask;
import app.updateservice.UpdateServiceInterface;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class UpdateTask extends ServiceTask {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final TaskCompletionSource completionSource;

    /**
     * Always builds kind 0, with the UpdateService as target and the package name as argument.
     */
    public UpdateTask(UpdateService service, TaskCompletionSource source, String packageName, TaskCompletionSource completionSource) {
        super(source);
        kind = 0;
        target = service;
        this.argument = packageName;
        this.completionSource = completionSource;
    }

    /**
     * General form where target comes first and argument fourth; the caller's kind decides how
     * both are cast in execute.
     */
    public UpdateTask(Object obj, TaskCompletionSource source, TaskCompletionSource completionSource, Object obj2, int kind) {
        super(source);
        this.kind = kind;
        target = obj;
        this.completionSource = completionSource;
        argument = obj2;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                TaskCompletionSource completionSource = this.completionSource;
                Object target = this.target;
                Object argument = this.argument;
                try {
                    // Remote failures are logged with the requested package and fail the task with
                    // a RuntimeException wrapping the RemoteException, so callers see a failed
                    // Task rather than an exception.
                    final UpdateServiceInterface remote = (UpdateServiceInterface) ((UpdateService) target).connection.service;
                    // The service's own packageName is sent as the caller field, while argument
                    // builds the request bundle and the callback.
                    final String packageName = ((UpdateService) target).packageName;

                    final Bundle request = UpdateService.buildRequestBundle((UpdateService) target, (String) argument);
                    RequestInfoCallback callback = new RequestInfoCallback((UpdateService) target, completionSource, (String) argument);
                    remote.requestUpdateInfo(packageName, request, callback);
                } catch (RemoteException remoteException) {
                    UpdateService.logger.error(remoteException, "requestUpdateInfo(%s)", (String) argument);
                    completionSource.trySetException(new RuntimeException(remoteException));
                }
                return;

            case 1:
                TaskCompletionSource completionSource2 = this.completionSource;
                Object target2 = this.target;
                try {
                    Bundle request2 = UpdateService.buildCompleteBundle();
                    // The callback gets the same completion source, so the service's reply
                    // completes the Task returned to the caller.
                    CompleteUpdateCallback callback2 = new CompleteUpdateCallback((UpdateService) target2, completionSource2);
                    ((UpdateServiceInterface) ((UpdateService) target2).connection.service).completeUpdate(((UpdateService) target2).packageName, request2, callback2);
                } catch (RemoteException remoteExceptionE) {
                    UpdateService.logger.error(remoteExceptionE, "completeUpdate(%s)", (String) this.argument);
                    completionSource2.trySetException(new RuntimeException(remoteExceptionE));
                }
                return;

            default:
                synchronized (((ServiceConnector) this.target).lock) {
                    ServiceConnector service = (ServiceConnector) this.target;
                    TaskCompletionSource source = this.completionSource;
                    // The source leaves the pending set either through an UpdateCallback or
                    // through PendingSourceRemover when its task completes, whichever comes first.
                    service.pendingSources.add(source);
                    source.getTask().addOnCompleteListener(new PendingSourceRemover(service, source));
                    // The counter goes up on every run, but the message is logged only when its
                    // value before incrementing was above zero.
                    if (((ServiceConnector) this.target).connectionCount.getAndIncrement() > 0) {
                        ((ServiceConnector) this.target).logger.info("Already connected to the service.");
                    }
                    // The inner task is handed to the connector while the connector's lock is
                    // still held.
                    ServiceConnector.runTask((ServiceConnector) this.target, (ServiceTask) this.argument);
                }
        }
    }
}
