/*
 * Adapts an i_2 source and a y0_2 key window to the x_2 item interface. The count and content come
 * from the source, keys come from the window when it holds one, key-to-index lookup goes to the
 * window, and e composes one item. Providers with equal sources are equal and hash alike.
 */
package app.ui.lazy

import app.actions.f0_2
import app.actions.u_2
import app.ui.lazy.c_2
import app.ui.lazy.i_2
import app.ui.lazy.j_2
import app.ui.lazy.z_2
import g0.c0_2
import g0.x_2
import g0.y0_2

class ItemProvider(
    val context: z_2,
    val source: i_2,
    val itemSource: c_2,
    val slots: y0_2,
) : x_2 {

    override fun a(): Int {
        return source.k().a
    }

    override fun b(index: Int): Any {
        val slots = this.slots
        val keys = slots.c as Array<Any?>
        val offset = index - slots.a
        // Keys inside the cached range come from the slots, others from the source.
        val key: Any? = if (offset >= 0 && offset < keys.size) {
            keys[offset]
        } else {
            null
        }
        if (key == null) {
            return source.l(index)
        }
        return key
    }

    override fun c(index: Int): Any? {
        return source.j(index)
    }

    override fun d(key: Any): Int {
        return slots.d(key)
    }

    override fun e(index: Int, key: Any, view: u_2, flags: Int) {
        view.b0(-462424778)
        val dirty = (if (view.d(index)) 4 else 2) or flags or (if (view.h(key)) 32 else 16) or (if (view.f(this)) 256 else 128)
        // The second argument is false only when the bits of dirty under 0x93 are exactly 146,
        // that is 2, 16 and 128 from the three checks with bit 0 of flags clear.
        if (view.R(dirty and 1, (dirty and 0x93) != 146)) {
            c0_2.b(key, index, context.r, j1.j_2.d(-824725566, j_2(this, index, 0), view), view,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70))
        } else {
            view.U()
        }
        val scope = view.t()
        if (scope != null) {
            scope.d = f0_2(this, index, key, flags, 2)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ItemProvider) {
            return false
        }
        val list = other.source
        return source == list
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
