/*
 * Builds one-argument functions keyed by an int kind and a Long target id. Most kinds remove or
 * update list entries whose id matches. Others adjust settings copies, test a message, or set
 * drawing and semantics properties. Callers must pass an argument of the type each kind casts to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.foundation.text.selection.createHandleImage
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.filter.ClipboardItem as AttachmentEntry
import ir.rentalix.domain.BulkCampaign as BackupEntry
import ir.rentalix.domain.BulkPlanner
import app.filter.Beneficiary
import app.filter.BlockRule
import app.filter.BulkTemplate
import app.filter.Message as ChatHistory
import app.filter.CustomCategory
import app.filter.Direction
import app.filter.FilterRule
import app.filter.Message
import app.filter.FilterLogEntry as MessageRecord
import app.filter.Reminder
import app.filter.ScheduledMessage
import app.filter.SettingsState
import app.filter.ChatSettings as SettingsUpdater
import app.settings.updateSettings
import app.ui.UpdateViewModel as AppViewModel

class IdFilterFunction(
    val kind: Int,
    val targetId: Long
) : (Any?) -> Any? {

    /**
     * owner is ignored; this form always yields kind 2, the settings update.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: AppViewModel, targetId: Long) : this(2, targetId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?
    ): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as CacheDrawScope
                // Takes the high 32 bits of the packed Long, reads them as Float bits and halves
                // the result. If those bits hold 100f, the radius is 50f.
                val radius = Float.fromBits((scope.size.packedValue shr 32).toInt()) / 2.0f
                val image = scope.createHandleImage(radius)
                val colorFilter = ColorFilter.tint(Color(targetId.toULong()), BlendMode.SrcIn)
                scope.onDrawWithContent {
                    drawContent()
                    translate(left = radius) { rotate(45f, Offset.Zero) { drawImage(image, colorFilter = colorFilter) } }
                }
            }
            1 -> {
                (p1 as SemanticsPropertyReceiver)[SelectionHandleInfoKey] =
                    SelectionHandleInfo(Handle.Cursor, Offset(targetId), SelectionHandleAnchor.Middle, true)
                Unit
            }
            2 -> updateSettings(p1 as SettingsState, null, targetId)
            3 -> BulkPlanner.advance(p1 as BackupEntry, targetId)
            4 -> (p1 as SettingsState).let {
                it.copy(rangeStart = it.rangeStart, rangeEnd = targetId.toInt())
            }
            5 -> (p1 as SettingsUpdater).copy(custom = targetId)
            6 -> (p1 as List<ChatHistory>).filter { it.id != targetId }
            // Keeps records whose timestamp is at or after targetId, so targetId acts as a cutoff
            // time here rather than an id.
            7 -> (p1 as List<MessageRecord>).filter { it.timestamp >= targetId }
            8 -> (p1 as List<Reminder>).filter { it.id != targetId }
            9 -> (p1 as List<ScheduledMessage>).filter { it.id != targetId }
            10 -> (p1 as List<BulkTemplate>).map {
                if (it.id == targetId) it.copy(uses = it.uses + 1) else it
            }
            // A rule with a matching id is still kept if it is built in (builtIn is non-null).
            11 -> (p1 as List<FilterRule>).filter { it.id != targetId || it.builtIn != null }
            12 -> (p1 as List<AttachmentEntry>).filter { it.id != targetId }
            13 -> (p1 as List<Beneficiary>).filter { it.id != targetId }
            14 -> (p1 as List<CustomCategory>).filter { it.id != targetId }
            // Pairs keep their id; only a custom category id pointing at targetId is cleared to null.
            15 -> (p1 as List<Pair<Long, SettingsUpdater>>).map { (id, c) ->
                if (c.custom == targetId) id to c.copy(custom = null) else id to c
            }
            16 -> (p1 as List<BlockRule>).filter { it.id != targetId }
            17 -> (p1 as List<BackupEntry>).filter { it.id != targetId }
            18 -> (p1 as List<BulkTemplate>).filter { it.id != targetId }
            // Returns a Boolean that is true for incoming messages at or after targetId.
            19 -> (p1 as Message).let { it.direction == Direction.IN && it.timestamp >= targetId }
            else -> targetId
        }
    }
}
