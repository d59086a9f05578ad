/*
 * The filter-rule editor's pieces that BackupSettingsContent mode 1 calls: a condition's row, the
 * rule built from the form (LaunchAction id 1 saves it), and the route's screen (IndexedRouteScreen
 * id 9, restarted through DispatchLambda).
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


/** The text fields compiled callers reach: [label] over the field, [placeholder] inside it. */
object TextFields {
    /**
     * FormTextField is held as a composable function reference. This lets textField call it with
     * an explicit Composer by casting it to the function type with Composer and Int appended.
     */
    private val ref: @Composable (String, (String) -> Unit, String, Modifier, String?) -> Unit = ::FormTextField

    /**
     * The third argument gets label, or placeholder when label is null, and the last argument
     * always gets placeholder. With label null and placeholder "Name", both slots read "Name". A
     * null modifier becomes the plain Modifier. onChange is typed (Any?) -> Unit and is passed
     * where the reference expects (String) -> Unit; the cast works through type erasure.
     */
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
    // The strings come from LocalAppStrings, so a provider must be present above this composable.
    val s = LocalAppStrings.current
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each scope chip shows as selected when the condition's scope matches it. The click
            // handlers are SendFilterLambda instances built from the same onChange and condition,
            // with kinds 0 and 1, cast to () -> Unit.
            AppFilterChip(s.senderScopeLabel, condition.scope == FilterScope.SENDER, SendFilterLambda(onChange, condition, 0) as () -> Unit)
            AppFilterChip(s.otherScopeLabel, condition.scope == FilterScope.BODY, SendFilterLambda(onChange, condition, 1) as () -> Unit)
            // The weighted spacer pushes the remove button to the end of the row.
            Spacer(Modifier.weight(1f))
            // When onRemove is null there is no remove button, so the caller decides which
            // conditions can be removed.
            if (onRemove != null) AppIconButton("close", onRemove)
        }
        // Each edit sends onChange a copy of the condition with the new value, keeping its scope
        // and mode. isError marks the field only while the caller passes incomplete as true.
        OutlinedTextField(condition.value, { onChange(condition.copy(value = it)) }, Modifier.fillMaxWidth(), singleLine = true, isError = incomplete)
    }
}

/**
 * This reference to RuleDetail lets renderRuleDetail call it with an explicit composer.
 */
private val ruleDetailRef: @Composable (RuleCondition, (Any?) -> Unit, (() -> Unit)?, Boolean) -> Unit = ::RuleDetail

/**
 * The arguments map by position: onResult becomes onChange, onDismiss becomes onRemove, and
 * dismissable becomes incomplete, so a true value marks the field as an error.
 */
fun renderRuleDetail(condition: RuleCondition, onResult: Function1<*, *>, onDismiss: Function0<*>?, dismissable: Boolean, composer: Composer, changed: Int) =
    (ruleDetailRef as (Any?, Any?, Any?, Boolean, Composer, Int) -> Unit)(condition, onResult, onDismiss, dismissable, composer, changed)

/**
 * The screen uses the given view model, or Hilt's when vm is null, and edits the rule whose id
 * equals model.messageId.
 */
@Composable
fun RuleEditorScreen(onBack: () -> Unit, vm: MessageDetailViewModel?) {
    val model = vm ?: hiltViewModel<MessageDetailViewModel>()
    // firstOrNull yields null when no rule in userFlow has that id, and a null rule makes the form
    // start as a new rule with id 0.
    val rule = model.userFlow.collectAsState().value.firstOrNull { it.id == model.messageId }
    val scope = rememberCoroutineScope()
    // key compares rule by equality. When a different rule arrives, every remembered value inside
    // is discarded and the form is rebuilt, which drops any edits that were not saved.
    key(rule) {
        // Each form field's state comes once per key scope from DetailFieldLambda with the rule
        // and an index from 0 to 3. remember runs that lambda as its calculation and keeps the
        // resulting state.
        val name = remember(DetailFieldLambda(rule, 0) as () -> MutableState<*>)
        val matchAll = remember(DetailFieldLambda(rule, 1) as () -> MutableState<*>)
        val action = remember(DetailFieldLambda(rule, 2) as () -> MutableState<*>)
        val category = remember(DetailFieldLambda(rule, 3) as () -> MutableState<*>)
        // A new rule starts with one sender condition, filled with the sender it was opened for.
        val conditions = remember { mutableStateListOf<Any?>().apply { addAll(rule?.conditions ?: listOf(RuleCondition(FilterScope.SENDER, MatchMode.CONTAINS, model.sender ?: ""))) } }
        // The sender field starts from model.sender, or from an empty string when it is null. The
        // body field starts empty.
        val sender = remember { mutableStateOf(model.sender ?: "") }
        val body = remember { mutableStateOf("") }
        // checked is a plain copy of the condition list taken at this composition; an edit to
        // conditions recomposes and rebuilds it. The completeness flag passed on is false while
        // any condition has a blank value or a regex that does not compile. For example, a REGEX
        // condition "(" fails Regex("(") and makes the flag false.
        val checked = ArrayList(conditions)
        // The box fills the screen and paints the surface colour under the editor.
        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
            // The fourth argument passes the saved rule's id to ChatViewCallback(model, 3). The
            // last argument is ChatViewCallback(model, 2), cast to (Any?) -> Unit. The returned
            // content is run at once inside the box with the current composer.
            BackupSettingsContent(
                rule, LocalAppStrings.current, onBack, { r: Any? -> ChatViewCallback(model, 3)((r as FilterRule).id); Unit }, scope,
                LocalSnackbarHostState.current, LocalAppColors.current, conditions, name, matchAll, action, category, sender, body,
                checked.all { isComplete(it as RuleCondition) }, checked, ChatViewCallback(model, 2) as (Any?) -> Unit,
            )(this, currentComposer, 0)
        }
    }
}

/**
 * This reference to RuleEditorScreen lets renderEditorRoute call it with an explicit composer.
 */
private val ruleEditorRef: @Composable (() -> Unit, MessageDetailViewModel?) -> Unit = ::RuleEditorScreen

/**
 * Casting the reference to its runtime type with Composer and Int appended lets a caller that
 * holds only a Composer run the editor screen.
 */
fun renderEditorRoute(onBack: Function0<*>, vm: MessageDetailViewModel?, composer: Composer, changed: Int) =
    (ruleEditorRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, vm, composer, changed)
