/*
 * Holder subclass whose constructor passes a fixed literal to the one-argument Holder constructor.
 */
package api;

public final class StringHolder extends Holder {
    public StringHolder(String str) {
        super("");
    }
}
