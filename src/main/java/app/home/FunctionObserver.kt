/*
 * Wraps a lambda as a LiveData Observer that forwards each value to it; equals and hashCode follow
 * the wrapped lambda, so two wrappers around one lambda compare equal.
 */
package app.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): (T) -> Unit = function

    override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
        function == other.functionDelegate
    } else false

    override fun hashCode(): Int = function.hashCode()
}
