/*
 * Looks up backends by name and creates each one at most once, through a factory found for that
 * name. The backend is built from a CreationContext that carries the Context and both clocks of
 * the shared BackendConfig, plus the requested name, and is then cached.
 */
package app.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import j5.z_2;

import java.util.HashMap;

public final class BackendRegistry {
   public final BackendConfig config;
   public final HashMap backendCache;
   public final z_2 factoryLookup;

   public BackendRegistry(Context context, BackendConfig config) {
      z_2 lookup = new z_2(context);
      this.backendCache = new HashMap();
      this.factoryLookup = lookup;
      this.config = config;
   }

   /**
    * Synchronized, so two threads asking this registry for the same name cannot both create a
    * backend.
    */
   public final synchronized Backend getBackend(String name) {
      if (this.backendCache.containsKey(name)) {
         return (Backend)this.backendCache.get(name);
      }

      CctBackendFactory factory = this.factoryLookup.n(name);
      // An unknown name returns null and is not cached, so the factory lookup runs again on the
      // next call.
      if (factory == null) {
         return null;
      }

      BackendConfig config = this.config;
      Backend backend = factory.create(new CreationContext(config.context, config.wallClock, config.monotonicClock, name));
      this.backendCache.put(name, backend);
      return backend;
   }
}
