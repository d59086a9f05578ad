/*
 * The filter screens the routes call: the rules list (ScreenRoute 13), and the rule editor and the
 * report (IndexedRouteScreen ids 9 and 10, restarted through DispatchLambda).
 */
@file:JvmMultifileClass
@file:JvmName("RuleScreensKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filter.HistoryRange
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.FilterReport
import app.filter.FilterRule
import kotlinx.coroutines.launch

@Composable
fun RulesScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, vm: MessageDetailViewModel?) {
    val model = vm ?: hiltViewModel<MessageDetailViewModel>()
    val settings = model.settings.collectAsState().value
    val scope = rememberCoroutineScope()
    renderRulesSection(
        settings.filterEnabled, model.userFlow.collectAsState().value, model.uiState.collectAsState().value, onBack, onNavigate,
        ChatViewCallback(model, 0), { rule: FilterRule, on: Boolean -> scope.launch { model.saveBlockRule(rule, on) } },
        { id: Any?, sender: Any? -> onNavigate("filters/rule?id=" + id + (if (sender != null) "&sender=" + sender else "")) },
        // Adding a rule and the report are Pro features; without Pro they open the purchase screen.
        settings.isPro, { _: Any? -> onNavigate("pro") }, currentComposer, 0,
    )
}

/**
 * The filters screen over its state (SettingsPanelContent restarts it): [enabled] is the filter
 * switch, [items] the rules, [header] the report; [onSelect] goes back, [onDismiss] navigates,
 * [onCancel] turns the filter on or off, [content] switches a rule (rule, on), [footer] opens a rule
 * in the editor (id, sender), [checked] is Pro, [onToggle] is the paywall of a Pro entry.
 */
fun renderRulesSection(enabled: Boolean, items: List<*>, header: FilterReport, onSelect: Function0<*>, onDismiss: Function1<*, *>, onCancel: Function1<*, *>, content: Function2<*, *, *>, footer: Function2<*, *, *>, checked: Boolean, onToggle: Function1<*, *>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1062351)
    val section = SettingsPanelContent(enabled, items, header, onSelect, onDismiss, onCancel, content, footer, checked, onToggle, changed)
    (rulesSectionRef as (Any?, Composer, Int) -> Unit)(section, c, 0)
    c.endRestartGroup()?.updateScope(section as (Composer, Int) -> Unit)
}

@Composable
private fun RulesSection(args: SettingsPanelContent) = with(args) {
    val open = footer as (Any?, Any?) -> Any?
    val selected = remember { mutableStateOf<FilterRule?>(null) }
    // A built-in rule opens in the editor.
    LaunchedEffect(selected.value) { selected.value?.let { open(it.id, null); selected.value = null } }
    val screen = MessagesScreenContent(
        LocalAppStrings.current, FilterNavAction(checked, onDismiss, onToggle, 1), onSelect,
        FilterNavAction(checked, onDismiss, onToggle, 0), enabled, MaterialTheme.colorScheme,
        LocalAppColors.current, onCancel, LocalDateFormatter.current,
        header, checked, items, header.items.groupingBy { it.ruleId }.eachCount(), selected, this.content,
        { x: Any? -> if (x is FilterRule) open(x.id, null) else (onDismiss as (Any?) -> Any?)(x) },
    )
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { screen(this, currentComposer, 0) }
}

private val rulesSectionRef: @Composable (SettingsPanelContent) -> Unit = ::RulesSection

private val rulesRef: @Composable (() -> Unit, (String) -> Unit, MessageDetailViewModel?) -> Unit = ::RulesScreen

fun renderMainScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (rulesRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)

/** Filtered and blocked messages per day over the chosen period, then each message with its rule. */
@Composable
fun RuleReportScreen(onBack: () -> Unit, vm: MessageDetailViewModel?) {
    val model = vm ?: hiltViewModel<MessageDetailViewModel>()
    val report = model.uiState.collectAsState().value
    val period = model.selectedPeriod.collectAsState().value
    val s = LocalAppStrings.current
    val f = LocalDateFormatter.current
    val select = remember(model) { ChatViewCallback(model, 1) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).systemBarsPadding()) {
        AppTopBar(s.reportLabel, onBack)
        Row(Modifier.padding(horizontal = 16.dp), Arrangement.spacedBy(8.dp)) {
            for ((range, label) in listOf(HistoryRange.WEEK to s.periodWeek, HistoryRange.MONTH to s.periodMonth, HistoryRange.ALL to s.all))
                AppFilterChip(label, range == period, { select(range) })
        }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            CardGroup { report.days.forEachIndexed { i, (day, n) -> SettingsRow(null, f.dateLabel(day), f.formatNumber(n), showDivider = i > 0) } }
            CardGroup {
                report.items.forEachIndexed { i, item ->
                    SettingsRow(if (item.action == app.filter.FilterAction.BLOCK) "block" else "filter_alt", item.name, f.formatTimestamp(item.timestamp), item.ruleName + "\n" + item.body, i > 0)
                }
            }
        }
    }
}

private val reportRef: @Composable (() -> Unit, MessageDetailViewModel?) -> Unit = ::RuleReportScreen

fun renderReportScreen(onBack: Function0<*>, vm: MessageDetailViewModel?, composer: Composer, changed: Int) =
    (reportRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, vm, composer, changed)
