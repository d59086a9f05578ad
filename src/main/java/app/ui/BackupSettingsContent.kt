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
import app.filter.FilterScope
import app.filter.MatchMode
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
        // Rule-editor branch. It casts the shared fields to their mode-1 types, listed in the
        // field comments.
        val rule = data as FilterRule?
        val onDelete = provider as (Any?) -> Unit
        val conditions = context as SnapshotStateList<Any?>
        val bodyState = callbacks as MutableState<*>
        val checked = extra as ArrayList<*>
        val onSave = callback as (Any?) -> Unit
        val composer = composerArg as Composer
        val changed = changedArg as Int
        val center = Alignment.TopStart
        val start = Alignment.Start
        // This is the same mask test as in mode 0. On failure, the code falls through to
        // skipToGroupEnd at the end of invoke.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val columnModifier = Modifier.fillMaxSize().systemBarsPadding().imePadding()
            val arrangement = Arrangement.Top
            val columnPolicy = ColumnKtForward.columnMeasurePolicy(arrangement, start, composer, 0)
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
            if (composer.inserting || composer.rememberedValue() != hash) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash)
            }
            val setModifier = ComposeUiNodeForward.SetModifier
            if (composer.inserting || composer.rememberedValue() != materialized) { composer.updateRememberedValue(materialized); composer.apply(materialized, setModifier) }
            // A null rule gets the new-rule title; any existing rule gets the edit title.
            val title = if (rule == null) labels.newRuleTitle else labels.editRuleTitle
            val actions = rememberComposableLambda(
                1041203556, true,
                { _: Any?, c: Any?, _: Any? -> if (rule != null && rule.builtIn == null) ActionBar.IconButton("delete", { onDelete(rule); onClick() }, null, null, colors.danger, 0, false, null, false, c as Composer, 0, 0) },
                composer, 0
            )
            // The top bar uses the close icon with onClick, and the lambda built above is passed
            // as its actions slot.
            Components.topBar(title, onClick, null, "close", 0L, 0L, actions, composer, 1575936, 52)
            val weight = 1.0
            if (!(weight > 0.0)) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // As in mode 0, a weight of 1 lets the scrolling content fill the space between the
            // top bar and the save button box.
            val scrollModifier = LayoutWeightElement(1.0f, true).verticalScroll(rememberScrollState(0, composer, 0, 1))
            val padding = 16f
            val contentModifier =
                scrollModifier.padding(bottom = padding.dp)
            val contentPolicy = ColumnKtForward.columnMeasurePolicy(arrangement, start, composer, 0)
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
            val nameModifier = baseModifier.padding(horizontal = padding.dp, vertical = 6.dp)
            val nameBoxPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(center, false)
            val nameHash = composer.compositeKeyHashCode.hashCode()
            val nameLocals = composer.currentCompositionLocalMap
            val nameMaterialized = materializeModifier(composer, nameModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != nameBoxPolicy) { composer.updateRememberedValue(nameBoxPolicy); composer.apply(nameBoxPolicy, setPolicy) }
            if (composer.inserting || composer.rememberedValue() != nameLocals) { composer.updateRememberedValue(nameLocals); composer.apply(nameLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != nameHash) {
                composer.updateRememberedValue(nameHash); composer.apply(nameHash, setHash)
            }
            if (composer.inserting || composer.rememberedValue() != nameMaterialized) { composer.updateRememberedValue(nameMaterialized); composer.apply(nameMaterialized, setModifier) }
            val name = nameState.value as String
            // The name handler is rebuilt whenever nameState reports a change, so it always writes
            // to the current holder.
            val nameChanged = composer.changed(nameState)
            var onNameChange = composer.rememberedValue()
            if (nameChanged || onNameChange === empty) {
                onNameChange = { v: Any? -> (nameState as MutableState<Any?>).value = v }
                composer.updateRememberedValue(onNameChange)
            }
            TextFields.textField(
                name, onNameChange as (Any?) -> Unit, labels.ruleNamePlaceholder, null, labels.ruleNameLabel,
                false, 0, composer, 0, 104
            )
            composer.endNode()
            Components.sectionHeader(labels.conditionsHeader, null, null, composer, 0, 6)
            // This key wraps the whole condition loop, and it is closed by the endReplaceGroup() right
            // after the loop.
            composer.startReplaceGroup(1276670024)
            conditions.forEachIndexed { index, item ->
                val condition = item as RuleCondition
                // A joiner label goes before every condition except the first. For example, three
                // conditions give two joiners. Their text is matchAll when secondaryFlagState is
                // true, and matchAny otherwise.
                if (index > 0) {
                    composer.startReplaceGroup(2035566699)
                    val joiner = if (secondaryFlagState.value as Boolean) labels.matchAll else labels.matchAny
                    val joinerModifier = baseModifier.fillMaxWidth().padding(vertical = 4.dp)
                    val joinerStyle = TextStyles.textStyle(11, FontWeight.Medium, colors.textSecondary, 0.0f, 8)
                    Text(
                        joiner, joinerModifier, 0L, 0L, 0L, TextAlign.Center, 0L, 0, false, 0, 0, joinerStyle,
                        composer, 48, 0, 130044
                    )
                } else {
                    composer.startReplaceGroup(2018197213)
                }
                composer.endReplaceGroup()
                // The handler is keyed on the list and the index. After a removal shifts the
                // indices, each row's handler is rebuilt for its new position.
                val conditionChanged = composer.changed(conditions) or composer.changed(index)
                var onConditionChange = composer.rememberedValue()
                if (conditionChanged || onConditionChange === empty) {
                    onConditionChange = { value: Any? -> conditions[index] = value }
                    composer.updateRememberedValue(onConditionChange)
                }
                val onRemove: (() -> Unit)?
                if (conditions.size > 1) {
                    composer.startReplaceGroup(2036046083)
                    val removeChanged = composer.changed(conditions) or composer.changed(index)
                    var remove = composer.rememberedValue()
                    if (removeChanged || remove === empty) {
                        remove = { conditions.removeAt(index) }
                        composer.updateRememberedValue(remove)
                    }
                    onRemove = remove as () -> Unit
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2036078136)
                    composer.endReplaceGroup()
                    onRemove = null
                }
                // A row is flagged when isComplete returns false for its
                // condition.
                renderRuleDetail(
                    condition, onConditionChange as (Any?) -> Unit, onRemove,
                    !isComplete(condition), composer, 0
                )
            }
            composer.endReplaceGroup()
            val spacing = 10f
            val rowModifier = baseModifier.padding(horizontal = padding.dp, vertical = spacing.dp).fillMaxWidth()
            val centerVertically = Alignment.CenterVertically
            val gap = 8f
            // The row spaces its children 8 apart and centers them vertically; the add button
            // stays at its fixed height of 40.
            val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(gap.dp), centerVertically, composer, 54)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = materializeModifier(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, setPolicy) }
            if (composer.inserting || composer.rememberedValue() != rowLocals) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
            }
            if (composer.inserting || composer.rememberedValue() != rowMaterialized) { composer.updateRememberedValue(rowMaterialized); composer.apply(rowMaterialized, setModifier) }
            val addLabel = labels.addCondition
            val buttonHeight = 40f
            val addChanged = composer.changed(conditions)
            var onAdd = composer.rememberedValue()
            // The add handler is rebuilt when the conditions list reports a change, or when the
            // slot is empty.
            if (addChanged || onAdd === empty) {
                onAdd = { conditions.add(RuleCondition(FilterScope.SENDER, MatchMode.CONTAINS, "")) }
                composer.updateRememberedValue(onAdd)
            }
            Components.outlinedButton(
                addLabel, onAdd as () -> Unit, null, buttonHeight, "add", 0L, 0L, 0L, composer, 27648, 228
            )
            if (!(weight > 0.0)) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // A weight of 1 with fill takes all the free width in the row. This pushes the match
            // chips that follow to the row's end.
            SpacerKtForward.Spacer(LayoutWeightElement(1.0f, true), composer, 0)
            // The all/any chips appear only from the second condition on. This is the same
            // threshold at which joiner labels start to appear.
            if (conditions.size > 1) {
                composer.startReplaceGroup(-930872734)
                val allLabel = labels.matchAll
                val matchAll = secondaryFlagState.value as Boolean
                val allChanged = composer.changed(secondaryFlagState)
                var onAll = composer.rememberedValue()
                if (allChanged || onAll === empty) {
                    // Both setters write to secondaryFlagState, true for all and false for any. The two chips always show opposite selection, because one reads
                    // the Boolean and the other reads its negation.
                    onAll = { (secondaryFlagState as MutableState<Any?>).value = true }
                    composer.updateRememberedValue(onAll)
                }
                Components.choiceChip(
                    allLabel, matchAll, onAll as () -> Unit, null, null, null, null, 0L, 0.0f, null, false, null,
                    composer, 0, 6, 3064
                )
                val anyLabel = labels.matchAny
                val matchAny = !(secondaryFlagState.value as Boolean)
                val anyChanged = composer.changed(secondaryFlagState)
                var onAny = composer.rememberedValue()
                if (anyChanged || onAny === empty) {
                    onAny = { (secondaryFlagState as MutableState<Any?>).value = false }
                    composer.updateRememberedValue(onAny)
                }
                Components.choiceChip(
                    anyLabel, matchAny, onAny as () -> Unit, null, null, null, null, 0L, 0.0f, null, false, null,
                    composer, 0, 6, 3064
                )
            } else {
                composer.startReplaceGroup(-949375363)
            }
            composer.endReplaceGroup()
            composer.endNode()
            Components.sectionHeader(labels.actionHeader, null, null, composer, 0, 6)
            // The action card receives labels and typeState, so the action chosen there is what
            // the check below reads.
            Components.sectionCard(
                null,
                rememberComposableLambda(1626022036, true, { _: Any?, c: Any?, _: Any? -> RuleAction.entries.forEachIndexed { i, a -> ActionBar.SelectableRow(labels.actionName(a), typeState.value == a, { (typeState as MutableState<Any?>).value = a }, null, i > 0, null, c as Composer, 0, 40) } }, composer, 0),
                composer, 48, 1
            )
            val action = typeState.value as RuleAction
            // Every action except BLOCK shows the category chips. With BLOCK, the section is
            // skipped and passwordState is left as it is.
            if (action != RuleAction.BLOCK) {
                composer.startReplaceGroup(923839026)
                Components.sectionHeader(labels.categoryHeader, null, null, composer, 0, 6)
                val chipsModifier = baseModifier.fillMaxWidth().horizontalScroll(rememberScrollState(0, composer, 0, 1)).padding(horizontal = padding.dp)
                val chipsPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(gap.dp), Alignment.Top, composer, 6)
                val chipsHash = composer.compositeKeyHashCode.hashCode()
                val chipsLocals = composer.currentCompositionLocalMap
                val chipsMaterialized = materializeModifier(composer, chipsModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != chipsPolicy) { composer.updateRememberedValue(chipsPolicy); composer.apply(chipsPolicy, setPolicy) }
                if (composer.inserting || composer.rememberedValue() != chipsLocals) { composer.updateRememberedValue(chipsLocals); composer.apply(chipsLocals, setLocals) }
                if (composer.inserting || composer.rememberedValue() != chipsHash) {
                    composer.updateRememberedValue(chipsHash); composer.apply(chipsHash, setHash)
                }
                if (composer.inserting || composer.rememberedValue() != chipsMaterialized) { composer.updateRememberedValue(chipsMaterialized); composer.apply(chipsMaterialized, setModifier) }
                composer.startReplaceGroup(756504208)
                // The chips always appear in this fixed order of seven categories, whatever
                // category is currently stored.
                for (category in listOf(
                    MessageCategory.PERSONAL,
                    MessageCategory.BILLS,
                    MessageCategory.BANK,
                    MessageCategory.OTP,
                    MessageCategory.OPERATOR,
                    MessageCategory.PROMO,
                    MessageCategory.SERVICE
                )) {
                    val categoryLabel = labels.categoryName(category)
                    // Exactly one chip is selected at a time: the one equal to the stored
                    // MessageCategory.
                    val selected = (passwordState.value as MessageCategory) == category
                    // The handler is keyed on the state holder and the category ordinal, so each
                    // chip keeps its own cached handler.
                    val selectChanged = composer.changed(passwordState) or composer.changed(category.ordinal)
                    var onSelect = composer.rememberedValue()
                    if (selectChanged || onSelect === empty) {
                        onSelect = { (passwordState as MutableState<Any?>).value = category }
                        composer.updateRememberedValue(onSelect)
                    }
                    // Categories for which categoryIcon returns null fall back to the "person"
                    // icon.
                    val icon = categoryIcon(category) ?: "person"
                    Components.choiceChip(
                        categoryLabel, selected, onSelect as () -> Unit, null, icon, null, null, 0L, 0.0f, null, false,
                        null, composer, 0, 0, 4072
                    )
                }
                composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(904742561)
                composer.endReplaceGroup()
            }
            Components.sectionHeader(labels.testHeader, null, null, composer, 0, 6)
            val testModifier = baseModifier.padding(horizontal = padding.dp)
            val testPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.spacedBy(spacing.dp), start, composer, 6)
            val testHash = composer.compositeKeyHashCode.hashCode()
            val testLocals = composer.currentCompositionLocalMap
            val testMaterialized = materializeModifier(composer, testModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != testPolicy) { composer.updateRememberedValue(testPolicy); composer.apply(testPolicy, setPolicy) }
            if (composer.inserting || composer.rememberedValue() != testLocals) { composer.updateRememberedValue(testLocals); composer.apply(testLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != testHash) {
                composer.updateRememberedValue(testHash); composer.apply(testHash, setHash)
            }
            if (composer.inserting || composer.rememberedValue() != testMaterialized) { composer.updateRememberedValue(testMaterialized); composer.apply(testMaterialized, setModifier) }
            // The sender and body fields write into phoneState and bodyState. Those same values
            // feed the test match below.
            val sender = phoneState.value as String
            val senderChanged = composer.changed(phoneState)
            var onSenderChange = composer.rememberedValue()
            if (senderChanged || onSenderChange === empty) {
                onSenderChange = { v: Any? -> (phoneState as MutableState<Any?>).value = v }
                composer.updateRememberedValue(onSenderChange)
            }
            TextFields.textField(
                sender, onSenderChange as (Any?) -> Unit, "Irancell / 0912\u2026", null, labels.testSenderLabel,
                false, 0, composer, 0, 104
            )
            val body = bodyState.value as String
            val bodyChanged = composer.changed(bodyState)
            var onBodyChange = composer.rememberedValue()
            if (bodyChanged || onBodyChange === empty) {
                onBodyChange = { v: Any? -> (bodyState as MutableState<Any?>).value = v }
                composer.updateRememberedValue(onBodyChange)
            }
            val bodyLabel = labels.testBodyLabel
            // The body field receives 72 where the name and sender fields receive 0.
            TextFields.textField(body, onBodyChange as (Any?) -> Unit, bodyLabel, null, bodyLabel, false, 72, composer, 1769472, 8)
            val bodyBlank = (bodyState.value as String).isBlank()
            // Taken from enabled. This flag both enables the save button and allows the test to
            // call the matcher.
            val ready = enabled
            // The test result is shown only once a sender or a body has been entered
            if (bodyBlank && (phoneState.value as String).isBlank()) {
                composer.startReplaceGroup(-608959413)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-588698898)
                // When ready is false, matches is forced to false, so the no-match banner is shown
                // even for text that would match. When ready is true, a rule is built from the
                // current form state and matched against the typed sender and body.
                val matches = if (ready) {
                    RuleMatcher.ruleMatches(
                        buildRule(rule, checked, nameState, secondaryFlagState, typeState, passwordState),
                        phoneState.value as String,
                        bodyState.value as String
                    )
                } else {
                    false
                }
                // The text, icon and both colors all follow from the same matches flag, giving
                // success styling on a match and warning styling otherwise.
                val resultText = if (matches) labels.testMatches else labels.testNoMatch
                val resultIcon = if (matches) "check_circle" else "not_interested"
                val resultColor = if (matches) colors.positive else colors.promo
                Components.infoBanner(
                    resultText, null, resultIcon, resultColor,
                    if (matches) colors.otpContainer else colors.promoContainer,
                    0L, composer, 0, 34
                )
                composer.endReplaceGroup()
            }
            // These two closes end the test column and then the scrolling content column, so the
            // save box that follows sits below the scrolling area.
            composer.endNode()
            composer.endNode()
            val saveModifier = baseModifier.fillMaxWidth().padding(
                horizontal = padding.dp, vertical = spacing.dp
            )
            val saveBoxPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(center, false)
            val saveHash = composer.compositeKeyHashCode.hashCode()
            val saveLocals = composer.currentCompositionLocalMap
            val saveMaterialized = materializeModifier(composer, saveModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != saveBoxPolicy) { composer.updateRememberedValue(saveBoxPolicy); composer.apply(saveBoxPolicy, setPolicy) }
            if (composer.inserting || composer.rememberedValue() != saveLocals) { composer.updateRememberedValue(saveLocals); composer.apply(saveLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != saveHash) {
                composer.updateRememberedValue(saveHash); composer.apply(saveHash, setHash)
            }
            if (composer.inserting || composer.rememberedValue() != saveMaterialized) { composer.updateRememberedValue(saveMaterialized); composer.apply(saveMaterialized, setModifier) }
            val saveLabel = labels.saveRule
            // The save action depends on every value it is built from. Any reported change, or an
            // empty slot, rebuilds it so that it never holds a stale holder or rule.
            val saveChanged = composer.changed(onSave) or composer.changedInstance(rule) or composer.changed(nameState) or
                composer.changedInstance(checked) or composer.changed(secondaryFlagState) or composer.changed(typeState) or
                composer.changed(passwordState) or composer.changedInstance(scope) or composer.changed(snackbarState) or
                composer.changedInstance(labels) or composer.changed(onClick)
            var saveAction = composer.rememberedValue()
            if (saveChanged || saveAction === empty) {
                saveAction = SubmitAction(
                    onSave, scope, onClick, rule, checked, nameState,
                    secondaryFlagState, typeState, passwordState, snackbarState, labels
                )
                composer.updateRememberedValue(saveAction)
            }
            // The save button fills the width and is enabled exactly when ready is true, whatever
            // the rule's contents are.
            Components.primaryButton(
                saveLabel, saveAction as () -> Unit, baseModifier.fillMaxWidth(),
                0.0f, "check", 0L, 0L, ready, composer, 24960, 104
            )
            composer.endNode()
            composer.endNode()
            return Unit
        }
        // Reached only when the mask test fails in mode 1.
        composer.skipToGroupEnd()
        return Unit
    }
}
