/*
 * Bundles several unrelated two-argument callbacks into one class: six captured slots plus a kind
 * selector, and invoke casts the slots back to their real types according to kind. Most kinds are
 * composable bodies that take a Composer and changed flags. They run only when the composer says
 * the body must execute, and otherwise skip to the group end. Kind 2 instead handles a chosen time
 * and repeat interval. Composable kinds open and close nodes and replace groups in strict pairs,
 * and remember action lambdas so they are rebuilt only when their inputs change; the secondary
 * constructors put each argument in the slot its kind reads.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import app.ui.ChatRepository as SyncController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.layout.SpacerKtForward
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.RecomposeScopeImplKtForward
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScopeInstanceForward
import androidx.compose.material3.SnackbarHostKtForward
import androidx.compose.runtime.SnapshotStateKtForward
import app.ui.ConversationViewModel as ChatSession
import androidx.compose.material3.ButtonKtForward
import app.filter.Message as MessageItem
import app.filter.MessageStatus
import app.filter.RepeatInterval
import app.filter.SettingsState
import app.filter.StickerPack
import app.sms.StickerRepository

/**
 * Each slot holds a value whose type depends on kind. invoke casts without checking, so a slot
 * filled with the wrong type throws ClassCastException when the callback runs, not at
 * construction.
 */
