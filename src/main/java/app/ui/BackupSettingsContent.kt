/*
 * Draws one of two Compose screens from a single callable object. Its invoke receives a column
 * scope, a composer and a change mask. The first constructor sets mode 0 and produces the backup
 * create-and-restore screen. The second sets mode 1 and produces the filter-rule editor, which
 * includes a live test area. Both constructors fill the same untyped fields, so each field means
 * something different per mode, and invoke casts it back to the type its branch expects. The state
 * holders are read during composition and written by handlers built here; those handlers are
 * cached in composer slots and rebuilt when their inputs change.
 */
package app.ui

import android.net.Uri
import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.filter.BackupInfo
import app.filter.FilterRule
import app.filter.ThreadCategory as MessageCategory
import app.filter.FilterAction as RuleAction
import app.filter.RuleCondition
import app.filter.MessageClassifier as RuleMatcher
import app.system.Permissions
import app.ui.Tag as BackupHost
import app.ui.LaunchAction as SubmitAction
import ir.rentalix.app.MainActivity
import androidx.compose.foundation.ScrollKtForward.rememberScrollState
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.InlineClassHelperKtForward.throwIllegalArgumentException
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextKtForward.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKtForward.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.SpacerKtForward
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.horizontalScroll
import app.ui.BackupViewModel as FormViewModel

