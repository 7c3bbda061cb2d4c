/*
 * Holder whose value keeps the given string, because bit 0 of mask 2 is clear.
 */
package api;

public final class EmptyHolder extends Holder {
    public EmptyHolder() {
        super("", 2);
    }
}
