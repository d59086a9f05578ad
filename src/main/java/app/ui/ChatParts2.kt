/*
 * The chat pieces that the first commit's restart lambdas restart, with the caller's composer:
 * showItemDetails (LargeComposable) and ItemRow (ComposableCall) draw one message of the list
 * (ChatRows.kt's row); SearchCard (LayoutSettingsAction) is the chat's overflow menu, which
 * ChatTopBarActions (ArticleDetailContent) fills; drawConversationRow (ToolbarContent) is the
 * in-thread search bar that SearchTopBar draws; ThreadContent (EditorRowContent) a message of a
 * thread without the chat's menu.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.filter.ContactInfo
import app.filter.Conversation
import app.filter.BlockRuleType
import app.filter.PhoneNumbers2
import app.di.AppComponent
import app.model.MenuChoice
import dagger.hilt.android.EntryPointAccessors
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.ColumnScope
import app.filter.Message
import app.filter.SettingsState
import app.sms.StickerRepository

// Many-parameter composables go through one array argument: a reference's function type and its
// class disagree on the count of changed ints past ten parameters.
private val messageRowRef: @Composable (Array<Any?>) -> Unit = ::messageRowOf

@Composable
private fun messageRowOf(a: Array<Any?>) = showItemDetails(a[0] as Message, a[1] as Conversation, a[2] as Boolean, a[3] as Long, a[4] as Int, a[5] as Int, a[6] as Int,
    a[7] as (Any?) -> Any?, a[8] as (Any?) -> Any?, a[9] as StickerRepository, a[10] as (Any?) -> Any?, a[11] as (Any?) -> Any?, a[12] as () -> Any?,
    a[13] as () -> Any?, a[14] as () -> Any?, a[15] as () -> Any?, a[16] as (Any?) -> Any?, a[17] as (Any?) -> Any?, a[18] as SettingsState,
    a[19] as Function2<*, *, *>, a[20] as (Any?) -> Any?, a[21] as () -> Any?, a[22] as Function2<*, *, *>, a[23] as List<*>?, a[24] as TextStyle)

/** One message of the chat list (ChatComponents.messageRow); LargeComposable restarts it. */
fun showItemDetails(
    message: Message, conversation: Conversation, selected: Boolean, now: Long, fontSize: Int, textSize: Int, theme: Int, simLabel: Function1<*, *>,
    timeLabel: Function1<*, *>, stickers: StickerRepository, onReaction: Function1<*, *>, onDialog: Function1<*, *>, onDetails: Function0<*>, onStar: Function0<*>,
    onDelete: Function0<*>, onResend: Function0<*>, onCopy: Function1<*, *>, onDeleteLater: Function1<*, *>, settings: SettingsState, onHandle: Function2<*, *, *>,
    onConfig: Function1<*, *>, onShare: Function0<*>, onSelectText: Function2<*, *, *>, matches: List<*>?, matchStyle: TextStyle, composer: Composer, changed: Int,
) {
    val c = composer.startRestartGroup(-1466436547)
    (messageRowRef as (Array<Any?>, Composer, Int) -> Unit)(arrayOf(message, conversation, selected, now, fontSize, textSize, theme, simLabel, timeLabel, stickers,
        onReaction, onDialog, onDetails, onStar, onDelete, onResend, onCopy, onDeleteLater, settings, onHandle, onConfig, onShare, onSelectText, matches, matchStyle), c, 0)
    c.endRestartGroup()?.updateScope(LargeComposable(message, conversation, selected, now, fontSize, textSize, theme, simLabel, timeLabel, stickers, onReaction, onDialog,
        onDetails, onStar, onDelete, onResend, onCopy, onDeleteLater, settings, onHandle, onConfig, onShare, onSelectText, matches, matchStyle, changed, 0) as (Composer, Int) -> Unit)
}

/** The same message row with the search matches marked in [colors]' tertiary container; ComposableCall restarts it. */
fun ItemRow(
    message: Message, conversation: Conversation, selected: Boolean, now: Long, fontSize: Int, textSize: Int, theme: Int, simLabel: Function1<*, *>,
    timeLabel: Function1<*, *>, stickers: StickerRepository, onReaction: Function1<*, *>, onDialog: Function1<*, *>, onDetails: Function0<*>, onStar: Function0<*>,
    onDelete: Function0<*>, onResend: Function0<*>, onCopy: Function1<*, *>, onDeleteLater: Function1<*, *>, settings: SettingsState, onHandle: Function2<*, *, *>,
    onConfig: Function1<*, *>, onShare: Function0<*>, onSelectText: Function2<*, *, *>, matches: List<*>?, colors: ColorScheme, composer: Composer, changed: Int, changed1: Int,
) {
    val c = composer.startRestartGroup(1843307261)
    (messageRowRef as (Array<Any?>, Composer, Int) -> Unit)(arrayOf(message, conversation, selected, now, fontSize, textSize, theme, simLabel, timeLabel, stickers,
        onReaction, onDialog, onDetails, onStar, onDelete, onResend, onCopy, onDeleteLater, settings, onHandle, onConfig, onShare, onSelectText, matches,
        TextStyle(background = colors.tertiaryContainer)), c, 0)
    c.endRestartGroup()?.updateScope(ComposableCall(message, conversation, selected, now, fontSize, textSize, theme, simLabel, timeLabel, stickers, onReaction, onDialog,
        onDetails, onStar, onDelete, onResend, onCopy, onDeleteLater, settings, onHandle, onConfig, onShare, onSelectText, matches, colors, changed, changed1, 0) as (Composer, Int) -> Unit)
}

