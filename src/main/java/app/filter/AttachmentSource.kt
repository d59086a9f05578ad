package app.filter

/**
 * The chat background (settings' background): none, one of the five drawn patterns (drawPattern
 * picks them by ordinal 1 to 5), a plain colour, a bundled photo or a picture from the gallery.
 */
enum class AttachmentSource { NONE, DOTS, DIAGONAL, WAVES, GRID, SHAPES, GRAPHIC, PHOTO, GALLERY }
