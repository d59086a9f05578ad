/*
 * Builds route strings for the chat and saved-edit screens. As a VisualTransformation, it shows
 * text made from the original by j7.j_2.m0 and p6.n_2.y0, and GroupedOffsetMapping maps offsets
 * between the two strings.
 */
package app.ui

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.text.GroupedOffsetMapping

object ChatLinks : VisualTransformation {
    @JvmStatic
    fun chatRoute(id: Long, to: String? = null, body: String? = null): String {
        // Query parameters are added only when to or body is non-empty, and then both are always
        // added, Uri-encoded. With both null, id 5 gives chat/5.
        if (to != null && to.length != 0 || body != null && body.length != 0) {
            val filledLength = Uri.encode(to ?: "")
            val capturedText = Uri.encode(body ?: "")
            return b1.y_2.o(StringBuilder("chat/").append(id).append("?to=").append(filledLength), "&body=", capturedText)
        }
        return "chat/$id"
    }

    @JvmStatic
    fun savedEditRoute(id: Long = 0L, address: String? = null): String {
        // With no address, id 7 gives savedEdit?id=7; a given address is Uri-encoded.
        return "savedEdit?id=" + id + (if (address != null) k4.t0_2.b("&address=", Uri.encode(address)) else "")
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val original = text.text
        val saveableWidget = p6.n_2.y0(j7.j_2.m0(4, original), " ", null, null, null, 62)
        val seen = GroupedOffsetMapping(saveableWidget, original)
        return TransformedText(AnnotatedString(saveableWidget), seen)
    }
}