class ScreenContentLambda(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val capturedFourth: Any?,
    val capturedFifth: Any?,
    val capturedSixth: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Builds the kind 2 callback by reordering the arguments: viewModel goes to the first slot,
     * coroutineScope to the second, strings to the third, hostState to the fourth, showDialog to
     * the fifth and dateFormatter to the sixth, which is exactly where the kind 2 branch reads
     * them.
     */
    constructor(
        showDialog: MutableState<Boolean>,
        viewModel: ChatSession,
        dateFormatter: DateFormatter,
        strings: AppStrings,
        coroutineScope: CoroutineScope,
        hostState: SnackbarHostState,
    ) : this(
        viewModel,
        coroutineScope,
        strings,
        hostState,
        showDialog,
        dateFormatter,
        2,
    )

    /**
     * Passes every argument through in its own position, with strings typed as AppStrings and
     * placed in the third slot; the caller chooses kind.
     */
    constructor(
        first: Any?,
        second: Any?,
        fourth: Any?,
        fifth: Any?,
        strings: AppStrings,
        sixth: Any?,
        kind: Int,
    ) : this(
        first,
        second,
        strings,
        fourth,
        fifth,
        sixth,
        kind,
    )

    /**
     * Stores text in the second slot and the three actions in the third to fifth; the Int before
     * kind is dropped and never stored.
     */
    constructor(
        first: Any?,
        text: String,
        firstAction: Function<*>,
        secondAction: Function<*>,
        thirdAction: Function<*>,
        last: Any?,
        unused: Int,
        kind: Int,
    ) : this(
        first,
        text,
        firstAction,
        secondAction,
        thirdAction,
        last,
        kind,
    )

    /**
     * Dispatches on kind; every branch returns Unit, and any kind other than 0 to 5 falls to the
     * else branch.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // Kind 0 is the root content: nav host, lock screen or prompts, snackbars.
                val controller = capturedFirst as SyncController
                val tag = capturedSecond as Tag
                val strings = capturedThird as AppStrings
                val hostState = capturedFourth as SnackbarHostState
                val settingsState = capturedFifth as MutableState<SettingsState>
                val locked = capturedSixth as State<Boolean>
                val composer = p1 as Composer
                val changed = p2 as Int
                // When the low two bits of changed equal 2, the caller reports no changed inputs,
                // so shouldExecute may return false and the body is skipped; the lowest bit is
                // passed as the second argument. Example: changed 2 gives false as the first
                // argument, while 0 or 1 gives true.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val boxModifier = Modifier.fillMaxSize()
                    val measurePolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKtForward.materializeModifier(composer, boxModifier)
                    // Opens a reusable layout node, creating a new one while inserting and
                    // otherwise reusing the existing node. It stays open until endNode at the end
                    // of this branch, so every child composed below lands inside it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNodeForward.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Applies the measure policy, composition locals, key hash and modifier to the
                    // node through setter references. The key hash is set only on insert or when
                    // the remembered hash differs, which avoids a redundant update.
                    if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNodeForward.SetMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNodeForward.SetResolvedCompositionLocals) }
                    val setKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        composer.updateRememberedValue(hashCode); composer.apply(hashCode, setKeyHash)
                    }
                    if (composer.inserting || composer.rememberedValue() != materialized) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNodeForward.SetModifier) }
                    // The home list is always composed first and reads the current settings value,
                    // so a change to settingsState recomposes this body.
                    AppNavHost(
                        controller,
                        settingsState.value,
                        composer,
                        0
                    )
                    // The lock screen needs both the locked flag and lockEnabled in settings;
                    // if either is false, the home actions show instead. Each branch uses its own
                    // replace group key so the composer can tell them apart between
                    // recompositions.
                    if (locked.value && settingsState.value.lockEnabled) {
                        composer.startReplaceGroup(1566523977)
                        LockScreen(
                            controller,
                            composer,
                            0
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1317652354)
                        ShortcutPrompt(
                            controller,
                            tag,
                            strings,
                            composer,
                            0
                        )
                        // Reads showRolePrompt as state through the composer, so the dialog
                        // appears or disappears as that value changes.
                        if (SnapshotStateKtForward.collectAsState(controller.showRolePrompt, composer).value as Boolean) {
                            composer.startReplaceGroup(1566530975)
                            // Each dialog action is remembered and rebuilt only when the instances
                            // it captures change: the first depends on tag, the second on
                            // controller and tag, and the refusal callback on controller. Example:
                            // a new tag instance rebuilds the first two actions but keeps the
                            // refusal reference.
                            val tagChanged = composer.changedInstance(tag)
                            var firstAction = composer.rememberedValue()
                            if (tagChanged || firstAction === Composer.Empty) {
                                firstAction = MainActivityAction(tag, 0)
                                composer.updateRememberedValue(firstAction)
                            }
                            val bothChanged = composer.changedInstance(controller) or composer.changedInstance(tag)
                            var secondAction = composer.rememberedValue()
                            if (bothChanged || secondAction === Composer.Empty) {
                                secondAction = MainActivityActionLambda(controller, tag, 1)
                                composer.updateRememberedValue(secondAction)
                            }
                            val controllerChanged = composer.changedInstance(controller)
                            var refusedAction = composer.rememberedValue()
                            if (controllerChanged || refusedAction === Composer.Empty) {
                                refusedAction = controller::roleRefusedShown
                                composer.updateRememberedValue(refusedAction)
                            }
                            RoleRequestDialog(
                                firstAction as () -> Unit,
                                secondAction as () -> Unit,
                                refusedAction as () -> Unit,
                                composer,
                                0
                            )
                        } else {
                            // The branch without a dialog still opens a group, so the single
                            // endReplaceGroup below always has a matching start in both branches.
                            composer.startReplaceGroup(1305396039)
                        }
                        composer.endReplaceGroup()
                        // Closes the outer home-actions group opened before the dialog check.
                        composer.endReplaceGroup()
                    }
                    // The snackbar host is composed after the screen content, inside the same box
                    // node, placed by alignment with padding built from the four float values.
                    val alignment = Alignment.BottomCenter
                    SnackbarHostKtForward.SnackbarHost(
                        hostState,
                        BoxScopeInstanceForward.align(Modifier, alignment).systemBarsPadding().padding(bottom = 8.dp),
                        snackbarContent as (SnackbarData, Composer, Int) -> Unit,
                        composer,
                        390
                    )
                    // Closes the box node opened at the start of this branch; it must come after
                    // all the children.
                    composer.endNode()
                } else {
                    // Skipping keeps the previous output when nothing the caller reported has
                    // changed.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val message = capturedFirst as MessageItem
                val store = capturedSecond as StickerRepository
                val str = capturedThird as String
                val onClick = capturedFourth as () -> Unit
                val onLongClick = capturedFifth as (Any?) -> Unit
                val onPackClick = capturedSixth as () -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The undo-pending flag is captured by value, so the click action must be
                    // rebuilt whenever the message status moves into or out of PENDING_UNDO.
                    val isPendingUndo = message.status == MessageStatus.PENDING_UNDO
                    // Bitwise or makes every changed call run, which keeps the composer's slot
                    // reads in step; a short-circuit or would skip the later checks.
                    val inputChanged = composer.changed(isPendingUndo) or
                        composer.changed(onClick) or
                        composer.changed(onLongClick) or
                        composer.changed(str)
                    var rememberedValue = composer.rememberedValue()
                    if (inputChanged || rememberedValue === Composer.Empty) {
                        rememberedValue = PinnedListContentAction(
                            isPendingUndo,
                            onClick,
                            onLongClick,
                            str,
                        )
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The remembered action takes the place of the raw onClick, while onPackClick
                    // is passed straight through.
                    EmojiIcon.Content(
                        store,
                        str,
                        rememberedValue as () -> Unit,
                        onPackClick,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val viewModel = capturedFirst as ChatSession
                val coroutineScope = capturedSecond as CoroutineScope
                val showDialog = capturedFifth as MutableState<Boolean>
                val hostState = capturedFourth as SnackbarHostState
                val strings = capturedThird as AppStrings
                val dateFormatter = capturedSixth as DateFormatter
                // This kind is not composable: p1 is the chosen time and p2 the repeat interval.
                val time = p1 as Long
                val repeat = p2 as RepeatInterval
                // The task is launched in the view model's scope, so its lifetime follows the view
                // model rather than the UI coroutineScope.
                viewModel.viewModelScope.launch(
                    block = ResumableTask(viewModel, time, repeat, null, 0) as suspend CoroutineScope.() -> Unit
                )
                // The dialog closes right after the launch, without waiting for the task to
                // finish.
                showDialog.value = false
                // A second coroutine in the UI scope receives hostState, strings, dateFormatter
                // and the same time.
                coroutineScope.launch(
                    block = LabelSuspendAction(hostState, strings, dateFormatter, time, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            3 -> {
                val text = capturedFirst as String
                val secondaryText = capturedSecond as String
                val onSubmit = capturedThird as () -> Unit
                val onTextChange = capturedFourth as (Any?) -> Unit
                val onSecondaryTextChange = capturedFifth as (Any?) -> Unit
                val options = capturedSixth as EntryOptions
                val composer = p1 as Composer
                // Forwards all six slots unchanged. p2 is never read; the last argument is
                // computed from the constant 1 instead.
                EntryForm(
                    text,
                    secondaryText,
                    onSubmit,
                    onTextChange,
                    onSecondaryTextChange,
                    options,
                    composer,
                    RecomposeScopeImplKtForward.updateChangedFlags(1)
                )
                return Unit
            }

            4 -> {
                // Kind 4 is the lock screen's keypad.
                val onDigit = capturedFirst as (Int) -> Unit
                val dateFormatter = capturedSecond as DateFormatter
                val keypadColors = capturedFourth as ColorScheme
                val onLeftKey = capturedFifth as (() -> Unit)?
                val strings = capturedThird as AppStrings
                val onRightKey = capturedSixth as () -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                // The same row alignment is shared by the three digit rows and the bottom row.
                val rowAlignment = Alignment.Top
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Keypad column: three rows of digits followed by the bottom row.
                    val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.spacedBy(14.dp), Alignment.Start, composer, 6)
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposedModifierKtForward.materializeModifier(composer, Modifier)
                    // The column node stays open until the second endNode at the end of this
                    // branch, and all rows are nested inside it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNodeForward.Constructor)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
                    val setColumnKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setColumnKeyHash)
                    }
                    if (composer.inserting || composer.rememberedValue() != columnModifier) { composer.updateRememberedValue(columnModifier); composer.apply(columnModifier, ComposeUiNodeForward.SetModifier) }
                    // One replace group wraps the whole digit-row loop and closes right after it.
                    composer.startReplaceGroup(-2137937616)
                    val rows = listOf(
                        listOf(
                            1,
                            2,
                            3,
                        ),
                        listOf(
                            4,
                            5,
                            6,
                        ),
                        listOf(
                            7,
                            8,
                            9,
                        )
                    )
                    // Each row opens its own node, adds its three buttons inside a replace group,
                    // then closes the group and the node in reverse order.
                    for (row in rows) {
                        val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(28.dp), rowAlignment, composer, 6)
                        val rowHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowModifier = ComposedModifierKtForward.materializeModifier(composer, Modifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNodeForward.Constructor)
                        } else {
                            composer.useNode()
                        }
                        if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
                        if (composer.inserting || composer.rememberedValue() != rowLocals) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
                        val setRowKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            composer.updateRememberedValue(rowHash); composer.apply(rowHash, setRowKeyHash)
                        }
                        if (composer.inserting || composer.rememberedValue() != rowModifier) { composer.updateRememberedValue(rowModifier); composer.apply(rowModifier, ComposeUiNodeForward.SetModifier) }
                        composer.startReplaceGroup(1700870037)
                        for (digit in row) {
                            // The button content is built for each digit under a fixed key, from
                            // dateFormatter, the digit and keypadColors.
                            val content = ComposableLambdaKtForward.rememberComposableLambda(
                                -1253346596, true,
                                { c: Composer, ch: Int -> keyText(dateFormatter.formatNumber(digit), keypadColors, c, ch) },
                                composer, 0
                            )
                            // The press action captures the digit, so it is rebuilt when either
                            // onDigit or the digit changes. Because each slot always holds the
                            // same digit from 1 to 9, in practice only a new onDigit rebuilds it.
                            val inputChanged = composer.changed(onDigit) or
                                composer.changed(
                                    digit
                                )
                            var rememberedValue = composer.rememberedValue()
                            if (inputChanged || rememberedValue === Composer.Empty) {
                                rememberedValue = { onDigit(digit) }
                                composer.updateRememberedValue(rememberedValue)
                            }
                            // Digit buttons are passed true and use the digit's text, such as "5",
                            // as their label.
                            KeypadButton(
                                keypadColors,
                                content,
                                true,
                                rememberedValue as () -> Unit,
                                digit.toString(),
                                composer,
                                54
                            )
                        }
                        composer.endReplaceGroup()
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    val bottomPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(28.dp), rowAlignment, composer, 6)
                    val bottomHash = composer.compositeKeyHashCode.hashCode()
                    val bottomLocals = composer.currentCompositionLocalMap
                    val bottomModifier = ComposedModifierKtForward.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNodeForward.Constructor)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != bottomPolicy) { composer.updateRememberedValue(bottomPolicy); composer.apply(bottomPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != bottomLocals) { composer.updateRememberedValue(bottomLocals); composer.apply(bottomLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
                    val setBottomKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != bottomHash) {
                        composer.updateRememberedValue(bottomHash); composer.apply(bottomHash, setBottomKeyHash)
                    }
                    if (composer.inserting || composer.rememberedValue() != bottomModifier) { composer.updateRememberedValue(bottomModifier); composer.apply(bottomModifier, ComposeUiNodeForward.SetModifier) }
                    // When onLeftKey is null, a 72f element fills the left slot instead of a
                    // button; the two cases use separate group keys.
                    if (onLeftKey != null) {
                        composer.startReplaceGroup(1909947993)
                        KeypadButton(
                            keypadColors,
                            ComposableLambdaKtForward.rememberComposableLambda(
                                -1032124830, true,
                                { c: Composer, ch: Int -> Buttons.icon("fingerprint", null, 28, keypadColors.onSurface, false, null, c, ch, 0) },
                                composer, 0
                            ),
                            false,
                            onLeftKey,
                            strings.leftKeyLabel,
                            composer,
                            54
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1909951887)
                        SpacerKtForward.Spacer(Modifier.size(72.dp), composer, 0)
                        composer.endReplaceGroup()
                    }
                    // Zero has its own content and action. The action depends only on onDigit
                    // because the digit never changes.
                    val zero = ComposableLambdaKtForward.rememberComposableLambda(
                        313666631, true,
                        { c: Composer, ch: Int -> keyText(dateFormatter.formatNumber(0), keypadColors, c, ch) },
                        composer, 0
                    )
                    val inputChanged = composer.changed(onDigit)
                    var rememberedValue = composer.rememberedValue()
                    if (inputChanged || rememberedValue === Composer.Empty) {
                        rememberedValue = { onDigit(0) }
                        composer.updateRememberedValue(rememberedValue)
                    }
                    KeypadButton(
                        keypadColors,
                        zero,
                        true,
                        rememberedValue as () -> Unit,
                        "0",
                        composer,
                        3126
                    )
                    // The right key is always shown, takes its label from strings, and is passed
                    // false like the left key.
                    KeypadButton(
                        keypadColors,
                        ComposableLambdaKtForward.rememberComposableLambda(
                            -1476572866, true,
                            { c: Composer, ch: Int -> Buttons.icon("backspace", null, 26, keypadColors.onSurface, false, null, c, ch, 0) },
                            composer, 0
                        ),
                        false,
                        onRightKey,
                        strings.rightKeyLabel,
                        composer,
                        54
                    )
                    // Closes the bottom row first and then the column; reversing the order would
                    // unbalance the node tree.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val contactsState = capturedFirst as ContactsState
                val text = capturedSecond as String
                val onTextChange = capturedThird as (Any?) -> Unit
                val firstAction = capturedFourth as () -> Unit
                val secondAction = capturedFifth as () -> Unit
                val thirdAction = capturedSixth as () -> Unit
                val composer = p1 as Composer
                // Forwards the six slots to ContactsScreen; as in kind 3, p2 is not read.
                ContactsScreen(
                    contactsState,
                    text,
                    onTextChange,
                    firstAction,
                    secondAction,
                    thirdAction,
                    composer,
                    RecomposeScopeImplKtForward.updateChangedFlags(9)
                )
                return Unit
            }

            else -> {
                // Kind 6 and any other unlisted value end up here.
                val coroutineScope = capturedFirst as CoroutineScope
                val store = capturedSecond as StickerRepository
                val pack = capturedFourth as StickerPack
                val visibleState = capturedFifth as MutableState<Boolean>
                val strings = capturedThird as AppStrings
                val icon = capturedSixth as IconSpec
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The click action is rebuilt only when the scope, store or pack instance
                    // changes; otherwise the remembered one is reused.
                    val inputChanged = composer.changedInstance(coroutineScope) or
                        composer.changedInstance(
                            store
                        ) or
                        composer.changedInstance(pack)
                    var rememberedValue = composer.rememberedValue()
                    if (inputChanged || rememberedValue === Composer.Empty) {
                        rememberedValue = ScanAction(coroutineScope, store, pack, visibleState, 17)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The remembered action is the click handler, and the button's content is a
                    // composable built from strings and icon. The other optional parameters are
                    // passed as null or false.
                    ButtonKtForward.Button(
                        rememberedValue as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableLambdaKtForward.rememberComposableLambda(
                            721505372, true,
                            ButtonContent(
                                strings,
                                icon,
                                2
                            ),
                            composer, 0
                        ),
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

}
