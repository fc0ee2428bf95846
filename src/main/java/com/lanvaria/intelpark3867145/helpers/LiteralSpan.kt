package com.lanvaria.intelpark3867145.helpers

/**
 * This marks a Span object as a literal char in the mask string. This is created
 * in [formatMask] and used in [stripMaskNumberChars] to remove only literal characters if desired.
 */
class LiteralSpan
