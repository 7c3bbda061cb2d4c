/*
 * Holder whose value is null, because bit 0 of mask 3 is set.
 */
package api;

public final class NullHolder extends Holder {
    public NullHolder() {
        super(null, 3);
    }
}
