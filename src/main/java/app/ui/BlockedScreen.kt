/*
 * The blocked route (IndexedRouteScreen id 4): the block rules with the count each has stopped
 * (ThreadActionsContent variant 1), each removed by its close button, then the blocked messages,
 * each under the rule that stopped it (MessageRowRenderer kind 0).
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.filter.BlockRule

/** The filters' view model, which holds the block rules, under the name the blocked screen's jobs call it by. */
typealias BlockListViewModel = MessageDetailViewModel

@Suppress("UNCHECKED_CAST")
@Composable
fun BlockedScreen(onBack: () -> Unit) {
    val model = hiltViewModel<BlockListViewModel>()
    val rules = model.userData.blockRules.collectAsState()
    val messages = model.userData.blockedMessages.collectAsState().value
    val s = LocalAppStrings.current
    val f = LocalDateFormatter.current
    val colors = LocalAppColors.current
    val rows = MessageRowRenderer(messages, rules as State<Any?>, f, colors, s, MaterialTheme.colorScheme)
    // A rule's close button hands the rule over; it is removed, so its sender's next SMS comes in.
    val unblock = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(unblock.value) {
        val rule = unblock.value as? BlockRule ?: return@LaunchedEffect
        model.userData.blockRulesStore.update(app.bridge.IdFilterFunction(16, rule.id) as (List<BlockRule>) -> List<BlockRule>)
        unblock.value = null
    }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).systemBarsPadding()) {
        AppTopBar(s.blockedTitle, onBack)
        LazyColumn(Modifier.weight(1f)) {
            item { CardGroup(Modifier.padding(16.dp)) { ThreadActionsContent(1, s, colors, rules as State<List<Any>>, f, unblock)(this) } }
            items(messages.size, { messages[it].id }, itemContent = rows as @Composable LazyItemScope.(Int) -> Unit)
        }
    }
}

private val blockedRef: @Composable (() -> Unit) -> Unit = ::BlockedScreen

fun blockedScreen(onBack: () -> Unit, composer: Composer) = (blockedRef as (Any?, Composer, Int) -> Unit)(onBack, composer, 0)
