/*
 * Mode 0 sets rangeStart and rangeEnd on a copy of a SettingsState; other modes move one list
 * element.
 */
package app.ui

import app.filter.SettingsState

class ListOperation(
    private val fromIndex: Int,
    private val toIndex: Int,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        if (mode == 0) {
            return (target as SettingsState).copy(rangeStart = fromIndex, rangeEnd = toIndex)
        }
        var list = target as List<Any>
        val from = fromIndex
        // If either index is out of range, the input list is returned as is; [a, b, c] moved from
        // 0 to 2 gives [b, c, a].
        if (from in list.indices) {
            val to = toIndex
            if (to in list.indices) {
                val mutable = list.toMutableList()
                list = mutable
                mutable.add(to, mutable.removeAt(from))
            }
        }
        return list
    }
}
