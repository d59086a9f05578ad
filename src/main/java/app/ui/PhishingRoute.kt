/*
 * The phishing route (ScreenRoute 14): AppSurfaceContent3, the shield screen, over the filter
 * view model (ContactsState), with the two card bodies it names: SettingsLinksContent (the checks)
 * and ScreenContent's shield kind (the official and trusted domains, the message filters).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.ChatMode
import app.filter.SettingsState

/** The shield's view model: the filter view model, which holds the settings and the month's flagged messages. */
typealias ContactsState = MessageDetailViewModel

/**
 * Mirrors the filter view model's settings and flagged flows into local states, so
 * AppSurfaceContent3 and the card bodies it builds each read and write one MutableState. A
 * ChatMode that a refusing Pro gate writes into paywall leaves the screen through
 * onNavigate("pro").
 */
@Composable
fun PhishingScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val model = hiltViewModel<MessageDetailViewModel>()
    // Seeded with each flow's current value, so the first frame has data before the collectors
    // below start.
    val settings = remember { mutableStateOf(model.settings.value) }
    val flagged = remember { mutableStateOf(model.flagged.value) }
    // Both collectors are keyed on the model. They run while the screen is composed and restart
    // only if a different view model instance comes back.
    LaunchedEffect(model) { model.settings.collect { settings.value = it } }
    LaunchedEffect(model) { model.flagged.collect { flagged.value = it } }
    // Starts null and is handed to AppSurfaceContent3, which decides what goes in it.
    val sheet = remember { mutableStateOf<Any?>(null) }
    // A Pro gate that refuses (StateUpdater kinds 4-6) sets the paywall; it opens the purchase screen.
    val paywall = remember { mutableStateOf<Any?>(null) }
    // Keyed on the value itself, so each change reruns the effect. The effect resets paywall to
    // null before navigating. A later refusal that writes a ChatMode again therefore changes the
    // key once more and is not lost.
    LaunchedEffect(paywall.value) { if (paywall.value is ChatMode) { paywall.value = null; onNavigate("pro") } }
    // Read during composition, so each settings emission recomposes and hands fresh
    // securityEnabled and isPro values to the content below.
    val s = settings.value
    // The content gets the state holders (flagged, settings, sheet, paywall) for live reads and
    // writes, and plain snapshots of securityEnabled and isPro. The route arrives untyped and is
    // cast to String, so any other value throws ClassCastException.
    val content = AppSurfaceContent3(
        LocalAppStrings.current, onBack, MaterialTheme.colorScheme, model, s.securityEnabled, LocalDateFormatter.current,
        flagged, settings, s.isPro, sheet, paywall, { route -> onNavigate(route as String) }, LocalAppColors.current,
    )
    // The built content is called as a plain function with the Box's scope, the current composer
    // and a changed mask of 0.
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { content(this, currentComposer, 0) }
}

/**
 * Held as a function value so ReminderScreen can call PhishingScreen through its compiled
 * signature, with the composer and changed mask passed as trailing arguments.
 */
private val phishingRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::PhishingScreen

/**
 * vm is never read. onBack and onNavigate pass through unchecked and must be the function types
 * PhishingScreen expects.
 */
fun ReminderScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (phishingRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)

/** The shield's switch: kind 0 turns it on or off. */
class ContactsStateSetter(val state: ContactsState, val kind: Int) : (Any?) -> Unit {
    override fun invoke(on: Any?) {
        // Anything but a Boolean fails the cast with ClassCastException.
        state.setShield(on as Boolean)
    }
}

