/*
 * Paints a chat background into a DrawScope based on the style: a flat color, a photo scaled to
 * fill the area with a dark overlay, or a pattern in the fallback color. Because the class
 * implements (DrawScope) -> Unit, an instance can be passed anywhere a draw block is expected.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.filter.AttachmentSource

class BackgroundPainter(
  private val style: AttachmentSource,
  private val image: ImageBitmap?,
  private val opacity: Int,
  private val color: Color,
  private val fallbackColor: Color
) : (DrawScope) -> Unit {
  override fun invoke(surface: DrawScope) {
    with(surface) {
      when (style) {
        AttachmentSource.GRAPHIC -> drawRect(color)
        AttachmentSource.PHOTO -> {
          // With no image the PHOTO branch draws nothing, leaving the area unpainted.
          if (image != null) {
            val bitmap = image.asAndroidBitmap()
            // Scale to cover the whole area, then center
            val scale = Math.max(size.width / bitmap.width, size.height / bitmap.height)
            val scaledW = (bitmap.width * scale).toInt()
            val scaledH = (bitmap.height * scale).toInt()
            drawImage(
              image,
              dstOffset = IntOffset(((size.width - scaledW) / 2f).toInt(), ((size.height - scaledH) / 2f).toInt()),
              dstSize = IntSize(scaledW, scaledH)
            )
            // Opacity is clamped to 0..60 before becoming alpha, so an opacity of 80 gives a black
            // overlay at alpha 0.6 and the photo is never fully hidden.
            drawRect(Color.Black.copy(alpha = opacity.coerceIn(0, 60) / 100f))
          }
        }
        else -> clipRect(0f, 0f, size.width, size.height) {
          drawPattern(this, style, fallbackColor)
        }
      }
    }
  }
}
