/*
 * Draws one of two Compose screens from a single callable object. Its c method receives a column
 * scope, a composer and a change mask. The first constructor sets mode 0 and produces the backup
 * create-and-restore screen. The second sets mode 1 and produces the filter-rule editor, which
 * includes a live test area. Both constructors fill the same untyped fields, so each field means
 * something different per mode, and c casts it back to the type its branch expects. The state
 * holders are read during composition and written by handlers built here; those handlers are
 * cached in composer slots and rebuilt when their inputs change.
 */
package app.ui

import android.net.Uri
import androidx.compose.foundation.layout.LayoutWeightElement
import app.filter.BackupInfo
import app.filter.FilterRule
import app.model.MessageCategory
import app.model.RuleAction
import app.filter.RuleCondition
import app.model.RuleMatcher
import ir.rentalix.app.MainActivity

// mode 0 renders the backup restore screen, mode 1 the filter rule editor
class BackupSettingsContent : b7.f_2 {
    /**
     * Selects the branch in c. The first constructor always sets 0 and the second always sets 1;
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
    val onClick: b7.a_2
    /**
     * Holds the BackupInfo? of the last backup in mode 0, or the FilterRule? being edited in mode
     * 1. In mode 1, null selects the new-rule title.
     */
    val data: Any?
    val provider: Any?
    val context: Any?
    val scope: l7.t_2
    /**
     * In mode 0 this is cast to FormViewModel. In mode 1 it is cast to the state that holds the
     * test message body.
     */
    val callbacks: Any?
    val snackbarState: x0.d4_2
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
     * In mode 0 this is cast to b1.l3_2 and passed into the create-backup card. In mode 1 it is
     * cast to ArrayList and passed to ConditionEditor.buildRule and to the save action.
     */
    val extra: Any?
    val callback: Any?
    val nameState: b1.l1_2
    /**
     * In mode 0 this is a String? naming the chosen backup source. In mode 1 it is a Boolean,
     * where true means every condition must match and false means any one may.
     */
    val secondaryFlagState: b1.l1_2
    /**
     * In mode 0 this is the Uri? of a picked file. In mode 1 it is the RuleAction chosen in the
     * action card, which decides whether the category section is shown.
     */
    val typeState: b1.l1_2
    /**
     * In mode 0 this is the password String. In mode 1 it is the MessageCategory chosen by the
     * category chips.
     */
    val passwordState: b1.l1_2
    /**
     * In mode 0 this is a Boolean; while it is true, the restore button stays disabled. In mode 1
     * it is the sender String typed into the test area.
     */
    val phoneState: b1.l1_2

