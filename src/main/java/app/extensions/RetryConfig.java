/*
 * Holds a mutable, process-wide retry delay that starts at 1.
 */
package app.extensions;

public abstract class RetryConfig {
    public static long retryDelay = 1L;
}
