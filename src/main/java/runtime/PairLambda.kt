package runtime

import app.filter.Message

/**
 * A message list's item key (LazyListBuilder2, kind 19): the message's id, or the id paired with
 * the index when [seen] already holds that id, so that keys stay unique.
 */
class PairLambda(val kind: Int, val seen: HashSet<Any?>, val messages: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val id = (messages[index] as Message).id
        return if (seen.add(id)) id else Pair(id, index)
    }
}
