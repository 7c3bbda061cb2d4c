/*
 * Builds context-bound objects from the context in a ContextProvider's module: kind 0 returns a
 * new InstallListenerRegistry and any other kind a new UpdateContextComponent. Each get creates a
 * fresh instance. A null context throws the usual non-nullable-provider NullPointerException, and
 * a delegate that is not a ContextProvider fails with a ClassCastException.
 */
package app.update;

import android.content.Context;

import app.updateservice.InstanceProvider;

public final class ContextBoundProviderFactory implements InstanceProvider {
    public final int kind;
    public final InstanceProvider delegate;

    public ContextBoundProviderFactory(InstanceProvider delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        InstanceProvider provider = this.delegate;
        switch (kind) {
            case 0:
                // The module's context is read directly rather than through the delegate's get.
                Context context = ((ContextProvider) provider).module.context;
                if (context != null) {
                    return new InstallListenerRegistry(context);
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            default:
                Context context2 = ((ContextProvider) provider).module.context;
                if (context2 != null) {
                    return new UpdateContextComponent(context2);
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
