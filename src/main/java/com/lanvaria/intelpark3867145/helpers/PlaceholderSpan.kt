package com.lanvaria.intelpark3867145.helpers

/**
 * Object that marks a placeholder char inserted for the mask.
 * Leave it blank on purpose. The code only
 * checks for the instance of PlaceholderSpan class
 */
class PlaceholderSpan
