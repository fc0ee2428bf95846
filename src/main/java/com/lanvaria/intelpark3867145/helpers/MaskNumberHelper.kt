package com.lanvaria.intelpark3867145.helpers

import android.text.Editable
import android.text.Selection
import android.text.Spanned

private const val ALPHA_MASK = 'A'
private const val ALPHANUMERIC_MASK = '*'
private const val CHARACTER_MASK = '?'
private const val ESCAPE_CHAR = '\\'
private const val NUMBER_MASK = '9'
private const val placeholder = "_"
/**
 * Letter, three digits, two letters, a space, three digits. "A123BC777" becomes "A123BC 777", and
 * "A12" becomes "A12___ ___".
 */
internal const val numberMask = "A999AA 999"

/**
 * Applies format mask to an [Editable] and does most work to make the class work.
 * @param value This is the [Editable] that will have mask applied.
 */
internal fun formatNumberMask(value: Editable) {

    val orig = value.filters
    // Inserting placeholders and literals could be refused by an input filter, e.g. a length
    // limit.
    value.filters = arrayOfNulls(0) // Disable filters while we work

    // We use this tag to retrieve the selection point which most likely gets moved
    // around as we insert/delete chars
    val tag = Any()
    // A mark-mark span moves with the text around it, so the cursor survives the inserts and
    // deletes below.
    value.setSpan(tag, Selection.getSelectionStart(value), Selection.getSelectionEnd(value), Spanned.SPAN_MARK_MARK)

    var index = 0
    var maskIndex = 0
    var lastReplaced = false // Set after an escape character so the next mask char is taken as a literal
    while (maskIndex < numberMask.length) {

        // Check to see if this placeholder can be replaced
        if (!lastReplaced && isMaskChar(numberMask[maskIndex])) {

            // Pad with a placeholder when the input runs out
            if (index >= value.length) {
                value.insert(index, placeholder)
                value.setSpan(PlaceholderSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index++
            } else if (!matchMask(numberMask[maskIndex], value[index])) {
                // Drop a non-matching char and retry this mask position
                value.delete(index, index + 1)
                // Undoes the increment at the loop end, so the next char is checked against the
                // same mask position.
                maskIndex--
            } else index++

        } else {

            // If this is an escape character (\) then use the next char as the literal
            if (!lastReplaced && numberMask[maskIndex] == ESCAPE_CHAR) {
                lastReplaced = true
                maskIndex++
                continue
            } else {
                // A literal is always inserted. A typed copy of it then fails the next mask check
                // and is deleted.
                value.insert(index, numberMask[maskIndex].toString())
                value.setSpan(LiteralSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index++

                lastReplaced = false
            }
        }
        maskIndex++
    }

    // Delete extra characters if not needed
    while (value.length > index) {
        // Input beyond the mask's length is discarded.
        value.delete(value.length - 1, value.length)
    }

    Selection.setSelection(value, value.getSpanStart(tag), value.getSpanEnd(tag))
    value.removeSpan(tag)

    value.filters = orig // Restore filters
}

/**
 * Removes [PlaceholderSpan] and [LiteralSpan] chars from input edit text, this should
 * be almost the same as user input.
 */
fun stripMaskNumberChars(value: Editable) {
    // Both span lists are collected before any delete. The remaining spans shift with the text, so
    // their positions stay correct.
    val placeholders = value.getSpans(0, value.length, PlaceholderSpan::class.java)
    val literals = value.getSpans(0, value.length, LiteralSpan::class.java)
    for (span in placeholders) {
        value.delete(value.getSpanStart(span), value.getSpanEnd(span))
    }
    for (span in literals) {
        value.delete(value.getSpanStart(span), value.getSpanEnd(span))
    }
}

/**
 * Does the hard work of comparing whether the character in the input with this
 * position in the mask matches.
 * @param mask Character to be used as the input mask
 * @param c Character to match with
 * @return True if c matches
 */
private fun matchMask(mask: Char, c: Char): Boolean =
    when (mask) {
        // isDigit and isLetter are Unicode-aware, so for example Cyrillic letters match 'A'.
        NUMBER_MASK -> c.isDigit()
        ALPHA_MASK -> c.isLetter()
        ALPHANUMERIC_MASK -> c.isDigit() || c.isLetter()
        // '?' accepts any character.
        CHARACTER_MASK -> true
        else -> false
    }

/**
 * Checks to see whether the character at this position in the mask is not some literal
 * @param maskChar Character from the mask
 * @return True if maskChar is not a literal character
 */
private fun isMaskChar(maskChar: Char): Boolean =
    when (maskChar) {
        NUMBER_MASK, ALPHA_MASK, ALPHANUMERIC_MASK, CHARACTER_MASK -> true
        else -> false
    }
