/*
 * Adapts an interval-content source and a key-index window to the LazyLayoutItemProvider interface. The count and content come
 * from the source, keys come from the window when it holds one, key-to-index lookup goes to the
 * window, and Item composes one item. Providers with equal sources are equal and hash alike.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lazy

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKtForward
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import app.actions.f0_2
import app.ui.lazy.j_2

internal class ItemProvider(
    val context: LazyListState,
    val source: LazyListIntervalContent,
    val itemSource: LazyItemScopeImpl,
    val slots: NearestRangeKeyIndexMap,
) : LazyLayoutItemProvider {

    override val itemCount: Int get() {
        return source.intervals.size
    }

    override fun getKey(index: Int): Any {
        val slots = this.slots
        val keys = slots.keys as Array<Any?>
        val offset = index - slots.keysStartIndex
        // Keys inside the cached range come from the slots, others from the source.
        val key: Any? = if (offset >= 0 && offset < keys.size) {
            keys[offset]
        } else {
            null
        }
        if (key == null) {
            return source.getKey(index)
        }
        return key
    }

    override fun getContentType(index: Int): Any? {
        return source.getContentType(index)
    }

    override fun getIndex(key: Any): Int {
        return slots.getIndex(key)
    }

    override fun Item(index: Int, key: Any, view: Composer, flags: Int) {
        view.startRestartGroup(-462424778)
        val dirty = (if (view.changed(index)) 4 else 2) or flags or (if (view.changedInstance(key)) 32 else 16) or (if (view.changed(this)) 256 else 128)
        // The second argument is false only when the bits of dirty under 0x93 are exactly 146,
        // that is 2, 16 and 128 from the three checks with bit 0 of flags clear.
        if (view.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            LazyLayoutPinnableItemKtForward.LazyLayoutPinnableItem(key, index, context.pinnedItems, ComposableLambdaKtForward.rememberComposableLambda(-824725566, true, j_2(this, index, 0), view, 0) as (Composer, Int) -> Unit, view,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70))
        } else {
            view.skipToGroupEnd()
        }
        val scope = view.endRestartGroup()
        if (scope != null) {
            scope.updateScope(f0_2(this, index, key, flags, 2))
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
