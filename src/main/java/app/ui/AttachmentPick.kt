package app.ui

import app.filter.AttachmentSource

/** A background chosen on the appearance screen (ActionLambda3 kind 0); [mode] is 0 for none. */
data class AttachmentPick(val source: AttachmentSource, val mode: Int)
