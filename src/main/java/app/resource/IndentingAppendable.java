/*
 * Wraps another Appendable and writes two spaces before new text whenever the previous write ended
 * a line. All three append methods share the atLineStart flag for this.
 */
package app.resource;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
    public final Appendable target;
    /**
     * Starts true, so the very first write is indented.
     */
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable target) {
        this.target = target;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (atLineStart) {
            atLineStart = false;
            target.append("  ");
        }
        atLineStart = c == '\n';
        target.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) charSequence = "";
        return append(charSequence, 0, charSequence.length());
    }

    @Override
    public final Appendable append(CharSequence charSequence, int start, int end) throws IOException {
        if (charSequence == null) charSequence = "";
        if (atLineStart) {
            atLineStart = false;
            target.append("  ");
        }
        // Only the last char of the range is checked, so newlines inside a single write get no
        // indent: append("x\n") then append("y") gives "  x\n  y", but append("a\nb") gives "
        // a\nb". An empty range still emits a pending indent and clears the flag.
        atLineStart = end > start && charSequence.charAt(end - 1) == '\n';
        target.append(charSequence, start, end);
        return this;
    }
}
