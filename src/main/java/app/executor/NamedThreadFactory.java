/*
 * Produces threads for Glide executors by letting a delegate factory create each thread around a
 * wrapped runnable, then renaming it glide-<prefix>-thread-<n>. The counter starts at 0 and is
 * atomic, so concurrent calls still get distinct numbers: the first three threads with prefix
 * disk-cache are numbered 0, 1 and 2.
 */
package app.executor;

import androidx.appcompat.widget.j_2;

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   public final AtomicInteger threadCount = new AtomicInteger();
   public final String threadNamePrefix;
   public final UncaughtThrowableStrategy threadPriority;
   public final boolean daemon;
   public final ThreadFactory delegate;

   public NamedThreadFactory(p5.a_2 delegateFactory, String namePrefix, boolean daemon) {
      // The strategy is always the shared default from ThreadDefaults, and no constructor argument
      // changes it.
      UncaughtThrowableStrategy defaults = ThreadDefaults.threadPriorityHolder;
      this.delegate = delegateFactory;
      this.threadNamePrefix = namePrefix;
      this.threadPriority = defaults;
      this.daemon = daemon;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      j_2 wrapped = new j_2(15, this, runnable);
      Thread thread = this.delegate.newThread(wrapped);
      StringBuilder name = new StringBuilder("glide-");
      name.append(this.threadNamePrefix);
      name.append("-thread-");
      name.append(this.threadCount.getAndIncrement());
      thread.setName(name.toString());
      return thread;
   }
}
