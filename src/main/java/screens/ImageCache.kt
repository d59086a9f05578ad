package screens

import androidx.compose.ui.graphics.ImageBitmap
import java.util.concurrent.ConcurrentHashMap

/** Decoded images by file path: filled on the IO pool, read by the composables that show them. */
object ImageCache {
    val entries = ConcurrentHashMap<String, ImageBitmap>()
}
