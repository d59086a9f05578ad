/*
 * Maps cursor offsets between a text and its copy cut into groups of four joined by spaces
 * (ChatLinks' transformation): "12345" shows as "1234 5".
 */
package app.text

import androidx.compose.ui.text.input.OffsetMapping

class GroupedOffsetMapping(val transformed: String, val original: String) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int =
        if (offset <= 0) 0 else (offset + (offset - 1) / 4).coerceAtMost(transformed.length)

    override fun transformedToOriginal(offset: Int): Int = (offset - offset / 5).coerceIn(0, original.length)
}
