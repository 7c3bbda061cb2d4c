/*
 * Wraps a ThreadPoolExecutor behind the plain ExecutorService interface and forwards every call to
 * it unchanged, including submission, shutdown, waiting and toString. Because the field is typed
 * as ExecutorService, code holding this wrapper cannot reach ThreadPoolExecutor-only methods such
 * as resizing the pool. Its state is simply the pool, so behaviour under load, rejection and
 * shutdown is the pool's own.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
   /**
    * Ten seconds expressed in milliseconds, 10000, computed once when the class loads.
    */
   public static final long TIMEOUT_MS;
   public static volatile int threadCounter;
   public final ExecutorService delegate;

   static {
      TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10L);
   }

   /**
    * Shutting down this wrapper shuts down the wrapped pool itself, which affects any other code
    * holding the same pool.
    */
   public DelegatingExecutorService(ThreadPoolExecutor executor) {
      this.delegate = executor;
   }

   /**
    * Blocks on the pool, so it returns true only after shutdown was requested and every task has
    * finished, or false when the timeout passes first.
    */
   public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return this.delegate.awaitTermination(timeout, unit);
   }

   public final void execute(Runnable runnable) {
      this.delegate.execute(runnable);
   }

   public final List invokeAll(Collection tasks) throws InterruptedException {
      return this.delegate.invokeAll(tasks);
   }

   public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
      return this.delegate.invokeAll(tasks, timeout, unit);
   }

   public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
      return this.delegate.invokeAny(tasks);
   }

   public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.delegate.invokeAny(tasks, timeout, unit);
   }

   public final boolean isShutdown() {
      return this.delegate.isShutdown();
   }

   public final boolean isTerminated() {
      return this.delegate.isTerminated();
   }

   public final void shutdown() {
      this.delegate.shutdown();
   }

   /**
    * Returns the tasks the pool had queued but not yet started, as reported by the underlying
    * executor.
    */
   public final List shutdownNow() {
      return this.delegate.shutdownNow();
   }

   public final Future submit(Runnable runnable) {
      return this.delegate.submit(runnable);
   }

   public final Future submit(Runnable runnable, Object result) {
      return this.delegate.submit(runnable, result);
   }

   public final Future submit(Callable callable) {
      return this.delegate.submit(callable);
   }

   public final String toString() {
      return this.delegate.toString();
   }
}
