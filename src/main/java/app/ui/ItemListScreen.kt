/*
 * Composes one entry of a message list for a given index: a caption, a horizontally scrolling
 * strip of tag chips, a normal message row, or an inline draft editor for the message being
 * edited. Screen-wide state holders, callbacks and styles come in through the constructor and stay
 * fixed for the life of the instance, while invoke reads their current values each time it runs.
 * Every callback handed to a child is cached through rememberedValue and updateRememberedValue. It
 * is rebuilt only when a captured input reports a change or nothing is stored yet, which shows up
 * as Composers.EMPTY. Each startReplaceGroup opened on a path is matched by an end before invoke
 * returns, including on the path that throws.
 */
package app.ui

import android.content.Context
import draw.Alpha
import errors.NoBranchException
import functions.Action
import functions.ArgCallback
import functions.Handler
import functions.ValueCallback
import groups.GroupEnds
import holders.StateSetter
import immutable.MatchGroups
import input.DraftText
import layout.Arrangements
import layout.BoxPolicies
import layout.RowPolicies
import app.ui.ItemLookup
import material.HostState
import app.filter.Direction
import model.DisplayConfig
import app.filter.SettingsState
import modifier.Alignments
import modifier.ModifierMaterializer
import modifier.ModifierRoot
import node.NodeOps
import app.actions.Composer
import runtime.Composers
import runtime.KeyHashes
import app.actions.ListState
import runtime.LongState
import app.actions.MutableState
import runtime.PairLambda
import runtime.TripleLambda
import runtime.Updaters
import scroll.Scrolling
import search.TextSearch
import tasks.TaskScope
import text.TextStyleSpec

/**
 * Holds what a row needs from its screen: the entry source items, shared holders for editing,
 * drafts, settings, menus and dialogs, and the two text styles. editingId, draftState,
 * settingsState, timeState and queryState are read during invoke, so each run sees their current
 * values; most other fields are only captured into cached callbacks.
 */