/** The checks card: what the shield does, each off while the shield is. */
class SettingsLinksContent(
    val strings: AppStrings, val viewModel: ContactsState, val enabled: Boolean, val isPro: Boolean,
    val settings: MutableState<*>, val sheet: MutableState<*>, val colors: androidx.compose.material3.ColorScheme, val paywall: MutableState<*>,
) : (Any?, Any?, Any?) -> Any {
    /**
     * scope is ignored, and ShieldChecks is called with a changed mask of 0. The Unit return only
     * fills the Any result type.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        (checksRef as (Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(strings, viewModel, enabled, isPro, settings, paywall, composer as Composer, 0)
        return Unit
    }
}

private val checksRef: @Composable (AppStrings, ContactsState, Boolean, Boolean, MutableState<*>, MutableState<*>) -> Unit = ::ShieldChecks

/**
 * Each switch copies SettingsState with one field changed, through settingsRepo.update. All four
 * follow enabled, and every row after the first draws a divider.
 */
@Composable
private fun ShieldChecks(s: AppStrings, vm: ContactsState, enabled: Boolean, isPro: Boolean, settings: MutableState<*>, paywall: MutableState<*>) {
    val state = settings.value as SettingsState
    ToggleRow("policy", s.riskDetectionTitle, state.riskDetectionEnabled, { on -> vm.settingsRepo.update { copy(riskDetectionEnabled = on) } }, enabled = enabled)
    ToggleRow("visibility_off", s.hideDangerousTitle, state.hideDangerousInInbox, { on -> vm.settingsRepo.update { copy(hideDangerousInInbox = on) } }, showDivider = true, enabled = enabled)
    ToggleRow("warning", s.warnDangerousTitle, state.warnDangerousSenders, { on -> vm.settingsRepo.update { copy(warnDangerousSenders = on) } }, showDivider = true, enabled = enabled)
    // Only switching link blocking on goes through the Pro gate (StateUpdater kind 6 with isPro
    // and paywall). Switching it off writes false directly, so a non-Pro user can still turn it
    // off.
    ToggleRow("link_off", s.linkBlockingTitle, state.linkBlockingEnabled, { on -> if (on) StateUpdater(6, vm, paywall, isPro).invoke() else vm.settingsRepo.update { copy(linkBlockingEnabled = false) } }, showDivider = true, enabled = enabled)
}

/** ScreenContent's shield kind: the official directory, the trusted domains behind the Pro gate, the message filters. */
fun ScreenContent(
    strings: AppStrings, formatter: DateFormatter, onClick: (Any?) -> Unit, isPro: Boolean, palette: AccentPalette,
    settings: MutableState<*>, paywall: MutableState<*>, sheet: MutableState<*>,
): (Any?, Any?, Any?) -> Any = { _, composer, _ ->
    (otherRef as (Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(strings, formatter, onClick, isPro, paywall, composer as Composer, 0)
    Unit
}

private val otherRef: @Composable (AppStrings, DateFormatter, (Any?) -> Unit, Boolean, MutableState<*>) -> Unit = ::ShieldOther

/**
 * The three click actions are built once per key set and only invoked from the row lambdas.
 */
@Composable
private fun ShieldOther(s: AppStrings, f: DateFormatter, onClick: (Any?) -> Unit, isPro: Boolean, paywall: MutableState<*>) {
    val official = remember(onClick) { NavigationRouter(onClick, 21) }
    // Keyed on isPro as well as onClick, so a change in Pro status rebuilds the gate with the new
    // value instead of keeping the one it was created with.
    val trusted = remember(onClick, isPro) { StateUpdater(4, onClick, paywall, isPro) }
    val filters = remember(onClick) { NavigationRouter(onClick, 24) }
    // The subtitle is the count of all directory entries, passed through the formatter, whatever
    // group the directory screen has picked.
    SettingsRow("verified", s.officialDomainsTitle, f.format(app.filter.BankDirectory2.entries.size), showChevron = true, onClick = { official.invoke() })
    // ProBadge shows as the trailing content only while isPro is false.
    SettingsRow("verified_user", s.trustedDomainsTitle, showDivider = true, showChevron = true, onClick = { trusted.invoke() }, trailing = if (isPro) null else ({ ProBadge() }))
    SettingsRow("filter_alt", s.messageFiltersTitle, showDivider = true, showChevron = true, onClick = { filters.invoke() })
}
