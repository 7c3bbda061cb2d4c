/*
 * Wraps one header value string; equality and hash follow that string, and LazyHeaders reads value
 * when joining a header's values.
 */
package app.loader;

public final class StringHeader {
    /**
     * LazyHeaders treats a null value and an empty value alike through TextUtils.isEmpty.
     */
    public final String value;

    public StringHeader(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof StringHeader) && this.value.equals(((StringHeader) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StringHeaderFactory{value='");
        return builder.append(this.value).append("'}").toString();
    }
}
