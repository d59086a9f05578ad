/*
 * The filter-rule editor: its content (moved out of BackupSettingsContent mode 1, which calls it),
 * a condition's row, the rule built from the form, the save action (LaunchAction id 1) and the
 * route's screen (IndexedRouteScreen id 9, restarted through DispatchLambda).
 */
@file:JvmMultifileClass
@file:JvmName("RuleScreensKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.filter.FilterRule
import app.filter.FilterScope
import app.filter.MatchMode
import app.filter.MessageClassifier
import app.filter.ThreadCategory as MessageCategory
import app.filter.FilterAction as RuleAction
import app.filter.RuleCondition
import androidx.compose.foundation.ScrollKtForward.rememberScrollState
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.InlineClassHelperKtForward.throwIllegalArgumentException
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextKtForward.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKtForward.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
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
import androidx.compose.foundation.layout.SpacerKtForward
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.horizontalScroll

fun ruleEditorContent(
    data: Any?, labels: AppStrings, onClick: () -> Unit, provider: Any?, context: Any?, scope: CoroutineScope, callbacks: Any?,
    snackbarState: SnackbarHostState, enabled: Boolean, colors: AppColors, extra: Any?, callback: Any?, nameState: MutableState<*>,
    secondaryFlagState: MutableState<*>, typeState: MutableState<*>, passwordState: MutableState<*>, phoneState: MutableState<*>,
    composerArg: Any?, changedArg: Any?,
): Any? {
    val empty = Composer.Empty
    val baseModifier = Modifier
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
                MessageClassifier.ruleMatches(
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
            saveAction = {
                // LaunchAction id 1: save the rule built from the form, confirm, leave.
                onSave(buildRule(rule, checked, nameState, secondaryFlagState, typeState, passwordState))
                scope.launch { snackbarState.showSnackbar(labels.messageForCase23) }
                onClick()
            }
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

/** The text fields compiled callers reach: [label] over the field, [placeholder] inside it. */
object TextFields {
    private val ref: @Composable (String, (String) -> Unit, String, Modifier, String?) -> Unit = ::FormTextField

    @JvmStatic fun textField(value: String, onChange: (Any?) -> Unit, placeholder: String, modifier: Modifier?, label: String?, p5: Boolean, minHeight: Number, composer: Composer, changed: Int, defaults: Int) =
        (ref as (String, Any, String, Modifier, String?, Composer, Int) -> Unit)(value, onChange, label ?: placeholder, modifier ?: Modifier, placeholder, composer, changed)
}

/** A condition is complete with a value, and a valid pattern when it is a regex. */
fun isComplete(c: RuleCondition) = c.value.isNotBlank() && (c.mode != MatchMode.REGEX || runCatching { Regex(c.value) }.isSuccess)

/** The rule the form describes: [rule]'s id, switch and counters with the form's fields. */
fun buildRule(rule: FilterRule?, conditions: ArrayList<*>, name: MutableState<*>, matchAll: MutableState<*>, action: MutableState<*>, category: MutableState<*>) = FilterRule(
    rule?.id ?: 0L, (name.value as String).trim(), conditions.map { it as RuleCondition }, matchAll.value as Boolean, action.value as RuleAction,
    category.value as MessageCategory, rule?.enabled ?: true, rule?.builtIn, rule?.hits ?: 0, rule?.lastHitAt ?: 0L,
)

/** One condition: sender or text, its value, and a remove button while [onRemove] is given. */
@Composable
fun RuleDetail(condition: RuleCondition, onChange: (Any?) -> Unit, onRemove: (() -> Unit)?, incomplete: Boolean) {
    val s = LocalAppStrings.current
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AppFilterChip(s.senderScopeLabel, condition.scope == FilterScope.SENDER, SendFilterLambda(onChange, condition, 0) as () -> Unit)
            AppFilterChip(s.otherScopeLabel, condition.scope == FilterScope.BODY, SendFilterLambda(onChange, condition, 1) as () -> Unit)
            Spacer(Modifier.weight(1f))
            if (onRemove != null) AppIconButton("close", onRemove)
        }
        OutlinedTextField(condition.value, { onChange(condition.copy(value = it)) }, Modifier.fillMaxWidth(), singleLine = true, isError = incomplete)
    }
}

private val ruleDetailRef: @Composable (RuleCondition, (Any?) -> Unit, (() -> Unit)?, Boolean) -> Unit = ::RuleDetail

fun renderRuleDetail(condition: RuleCondition, onResult: Function1<*, *>, onDismiss: Function0<*>?, dismissable: Boolean, composer: Composer, changed: Int) =
    (ruleDetailRef as (Any?, Any?, Any?, Boolean, Composer, Int) -> Unit)(condition, onResult, onDismiss, dismissable, composer, changed)

@Composable
fun RuleEditorScreen(onBack: () -> Unit, vm: MessageDetailViewModel?) {
    val model = vm ?: hiltViewModel<MessageDetailViewModel>()
    val rule = model.userFlow.collectAsState().value.firstOrNull { it.id == model.messageId }
    val scope = rememberCoroutineScope()
    key(rule) {
        val name = remember(DetailFieldLambda(rule, 0) as () -> MutableState<*>)
        val matchAll = remember(DetailFieldLambda(rule, 1) as () -> MutableState<*>)
        val action = remember(DetailFieldLambda(rule, 2) as () -> MutableState<*>)
        val category = remember(DetailFieldLambda(rule, 3) as () -> MutableState<*>)
        // A new rule starts with one sender condition, filled with the sender it was opened for.
        val conditions = remember { mutableStateListOf<Any?>().apply { addAll(rule?.conditions ?: listOf(RuleCondition(FilterScope.SENDER, MatchMode.CONTAINS, model.sender ?: ""))) } }
        val sender = remember { mutableStateOf(model.sender ?: "") }
        val body = remember { mutableStateOf("") }
        val checked = ArrayList(conditions)
        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
            ruleEditorContent(
                rule, LocalAppStrings.current, onBack, { r: Any? -> ChatViewCallback(model, 3)((r as FilterRule).id) },
                conditions, scope, body, LocalSnackbarHostState.current, checked.all { isComplete(it as RuleCondition) }, LocalAppColors.current, checked,
                ChatViewCallback(model, 2), name, matchAll, action, category, sender, currentComposer, 0,
            )
        }
    }
}

private val ruleEditorRef: @Composable (() -> Unit, MessageDetailViewModel?) -> Unit = ::RuleEditorScreen

fun renderEditorRoute(onBack: Function0<*>, vm: MessageDetailViewModel?, composer: Composer, changed: Int) =
    (ruleEditorRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, vm, composer, changed)
