/*
 * Builds route strings for the chat and saved-edit screens. As a VisualTransformation, it shows
 * the original cut into groups of four joined by spaces, and GroupedOffsetMapping maps offsets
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
            return StringBuilder("chat/").append(id).append("?to=").append(filledLength).append("&body=").append(capturedText).toString()
        }
        return "chat/$id"
    }

    @JvmStatic
    fun savedEditRoute(id: Long = 0L, address: String? = null): String {
        // With no address, id 7 gives savedEdit?id=7; a given address is Uri-encoded.
        return "savedEdit?id=" + id + (if (address != null) "&address=" + Uri.encode(address) else "")
    }

    /** chatRoute as compiled callers call its defaults form: [mask] 6 leaves to and body out. */
    @JvmStatic
    fun buildChatUriFrom(mask: Int, id: Long, to: String?): String = chatRoute(id, if (mask and 2 != 0) null else to)

    override fun filter(text: AnnotatedString): TransformedText {
        val original = text.text
        val saveableWidget = original.chunked(4).joinToString(" ")
        val seen = GroupedOffsetMapping(saveableWidget, original)
        return TransformedText(AnnotatedString(saveableWidget), seen)
    }
}