/**
 * The overflow menu while [visible]: the first commit's ConversationMenuContent (search, pin, mute,
 * the reminder, encrypted chat, archive, the starred messages, add contact, block, delete), which
 * the chat's top bar opens through ArticleDetailContent. [actions] in SearchCard's order, from onDismiss on; the pending
 * sends' undo is the screen's PendingSendDialog, and block adds the thread's number rule.
 */
@Composable
fun ChatMenu(visible: Boolean, conversation: Conversation, pending: Int, secure: ContactInfo?, actions: List<Function0<*>>) {
    val (onDismiss, onSearch, onSecure, onPin, onMute, _, onArchive, onReminder, onAddContact, onStarred, onDelete) = actions as List<() -> Any?>
    val context = LocalContext.current
    val onBlock = { EntryPointAccessors.fromApplication(context, AppComponent::class.java).appDataRepository().addBlockRule(BlockRuleType.NUMBER,
        PhoneNumbers2.normalize(conversation.firstAddress()).ifEmpty { conversation.firstAddress() }) }
    val menu = ConversationMenuContent(LocalAppStrings.current, onSearch, conversation, onPin, onMute, MaterialTheme.colorScheme, onDismiss, onReminder, onSecure,
        onArchive, onStarred, onAddContact, LocalAppColors.current, onBlock, onDelete, pending, LocalDateFormatter.current, MenuChoice.of(secure))
    DropdownMenu(visible, { onDismiss() }, content = menu as @Composable ColumnScope.() -> Unit)
}

private operator fun <T> List<T>.component6() = this[5]
private operator fun <T> List<T>.component7() = this[6]
private operator fun <T> List<T>.component8() = this[7]
private operator fun <T> List<T>.component9() = this[8]
private operator fun <T> List<T>.component10() = this[9]
private operator fun <T> List<T>.component11() = this[10]

private val chatMenuRef: @Composable (Boolean, Conversation, Int, ContactInfo?, List<Function0<*>>) -> Unit = ::ChatMenu

/** The overflow menu with the caller's composer; LayoutSettingsAction restarts it. */
fun SearchCard(visible: Boolean, conversation: Conversation, pending: Int, onDismiss: Function0<*>, onSearch: Function0<*>, secure: ContactInfo?, onSecure: Function0<*>,
    onPin: Function0<*>, onMute: Function0<*>, onUndo: Function0<*>, onArchive: Function0<*>, onReminder: Function0<*>, onAddContact: Function0<*>, onStarred: Function0<*>,
    onDelete: Function0<*>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1121360939)
    (chatMenuRef as (Boolean, Conversation, Int, ContactInfo?, List<Function0<*>>, Composer, Int) -> Unit)(visible, conversation, pending, secure,
        listOf(onDismiss, onSearch, onSecure, onPin, onMute, onUndo, onArchive, onReminder, onAddContact, onStarred, onDelete), c, 0)
    c.endRestartGroup()?.updateScope(LayoutSettingsAction(visible, conversation, pending, onDismiss, onSearch, secure, onSecure, onPin, onMute, onUndo, onArchive,
        onReminder, onAddContact, onStarred, onDelete, changed) as (Composer, Int) -> Unit)
}

/**
 * A bar with a text field: back, the field ([hint] while empty; [enabled]), clear while it holds
 * text, and a spinner while [loading]. [actions]: back, clear, then the edit, delete and done
 * actions, shown as icons while [visible] (edit, delete) and [expanded] (done).
 */
@Composable
fun SearchFieldBar(value: TextFieldValue, onValueChange: (Any?) -> Any?, hint: String, enabled: Boolean, actions: List<Function0<*>>, visible: Boolean, expanded: Boolean, loading: Boolean) {
    val strings = LocalAppStrings.current
    Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        AppIconButton("close", { actions[0]() }, strings.close)
        TextField(value, { onValueChange(it) }, Modifier.weight(1f), enabled = enabled, placeholder = { Text(hint) }, singleLine = true)
        if (loading) CircularProgressIndicator(Modifier.size(20.dp))
        if (value.text.isNotEmpty()) AppIconButton("backspace", { actions[1]() }, strings.delete)
        if (visible) { AppIconButton("edit", { actions[2]() }, null); AppIconButton("delete", { actions[3]() }, strings.delete) }
        if (expanded) AppIconButton("done", { actions[4]() }, null)
    }
}

