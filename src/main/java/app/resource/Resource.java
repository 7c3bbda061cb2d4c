/*
 * A loaded value with its class, a size and a recycle hook.
 */
package app.resource;

public interface Resource {

    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
