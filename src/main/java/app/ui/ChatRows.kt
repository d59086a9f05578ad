/*
 * The chat list's rows (MessageListContent, ItemListScreen): the row kinds, and what each draws:
 * the day caption, the suggestion chips, the message bubble with its menu (showItemDetails) and a
 * message in text selection with the selection's actions (MessageMenu).
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AssistChip
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.Conversation
import app.filter.Direction
import app.filter.Message
import app.filter.MessageStatus
import app.filter.SettingsState
import app.filter.LinkDetector
import app.filter.TextToken
import app.filter.TokenType
import app.filter.analyzeBody
import app.bridge.TextFieldActionHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import app.sms.StickerRepository

/** A row of the chat list: a day caption, a message, or the suggestion chips after the last one. */
sealed interface ListItem

/**
 * A day caption row. chatRows fills it with the formatter's day label and date label joined by a
 * space, and DayCaption draws such a label.
 */
data class TextItem(@JvmField val text: String) : ListItem

/**
 * A message row. chatRows always builds it with selected false. When selected is true,
 * showItemDetails paints the bubble with selectedRow ahead of every other bubble color.
 */
data class MessageInfo(@JvmField val message: Message, @JvmField val selected: Boolean) : ListItem

/**
 * A single shared object, since the suggestion strip carries no data. chatRows adds it at most
 * once, after every message.
 */
object SuggestionItem : ListItem

/**
 * Centered across the full row width, so the caption sits apart from the left- or right-aligned
 * bubbles.
 */
@Composable
fun DayCaption(label: String) =
    Text(label, Modifier.fillMaxWidth().padding(4.dp), textAlign = TextAlign.Center, style = MaterialTheme.typography.labelMedium)

/**
 * The chip ignores whatever onClick returns and only runs it.
 */
@Composable
fun SuggestionChip(text: String, onClick: () -> Any?) = AssistChip({ onClick() }, { Text(text) })

/**
 * One message: its text (search matches in matchStyle) at the chat's text size, its time, SIM and
 * state; a tap resends a failed one; a long press opens its menu (copy, select text, star, details,
 * delete, delete later).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showItemDetails(
    message: Message, conversation: Conversation, selected: Boolean, now: Long, fontSize: Int, textSize: Int, theme: Int,
    simLabel: (Any?) -> Any?, timeLabel: (Any?) -> Any?, stickers: StickerRepository, onReaction: (Any?) -> Any?, onDialog: (Any?) -> Any?,
    onDetails: () -> Any?, onStar: () -> Any?, onDelete: () -> Any?, onResend: () -> Any?, onCopy: (Any?) -> Any?, onDeleteLater: (Any?) -> Any?,
    settings: SettingsState, onHandle: Function2<*, *, *>, onConfig: (Any?) -> Any?, onShare: () -> Any?, onSelectText: Function2<*, *, *>,
    matches: List<*>?, matchStyle: TextStyle,
) {
    val strings = LocalAppStrings.current
    val colors = LocalAppColors.current
    // Outgoing decides the bubble's side (CenterEnd), its color and its text color.
    val out = message.direction == Direction.OUT
    // A failed message changes the bubble color, makes a plain tap resend it and adds the retry
    // label.
    val failed = message.status == MessageStatus.FAILED
    // The menu state belongs to this row. A long press sets it, and dismissing the menu or picking
    // any item clears it.
    val menuOpen = remember { mutableStateOf(false) }
    // A link's tap goes through the link check, which opens it or raises the warning (onHandle).
    val context = androidx.compose.ui.platform.LocalContext.current
    // Remembered with these keys, so the body is analysed again only when settings, conversation,
    // body or onHandle change.
    val onLink = remember(settings, conversation, message.body, onHandle) {
        // The trusted and blocked domains go in as plain domain strings.
        val info = analyzeBody(message.address, message.body, conversation.isContact, settings.trustedDomains.map { it.domain }, settings.blockedDomains.map { it.domain }, true)
        TextFieldActionHandler(settings, false, info, conversation, onHandle, { t: Any? -> context.openLink((t as TextToken).value) }, 1)
    }
    // Priority is selected, then failed, then direction. For example, a selected failed outgoing
    // message gets selectedRow, and an unselected one gets failedBubble.
    val background = if (selected) colors.selectedRow else if (failed) colors.failedBubble else if (out) colors.bubbleOut else colors.bubbleIn
    Box(Modifier.fillMaxWidth(), contentAlignment = if (out) Alignment.CenterEnd else Alignment.CenterStart) {
        // The bubble is capped at 300dp wide. Palette entries are converted with toULong and
        // passed to Color, which reads them as packed color values.
        Column(Modifier.widthIn(max = 300.dp).background(Color(background.toULong()), RoundedCornerShape(14.dp))
            .combinedClickable(onLongClick = { menuOpen.value = true }) { if (failed) onResend() }.padding(10.dp)) {
            // Only outgoing messages that have not failed use onBubbleOut. Failed and incoming
            // text keeps the default color.
            Text(highlighted(message.body, matches, matchStyle, onLink), style = TextStyle(fontSize = textSize.sp),
                color = if (out && !failed) Color(colors.onBubbleOut.toULong()) else Color.Unspecified)
            // listOfNotNull drops missing parts before the join. For example, a time of "10:42",
            // no SIM and a failed state give "10:42 · " followed by the retry text.
            val label = listOfNotNull(timeLabel(message), simLabel(message), if (failed) strings.retryFailed else null).joinToString(" · ")
            Text(label, style = MaterialTheme.typography.labelSmall)
        }
        DropdownMenu(menuOpen.value, { menuOpen.value = false }) {
            // Every item closes the menu before it runs its action, so an action that opens a
            // dialog does not leave the menu showing.
            @Composable fun item(label: String, action: () -> Unit) = DropdownMenuItem({ Text(label) }, { menuOpen.value = false; action() })
            item(strings.copyLabel) { onCopy(message.body) }
            // onSelectText is cast to a two-argument function and receives the message and the
            // conversation.
            item(strings.selectTextLabel) { (onSelectText as (Any?, Any?) -> Any?)(message, conversation) }
            item(strings.star) { onStar() }
            item(strings.showDetailsLabel) { onDetails() }
            item(strings.delete) { onDelete() }
            // Shown only when a positive delay is set. Its label is the formatted minute count,
            // and it passes the message id, not the message.
            if (settings.deleteDelayMinutes > 0) item(strings.formatMinutes(settings.deleteDelayMinutes)) { onDeleteLater(message.id) }
        }
    }
}

/**
 * The plain text is appended first, so link and match ranges index straight into it. The default
 * onLink does nothing.
 */
