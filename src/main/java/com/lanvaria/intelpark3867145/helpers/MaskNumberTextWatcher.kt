package com.lanvaria.intelpark3867145.helpers

import android.text.Editable
import android.text.TextWatcher

/**
 * This implements the auto format after every change in an [Editable].
 */
class MaskNumberTextWatcher : TextWatcher {

    /**
     * formatNumberMask edits the same Editable, which fires afterTextChanged again. This flag makes that
     * nested call return at once.
     */
    private var updating = false

    /**
     * Stripping must come before formatting. Otherwise old placeholders and literals would be
     * matched as user input.
     */
    override fun afterTextChanged(s: Editable) {
        if (updating || numberMask.isEmpty()) return

        // Change state so we don't recurse
        updating = true

        // Strip out placeholder characters so they don't get treated as input
        stripMaskNumberChars(s)

        // Now create formatted value
        formatNumberMask(s)

        // Put state back
        updating = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
