/*
 * Provider that returns the context held by its ContextModule, and throws a NullPointerException
 * when that context is null, because the provided value is declared non-nullable.
 */
package app.update;

import android.content.Context;

import app.module.ContextModule;
import app.updateservice.InstanceProvider;

public final class ContextProvider implements InstanceProvider {
    public final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Context context = this.module.context;
        if (context != null) {
            return context;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
