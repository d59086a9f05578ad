/*
 * The shield's two lists (IndexedRouteScreen ids 12 and 13, restarted through ReviewSheet):
 * BackScreen is the official domains directory (SettingsRowContent3 kind 1 rows with their verified
 * mark, filtered by group), SearchScreen the domains the user trusts, added and removed (SnackbarActions).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.BankDirectory2
import app.filter.DirectoryCategory
import app.filter.Language
import app.layout.CardGroupScope

/** phishing/official: the directory, all groups or the one picked. */
@Composable
fun BackScreen(onBack: () -> Unit) {
    val s = LocalAppStrings.current
    // null stands for all groups: the All chip is selected and no entry is filtered out.
    val group = remember { mutableStateOf<DirectoryCategory?>(null) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).systemBarsPadding()) {
        AppTopBar(s.officialDomainsTitle, onBack)
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp), Arrangement.spacedBy(8.dp)) {
            AppFilterChip(s.all, group.value == null, { group.value = null })
            // One chip per DirectoryCategory, in the enum's declaration order. Tapping the
            // selected chip keeps it selected; only All clears the filter.
            for (g in DirectoryCategory.entries) AppFilterChip(s.formatGroup(g), group.value == g, { group.value = g })
        }
        // Recomputed on every recomposition. A picked group keeps the entries whose group equals
        // it. With null, every entry passes, so the list matches BankDirectory2.entries in order.
        val domains = ArrayList(BankDirectory2.entries.filter { group.value == null || it.group == group.value })
        // weight(1f) gives this column the height left under the bar and the chips, so only the
        // list scrolls.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(vertical = 12.dp)) {
            // The last argument is true only when the app language is Language.FA.
            CardGroup(content = SettingsRowContent3(domains, MaterialTheme.colorScheme, LocalAppColors.current, s.language == Language.FA) as @Composable CardGroupScope.() -> Unit)
        }
    }
}

/** phishing/trusted: the domains the user trusts (excludedDomains): added with a name (NoteStateUpdater kind 1), deleted by SnackbarActions' delete button. */
@Composable
fun SearchScreen(onBack: () -> Unit) {
    val s = LocalAppStrings.current
    val colors = LocalAppColors.current
    val model = hiltViewModel<SettingsViewModel>()
    // collectAsState recomposes the screen whenever settingsFlow emits, so an add or a delete
    // shows up without any further call.
    val domains = model.settingsFlow.collectAsState().value.trustedDomains
    // Both fields are remembered across recompositions and cleared after each add.
    val domain = remember { mutableStateOf("") }
    val name = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface).systemBarsPadding()) {
        AppTopBar(s.trustedDomainsTitle, onBack)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(vertical = 12.dp)) {
            Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                FormTextField(domain.value, { domain.value = it }, s.domainLabel)
                FormTextField(name.value, { name.value = it }, s.nameLabel)
                // The domain is trimmed but the name is not: for example, "  bank.com " is handed
                // on as "bank.com". The button stays disabled while the domain is blank. Both
                // fields are emptied right after the update is handed to transformState.
                PrimaryButton(s.addLabel, {
                    model.transformState(NoteStateUpdater(1, domain.value.trim(), name.value))
                    domain.value = ""; name.value = ""
                }, enabled = domain.value.isNotBlank())
            }
            CardGroup {
                // The placeholder row appears only when the list is empty.
                if (domains.isEmpty()) SettingsRow("verified_user", s.noTrustedDomains)
                // Each row is titled by its name, falling back to the domain when the name is
                // empty. The subtitle wraps the domain in Unicode left-to-right isolate marks so
                // it reads in order inside right-to-left text. Every row but the first draws a
                // divider, and SnackbarActions kind 1 is drawn with the current composer.
                domains.forEachIndexed { i, d ->
                    SettingsRow("verified_user", d.name.ifEmpty { d.domain }, subtitle = "\u2066" + d.domain + "\u2069", showDivider = i > 0) {
                        (SnackbarActions(model, d, s, colors, 1) as (Composer, Int) -> Any?)(currentComposer, 0)
                    }
                }
            }
        }
    }
}

private val officialRef: @Composable (() -> Unit) -> Unit = ::BackScreen
private val trustedRef: @Composable (() -> Unit) -> Unit = ::SearchScreen

/**
 * Id 12 picks the official directory; any other id shows the trusted list. Both are called with a
 * changed mask of 0.
 */
fun phishingList(id: Int, onBack: () -> Unit, composer: Composer) =
    ((if (id == 12) officialRef else trustedRef) as (Any?, Composer, Int) -> Unit)(onBack, composer, 0)
