package app.filter

/**
 * The chat background (settings' background): none, one of the five drawn patterns (drawPattern
 * picks them by ordinal 1 to 5), a plain colour, or a picture from the gallery
 * (BackgroundPainter names it PHOTO).
 */
enum class AttachmentSource {
    NONE, DOTS, DIAGONAL, WAVES, GRID, SHAPES, GRAPHIC, GALLERY;

    companion object {
        val PHOTO get() = GALLERY
    }
}