class ItemListScreen(
    val items: MatchGroups,
    val variant: Int,
    val context: Context,
    val scope: TaskScope,
    val hostState: HostState,
    val strings: AppStrings,
    val onSelect: ValueCallback,
    val model: ScreenModel,
    val editState: ListState,
    val settingsState: MutableState,
    val tags: List<String>,
    val tagActions: TagActions,
    val tagState: MutableState,
    val editingId: MutableState,
    val draftState: MutableState,
    val sendingState: MutableState,
    val displayConfig: DisplayConfig,
    val primaryState: ListState,
    val secondaryState: ListState,
    val dateFormatter: DateFormatter,
    val pickerState: MutableState,
    val itemHandler: Handler,
    val expandedIds: Set<Long>,
    val highlightedId: Long?,
    val highlightStyle: TextStyleSpec,
    val defaultStyle: TextStyleSpec,
    val timeState: LongState,
    val menuState: MutableState,
    val dialogState: MutableState,
    val dialogTarget: MutableState,
    val detailState: MutableState,
    val handlerState: MutableState,
    val configState: MutableState,
    val queryState: ListState
) : ArgCallback {
    /**
     * Takes the lookup, the list index, the composer and an int of change flags, in that order,
     * and returns Unit unless the entry matches no branch. The lookup is read only by the change
     * check below.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        val lookup = p0 as ItemLookup?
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
        // changed gives dirty = 18, and 18 and 147 is 18, not 146, so the second argument is true.
        // With changed = 128 instead, dirty = 146, 146 and 147 is 146, and the second argument is
        // false.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changedInt(index))
            32
        else
            16)
        }
        // Skips the item when nothing it depends on has changed
        if (composer.shouldExecute(
            (dirty and 1),
            ((dirty and 147) != 146)
        )) {
            // The nullable cast lets a null entry through; it fails the caption and tags checks
            // and ends in the NoBranchException branch.
            val entry = items.get(index) as ListEntry?
            composer.startReplaceGroup(2092349571)
            if (entry is CaptionEntry) {
                composer.startReplaceGroup(760229003)
                ChatComponents.caption(entry.label, composer, 0)
                composer.end(false)
            } else {
                // The tag strip is chosen only when the entry equals TagsEntry.INSTANCE under ==.
                val isTags = (entry == TagsEntry.INSTANCE)
                val modifierRoot = ModifierRoot.INSTANCE
                val empty = Composers.EMPTY
                if (isTags) {
                    composer.startReplaceGroup(760231611)
                    val modifier = androidx.compose.foundation.layout.a_2.k(
                        Scrolling.scrollable(
                            androidx.compose.foundation.layout.d_2.d(modifierRoot, 1.0f),
                            Scrolling.rememberScroll(composer),
                            false
                        ),
                        0.0f, 2.0f, 0.0f, 0.0f, 13
                    )
                    val rowPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(6.0f), Alignments.ROW_ALIGN, composer, 6)
                    // The node sequence first captures the key hash, the current locals and the
                    // materialized modifier, then creates or reuses a node and applies them. The
                    // message branch repeats the same sequence with a box policy.
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val constructor = NodeOps.CONSTRUCTOR
                    composer.startReusableNode()
                    // A new node is created only while inserting; otherwise the existing node is
                    // reused and changed only through the setters that follow.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, NodeOps.SET_MEASURE_POLICY, rowPolicy)
                    Updaters.set(composer, NodeOps.SET_LOCALS, locals)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    // The key hash is written only when inserting or when it differs from the
                    // stored one, so an unchanged hash causes no update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(composer, NodeOps.SET_MODIFIER, materialized)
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
                            action = TagAction(tagState, tag, model, tagActions, strings, scope, hostState)
                            composer.updateRememberedValue(action)
                        }
                        TagChips.tagChip(tag, action as Action, composer, 0)
                    }
                    GroupEnds.close(composer, false, true, false)
                } else {
                    // An entry that is none of caption, tag strip or message, null included, opens
                    // and closes its own group and then throws, so starts and ends stay balanced
                    // when the exception leaves invoke.
                    if (entry !is MessageEntry) {
                        composer.startReplaceGroup(760231808)
                        composer.end(false)
                        throw NoBranchException()
                    }
                    composer.startReplaceGroup(760246356)
                    val editing = editingId.value as Long?
                    val message = entry.message
                    val id = message.id
                    val text = message.text
                    // editingId picks the layout. With editingId null, message 8 gets a normal row
                    // at alpha 1.0. With editingId 7, message 8 gets a row dimmed to 0.4, and
                    // message 7 gets the draft editor.
                    if (editing == null || editing != id) {
                        composer.startReplaceGroup(760296390)
                        // This branch runs only when no message is being edited or another one is,
                        // so a non-null editingId here always means a different message and dims
                        // this row.
                        val modifier = Alpha.alpha(modifierRoot, if ((editingId.value as Long?) != null) 0.4f else 1.0f)
                        val boxPolicy = BoxPolicies.boxPolicy(Alignments.BOX_ALIGN, false)
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val locals = composer.currentLocals()
                        val materialized = ModifierMaterializer.materialize(composer, modifier)
                        val constructor = NodeOps.CONSTRUCTOR
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updaters.set(composer, NodeOps.SET_MEASURE_POLICY, boxPolicy)
                        Updaters.set(composer, NodeOps.SET_LOCALS, locals)
                        val setKeyHash = NodeOps.SET_KEY_HASH
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                        }
                        Updaters.set(composer, NodeOps.SET_MODIFIER, materialized)
                        // Selection, the current time, and the text size and theme are read fresh
                        // on each call rather than cached.
                        val selected = entry.selected
                        val time = timeState.longValue()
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
                            rememberedRange = RowCallback(dateFormatter, strings, primaryState, secondaryState)
                            composer.updateRememberedValue(rememberedRange)
                        }
                        val rangeCallback = rememberedRange as ValueCallback

                        val pickerInvalid = composer.changed(pickerState) or composer.changedInstance(dateFormatter) or
                            composer.changedInstance(strings)
                        var rememberedPicker = composer.rememberedValue()
                        if (pickerInvalid || rememberedPicker === empty) {
                            rememberedPicker = RowCallback(pickerState, timeState, dateFormatter, strings)
                            composer.updateRememberedValue(rememberedPicker)
                        }
                        val pickerCallback = rememberedPicker as ValueCallback

                        val selection = model.selection
                        val menuInvalid = composer.changedInstance(model)
                        var rememberedMenu = composer.rememberedValue()
                        if (menuInvalid || rememberedMenu === empty) {
                            rememberedMenu = PairLambda(9, model, menuState)
                            composer.updateRememberedValue(rememberedMenu)
                        }
                        val menuCallback = rememberedMenu as ValueCallback

                        // The dialog callback captures only constructor fields and is built only
                        // when nothing is stored.
                        var rememberedDialog = composer.rememberedValue()
                        if (rememberedDialog === empty) {
                            rememberedDialog = PairLambda(10, dialogState, dialogTarget)
                            composer.updateRememberedValue(rememberedDialog)
                        }
                        val dialogCallback = rememberedDialog as ValueCallback

                        // detailAction, the two MessageAction values and the tag edit action all
                        // capture the entry itself, so a different entry object at this index
                        // rebuilds them.
                        val detailInvalid = composer.changedInstance(entry)
                        var rememberedDetail = composer.rememberedValue()
                        if (detailInvalid || rememberedDetail === empty) {
                            rememberedDetail = StateAction(3, entry, detailState)
                            composer.updateRememberedValue(rememberedDetail)
                        }
                        val detailAction = rememberedDetail as Action

                        val primaryInvalid = composer.changedInstance(model) or composer.changedInstance(entry)
                        var rememberedPrimary = composer.rememberedValue()
                        if (primaryInvalid || rememberedPrimary === empty) {
                            rememberedPrimary = MessageAction(model, entry, 0)
                            composer.updateRememberedValue(rememberedPrimary)
                        }
                        val primaryAction = rememberedPrimary as Action

                        val secondaryInvalid = composer.changedInstance(model) or composer.changedInstance(entry)
                        var rememberedSecondary = composer.rememberedValue()
                        if (secondaryInvalid || rememberedSecondary === empty) {
                            rememberedSecondary = MessageAction(model, entry, 1)
                            composer.updateRememberedValue(rememberedSecondary)
                        }
                        val secondaryAction = rememberedSecondary as Action

                        val modelChanged = composer.changedInstance(model)
                        val tagEditInvalid = composer.changedInstance(entry) or modelChanged
                        var rememberedTagEdit = composer.rememberedValue()
                        if (tagEditInvalid || rememberedTagEdit === empty) {
                            rememberedTagEdit = EditAction(model, entry, tagState)
                            composer.updateRememberedValue(rememberedTagEdit)
                        }
                        val tagEditAction = rememberedTagEdit as Action

                        val contextInvalid = composer.changedInstance(context) or composer.changedInstance(scope) or
                            composer.changed(hostState) or composer.changedInstance(strings)
                        var rememberedContext = composer.rememberedValue()
                        if (contextInvalid || rememberedContext === empty) {
                            rememberedContext = RowCallback(context, scope, hostState, strings)
                            composer.updateRememberedValue(rememberedContext)
                        }
                        val contextCallback = rememberedContext as ValueCallback

                        // Both branches point settingsSource at settingsState. The condition
                        // decides only whether SettingsCallback is rebuilt, and settings is then
                        // taken from settingsState's current value.
                        val settingsInvalid = composer.changedInstance(model) or composer.changed(settingsState) or
                            composer.changedInstance(scope) or composer.changed(hostState) or
                            composer.changedInstance(strings)
                        var rememberedSettings = composer.rememberedValue()
                        val settingsSource: ListState
                        if (!settingsInvalid && rememberedSettings !== empty) {
                            settingsSource = settingsState
                        } else {
                            rememberedSettings = SettingsCallback(model, scope, settingsState, hostState, strings)
                            settingsSource = settingsState
                            composer.updateRememberedValue(rememberedSettings)
                        }
                        val settingsCallback = rememberedSettings as ValueCallback
                        val settings = settingsSource.value as SettingsState

                        // The StateHandler captures only handlerState and, like the dialog
                        // callback, is built only when nothing is stored.
                        var rememberedHandler = composer.rememberedValue()
                        if (rememberedHandler === empty) {
                            rememberedHandler = StateHandler(handlerState, 0)
                            composer.updateRememberedValue(rememberedHandler)
                        }
                        val stateHandler = rememberedHandler as Handler

                        val modelChangedAgain = composer.changedInstance(model)
                        val configInvalid = modelChangedAgain or composer.changedInstance(displayConfig)
                        var rememberedConfig = composer.rememberedValue()
                        if (configInvalid || rememberedConfig === empty) {
                            rememberedConfig = TripleLambda(model, displayConfig, configState, 1)
                            composer.updateRememberedValue(rememberedConfig)
                        }
                        val configCallback = rememberedConfig as ValueCallback

                        val shareInvalid = composer.changedInstance(model) or composer.changedInstance(scope) or
                            composer.changed(hostState) or composer.changedInstance(strings)
                        var rememberedShare = composer.rememberedValue()
                        if (shareInvalid || rememberedShare === empty) {
                            rememberedShare = ShareAction(model, scope, hostState, strings, 0)
                            composer.updateRememberedValue(rememberedShare)
                        }
                        val shareAction = rememberedShare as Action

                        val matches: List<*>?
                        if (expandedIds.contains(id)) {
                            composer.startReplaceGroup(998986067)
                            val query = queryState.value as String?
                            val textChanged = composer.changed(text)
                            val matchesInvalid = composer.changed(query) or textChanged
                            var rememberedMatches = composer.rememberedValue()
                            if (matchesInvalid || rememberedMatches === empty) {
                                rememberedMatches = TextSearch.findMatches(text, queryState.value as String?)
                                composer.updateRememberedValue(rememberedMatches)
                            }
                            matches = rememberedMatches as List<*>?
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-2045981880)
                            composer.end(false)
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
                        // end(true) pairs with startReusableNode, and the following end(false)
                        // with the row's replace group, closing them in reverse order of opening.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2092754089)
                        // The draft comes from draftState on each call and may be null.
                        val draft = draftState.value as DraftText?
                        var rememberedSetter = composer.rememberedValue()
                        // StateSetter captures only draftState, so it is built only when nothing
                        // is stored.
                        if (rememberedSetter === empty) {
                            rememberedSetter = StateSetter(3, draftState)
                            composer.updateRememberedValue(rememberedSetter)
                        }
                        val onDraftChange = rememberedSetter as ValueCallback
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
                            rememberedSend = SendAction(context, scope, draftState, editingId, hostState, strings)
                            composer.updateRememberedValue(rememberedSend)
                        }
                        val sendAction = rememberedSend as Action

                        val contextEditInvalid = composer.changedInstance(context)
                        var rememberedContextEdit = composer.rememberedValue()
                        if (contextEditInvalid || rememberedContextEdit === empty) {
                            // The three EditAction values differ in their first capture (context,
                            // onSelect or model) and their trailing integer. Each is rebuilt only
                            // when that first capture changes.
                            rememberedContextEdit = EditAction(context, editingId, draftState, 0)
                            composer.updateRememberedValue(rememberedContextEdit)
                        }
                        val contextEdit = rememberedContextEdit as Action

                        val selectInvalid = composer.changed(onSelect)
                        var rememberedSelectEdit = composer.rememberedValue()
                        if (selectInvalid || rememberedSelectEdit === empty) {
                            rememberedSelectEdit = EditAction(onSelect, editingId, draftState, 1)
                            composer.updateRememberedValue(rememberedSelectEdit)
                        }
                        val selectEdit = rememberedSelectEdit as Action

                        val modelEditInvalid = composer.changedInstance(model)
                        var rememberedModelEdit = composer.rememberedValue()
                        if (modelEditInvalid || rememberedModelEdit === empty) {
                            rememberedModelEdit = EditAction(model, editingId, draftState, 2)
                            composer.updateRememberedValue(rememberedModelEdit)
                        }
                        val modelEdit = rememberedModelEdit as Action

                        val contextActionInvalid = composer.changedInstance(context)
                        var rememberedContextAction = composer.rememberedValue()
                        if (contextActionInvalid || rememberedContextAction === empty) {
                            rememberedContextAction = StateAction(2, context, draftState)
                            composer.updateRememberedValue(rememberedContextAction)
                        }
                        val contextAction = rememberedContextAction as Action

                        // The save action captures onSelect, editingId, editState, settingsState,
                        // sendingState and draftState. It is rebuilt when editState, settingsState
                        // or onSelect change.
                        val saveInvalid = composer.changed(editState) or composer.changed(settingsState) or
                            composer.changed(onSelect)
                        var rememberedSave = composer.rememberedValue()
                        if (saveInvalid || rememberedSave === empty) {
                            rememberedSave = SendAction(onSelect, editingId, editState, settingsState, sendingState, draftState)
                            composer.updateRememberedValue(rememberedSave)
                        }
                        val saveAction = rememberedSave as Action

                        DraftBar.draftBar(
                            draft, onDraftChange, outgoing, variant, sendAction, contextEdit, selectEdit,
                            modelEdit, contextAction, saveAction, composer, 48
                        )
                        composer.end(false)
                    }
                    // Closes whichever branch group this entry opened, either the tag strip's or
                    // the message's. The caption branch closed its own group directly.
                    composer.end(false)
                }
            }
            // Closes the outer group opened before the entry kind was examined.
            composer.end(false)
        } else {
            // When shouldExecute returns false, nothing is read from items and the composer skips
            // to the end of the current group.
            composer.skipToGroupEnd()
        }
        // Unit is returned on every path that does not throw.
        return Unit
    }
}
