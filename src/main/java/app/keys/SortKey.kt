package app.keys

/** Orders of sort keys; NAME_ORDER breaks ties between SortItems by name, case aside (ChainedComparator kind 4). */
object SortKey {
    @JvmField
    val NAME_ORDER: Comparator<String> = String.CASE_INSENSITIVE_ORDER
}
