package app.ui

/** The label CardListItem shows for an entry's key. */
fun interface LabelResolver {
    fun resolve(key: String): String
}
