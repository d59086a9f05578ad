/*
 * Returns a value chosen by kind. Kinds 0 and 1 run a block through the owner's scheduler in a
 * named slot, then return what the block stored in a ref. Kind 2 returns content bounds shifted
 * into root coordinates. Kind 1 passes a kind-2 provider to its block, so the positioner value
 * comes from that geometry.
 */
package app.dispatch

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.w0_2
import app.action.DayClickAction
import app.bridge.Callback
import app.measure.Coordinates
import app.shared.SelectionController
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

class DeferredValueProvider(
    @JvmField val owner: FontCacheKey,
    @JvmField val density: SelectionController,
    @JvmField val kind: Int,
) : Callback {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val owner = this.owner
            val slot = owner.dataBuilderSlot
            val builder = w0_2(28, density)
            val result = Ref.ObjectRef<Any?>()
            // The ref is read right after runTracked returns, so only a block that runs inside
            // that call can supply the value.
            owner.scheduler.runTracked("dataBuilder", slot, DayClickAction(28, result, builder))
            // The block stores its value in the ref; a missing value means it never ran.
            val value = result.element ?: Intrinsics.throwUninitializedPropertyAccessException("result")
            value as TextContextMenuData
        }
        1 -> {
            val owner = this.owner
            val slot = owner.positionerSlot
            val provider = DeferredValueProvider(owner, density, 2)
            val result = Ref.ObjectRef<Any?>()
            owner.scheduler.runTracked("positioner", slot, DayClickAction(28, result, provider))
            val value = result.element ?: Intrinsics.throwUninitializedPropertyAccessException("result")
            value as Rect
        }
        else -> {
            val coordinates = owner.coordinatesSource.invoke() as Coordinates
            // The bounds start in the content's own space and are moved by the root offset that
            // toRootOffset returns for 0L.
            density.contentBounds(coordinates).translate(coordinates.toRootOffset(0L))
        }
    }
}
