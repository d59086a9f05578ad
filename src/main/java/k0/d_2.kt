/*
 * R8's lambda group of store-list updates, with the kinds ChatSendJob builds: kind 13 drops the
 * ghost-mode entry keyed by the id, kind 16 the starred message with the id.
 */
package k0

import app.filter.StarredMessage

class d_2(private val kind: Int, private val id: Long) : (Any?) -> Any? {
    override fun invoke(list: Any?): Any? = (list as List<*>).filter {
        if (kind == 13) (it as Pair<*, *>).first != id.toString() else (it as StarredMessage).id != id
    }
}
