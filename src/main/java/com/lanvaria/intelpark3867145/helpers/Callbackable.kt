/*
 * Two-outcome callback that the dialog helpers call from their Ok and cancel buttons.
 */
package com.lanvaria.intelpark3867145.helpers

interface Callbackable {
    fun ok()
    fun cancel()
}