    /**
     * Fills every field for the backup screen. Each argument must have the type the mode-0 branch
     * of c casts that field to; otherwise the cast throws ClassCastException during composition.
     */
    constructor(
        labels: AppStrings,
        onClick: b7.a_2,
        lastBackup: BackupInfo?,
        formatPersian: NumberFormatter,
        activity: BackupHost,
        scope: l7.t_2,
        viewModel: FormViewModel,
        snackbarHostState: x0.d4_2,
        busy: Boolean,
        appColors: AppColors,
        lastRestoreLauncher: b1.l1_2,
        pickBackupLauncher: d.l_2,
        showCreateDialog: b1.l1_2,
        backupName: b1.l1_2,
        showClientFields: b1.l1_2,
        callbackType: b1.l1_2,
        callbackPassword: b1.l1_2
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
        onDelete: b7.a_2,
        deleteExplain: b7.c_2,
        scope: l7.t_2,
        snackbarHostState: x0.d4_2,
        appColors: AppColors,
        rules: l1.r_2,
        editingId: b1.l1_2,
        editType: b1.l1_2,
        editPattern: b1.l1_2,
        editDigits: b1.l1_2,
        editComment: b1.l1_2,
        formVisible: b1.l1_2,
        hasNumber: Boolean,
        numberChecked: ArrayList<*>,
        onChange: b7.c_2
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
     * the change mask to composer.R. When that returns false, nothing is drawn and composer.U is
     * called instead.
     */
    override fun c(columnScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Marker that cached slot values are compared against. A slot equal to it has never been
        // filled, so the handler for that slot is built and stored with k0.
        val empty = b1.n_2.a
        val baseModifier = n1.o_2.a
        // The mode-0 branch ends in its own return, so everything after this if block belongs to
        // the rule editor.
        if (mode == 0) {
            val info = data as BackupInfo?
            val formatter = provider as NumberFormatter
            val host = context as BackupHost
            val viewModel = callbacks as FormViewModel
            val backupState = extra as b1.l3_2
            val launcher = callback as d.l_2
            val composer = composerArg as b1.u_2
            val changed = changedArg as Int
            // Worked example: changed = 16 gives 16 and 1 = 0 for the first argument. It gives (16
            // and 0x11) = 16 for the second, so that argument is false.
            if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                val columnModifier = c0.d_2.m(androidx.compose.foundation.layout.d_2.c)
                val arrangement = c0.j_2.c
                val alignment = n1.c_2.p
                // The same arrangement and start alignment serve both the outer column and the
                // scrolling content column built below.
                val columnPolicy = c0.w_2.a(arrangement, alignment, composer, 0)
                val hash = composer.T.hashCode()
                val locals = composer.l()
                val materialized = n1.a_2.c(composer, columnModifier)
                val factory = l2.i_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setPolicy = l2.i_2.f
                b1.b_2.y(composer, setPolicy, columnPolicy)
                val setLocals = l2.i_2.e
                b1.b_2.y(composer, setLocals, locals)
                val setHash = l2.i_2.g
                // The hash is written only on the S path or when the stored value differs from the
                // current hash.
                if (composer.S || composer.O() != hash) {
                    b1.y_2.s(hash, composer, hash, setHash)
                }
                val setModifier = l2.i_2.d
                b1.b_2.y(composer, setModifier, materialized)
                // The top bar shows backupTitle and receives onClick as its handler.
                Components.topBar(labels.backupTitle, onClick, null, null, 0L, 0L, null, composer, 0, 124)
                if (!(1.0f > 0.0)) {
                    d0.a_2.a("invalid weight; must be greater than zero")
                }
                // A weight of 1 with fill gives the scrolling content all the height left between
                // the top bar and the restore button. The button is emitted after this column
                // closes, so it stays below the content.
                val scrollModifier = r0.e_2.I(LayoutWeightElement(1.0f, true), r0.e_2.H(composer), true)
                val padding = 16f
                val contentModifier =
                    androidx.compose.foundation.layout.a_2.k(scrollModifier, 0.0f, 0.0f, 0.0f, padding, 7)
                val contentPolicy = c0.w_2.a(arrangement, alignment, composer, 0)
                val contentHash = composer.T.hashCode()
                val contentLocals = composer.l()
                val contentMaterialized = n1.a_2.c(composer, contentModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                b1.b_2.y(composer, setPolicy, contentPolicy)
                b1.b_2.y(composer, setLocals, contentLocals)
                if (composer.S || composer.O() != contentHash) {
                    b1.y_2.s(contentHash, composer, contentHash, setHash)
                }
                b1.b_2.y(composer, setModifier, contentMaterialized)
                Components.sectionHeader(labels.createBackupHeader, null, null, composer, 0, 6)
                // The create-backup card gets the view model and the b1.l3_2 state through
                // CardContent.
                Components.sectionCard(
                    null,
                    j1.j_2.d(118752981, CardContent(labels, viewModel, backupState, 2), composer),
                    composer, 48, 1
                )
                Components.sectionHeader(labels.restoreHeader, null, null, composer, 0, 6)
                // The restore card gets the launcher, the formatter and the three state holders
                // through ScreenContent. Two of those holders are the ones the restore button's
                // enable rule reads.
                Components.sectionCard(
                    null,
                    j1.j_2.d(
                        -1292829108,
                        ScreenContent(labels, colors, launcher, nameState, formatter, secondaryFlagState, typeState, 3),
                        composer
                    ),
                    composer, 48, 1
                )
                // Taken from enabled. It decides both whether the password box is drawn and
                // whether a password is required to restore.
                val passwordRequired = enabled
                if (passwordRequired) {
                    // Each branch calls a0 with its own constant key. Both then reach the same
                    // p(false), so the calls match whichever branch runs.
                    composer.a0(1049755644)
                    Components.sectionHeader(labels.passwordHeader, null, null, composer, 0, 6)
                    val boxModifier = androidx.compose.foundation.layout.a_2.i(baseModifier, padding, 0.0f, 2)
                    val boxPolicy = c0.p_2.d(n1.c_2.d, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = n1.a_2.c(composer, boxModifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    b1.b_2.y(composer, setPolicy, boxPolicy)
                    b1.b_2.y(composer, setLocals, boxLocals)
                    if (composer.S || composer.O() != boxHash) {
                        b1.y_2.s(boxHash, composer, boxHash, setHash)
                    }
                    b1.b_2.y(composer, setModifier, boxMaterialized)
                    val password = passwordState.value as String
                    // This handler is built only when the slot still holds the empty marker. No
                    // change check is applied to it.
                    var onPasswordChange = composer.O()
                    if (onPasswordChange === empty) {
                        onPasswordChange = k0.n_2(passwordState, 22)
                        composer.k0(onPasswordChange)
                    }
                    // The field always shows the current passwordState value, so each keystroke
                    // passes through the handler and back into this read.
                    PasswordFields.passwordField(password, onPasswordChange as b7.c_2, labels.passwordLabel, composer, 48)
                    composer.p(true)
                } else {
                    composer.a0(1029540544)
                }
                composer.p(false)
                // The merge note is shown on every composition, regardless of backup data or
                // permissions.
                Components.infoBanner(
                    labels.mergeNote, androidx.compose.foundation.layout.a_2.g(baseModifier, padding), "merge",
                    0L, 0L, 0L, composer, 432, 56
                )
                // The host is cast to MainActivity so that it can be passed to m5.s_2.u. The
                // warning banner below appears only when that call returns false.
                val activity = host as MainActivity
                if (!m5.s_2.u(activity)) {
                    composer.a0(865157353)
                    Components.infoBanner(
                        labels.permissionNote, androidx.compose.foundation.layout.a_2.i(baseModifier, padding, 0.0f, 2),
                        "info", colors.warningColor, colors.warningBackground, 0L, composer, 432, 32
                    )
                } else {
                    composer.a0(1029540544)
                }
                composer.p(false)
                composer.p(true)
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
                    buttonLabel = b1.y_2.k("\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc ", formatted, " \u067e\u06cc\u0627\u0645")
                    val english = b1.y_2.k("Restore ", formatted, " messages")
                    if (!labels.isPersian) {
                        buttonLabel = english
                    }
                } else {
                    buttonLabel = labels.restoreButton
                }
                // The restore action is rebuilt when any of these inputs reports a change, or when
                // the slot is empty. The state holders that are not checked here are passed to
                // SubmitAction as the same field instances each time.
                val actionChanged = composer.h(host) or composer.h(scope) or composer.h(viewModel) or
                    composer.f(snackbarState) or composer.h(labels) or composer.h(formatter) or composer.f(onClick)
                // Worked example of the enable rule below. Suppose phoneState is false,
                // secondaryFlagState is null, typeState is a picked Uri, passwordRequired is true
                // and the password is empty; the rule gives false. Typing one character makes it
                // true, and phoneState becoming true disables the button again.
                var restoreAction = composer.O()
                if (actionChanged || restoreAction === empty) {
                    restoreAction = SubmitAction(
                        host, scope, phoneState, viewModel, snackbarState, onClick,
                        secondaryFlagState, typeState, passwordState, labels, formatter
                    )
                    composer.k0(restoreAction)
                }
                // Restore needs an idle state, a chosen source and, when required, a password
                Components.primaryButton(
                    buttonLabel, restoreAction as b7.a_2,
                    androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.a_2.g(baseModifier, padding), 1.0f
                    ),
                    0.0f, "settings_backup_restore", 0L, 0L,
                    !(phoneState.value as Boolean) &&
                        ((secondaryFlagState.value as String?) != null || (typeState.value as Uri?) != null) &&
                        (!passwordRequired || (passwordState.value as String).length > 0),
                    composer, 24960, 104
                )
                // Closes the outer column that was opened before the top bar.
                composer.p(true)
            } else {
                // Reached when the mask test fails; nothing from the backup screen is emitted.
                composer.U()
            }
            return Unit
        }
        // Rule-editor branch. It casts the shared fields to their mode-1 types, listed in the
        // field comments.
        val rule = data as FilterRule?
        val onDelete = provider as b7.c_2
        val conditions = context as l1.r_2
        val bodyState = callbacks as b1.l1_2
        val checked = extra as ArrayList<*>
        val onSave = callback as b7.c_2
        val composer = composerArg as b1.u_2
        val changed = changedArg as Int
        val center = n1.c_2.d
        val start = n1.c_2.p
        // This is the same mask test as in mode 0. On failure, the code falls through to
        // composer.U at the end of c.
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val columnModifier = c0.d_2.j(c0.d_2.m(androidx.compose.foundation.layout.d_2.c))
            val arrangement = c0.j_2.c
            val columnPolicy = c0.w_2.a(arrangement, start, composer, 0)
            val hash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = n1.a_2.c(composer, columnModifier)
            val factory = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            val setPolicy = l2.i_2.f
            b1.b_2.y(composer, setPolicy, columnPolicy)
            val setLocals = l2.i_2.e
            b1.b_2.y(composer, setLocals, locals)
            val setHash = l2.i_2.g
            if (composer.S || composer.O() != hash) {
                b1.y_2.s(hash, composer, hash, setHash)
            }
            val setModifier = l2.i_2.d
            b1.b_2.y(composer, setModifier, materialized)
            // A null rule gets the new-rule title; any existing rule gets the edit title.
            val title = if (rule == null) labels.newRuleTitle else labels.editRuleTitle
            val actions = j1.j_2.d(
                1041203556,
                ScreenContent(rule, onDelete, scope, snackbarState, labels, onClick, colors),
                composer
            )
            // The top bar uses the close icon with onClick, and the lambda built above is passed
            // as its actions slot.
            Components.topBar(title, onClick, null, "close", 0L, 0L, actions, composer, 1575936, 52)
            val weight = 1.0
            if (!(weight > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // As in mode 0, a weight of 1 lets the scrolling content fill the space between the
            // top bar and the save button box.
            val scrollModifier = r0.e_2.I(LayoutWeightElement(1.0f, true), r0.e_2.H(composer), true)
            val padding = 16f
            val contentModifier =
                androidx.compose.foundation.layout.a_2.k(scrollModifier, 0.0f, 0.0f, 0.0f, padding, 7)
            val contentPolicy = c0.w_2.a(arrangement, start, composer, 0)
            val contentHash = composer.T.hashCode()
            val contentLocals = composer.l()
            val contentMaterialized = n1.a_2.c(composer, contentModifier)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setPolicy, contentPolicy)
            b1.b_2.y(composer, setLocals, contentLocals)
            if (composer.S || composer.O() != contentHash) {
                b1.y_2.s(contentHash, composer, contentHash, setHash)
            }
            b1.b_2.y(composer, setModifier, contentMaterialized)
            val nameModifier = androidx.compose.foundation.layout.a_2.h(baseModifier, padding, 6)
            val nameBoxPolicy = c0.p_2.d(center, false)
            val nameHash = composer.T.hashCode()
            val nameLocals = composer.l()
            val nameMaterialized = n1.a_2.c(composer, nameModifier)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setPolicy, nameBoxPolicy)
            b1.b_2.y(composer, setLocals, nameLocals)
            if (composer.S || composer.O() != nameHash) {
                b1.y_2.s(nameHash, composer, nameHash, setHash)
            }
            b1.b_2.y(composer, setModifier, nameMaterialized)
            val name = nameState.value as String
            // The name handler is rebuilt whenever nameState reports a change, so it always writes
            // to the current holder.
            val nameChanged = composer.f(nameState)
            var onNameChange = composer.O()
            if (nameChanged || onNameChange === empty) {
                onNameChange = TextChangeHandler(nameState, 1)
                composer.k0(onNameChange)
            }
            TextFields.textField(
                name, onNameChange as b7.c_2, labels.ruleNamePlaceholder, null, labels.ruleNameLabel,
                false, 0, composer, 0, 104
            )
            composer.p(true)
            Components.sectionHeader(labels.conditionsHeader, null, null, composer, 0, 6)
            // This key wraps the whole condition loop, and it is closed by the p(false) right
            // after the loop.
            composer.a0(1276670024)
            conditions.forEachIndexed { index, item ->
                val condition = item as RuleCondition
                // A joiner label goes before every condition except the first. For example, three
                // conditions give two joiners. Their text is matchAll when secondaryFlagState is
                // true, and matchAny otherwise.
                if (index > 0) {
                    composer.a0(2035566699)
                    val joiner = if (secondaryFlagState.value as Boolean) labels.matchAll else labels.matchAny
                    val joinerModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f), 0.0f, 4f, 1
                    )
                    val joinerStyle = TextStyles.textStyle(11, a3.w_2.k, colors.secondaryText, 0.0f, 8)
                    x0.o4_2.b(
                        joiner, joinerModifier, 0L, 0L, 0L, h3.k_2(3), 0L, 0, false, 0, 0, joinerStyle,
                        composer, 48, 0, 130044
                    )
                } else {
                    composer.a0(2018197213)
                }
                composer.p(false)
                // The handler is keyed on the list and the index. After a removal shifts the
                // indices, each row's handler is rebuilt for its new position.
                val conditionChanged = composer.f(conditions) or composer.d(index)
                var onConditionChange = composer.O()
                if (conditionChanged || onConditionChange === empty) {
                    onConditionChange = f0.t_2(conditions, index, 2)
                    composer.k0(onConditionChange)
                }
                val onRemove: b7.a_2?
                if (conditions.size > 1) {
                    composer.a0(2036046083)
                    val removeChanged = composer.f(conditions) or composer.d(index)
                    var remove = composer.O()
                    if (removeChanged || remove === empty) {
                        remove = ListItemAction(conditions, index, 2)
                        composer.k0(remove)
                    }
                    onRemove = remove as b7.a_2
                    composer.p(false)
                } else {
                    composer.a0(2036078136)
                    composer.p(false)
                    onRemove = null
                }
                // A row is flagged when ConditionEditor.isComplete returns false for its
                // condition.
                ConditionEditor.conditionRow(
                    condition, onConditionChange as b7.c_2, onRemove,
                    !ConditionEditor.isComplete(condition), composer, 0
                )
            }
            composer.p(false)
            val spacing = 10f
            val rowModifier = androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.layout.a_2.h(baseModifier, padding, spacing), 1.0f
            )
            val centerVertically = n1.c_2.n
            val gap = 8f
            // The row spaces its children 8 apart and centers them vertically; the add button
            // stays at its fixed height of 40.
            val rowPolicy = c0.j1_2.a(c0.j_2.g(gap), centerVertically, composer, 54)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = n1.a_2.c(composer, rowModifier)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setPolicy, rowPolicy)
            b1.b_2.y(composer, setLocals, rowLocals)
            if (composer.S || composer.O() != rowHash) {
                b1.y_2.s(rowHash, composer, rowHash, setHash)
            }
            b1.b_2.y(composer, setModifier, rowMaterialized)
            val addLabel = labels.addCondition
            val buttonHeight = 40f
            val addChanged = composer.f(conditions)
            var onAdd = composer.O()
            // The add handler is rebuilt when the conditions list reports a change, or when the
            // slot is empty.
            if (addChanged || onAdd === empty) {
                onAdd = androidx.lifecycle.w0_2(18, conditions)
                composer.k0(onAdd)
            }
            Components.outlinedButton(
                addLabel, onAdd as b7.a_2, null, buttonHeight, "add", 0L, 0L, 0L, composer, 27648, 228
            )
            if (!(weight > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1 with fill takes all the free width in the row. This pushes the match
            // chips that follow to the row's end.
            c0.d_2.d(composer, LayoutWeightElement(1.0f, true))
            // The all/any chips appear only from the second condition on. This is the same
            // threshold at which joiner labels start to appear.
            if (conditions.size > 1) {
                composer.a0(-930872734)
                val allLabel = labels.matchAll
                val matchAll = secondaryFlagState.value as Boolean
                val allChanged = composer.f(secondaryFlagState)
                var onAll = composer.O()
                if (allChanged || onAll === empty) {
                    // Both setters write to secondaryFlagState; the second argument, 0 or 1, tells
                    // them apart. The two chips always show opposite selection, because one reads
                    // the Boolean and the other reads its negation.
                    onAll = FlagStateSetter(secondaryFlagState, 0)
                    composer.k0(onAll)
                }
                Components.choiceChip(
                    allLabel, matchAll, onAll as b7.a_2, null, null, null, null, 0L, 0.0f, null, false, null,
                    composer, 0, 6, 3064
                )
                val anyLabel = labels.matchAny
                val matchAny = !(secondaryFlagState.value as Boolean)
                val anyChanged = composer.f(secondaryFlagState)
                var onAny = composer.O()
                if (anyChanged || onAny === empty) {
                    onAny = FlagStateSetter(secondaryFlagState, 1)
                    composer.k0(onAny)
                }
                Components.choiceChip(
                    anyLabel, matchAny, onAny as b7.a_2, null, null, null, null, 0L, 0.0f, null, false, null,
                    composer, 0, 6, 3064
                )
            } else {
                composer.a0(-949375363)
            }
            composer.p(false)
            composer.p(true)
            Components.sectionHeader(labels.actionHeader, null, null, composer, 0, 6)
            // The action card receives labels and typeState, so the action chosen there is what
            // the check below reads.
            Components.sectionCard(
                null,
                j1.j_2.d(1626022036, f3.a_2(3, labels, typeState), composer),
                composer, 48, 1
            )
            val action = typeState.value as RuleAction
            // Every action except BLOCK shows the category chips. With BLOCK, the section is
            // skipped and passwordState is left as it is.
            if (action != RuleAction.BLOCK) {
                composer.a0(923839026)
                Components.sectionHeader(labels.categoryHeader, null, null, composer, 0, 6)
                val chipsModifier = androidx.compose.foundation.layout.a_2.i(
                    r0.e_2.I(androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f), r0.e_2.H(composer), false),
                    padding, 0.0f, 2
                )
                val chipsPolicy = c0.j1_2.a(c0.j_2.g(gap), n1.c_2.m, composer, 6)
                val chipsHash = composer.T.hashCode()
                val chipsLocals = composer.l()
                val chipsMaterialized = n1.a_2.c(composer, chipsModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                b1.b_2.y(composer, setPolicy, chipsPolicy)
                b1.b_2.y(composer, setLocals, chipsLocals)
                if (composer.S || composer.O() != chipsHash) {
                    b1.y_2.s(chipsHash, composer, chipsHash, setHash)
                }
                b1.b_2.y(composer, setModifier, chipsMaterialized)
                composer.a0(756504208)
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
                    val selectChanged = composer.f(passwordState) or composer.d(category.ordinal)
                    var onSelect = composer.O()
                    if (selectChanged || onSelect === empty) {
                        onSelect = SelectAction(1, category, passwordState)
                        composer.k0(onSelect)
                    }
                    // Categories for which categoryIcon returns null fall back to the "person"
                    // icon.
                    val icon = Components.categoryIcon(category) ?: "person"
                    Components.choiceChip(
                        categoryLabel, selected, onSelect as b7.a_2, null, icon, null, null, 0L, 0.0f, null, false,
                        null, composer, 0, 0, 4072
                    )
                }
                u.g0_2.e(composer, false, true, false)
            } else {
                composer.a0(904742561)
                composer.p(false)
            }
            Components.sectionHeader(labels.testHeader, null, null, composer, 0, 6)
            val testModifier = androidx.compose.foundation.layout.a_2.i(baseModifier, padding, 0.0f, 2)
            val testPolicy = c0.w_2.a(c0.j_2.g(spacing), start, composer, 6)
            val testHash = composer.T.hashCode()
            val testLocals = composer.l()
            val testMaterialized = n1.a_2.c(composer, testModifier)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setPolicy, testPolicy)
            b1.b_2.y(composer, setLocals, testLocals)
            if (composer.S || composer.O() != testHash) {
                b1.y_2.s(testHash, composer, testHash, setHash)
            }
            b1.b_2.y(composer, setModifier, testMaterialized)
            // The sender and body fields write into phoneState and bodyState. Those same values
            // feed the test match below.
            val sender = phoneState.value as String
            val senderChanged = composer.f(phoneState)
            var onSenderChange = composer.O()
            if (senderChanged || onSenderChange === empty) {
                onSenderChange = TextChangeHandler(phoneState, 2)
                composer.k0(onSenderChange)
            }
            TextFields.textField(
                sender, onSenderChange as b7.c_2, "Irancell / 0912\u2026", null, labels.testSenderLabel,
                false, 0, composer, 0, 104
            )
            val body = bodyState.value as String
            val bodyChanged = composer.f(bodyState)
            var onBodyChange = composer.O()
            if (bodyChanged || onBodyChange === empty) {
                onBodyChange = TextChangeHandler(bodyState, 0)
                composer.k0(onBodyChange)
            }
            val bodyLabel = labels.testBodyLabel
            // The body field receives 72 where the name and sender fields receive 0.
            TextFields.textField(body, onBodyChange as b7.c_2, bodyLabel, null, bodyLabel, false, 72, composer, 1769472, 8)
            val bodyBlank = (bodyState.value as String).isBlank()
            // Taken from enabled. This flag both enables the save button and allows the test to
            // call the matcher.
            val ready = enabled
            // The test result is shown only once a sender or a body has been entered
            if (bodyBlank && (phoneState.value as String).isBlank()) {
                composer.a0(-608959413)
                composer.p(false)
            } else {
                composer.a0(-588698898)
                // When ready is false, matches is forced to false, so the no-match banner is shown
                // even for text that would match. When ready is true, a rule is built from the
                // current form state and matched against the typed sender and body.
                val matches = if (ready) {
                    RuleMatcher.matches(
                        ConditionEditor.buildRule(rule, checked, nameState, secondaryFlagState, typeState, passwordState),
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
                val resultColor = if (matches) colors.successColor else colors.warningColor
                Components.infoBanner(
                    resultText, null, resultIcon, resultColor,
                    if (matches) colors.successBackground else colors.warningBackground,
                    0L, composer, 0, 34
                )
                composer.p(false)
            }
            // These two closes end the test column and then the scrolling content column, so the
            // save box that follows sits below the scrolling area.
            composer.p(true)
            composer.p(true)
            val saveModifier = androidx.compose.foundation.layout.a_2.h(
                androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f), padding, spacing
            )
            val saveBoxPolicy = c0.p_2.d(center, false)
            val saveHash = composer.T.hashCode()
            val saveLocals = composer.l()
            val saveMaterialized = n1.a_2.c(composer, saveModifier)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setPolicy, saveBoxPolicy)
            b1.b_2.y(composer, setLocals, saveLocals)
            if (composer.S || composer.O() != saveHash) {
                b1.y_2.s(saveHash, composer, saveHash, setHash)
            }
            b1.b_2.y(composer, setModifier, saveMaterialized)
            val saveLabel = labels.saveRule
            // The save action depends on every value it is built from. Any reported change, or an
            // empty slot, rebuilds it so that it never holds a stale holder or rule.
            val saveChanged = composer.f(onSave) or composer.h(rule) or composer.f(nameState) or
                composer.h(checked) or composer.f(secondaryFlagState) or composer.f(typeState) or
                composer.f(passwordState) or composer.h(scope) or composer.f(snackbarState) or
                composer.h(labels) or composer.f(onClick)
            var saveAction = composer.O()
            if (saveChanged || saveAction === empty) {
                saveAction = SubmitAction(
                    onSave, scope, onClick, rule, checked, nameState,
                    secondaryFlagState, typeState, passwordState, snackbarState, labels
                )
                composer.k0(saveAction)
            }
            // The save button fills the width and is enabled exactly when ready is true, whatever
            // the rule's contents are.
            Components.primaryButton(
                saveLabel, saveAction as b7.a_2, androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f),
                0.0f, "check", 0L, 0L, ready, composer, 24960, 104
            )
            composer.p(true)
            composer.p(true)
            return Unit
        }
        // Reached only when the mask test fails in mode 1.
        composer.U()
        return Unit
    }
}
