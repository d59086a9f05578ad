/*
 * Composes one entry of a message list for a given index: a caption, a horizontally scrolling
 * strip of tag chips, a normal message row, or an inline draft editor for the message being
 * edited. Screen-wide state holders, callbacks and styles come in through the constructor and stay
 * fixed for the life of the instance, while invoke reads their current values each time it runs.
 * Every callback handed to a child is cached through rememberedValue and updateRememberedValue. It
 * is rebuilt only when a captured input reports a change or nothing is stored yet, which shows up
 * as Composer.Empty. Each startReplaceGroup opened on a path is matched by an end before invoke
 * returns, including on the path that throws.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.ScrollKtForward.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.RowKtForward.rowMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward as ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.TextFieldValue
import app.filter.Direction
import app.filter.Conversation as DisplayConfig
import app.filter.Message
import app.filter.MessageStatus
import app.filter.SettingsState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds what a row needs from its screen: the entry source items, shared holders for editing,
 * drafts, settings, menus and dialogs, and the two text styles. editingId, draftState,
 * settingsState, timeState and queryState are read during invoke, so each run sees their current
 * values; most other fields are only captured into cached callbacks.
 */
class ItemListScreen(
    val items: List<*>,
    val variant: Int,
    val context: Context,
    val scope: CoroutineScope,
    val hostState: SnackbarHostState,
    val strings: AppStrings,
    val onSelect: (Any?) -> Any?,
    val model: ConversationViewModel,
    val editState: State<Any?>,
    val settingsState: MutableState<Any?>,
    val tags: List<String>,
    val tagActions: Tag,
    val tagState: MutableState<Any?>,
    val editingId: MutableState<Any?>,
    val draftState: MutableState<Any?>,
    val sendingState: MutableState<Any?>,
    val displayConfig: DisplayConfig,
    val primaryState: State<Any?>,
    val secondaryState: State<Any?>,
    val dateFormatter: DateFormatter,
    val pickerState: MutableState<Any?>,
    val itemHandler: Function2<*, *, *>,
    val expandedIds: Set<Long>,
    val highlightedId: Long?,
    val highlightStyle: TextStyle,
    val defaultStyle: TextStyle,
    val timeState: LongState,
    val menuState: MutableState<Any?>,
    val dialogState: MutableState<Any?>,
    val dialogTarget: MutableState<Any?>,
    val detailState: MutableState<Any?>,
    val handlerState: MutableState<Any?>,
    val configState: MutableState<Any?>,
    val queryState: State<Any?>
) : (Any?, Any?, Any?, Any?) -> Any {
    /**
     * Takes the lookup, the list index, the composer and an int of change flags, in that order,
     * and returns Unit unless the entry matches no branch. The lookup is read only by the change
     * check below.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        val lookup = p0 as androidx.compose.foundation.lazy.LazyItemScope?
        val index = (p1 as Number).toInt()
        val composer: Composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        var dirty = changed
        // dirty starts from the caller's flags and gains a bit for each argument the caller left
        // undecided: 4 if the lookup changed, otherwise 2.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(lookup))
            4
        else
            2)
        }
        // The index adds 32 if changed, otherwise 16. Example: changed = 0 with neither argument
        // changed gives dirty = 18, and 18 and 147 is 18, not 146, so the first argument is true.
        // With changed = 128 instead, dirty = 146, 146 and 147 is 146, and the first argument is
        // false.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index))
            32
        else
            16)
        }
        // Skips the item when nothing it depends on has changed
        if (composer.shouldExecute(
            ((dirty and 147) != 146),
            (dirty and 1)
        )) {
            // The nullable cast lets a null entry through; it fails the caption and tags checks
            // and ends in the NoWhenBranchMatchedException branch.
            val entry = items.get(index) as ListItem?
            composer.startReplaceGroup(2092349571)
            if (entry is TextItem) {
                composer.startReplaceGroup(760229003)
                ChatComponents.caption(entry.text, composer, 0)
                composer.endReplaceGroup()
            } else {
                // The tag strip is chosen only when the entry equals TagsEntry.INSTANCE under ==.
                val isTags = (entry == SuggestionItem)
                val modifierRoot = Modifier
                val empty = Composer.Empty
                if (isTags) {
                    composer.startReplaceGroup(760231611)
                    val modifier = modifierRoot.fillMaxWidth(1.0f)
                        .horizontalScroll(rememberScrollState(0, composer, 0, 1))
                        .padding(top = 2.0f.dp)
                    val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(6.0f.dp), Alignment.Top, composer, 6)
                    // The node sequence first captures the key hash, the current locals and the
                    // materialized modifier, then creates or reuses a node and applies them. The
                    // message branch repeats the same sequence with a box policy.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // A new node is created only while inserting; otherwise the existing node is
                    // reused and changed only through the setters that follow.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // stored one, so an unchanged hash causes no update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(385439312)
                    // Each tag gets its own cached TagAction. Because the tag string is one of the
                    // checked inputs, a different tag at a given step rebuilds the action instead
                    // of reusing one built for another tag.
                    for (tag in tags) {
                        // Kotlin's or on Booleans evaluates both sides, so every changed call here
                        // runs on each pass even after an earlier one returns true. The same holds
                        // for every invalid check below.
                        val invalid = composer.changedInstance(model) or composer.changedInstance(scope) or
                            composer.changed(hostState) or composer.changedInstance(strings) or
                            composer.changedInstance(tagActions) or composer.changed(tag)
                        var action = composer.rememberedValue()
                        if (invalid || action === empty) {
                            action = ClearStateAction(tagState, tag, model, tagActions, strings, scope, hostState)
                            composer.updateRememberedValue(action)
                        }
                        TagChips.tagChip(tag, action as () -> Any?, composer, 0)
                    }
                    composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
                } else {
                    // An entry that is none of caption, tag strip or message, null included, opens
                    // and closes its own group and then throws, so starts and ends stay balanced
                    // when the exception leaves invoke.
                    if (entry !is MessageInfo) {
                        composer.startReplaceGroup(760231808)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(760246356)
                    val editing = editingId.value as Long?
                    val message = entry.message
                    val id = message.id
                    val text = message.body
                    // editingId picks the layout. With editingId null, message 8 gets a normal row
                    // at alpha 1.0. With editingId 7, message 8 gets a row dimmed to 0.4, and
                    // message 7 gets the draft editor.
                    if (editing == null || editing != id) {
                        composer.startReplaceGroup(760296390)
                        // This branch runs only when no message is being edited or another one is,
                        // so a non-null editingId here always means a different message and dims
                        // this row.
                        val modifier = modifierRoot.alpha(if ((editingId.value as Long?) != null) 0.4f else 1.0f)
                        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val locals = composer.currentCompositionLocalMap
                        val materialized = materializeModifier(composer, modifier)
                        val constructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                        // Selection, the current time, and the text size and theme are read fresh
                        // on each call rather than cached.
                        val selected = entry.selected
                        val time = timeState.longValue
                        val fontSize = (settingsState.value as SettingsState).textSize
                        val theme = (settingsState.value as SettingsState).theme

                        // Each block below follows one pattern: read the stored value, rebuild the
                        // callback if a checked input changed or nothing is stored yet, then store
                        // it. The inputs checked must cover what the constructor call captures, or
                        // the cached callback keeps holding older values.
                        val primaryChanged = composer.changed(primaryState)
                        val rangeInvalid = primaryChanged or composer.changed(secondaryState) or
                            composer.changedInstance(dateFormatter) or composer.changedInstance(strings)
                        var rememberedRange = composer.rememberedValue()
                        if (rangeInvalid || rememberedRange === empty) {
                            rememberedRange = { m: Any? -> if ((primaryState.value as List<*>).size > 1 || secondaryState.value == true) dateFormatter.localizeDigits(strings.simName((m as Message).subId + 1)) else null }
                            composer.updateRememberedValue(rememberedRange)
                        }
                        val rangeCallback = rememberedRange as (Any?) -> Any?

                        val pickerInvalid = composer.changed(pickerState) or composer.changedInstance(dateFormatter) or
                            composer.changedInstance(strings)
                        var rememberedPicker = composer.rememberedValue()
                        if (pickerInvalid || rememberedPicker === empty) {
                            rememberedPicker = { m: Any? -> dateFormatter.timeLabel((m as Message).timestamp) + if (m.status == MessageStatus.PENDING_UNDO && pickerState.value != 0) " · " + strings.activeLabel else "" }
                            composer.updateRememberedValue(rememberedPicker)
                        }
                        val pickerCallback = rememberedPicker as (Any?) -> Any?

                        val selection = model.getStickers()
                        val menuInvalid = composer.changedInstance(model)
                        var rememberedMenu = composer.rememberedValue()
                        if (menuInvalid || rememberedMenu === empty) {
                            rememberedMenu = { reaction: Any? -> model.insertText(reaction as String); menuState.value = true }
                            composer.updateRememberedValue(rememberedMenu)
                        }
                        val menuCallback = rememberedMenu as (Any?) -> Any?

                        // The dialog callback captures only constructor fields and is built only
                        // when nothing is stored.
                        var rememberedDialog = composer.rememberedValue()
                        if (rememberedDialog === empty) {
                            rememberedDialog = { m: Any? -> dialogTarget.value = m; dialogState.value = true }
                            composer.updateRememberedValue(rememberedDialog)
                        }
                        val dialogCallback = rememberedDialog as (Any?) -> Any?

                        // detailAction, the two MessageAction values and the tag edit action all
                        // capture the entry itself, so a different entry object at this index
                        // rebuilds them.
                        val detailInvalid = composer.changedInstance(entry)
                        var rememberedDetail = composer.rememberedValue()
                        if (detailInvalid || rememberedDetail === empty) {
                            rememberedDetail = { detailState.value = entry.message }
                            composer.updateRememberedValue(rememberedDetail)
                        }
                        val detailAction = rememberedDetail as () -> Any?

                        val primaryInvalid = composer.changedInstance(model) or composer.changedInstance(entry)
                        var rememberedPrimary = composer.rememberedValue()
                        if (primaryInvalid || rememberedPrimary === empty) {
                            rememberedPrimary = RefreshAction3(model, entry.message, 0)
                            composer.updateRememberedValue(rememberedPrimary)
                        }
                        val primaryAction = rememberedPrimary as () -> Any?

                        val secondaryInvalid = composer.changedInstance(model) or composer.changedInstance(entry)
                        var rememberedSecondary = composer.rememberedValue()
                        if (secondaryInvalid || rememberedSecondary === empty) {
                            rememberedSecondary = RefreshAction3(model, entry.message, 1)
                            composer.updateRememberedValue(rememberedSecondary)
                        }
                        val secondaryAction = rememberedSecondary as () -> Any?

                        val modelChanged = composer.changedInstance(model)
                        val tagEditInvalid = composer.changedInstance(entry) or modelChanged
                        var rememberedTagEdit = composer.rememberedValue()
                        if (tagEditInvalid || rememberedTagEdit === empty) {
                            rememberedTagEdit = ActionRunner3(model, entry, tagState)
                            composer.updateRememberedValue(rememberedTagEdit)
                        }
                        val tagEditAction = rememberedTagEdit as () -> Any?

                        val contextInvalid = composer.changedInstance(context) or composer.changedInstance(scope) or
                            composer.changed(hostState) or composer.changedInstance(strings)
                        var rememberedContext = composer.rememberedValue()
                        if (contextInvalid || rememberedContext === empty) {
                            rememberedContext = { text: Any? -> context.copyToClipboard(text as String); showSnackbar2(scope, hostState, strings.copiedMessage) }
                            composer.updateRememberedValue(rememberedContext)
                        }
                        val contextCallback = rememberedContext as (Any?) -> Any?

                        // Both branches point settingsSource at settingsState. The condition
                        // decides only whether SettingsCallback is rebuilt, and settings is then
                        // taken from settingsState's current value.
                        val settingsInvalid = composer.changedInstance(model) or composer.changed(settingsState) or
                            composer.changedInstance(scope) or composer.changed(hostState) or
                            composer.changedInstance(strings)
                        var rememberedSettings = composer.rememberedValue()
                        val settingsSource: State<Any?>
                        if (!settingsInvalid && rememberedSettings !== empty) {
                            settingsSource = settingsState
                        } else {
                            rememberedSettings = PageNavigateCallback(model, scope, settingsState, hostState, strings)
                            settingsSource = settingsState
                            composer.updateRememberedValue(rememberedSettings)
                        }
                        val settingsCallback = rememberedSettings as (Any?) -> Any?
                        val settings = settingsSource.value as SettingsState

                        // The StateHandler captures only handlerState and, like the dialog
                        // callback, is built only when nothing is stored.
                        var rememberedHandler = composer.rememberedValue()
                        if (rememberedHandler === empty) {
                            rememberedHandler = ComposeStateLambda(handlerState, 0)
                            composer.updateRememberedValue(rememberedHandler)
                        }
                        val stateHandler = rememberedHandler as Function2<*, *, *>

                        val modelChangedAgain = composer.changedInstance(model)
                        val configInvalid = modelChangedAgain or composer.changedInstance(displayConfig)
                        var rememberedConfig = composer.rememberedValue()
                        if (configInvalid || rememberedConfig === empty) {
                            rememberedConfig = { v: Any? -> configState.value = v }
                            composer.updateRememberedValue(rememberedConfig)
                        }
                        val configCallback = rememberedConfig as (Any?) -> Any?

                        val shareInvalid = composer.changedInstance(model) or composer.changedInstance(scope) or
                            composer.changed(hostState) or composer.changedInstance(strings) or
                            composer.changedInstance(context)
                        var rememberedShare = composer.rememberedValue()
                        if (shareInvalid || rememberedShare === empty) {
                            rememberedShare = { context.shareText(model.threadAddress) }
                            composer.updateRememberedValue(rememberedShare)
                        }
                        val shareAction = rememberedShare as () -> Any?

                        val matches: List<*>?
                        if (expandedIds.contains(id)) {
                            composer.startReplaceGroup(998986067)
                            val query = queryState.value as String?
                            val textChanged = composer.changed(text)
                            val matchesInvalid = composer.changed(query) or textChanged
                            var rememberedMatches = composer.rememberedValue()
                            if (matchesInvalid || rememberedMatches === empty) {
                                rememberedMatches = (queryState.value as String?)?.takeIf { it.isNotBlank() }?.let { q -> Regex(Regex.escape(q), RegexOption.IGNORE_CASE).findAll(text).map { it.range }.toList() }
                                composer.updateRememberedValue(rememberedMatches)
                            }
                            matches = rememberedMatches as List<*>?
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-2045981880)
                            composer.endReplaceGroup()
                            matches = emptyList<Any>()
                        }
                        // highlightStyle applies only when highlightedId is non-null and equals
                        // this message's id. For example, highlightedId 5 highlights message 5
                        // alone, and null highlights none.
                        val style = if (highlightedId == null || id != highlightedId) defaultStyle else highlightStyle
                        ChatComponents.messageRow(
                            message, displayConfig, selected, time, fontSize, variant, theme, rangeCallback,
                            pickerCallback, selection, menuCallback, dialogCallback, detailAction, primaryAction,
                            secondaryAction, tagEditAction, contextCallback, settingsCallback, settings,
                            stateHandler, configCallback, shareAction, itemHandler, matches, style, composer, 0
                        )
                        // endNode pairs with startReusableNode, and the following endReplaceGroup
                        // with the row's replace group, closing them in reverse order of opening.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2092754089)
                        // The draft comes from draftState on each call and may be null.
                        val draft = draftState.value as TextFieldValue?
                        var rememberedSetter = composer.rememberedValue()
                        // StateSetter captures only draftState, so it is built only when nothing
                        // is stored.
                        if (rememberedSetter === empty) {
                            rememberedSetter = { value: Any? -> draftState.value = value }
                            composer.updateRememberedValue(rememberedSetter)
                        }
                        val onDraftChange = rememberedSetter as (Any?) -> Any?
                        // outgoing is true only for Direction.OUT messages.
                        val outgoing = message.direction == Direction.OUT

                        // The send action is rebuilt when context, scope, hostState or strings
                        // change. draftState and editingId are the same holders for the life of
                        // this instance.
                        val contextChanged = composer.changedInstance(context)
                        val scopeChanged = composer.changedInstance(scope) or contextChanged
                        val sendInvalid = composer.changed(hostState) or scopeChanged or composer.changedInstance(strings)
                        var rememberedSend = composer.rememberedValue()
                        if (sendInvalid || rememberedSend === empty) {
                            rememberedSend = LoadAndSaveAction(context, scope, draftState, editingId, hostState, strings)
                            composer.updateRememberedValue(rememberedSend)
                        }
                        val sendAction = rememberedSend as () -> Any?

                        val contextEditInvalid = composer.changedInstance(context)
                        var rememberedContextEdit = composer.rememberedValue()
                        if (contextEditInvalid || rememberedContextEdit === empty) {
                            // The three EditAction values differ in their first capture (context,
                            // onSelect or model) and their trailing integer. Each is rebuilt only
                            // when that first capture changes.
                            rememberedContextEdit = ActionRunner3(context, editingId, draftState, 0)
                            composer.updateRememberedValue(rememberedContextEdit)
                        }
                        val contextEdit = rememberedContextEdit as () -> Any?

                        val selectInvalid = composer.changed(onSelect)
                        var rememberedSelectEdit = composer.rememberedValue()
                        if (selectInvalid || rememberedSelectEdit === empty) {
                            rememberedSelectEdit = ActionRunner3(onSelect, editingId, draftState, 1)
                            composer.updateRememberedValue(rememberedSelectEdit)
                        }
                        val selectEdit = rememberedSelectEdit as () -> Any?

                        val modelEditInvalid = composer.changedInstance(model)
                        var rememberedModelEdit = composer.rememberedValue()
                        if (modelEditInvalid || rememberedModelEdit === empty) {
                            rememberedModelEdit = ActionRunner3(model, editingId, draftState, 2)
                            composer.updateRememberedValue(rememberedModelEdit)
                        }
                        val modelEdit = rememberedModelEdit as () -> Any?

                        val contextActionInvalid = composer.changedInstance(context)
                        var rememberedContextAction = composer.rememberedValue()
                        if (contextActionInvalid || rememberedContextAction === empty) {
                            rememberedContextAction = { val v = draftState.value as TextFieldValue; draftState.value = v.copy(selection = androidx.compose.ui.text.TextRange(0, v.text.length)) }
                            composer.updateRememberedValue(rememberedContextAction)
                        }
                        val contextAction = rememberedContextAction as () -> Any?

                        // The save action captures onSelect, editingId, editState, settingsState,
                        // sendingState and draftState. It is rebuilt when editState, settingsState
                        // or onSelect change.
                        val saveInvalid = composer.changed(editState) or composer.changed(settingsState) or
                            composer.changed(onSelect)
                        var rememberedSave = composer.rememberedValue()
                        if (saveInvalid || rememberedSave === empty) {
                            rememberedSave = LoadAndSaveAction(onSelect, editingId, editState, settingsState, sendingState, draftState)
                            composer.updateRememberedValue(rememberedSave)
                        }
                        val saveAction = rememberedSave as () -> Any?

                        ChatComponents.MessageMenu(
                            draft, onDraftChange, outgoing, variant, sendAction, contextEdit, selectEdit,
                            modelEdit, contextAction, saveAction, composer, 48
                        )
                        composer.endReplaceGroup()
                    }
                    // Closes whichever branch group this entry opened, either the tag strip's or
                    // the message's. The caption branch closed its own group directly.
                    composer.endReplaceGroup()
                }
            }
            // Closes the outer group opened before the entry kind was examined.
            composer.endReplaceGroup()
        } else {
            // When shouldExecute returns false, nothing is read from items and the composer skips
            // to the end of the current group.
            composer.skipToGroupEnd()
        }
        // Unit is returned on every path that does not throw.
        return Unit
    }
}
