package api;

public abstract class Holder {
    public final Object value;

    public Holder(Object obj) {
        this.value = obj;
    }

    // bit 0 of mask set: use null instead of str
    public Holder(String str, int mask) {
        // Only bit 0 is tested; other mask bits have no effect.
        this((mask & 1) != 0 ? null : str);
    }
}
