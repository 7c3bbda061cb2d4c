package app.base;

import androidx.activity.o_2;

public final class BackPressCallback extends o_2 {
    public BackPressCallback() {
        // Passes true to the superclass. Invoking a() does nothing.
        super(true);
    }

    @Override
    public final void a() {
    }
}
