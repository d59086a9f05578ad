package app.filter

/** Metadata for one sticker. */
data class StickerInfo(
    val id: String,
    val name: String,
    val nameEn: String,
    val version: Int,
    val date: String,
    val bytes: Int,
)
