/*
 * The blocked route (IndexedRouteScreen id 4): the block rules with the count each has stopped,
 * each removed by its delete button (an unblocked sender's next SMS comes in again), then the
 * blocked messages, each under the rule that stopped it (MessageRowRenderer kind 0).
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.BlockRuleType
import app.filter.PhoneNumbers2

/** The filters' view model, which holds the block rules, under the name the blocked screen's jobs call it by. */
typealias BlockListViewModel = MessageDetailViewModel

@Composable
fun BlockedScreen(onBack: () -> Unit) {
    val model = hiltViewModel<BlockListViewModel>()
    val rules = model.userData.blockRules.collectAsState()
    val messages = model.userData.blockedMessages.collectAsState().value
    val s = LocalAppStrings.current
    val f = LocalDateFormatter.current
    val colors = LocalAppColors.current
    val rows = MessageRowRenderer(messages, rules as androidx.compose.runtime.State<Any?>, f, colors, s, MaterialTheme.colorScheme)
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).systemBarsPadding()) {
        AppTopBar(s.blockedTitle, onBack)
        LazyColumn(Modifier.weight(1f)) {
            item {
                CardGroup(Modifier.padding(16.dp)) {
                    if (rules.value.isEmpty()) SettingsRow("block", s.noBlockedItems)
                    rules.value.forEachIndexed { i, rule ->
                        val label = if (rule.type == BlockRuleType.KEYWORD) "\u00ab" + rule.value + "\u00bb" else f.localize(PhoneNumbers2.formatNumber(rule.value))
                        SettingsRow(
                            if (rule.type == BlockRuleType.KEYWORD) "text_fields" else "block", label, f.formatNumber(rule.blockedCount), showDivider = i > 0,
                            iconTint = colors.danger,
                        ) { AppIconButton("close", { model.userData.blockRulesStore.update { list -> list.filter { it.id != rule.id } } }, s.delete) }
                    }
                }
            }
            items(messages.size, { messages[it].id }, itemContent = rows as @Composable LazyItemScope.(Int) -> Unit)
        }
    }
}

private val blockedRef: @Composable (() -> Unit) -> Unit = ::BlockedScreen

fun blockedScreen(onBack: () -> Unit, composer: Composer) = (blockedRef as (Any?, Composer, Int) -> Unit)(onBack, composer, 0)