private val searchBarRef: @Composable (TextFieldValue, (Any?) -> Any?, String, Boolean, List<Function0<*>>, Boolean, Boolean, Boolean) -> Unit = ::SearchFieldBar

/** The search bar with the caller's composer; ToolbarContent restarts it. */
fun drawConversationRow(value: TextFieldValue, onValueChange: Function1<*, *>, hint: String, enabled: Boolean, onBack: Function0<*>, onClear: Function0<*>, onEdit: Function0<*>,
    onDelete: Function0<*>, onDone: Function0<*>, visible: Boolean, expanded: Boolean, loading: Boolean, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1006893445)
    (searchBarRef as (TextFieldValue, Function1<*, *>, String, Boolean, List<Function0<*>>, Boolean, Boolean, Boolean, Composer, Int) -> Unit)(value, onValueChange, hint, enabled,
        listOf(onBack, onClear, onEdit, onDelete, onDone), visible, expanded, loading, c, 0)
    c.endRestartGroup()?.updateScope(ToolbarContent(value, onValueChange, hint, enabled, onBack, onClear, onEdit, onDelete, onDone, visible, expanded, loading, changed) as (Composer, Int) -> Unit)
}

/**
 * A message of a thread: [title] over its text (the [matches] marked) at [textSize], its time and
 * SIM labels; outgoing ones at the end, the selected one marked. [actions]: a tap, a long press,
 * then star, delete, copy and select text, which this row hands on only through its restart.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ThreadMessage(message: Message, selected: Boolean, outgoing: Boolean, textSize: Int, labels: List<(Any?) -> Any?>, title: String,
    actions: List<Function<*>>, matches: List<*>?, listState: LazyListState) {
    val colors = LocalAppColors.current
    val background = if (selected) colors.selectedRow else if (outgoing) colors.bubbleOut else colors.bubbleIn
    Box(Modifier.fillMaxWidth(), contentAlignment = if (outgoing) Alignment.CenterEnd else Alignment.CenterStart) {
        Column(Modifier.widthIn(max = 300.dp).background(Color(background.toULong()), RoundedCornerShape(14.dp))
            .combinedClickable(onLongClick = { (actions[1] as () -> Any?)() }) { (actions[0] as () -> Any?)() }.padding(10.dp)) {
            if (title.isNotEmpty()) Text(title, style = MaterialTheme.typography.labelMedium)
            Text(highlighted(message.body, matches, androidx.compose.ui.text.TextStyle(background = MaterialTheme.colorScheme.tertiaryContainer)), style = androidx.compose.ui.text.TextStyle(fontSize = textSize.sp))
            Text(labels.mapNotNull { it(message) }.joinToString(" · "), style = MaterialTheme.typography.labelSmall)
        }
    }
}

private val threadMessageRef: @Composable (Message, Boolean, Boolean, Int, List<(Any?) -> Any?>, String, List<Function<*>>, List<*>?, LazyListState) -> Unit = ::ThreadMessage

/** A thread's message with the caller's composer; EditorRowContent restarts it. [now], [fontSize] and [theme] as the chat row's. */
fun ThreadContent(message: Message, selected: Boolean, outgoing: Boolean, now: Long, fontSize: Int, textSize: Int, theme: Int, simLabel: Function1<*, *>, timeLabel: Function1<*, *>,
    onClick: Function0<*>, onLongClick: Function0<*>, onStar: Function0<*>, onDelete: Function0<*>, title: String, onCopy: Function1<*, *>, onSelectText: Function2<*, *, *>,
    matches: List<*>?, listState: LazyListState, composer: Composer, changed: Int, changed1: Int) {
    val c = composer.startRestartGroup(-283749541)
    (threadMessageRef as (Message, Boolean, Boolean, Int, List<Function1<*, *>>, String, List<Function<*>>, List<*>?, LazyListState, Composer, Int) -> Unit)(
        message, selected, outgoing, textSize, listOf(timeLabel, simLabel), title, listOf(onClick, onLongClick, onStar, onDelete, onCopy, onSelectText), matches, listState, c, 0)
    c.endRestartGroup()?.updateScope(EditorRowContent(message, selected, outgoing, now, fontSize, textSize, theme, simLabel, timeLabel, onClick, onLongClick, onStar, onDelete,
        title, onCopy, onSelectText, matches, listState, changed, changed1) as (Composer, Int) -> Unit)
}
