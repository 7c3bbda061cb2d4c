package i7

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the language screen: "fromSplash" (default false), read as isFirstTime,
 * hides the back arrow on the first run.
 */
data class LanguageFragmentArgs(val isFirstTime: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LanguageFragmentArgs(bundle.getBoolean("fromSplash", false))
    }
}
