/*
 * After each edit, removes the mask characters left by the previous pass and reapplies the mask;
 * the updating flag skips the nested edits this causes.
 */
package com.lanvaria.intelpark3867145.helpers

import android.text.Editable
import android.text.TextWatcher

class MaskPhoneTextWatcher: TextWatcher {

    private var updating = false

    override fun afterTextChanged(s: Editable) {
        // Guard against re-entry while the text is being reformatted
        if (updating || mask.isEmpty()) return
        updating = true
        // Must run before formatMask, or the literal 7 from the previous pass would be read as a
        // typed digit.
        stripMaskPhoneChars(s)
        formatMask(s)
        updating = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