internal fun highlighted(text: String, matches: List<*>?, style: TextStyle, onLink: (Any?) -> Any? = {}): AnnotatedString = buildAnnotatedString {
    append(text)
    // Only URL tokens become clickable, underlined links, and each tap hands the whole token to
    // onLink.
    LinkDetector.detectEntities(text).filter { it.kind == TokenType.URL }.forEach { t ->
        addLink(LinkAnnotation.Clickable(t.value, TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))) { onLink(t) }, t.start, t.end)
    }
    // Elements that are not IntRange are skipped. Because a range includes its last index, the end
    // is last + 1, so 3..5 styles characters 3, 4 and 5 (end 6).
    matches.orEmpty().forEach { (it as? IntRange)?.let { r -> addStyle(style.toSpanStyle(), r.first, r.last + 1) } }
}

/**
 * A message in text selection: its text with the selection, and copy, share, forward, insert in
 * the reply, select all and save as a saved item.
 */
@Composable
fun MessageMenu(
    value: TextFieldValue?, onValueChange: (Any?) -> Any?, outgoing: Boolean, textSize: Int, onCopy: () -> Any?, onShare: () -> Any?,
    onForward: () -> Any?, onInsert: () -> Any?, onSelectAll: () -> Any?, onSave: () -> Any?,
) {
    val strings = LocalAppStrings.current
    val colors = LocalAppColors.current
    // A null value shows as an empty field with no selection.
    val field = value ?: TextFieldValue()
    // The panel takes the outgoing or incoming bubble color, matching the message it selects from.
    Column(Modifier.fillMaxWidth().background(Color((if (outgoing) colors.bubbleOut else colors.bubbleIn).toULong()), RoundedCornerShape(14.dp)).padding(10.dp)) {
        // The text can't change: only the selection moves.
        BasicTextField(field, { if (it.text == field.text) onValueChange(it) }, textStyle = TextStyle(fontSize = textSize.sp))
        Row {
            // Copy is enabled only while the selection spans at least one character. The other
            // actions stay enabled.
            AppIconButton("content_copy", { onCopy() }, strings.copyLabel, enabled = !field.selection.collapsed)
            AppIconButton("share", { onShare() }, strings.share)
            AppIconButton("forward", { onForward() }, strings.forward)
            AppIconButton("input", { onInsert() }, strings.insertInReply)
            AppIconButton("select_all", { onSelectAll() }, strings.selectAll)
            AppIconButton("bookmark", { onSave() }, strings.savedItemsTitle)
        }
    }
}
