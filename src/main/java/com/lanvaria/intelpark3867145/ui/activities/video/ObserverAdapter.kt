/*
 * Wraps a function as a LiveData Observer. Equality and hash follow the wrapped function, so
 * adapters around the same function instance compare equal.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import androidx.lifecycle.Observer

class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
