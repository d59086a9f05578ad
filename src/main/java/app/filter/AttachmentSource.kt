package app.filter

/**
 * The chat background: none, one of the five drawn patterns (drawPattern draws them by ordinal 1
 * to 5), or a picture from the gallery (kept as wallpaper.jpg in the app's files).
 */
enum class AttachmentSource { NONE, DOTS, DIAGONAL, WAVES, GRID, SHAPES, GALLERY }

/** The chat screen's name for the background. */
typealias ChatBackground = AttachmentSource
