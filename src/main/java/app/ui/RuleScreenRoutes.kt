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
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.FilterRule
import kotlinx.coroutines.launch

@Composable
fun RulesScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, vm: MessageDetailViewModel?) {
    val model = vm ?: hiltViewModel<MessageDetailViewModel>()
    val settings = model.settings.collectAsState().value
    val rules = model.userFlow.collectAsState().value
    val report = model.uiState.collectAsState().value
    val scope = rememberCoroutineScope()
    val selected = remember { mutableStateOf<FilterRule?>(null) }
    // A built-in rule opens in the editor.
    LaunchedEffect(selected.value) { selected.value?.let { onNavigate("filters/rule?id=" + it.id); selected.value = null } }
    // Adding a rule and the report are Pro features; without Pro they open the purchase screen.
    val paywall: (Any?) -> Unit = { onNavigate("pro") }
    val content = MessagesScreenContent(
        LocalAppStrings.current, FilterNavAction(settings.isPro, onNavigate, paywall, 1), onBack,
        FilterNavAction(settings.isPro, onNavigate, paywall, 0), settings.filterEnabled, MaterialTheme.colorScheme,
        LocalAppColors.current, { on: Boolean -> model.settingsRepo.update { copy(filterEnabled = on) } }, LocalDateFormatter.current,
        report, settings.isPro, rules, report.items.groupingBy { it.ruleId }.eachCount(), selected,
        { rule: FilterRule, on: Boolean -> scope.launch { model.saveBlockRule(rule, on) } },
        { x: Any? -> onNavigate(if (x is FilterRule) "filters/rule?id=" + x.id else x as String) },
    )
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { content(this, currentComposer, 0) }
}

private val rulesRef: @Composable (() -> Unit, (String) -> Unit, MessageDetailViewModel?) -> Unit = ::RulesScreen

fun renderMainScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (rulesRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)
