package app.model

/** One row of CardListItem's reorderable list: its [key] (the label is LabelResolver's), marked by a badge while [highlighted]. */
data class CardEntry(val key: String, val highlighted: Boolean)
