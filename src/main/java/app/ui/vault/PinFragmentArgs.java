/*
 * Holds the PIN screen's two navigation flags, modifyPin and wantResult, in a map filled from a
 * Bundle; equality, hashing and the text form are all based on both flags.
 */
package app.ui.vault;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class PinFragmentArgs implements NavArgs {
    /**
     * The getters unbox without a null check, so both keys must be present; fromBundle always puts
     * them.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static PinFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PinFragmentArgs pinFragmentArgs = new PinFragmentArgs();
        // Sets this class's loader on the bundle before reading any values from it.
        bundle.setClassLoader(PinFragmentArgs.class.getClassLoader());
        boolean containsKey = bundle.containsKey("modifyPin");
        HashMap hashMap = pinFragmentArgs.arguments;
        // An absent key is stored as false, so a bundle with neither key gives both flags false.
        if (containsKey) {
            hashMap.put("modifyPin", Boolean.valueOf(bundle.getBoolean("modifyPin")));
        } else {
            hashMap.put("modifyPin", Boolean.valueOf(false));
        }
        if (bundle.containsKey("wantResult")) {
            hashMap.put("wantResult", Boolean.valueOf(bundle.getBoolean("wantResult")));
        } else {
            hashMap.put("wantResult", Boolean.valueOf(false));
        }
        return pinFragmentArgs;
    }

    public final boolean getModifyPin() {
        return ((Boolean) this.arguments.get("modifyPin")).booleanValue();
    }

    public final boolean getWantResult() {
        return ((Boolean) this.arguments.get("wantResult")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PinFragmentArgs pinFragmentArgs = (PinFragmentArgs) obj;
        // Compares whether each key is present as well as its value; for instances built by
        // fromBundle both keys are always present, so only the values decide.
        if (this.arguments.containsKey("modifyPin") == pinFragmentArgs.arguments.containsKey("modifyPin") && getModifyPin() == pinFragmentArgs.getModifyPin() && this.arguments.containsKey("wantResult") == pinFragmentArgs.arguments.containsKey("wantResult") && getWantResult() == pinFragmentArgs.getWantResult()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: modifyPin true and wantResult false give (1 + 31) * 31 + 0 = 992, both false
        // give 961, and both true give 993.
        return (((getModifyPin() ? 1 : 0) + 31) * 31) + (getWantResult() ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PinFragmentArgs{modifyPin=");
        stringBuilder.append(getModifyPin());
        stringBuilder.append(", wantResult=");
        stringBuilder.append(getWantResult());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
