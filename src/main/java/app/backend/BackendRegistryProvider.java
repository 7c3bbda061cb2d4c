/*
 * Creates a fresh BackendRegistry on every get call from a Context and a BackendConfig read from
 * the two providers, so separate calls do not share a backend cache.
 */
package app.backend;

import android.content.Context;

public final class BackendRegistryProvider implements t8.b_2 {
   public final lc.a_2 contextProvider;
   public final lc.a_2 configProvider;

   /**
    * The BackendFactoryProvider passed here must use id 0, since any other id yields an object
    * that fails the BackendConfig cast in get.
    */
   public BackendRegistryProvider(t8.c_2 contextProvider, BackendFactoryProvider configProvider) {
      this.contextProvider = contextProvider;
      this.configProvider = configProvider;
   }

   public final Object get() {
      return new BackendRegistry((Context)this.contextProvider.get(), (BackendConfig)this.configProvider.get());
   }
}
