package app.sort

/** An entry ordered by ChainedComparator: by its key in SortKey.NAME_ORDER, then by rank. */
class SortItem(@JvmField val key: String, @JvmField val rank: Int)
