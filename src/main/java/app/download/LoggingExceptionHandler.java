package app.download;

import android.util.Log;

import app.coroutines.AbstractContextElement;
import app.coroutines.ExecutionContext;
import app.coroutines.keys.ExceptionHandlerKey;
import app.extensions.StorageConstants;
import app.jobs.ExceptionHandler;

public final class LoggingExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    public final int kind;

    public LoggingExceptionHandler(int kind) {
        // The handler is registered under ExceptionHandlerKey.KEY, so it fills a context's
        // exception-handler slot.
        super(ExceptionHandlerKey.KEY);
        this.kind = kind;
    }

    @Override
    public final void handleException(ExecutionContext context, Throwable throwable) {
        // Kinds 0 and 1 only print. Any other kind logs the error and also clears the global
        // StorageConstants.isSavingEnabled.
        switch (this.kind) {
            case 0:
                System.out.println("Exception caught: " + throwable);
                return;
            case 1:
                System.out.println("Exception caught: " + throwable);
                return;
            default:
                Log.e("HomeViewModel", "exceptionHandler: ", throwable);
                StorageConstants.isSavingEnabled = false;
                return;
        }
    }
}
