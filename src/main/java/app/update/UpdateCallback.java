/*
 * Base for callbacks from the remote update service. Both handlers remove this call's completion
 * source from the connector's pending set under the connector's lock, post ConnectorAction kind 0
 * on the connector's handler and log the event. Subclasses such as CompleteUpdateCallback call
 * super first and then complete the task from the bundle. manager.connection must be non-null when
 * a callback arrives.
 */
package app.update;

import android.os.Bundle;

import app.logging.Logger;
import app.updateservice.ConnectorAction;
import app.updateservice.ServiceConnector;
import app.updateservice.UpdateCallbackStub;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class UpdateCallback extends UpdateCallbackStub {
    public final UpdateService manager;
    public final Logger logger;
    public final TaskCompletionSource completionSource;

    public UpdateCallback(UpdateService manager, Logger logger, TaskCompletionSource completionSource) {
        super();
        this.manager = manager;
        this.logger = logger;
        this.completionSource = completionSource;
    }

    @Override
    public void onRequestInfo(Bundle bundle) {
        ServiceConnector connector = this.manager.connection;
        TaskCompletionSource source = this.completionSource;
        synchronized (connector.lock) {
            // The same lock guards the add in UpdateTask kind 2, so adds and removes of pending
            // sources never interleave.
            connector.pendingSources.remove(source);
        }

        ConnectorAction action = new ConnectorAction(connector, 0);
        connector.getHandler().post(action);
        Object[] args = new Object[0];
        Logger log = this.logger;
        log.info("onRequestInfo", args);
    }

    @Override
    public void onCompleteUpdate(Bundle bundle) {
        ServiceConnector connector = this.manager.connection;
        TaskCompletionSource source = this.completionSource;
        synchronized (connector.lock) {
            connector.pendingSources.remove(source);
        }

        ConnectorAction action = new ConnectorAction(connector, 0);
        // The bundle is not read here; completing the task is left to subclasses.
        connector.getHandler().post(action);
        Object[] args = new Object[0];

        Logger log = this.logger;
        log.info("onCompleteUpdate", args);
    }
}
