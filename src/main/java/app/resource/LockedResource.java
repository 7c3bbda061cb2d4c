/*
 * Wraps a Resource so that recycling can wait while the wrapper is locked. recycle marks the
 * wrapper recycled and, if it is unlocked, recycles the inner resource, clears it and returns the
 * wrapper to the static pool. unlock reruns recycle if a recycle was requested in the meantime.
 * Both methods are synchronized on the wrapper.
 */
package app.resource;

import app.common.CollectionUtils;
import app.factories.InstanceFactory;
import app.pool.factory.FactoryPool;
import app.verifier.Poolable;
import app.verifier.StateVerifier;

public final class LockedResource implements Resource, Poolable {
    public static final FactoryPool pool = CollectionUtils.createPool(20, new InstanceFactory(11));
    public final StateVerifier stateVerifier = new StateVerifier();
    public Resource resource;
    public boolean isRecycled;
    public boolean isLocked;

    @Override
    public final synchronized void recycle() {
        stateVerifier.verify();
        isRecycled = true;
        if (!isLocked) {
            resource.recycle();
            resource = null;
            pool.release(this);
        }
    }

    @Override
    public final Class getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public final StateVerifier getVerifier() {
        return stateVerifier;
    }

    public final synchronized void unlock() {
        stateVerifier.verify();
        if (!isLocked) {
            // Each unlock must find the wrapper locked; otherwise it throws.
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        if (isRecycled) {
            recycle();
        }
    }

    @Override
    public final Object get() {
        return resource.get();
    }

    @Override
    public final int getSize() {
        return resource.getSize();
    }
}
