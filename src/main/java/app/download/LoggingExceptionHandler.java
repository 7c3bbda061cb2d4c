package app.download;

import android.util.Log;

import app.extensions.StorageConstants;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;

    public LoggingExceptionHandler(int kind) {
        // The handler is registered under CoroutineExceptionHandler.Key, so it fills a context's
        // exception-handler slot.
        super(CoroutineExceptionHandler.Key);
        this.kind = kind;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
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
