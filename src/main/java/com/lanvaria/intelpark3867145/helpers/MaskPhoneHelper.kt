package com.lanvaria.intelpark3867145.helpers

import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spanned

/**
 * Only 9, A, * and ? are slots, so "+7" is literal text. Ten typed digits fill it: "9161234567"
 * becomes "+7 (916) 123-45-67".
 */
internal const val mask = "+7 (999) 999-99-99"
private const val placeholder: String = "_"
private const val NUMBER_MASK = '9'
private const val ALPHA_MASK = 'A'
private const val ALPHANUMERIC_MASK = '*'
private const val CHARACTER_MASK = '?'
private const val ESCAPE_CHAR = '\\'

/**
 * Strip all the mask characters from the [buffer]
 * @param buffer Spannable to process
 */
fun stripMaskPhoneChars(buffer: Editable) {
    // Spans are collected up front, but each start and end is read inside the loop because earlier
    // deletions shift the offsets.
    val placeholderSpanArray = buffer.getSpans(0, buffer.length, PlaceholderSpan::class.java)
    val literalSpanArray = buffer.getSpans(0, buffer.length, LiteralSpan::class.java)
    for (span in placeholderSpanArray) {
        val spanStart = buffer.getSpanStart(span)
        val spanEnd = buffer.getSpanEnd(span)
        buffer.delete(spanStart, spanEnd)
    }
    for (span in literalSpanArray) {
        val spanStart = buffer.getSpanStart(span)
        val spanEnd = buffer.getSpanEnd(span)
        buffer.delete(spanStart, spanEnd)
    }
}

/**
 * Formats the text according to the mask, filling missing characters with placeholders.
 * Keeps the cursor at the relative proper index of the string.
 * @param text Spannable to process
 */
internal fun formatMask(text: Editable) {
    // Store the original filters so we can remove all the filter
    // while the mask is being formatted. If we don't do this,
    // the length of the string is confined to it's current length,
    // attempting to expand the string length with insert() or append()
    // will delete characters from the appended string
    val filters = text.filters
    text.filters = arrayOf<InputFilter>()

    // Set a span at the current selection point so that if the cursor
    // gets deleted when formatting the string, we can start the cursor
    // at the proper index so we don't end up placing the cursor on the
    // closing parenthesis
    val selectionTag = Any()
    // SPAN_POINT_POINT moves the tag past text inserted at its position, so the cursor ends up
    // after any inserted literals.
    text.setSpan(
        selectionTag,
        Selection.getSelectionStart(text),
        Selection.getSelectionEnd(text),
        Spanned.SPAN_POINT_POINT
    )

    // A backslash in the mask makes the next mask character a literal.
    var maskEscaping = false
    var strIndex = 0
    var maskIndex = 0
    while (maskIndex < mask.length) {
        if (!maskEscaping && isMaskChar(mask[maskIndex]))
        {
            if (strIndex >= text.length)// Reached End
            {
                // No text left in source to parse, fill with placeholders
                text.insert(strIndex, placeholder)
                text.setSpan(PlaceholderSpan(), strIndex, strIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                strIndex++
            } else if (!matchMask(mask[maskIndex], text[strIndex])) {// Text is out of place and doesn't match
                // A character that doesn't fit the slot is removed and maskIndex is stepped back,
                // so the same slot is tried against the next character. Typing "a5" into a '9'
                // slot drops 'a' and keeps '5'.
                text.delete(strIndex, strIndex + 1)
                maskIndex--
            } else {// Text is formatted properly
                strIndex++
            }
        } else if (!maskEscaping && ESCAPE_CHAR == mask[maskIndex]) {
            maskEscaping = true
        } else {
            // Literals are always inserted, never matched against the text, so stripMaskPhoneChars
            // must run first. Otherwise the old literals would be read as input.
            text.insert(strIndex, mask[maskIndex].toString())
            text.setSpan(LiteralSpan(), strIndex, strIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            maskEscaping = false
            strIndex++
        }
        maskIndex++
    }
    // Truncate the text after the filler
    while (text.length > strIndex) {
        val lastCharacter = text.length - 1
        text.delete(lastCharacter, lastCharacter + 1)
    }

    // Return the cursor to the proper index
    Selection.setSelection(text, text.getSpanStart(selectionTag), text.getSpanEnd(selectionTag))
    text.removeSpan(selectionTag)

    // Restore filters
    text.filters = filters
}

/**
 * Check if sourceChar satisfies maskMatching
 * @param maskMatching Mask passed in
 * @param sourceChar Character to compare against
 * @return if sourceChar satisfies maskMatching
 */
private fun matchMask(maskMatching: Char, sourceChar: Char): Boolean {
    return (maskMatching == NUMBER_MASK && sourceChar.isDigit()
            || maskMatching == ALPHA_MASK && sourceChar.isLetter()
            || maskMatching == ALPHANUMERIC_MASK && (sourceChar.isDigit() || sourceChar.isLetter()) || maskMatching == CHARACTER_MASK)
}

/**
 * Check if char passed in is part of the list of mask characters
 * @param maskMatching Mask to compare with mask characters
 * @return If char passed in is part of the list of mask characters
 */
private fun isMaskChar(maskMatching: Char): Boolean {
    return (maskMatching == NUMBER_MASK || maskMatching == ALPHA_MASK || maskMatching == ALPHANUMERIC_MASK || maskMatching == CHARACTER_MASK)
}
