package com.lanvaria.intelpark3867145.utils

/**
 * Wraps a LiveData value so that it is handled once: a later observer gets null.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
