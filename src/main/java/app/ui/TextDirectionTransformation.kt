/*
 * Replaces the shown text with OpsHelper.highlight using both colors, and pairs the result with
 * OffsetMapping.Identity in the returned TransformedText.
 */
package app.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class TextDirectionTransformation(
    val defaultColor: Long,
    val stayColor: Long,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val value = text.text
        val result = OpsHelper.highlight(this.defaultColor, stayColor, value)
        val identity = OffsetMapping.Identity
        return TransformedText(result, identity)
    }
}
