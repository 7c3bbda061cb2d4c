/*
 * Single no-argument callback that is run when an operation succeeds.
 */
package app.listeners;

public interface SuccessCallback {
    void success();
}
