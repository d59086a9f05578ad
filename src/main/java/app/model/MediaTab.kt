package app.model

/** A tab of the chat's attach sheet; ResetAction opens the sheet on its stickers. */
enum class MediaTab { STICKERS }