// mode 0 renders the backup restore screen, mode 1 the filter rule editor
class BackupSettingsContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke. The first constructor always sets 0 and the second always sets 1;
     * no other value is ever assigned.
     */
    val mode: Int
    /**
     * Supplies every visible string. In mode 0 its isPersian flag also picks the language of the
     * restore button label.
     */
    val labels: AppStrings
    /**
     * Passed to the top bar in both modes. It is also handed to the restore action in mode 0 and
     * the save action in mode 1.
     */
    val onClick: () -> Unit
    /**
     * Holds the BackupInfo? of the last backup in mode 0, or the FilterRule? being edited in mode
     * 1. In mode 1, null selects the new-rule title.
     */
    val data: Any?
    val provider: Any?
    val context: Any?
    val scope: CoroutineScope
    /**
     * In mode 0 this is cast to FormViewModel. In mode 1 it is cast to the state that holds the
     * test message body.
     */
    val callbacks: Any?
    val snackbarState: SnackbarHostState
    /**
     * In mode 0, true shows a password section and makes a non-empty password a condition for the
     * restore button. In mode 1 it enables the save button and decides whether the test area runs
     * the matcher at all.
     */
    val enabled: Boolean
    /**
     * Supplies the warning and success colors used by the permission banner, the test result
     * banner and the condition joiner text.
     */
    val colors: AppColors
    /**
     * In mode 0 this is cast to State and passed into the create-backup card. In mode 1 it is
     * cast to ArrayList and passed to ConditionEditor.buildRule and to the save action.
     */
    val extra: Any?
    val callback: Any?
    val nameState: MutableState<*>
    /**
     * In mode 0 this is a String? naming the chosen backup source. In mode 1 it is a Boolean,
     * where true means every condition must match and false means any one may.
     */
    val secondaryFlagState: MutableState<*>
    /**
     * In mode 0 this is the Uri? of a picked file. In mode 1 it is the RuleAction chosen in the
     * action card, which decides whether the category section is shown.
     */
    val typeState: MutableState<*>
    /**
     * In mode 0 this is the password String. In mode 1 it is the MessageCategory chosen by the
     * category chips.
     */
    val passwordState: MutableState<*>
    /**
     * In mode 0 this is a Boolean; while it is true, the restore button stays disabled. In mode 1
     * it is the sender String typed into the test area.
     */
    val phoneState: MutableState<*>

    /**
     * Fills every field for the backup screen. Each argument must have the type the mode-0 branch
     * of invoke casts that field to; otherwise the cast throws ClassCastException during composition.
     */
    constructor(
        labels: AppStrings,
        onClick: () -> Unit,
        lastBackup: BackupInfo?,
        formatPersian: NumberFormatter,
        activity: BackupHost,
        scope: CoroutineScope,
        viewModel: FormViewModel,
        snackbarHostState: SnackbarHostState,
        busy: Boolean,
        appColors: AppColors,
        lastRestoreLauncher: MutableState<*>,
        pickBackupLauncher: ActivityResultLauncher<*>,
        showCreateDialog: MutableState<*>,
        backupName: MutableState<*>,
        showClientFields: MutableState<*>,
        callbackType: MutableState<*>,
        callbackPassword: MutableState<*>
    ) {
        mode = 0
        this.labels = labels
        this.onClick = onClick
        this.data = lastBackup
        this.provider = formatPersian
        this.context = activity
        this.scope = scope
        this.callbacks = viewModel
        this.snackbarState = snackbarHostState
        this.enabled = busy
        this.colors = appColors
        this.extra = lastRestoreLauncher
        this.callback = pickBackupLauncher
        nameState = showCreateDialog
        secondaryFlagState = backupName
        typeState = showClientFields
        passwordState = callbackType
        phoneState = callbackPassword
    }

    /**
     * Fills the same fields for the rule editor, but with a different mapping. For example,
     * deleteExplain lands in provider and is read back as the handler given to the top-bar
     * content. formVisible lands in callbacks and is read as the test-body state.
     */
    constructor(
        data: FilterRule?,
        labels: AppStrings,
        onDelete: () -> Unit,
        deleteExplain: (Any?) -> Unit,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        appColors: AppColors,
        rules: SnapshotStateList<*>,
        editingId: MutableState<*>,
        editType: MutableState<*>,
        editPattern: MutableState<*>,
        editDigits: MutableState<*>,
        editComment: MutableState<*>,
        formVisible: MutableState<*>,
        hasNumber: Boolean,
        numberChecked: ArrayList<*>,
        onChange: (Any?) -> Unit
    ) {
        mode = 1
        this.data = data
        this.labels = labels
        this.onClick = onDelete
        this.provider = deleteExplain
        this.scope = scope
        this.snackbarState = snackbarHostState
        this.colors = appColors
        this.context = rules
        nameState = editingId
        secondaryFlagState = editType
        typeState = editPattern
        passwordState = editDigits
        phoneState = editComment
        this.callbacks = formVisible
        this.enabled = hasNumber
        this.extra = numberChecked
        this.callback = onChange
    }

    /**
     * Renders the screen for the current mode and always returns Unit. Both branches first pass
     * the change mask to composer.shouldExecute. When that returns false, nothing is drawn and skipToGroupEnd is
     * called instead.
     */
    override fun invoke(columnScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Marker that cached slot values are compared against. A slot equal to it has never been
        // filled, so the handler for that slot is built and stored with updateRememberedValue.
        val empty = Composer.Empty
        val baseModifier = Modifier
        // The mode-0 branch ends in its own return, so everything after this if block belongs to
        // the rule editor.
        if (mode == 0) {
            val info = data as BackupInfo?
            val formatter = provider as NumberFormatter
            val host = context as BackupHost
            val viewModel = callbacks as FormViewModel
            val backupState = extra as State<*>
            val launcher = callback as ActivityResultLauncher<*>
            val composer = composerArg as Composer
            val changed = changedArg as Int
            // Worked example: changed = 16 gives 16 and 1 = 0 for the first argument. It gives (16
            // and 0x11) = 16 for the second, so that argument is false.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val columnModifier = Modifier.fillMaxSize().systemBarsPadding()
                val arrangement = Arrangement.Top
                val alignment = Alignment.Start
                // The same arrangement and start alignment serve both the outer column and the
                // scrolling content column built below.
                val columnPolicy = ColumnKtForward.columnMeasurePolicy(arrangement, alignment, composer, 0)
                val hash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, columnModifier)
                val factory = ComposeUiNodeForward.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = ComposeUiNodeForward.SetMeasurePolicy
                if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, setPolicy) }
                val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
                if (composer.inserting || composer.rememberedValue() != locals) { composer.updateRememberedValue(locals); composer.apply(locals, setLocals) }
                val setHash = ComposeUiNodeForward.SetCompositeKeyHash
                // The hash is written only while inserting or when the stored value differs from the
                // current hash.
                if (composer.inserting || composer.rememberedValue() != hash) {
                    composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                }
                val setModifier = ComposeUiNodeForward.SetModifier
                if (composer.inserting || composer.rememberedValue() != materialized) { composer.updateRememberedValue(materialized); composer.apply(materialized, setModifier) }
                // The top bar shows backupTitle and receives onClick as its handler.
                Components.topBar(labels.backupTitle, onClick, null, null, 0L, 0L, null, composer, 0, 124)
                if (!(1.0f > 0.0)) {
                    throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                // A weight of 1 with fill gives the scrolling content all the height left between
                // the top bar and the restore button. The button is emitted after this column
                // closes, so it stays below the content.
                val scrollModifier = LayoutWeightElement(1.0f, true).verticalScroll(rememberScrollState(0, composer, 0, 1))
                val padding = 16f
                val contentModifier =
                    scrollModifier.padding(bottom = padding.dp)
                val contentPolicy = ColumnKtForward.columnMeasurePolicy(arrangement, alignment, composer, 0)
                val contentHash = composer.compositeKeyHashCode.hashCode()
                val contentLocals = composer.currentCompositionLocalMap
                val contentMaterialized = materializeModifier(composer, contentModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != contentPolicy) { composer.updateRememberedValue(contentPolicy); composer.apply(contentPolicy, setPolicy) }
                if (composer.inserting || composer.rememberedValue() != contentLocals) { composer.updateRememberedValue(contentLocals); composer.apply(contentLocals, setLocals) }
                if (composer.inserting || composer.rememberedValue() != contentHash) {
                    composer.updateRememberedValue(contentHash); composer.apply(contentHash, setHash)
                }
                if (composer.inserting || composer.rememberedValue() != contentMaterialized) { composer.updateRememberedValue(contentMaterialized); composer.apply(contentMaterialized, setModifier) }
                Components.sectionHeader(labels.createBackupHeader, null, null, composer, 0, 6)
                // The create-backup card gets the view model and the State state through
                // CardContent.
                Components.sectionCard(
                    null,
                    rememberComposableLambda(118752981, true, CardContent(labels, viewModel, backupState, 2), composer, 0),
                    composer, 48, 1
                )
                Components.sectionHeader(labels.restoreHeader, null, null, composer, 0, 6)
                // The restore card gets the launcher, the formatter and the three state holders
                // through ScreenContent. Two of those holders are the ones the restore button's
                // enable rule reads.
                Components.sectionCard(
                    null,
                    rememberComposableLambda(
                        -1292829108, true,
                        ScreenContent(labels, colors, launcher, nameState, formatter, secondaryFlagState, typeState, 3),
                        composer, 0
                    ),
                    composer, 48, 1
                )
                // Taken from enabled. It decides both whether the password box is drawn and
                // whether a password is required to restore.
                val passwordRequired = enabled
                if (passwordRequired) {
                    // Each branch calls a0 with its own constant key. Both then reach the same
                    // endReplaceGroup(), so the calls match whichever branch runs.
                    composer.startReplaceGroup(1049755644)
                    Components.sectionHeader(labels.passwordHeader, null, null, composer, 0, 6)
                    val boxModifier = baseModifier.padding(horizontal = padding.dp)
                    val boxPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != boxPolicy) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, setPolicy) }
                    if (composer.inserting || composer.rememberedValue() != boxLocals) { composer.updateRememberedValue(boxLocals); composer.apply(boxLocals, setLocals) }
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash)
                    }
                    if (composer.inserting || composer.rememberedValue() != boxMaterialized) { composer.updateRememberedValue(boxMaterialized); composer.apply(boxMaterialized, setModifier) }
                    val password = passwordState.value as String
                    // This handler is built only when the slot still holds the empty marker. No
                    // change check is applied to it.
                    var onPasswordChange = composer.rememberedValue()
                    if (onPasswordChange === empty) {
                        onPasswordChange = { value: Any? -> (passwordState as MutableState<Any?>).value = value }
                        composer.updateRememberedValue(onPasswordChange)
                    }
                    // The field always shows the current passwordState value, so each keystroke
                    // passes through the handler and back into this read.
                    PasswordFields.passwordField(password, onPasswordChange as (Any?) -> Unit, labels.passwordLabel, composer, 48)
                    composer.endNode()
                } else {
                    composer.startReplaceGroup(1029540544)
                }
                composer.endReplaceGroup()
                // The merge note is shown on every composition, regardless of backup data or
                // permissions.
                Components.infoBanner(
                    labels.mergeNote, baseModifier.padding(padding.dp), "merge",
                    0L, 0L, 0L, composer, 432, 56
                )
                // The host is cast to MainActivity so that it can be passed to Permissions.isGranted. The
                // warning banner below appears only when that call returns false.
                val activity = host as MainActivity
                if (!Permissions.isGranted(activity)) {
                    composer.startReplaceGroup(865157353)
                    Components.infoBanner(
                        labels.permissionNote, baseModifier.padding(horizontal = padding.dp),
                        "info", colors.warningColor, colors.warningBackground, 0L, composer, 432, 32
                    )
                } else {
                    composer.startReplaceGroup(1029540544)
                }
                composer.endReplaceGroup()
                composer.endNode()
                // The count is null when info is null. In that case the fixed restoreButton label
                // is used instead of a counted label.
                val count = info?.messageCount
                var buttonLabel: String
                if (count != null) {
                    val formatted = formatter.format(count)
                    // Both language variants are built around the same formatted count. The first
                    // template is kept unless labels.isPersian is false. For example, a count of
                    // 25 with isPersian false gives "Restore " + formatter.format(25) + "
                    // messages".
                    buttonLabel = "\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc " + formatted + " \u067e\u06cc\u0627\u0645"
                    val english = "Restore " + formatted + " messages"
                    if (!labels.isPersian) {
                        buttonLabel = english
                    }
                } else {
                    buttonLabel = labels.restoreButton
                }
                // The restore action is rebuilt when any of these inputs reports a change, or when
                // the slot is empty. The state holders that are not checked here are passed to
                // SubmitAction as the same field instances each time.
                val actionChanged = composer.changedInstance(host) or composer.changedInstance(scope) or composer.changedInstance(viewModel) or
                    composer.changed(snackbarState) or composer.changedInstance(labels) or composer.changedInstance(formatter) or composer.changed(onClick)
                // Worked example of the enable rule below. Suppose phoneState is false,
                // secondaryFlagState is null, typeState is a picked Uri, passwordRequired is true
                // and the password is empty; the rule gives false. Typing one character makes it
                // true, and phoneState becoming true disables the button again.
                var restoreAction = composer.rememberedValue()
                if (actionChanged || restoreAction === empty) {
                    restoreAction = SubmitAction(
                        host, scope, phoneState, viewModel, snackbarState, onClick,
                        secondaryFlagState, typeState, passwordState, labels, formatter
                    )
                    composer.updateRememberedValue(restoreAction)
                }
                // Restore needs an idle state, a chosen source and, when required, a password
                Components.primaryButton(
                    buttonLabel, restoreAction as () -> Unit,
                    baseModifier.padding(padding.dp).fillMaxWidth(),
                    0.0f, "settings_backup_restore", 0L, 0L,
                    !(phoneState.value as Boolean) &&
                        ((secondaryFlagState.value as String?) != null || (typeState.value as Uri?) != null) &&
                        (!passwordRequired || (passwordState.value as String).length > 0),
                    composer, 24960, 104
                )
                // Closes the outer column that was opened before the top bar.
                composer.endNode()
            } else {
                // Reached when the mask test fails; nothing from the backup screen is emitted.
                composer.skipToGroupEnd()
            }
            return Unit
        }
        // Rule-editor branch (RuleEditor.kt).
        return ruleEditorContent(data, labels, onClick, provider, context, scope, callbacks, snackbarState, enabled, colors, extra, callback, nameState, secondaryFlagState, typeState, passwordState, phoneState, composerArg, changedArg)
    }
}
