/*
 * Holds one shared constant, Glide's default uncaught-throwable strategy, for thread factories to
 * reuse.
 */
package app.executor;

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

public interface ThreadDefaults {
   UncaughtThrowableStrategy threadPriorityHolder = UncaughtThrowableStrategy.DEFAULT;
}
