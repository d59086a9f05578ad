/*
 * The settings screens: the hub (ScreenRoute 1, AddressScreenKt.SettingsScreen), appearance (2), notifications (3), and the
 * onBack-only language, code-notification and config pages. Each change goes through
 * TransformedStateViewModel into SettingsRepository; the root screen themes and words the app from it.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import android.content.pm.ShortcutManager
import android.provider.Telephony
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.mutableStateOf
import ir.rentalix.app.MainActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.filter.AttachmentSource
import androidx.lifecycle.ScheduledSuspendTask
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.rememberCoroutineScope
import app.bridge.MultiTaskCoroutine
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.filter.SettingsState
import app.layout.CardGroupScope

/**
 * The card-group lambdas built below (SettingsCardGroup, CardGroupContent, CardGroupContent3) are
 * cast to this receiver type so CardGroup can take them as content. The cast is unchecked, so each
 * of those objects must really be a function of a CardGroupScope at runtime.
 */
private typealias Content = @Composable CardGroupScope.() -> Unit

/**
 * The page frame shared by the settings pages below: the top bar stays fixed and only the content
 * column scrolls.
 */
@Composable
private fun SettingsPage(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        TopBar(title, onBack)
        // weight(1f) limits the scrolling column to the height left under the bar, which
        // verticalScroll needs in order to scroll. The 16 dp bottom padding sits inside the
        // scroll, after the last card.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 16.dp), Arrangement.spacedBy(12.dp), content = content)
    }

/** One choice among [labels]; [selected] is the chosen index. */
@Composable
private fun Choices(title: String, labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    SectionHeader(title)
    // A row is selected when its index equals [selected], so an index outside the list marks no
    // row. A tap passes the row's own index; for example, the second label calls onSelect(1). Only
    // rows after the first get a divider.
    CardGroup { labels.forEachIndexed { i, label -> SelectableRow(label, i == selected, { onSelect(i) }, showDivider = i > 0) } }
}

/**
 * The returned State is read with .value by each page, so every new SettingsState from the flow
 * recomposes that page.
 */
@Composable
private fun settingsOf(vm: TransformedStateViewModel): State<SettingsState> = vm.settingsFlow.collectAsState()

/**
 * Runs a copy-style block on the current state cast to SettingsState, for example vm.set {
 * copy(vibration = on) } in NotificationSettings.
 */
private fun TransformedStateViewModel.set(change: SettingsState.() -> SettingsState) = transformState { (it as SettingsState).change() }

/** Route settings: the hub for the stored settings. */
@Composable
fun SettingsHub(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // Fetched from the current ViewModelStoreOwner, so each route entry that shows the hub gets
    // its own instance.
    val vm: TransformedStateViewModel = hiltViewModel()
    val settings = settingsOf(vm)
    val activity = LocalContext.current as MainActivity
    // Checked on every composition: the app counts as holding the SMS role only while the system's
    // default SMS package is this app's own package.
    val granted = Telephony.Sms.getDefaultSmsPackage(activity) == activity.packageName
    // Remembered per onNavigate so the same lambda object survives recompositions. It casts its
    // argument to Screen and navigates to that Screen's route, so anything that is not a Screen
    // throws.
    val onAction: (Any?) -> Any? = remember(onNavigate) { { onNavigate((it as Screen).route) } }
    // The request lambda is remembered per activity, which keeps SmsPermissionState in
    // SettingsScreen from being rebuilt on every recomposition.
    SettingsScreen(settings.value, granted, onBack, onAction, remember(activity) { { activity.requestSmsRole() } })
}

/**
 * The settings hub: the appearance and security cards (SettingsCardGroup), premium and update
 * (HeaderRow), and the About card. [smsGranted] while the app is the default SMS app; [onAction]
 * takes the Screen a row opens; [onRequestSms] asks for the SMS role.
 */
@Composable
fun SettingsScreen(settings: SettingsState, smsGranted: Boolean, onBack: () -> Unit, onAction: (Any?) -> Any?, onRequestSms: () -> Unit) {
    val s = LocalAppStrings.current
    // Hands the card groups a State that always holds the newest settings, even though the
    // card-group objects are created afresh on each composition.
    val state = rememberUpdatedState(settings)
    val activity = LocalContext.current as MainActivity
    val permission = remember(onRequestSms) { SmsPermissionState(onRequestSms) }
    // Whether the add-to-home prompt is open. AboutSectionCard gets this flag to set, and the
    // prompt's dismiss action clears it.
    val homeSheet = remember { mutableStateOf(false) }
    SettingsPage(s.settingsTitle, onBack) {
        // Kind 0 draws the first card and kind 1 the second. Both share onAction and read settings
        // through state.
        CardGroup(content = SettingsCardGroup(s, onAction, state, 0) as Content)
        CardGroup(content = SettingsCardGroup(s, onAction, state, 1) as Content)
        CardGroup {
            // The subtitle switches to proActive once settings.isPro is true.
            HeaderRow(s.proTitle, if (settings.isPro) s.proActive else s.proDescription, true, Modifier, { onAction(Screen.Pro) })
            HeaderRow(s.updateTitle, s.updatesChannel, true, Modifier, { onAction(Screen.Update) })
        }
        CardGroup { AboutSectionCard(s, smsGranted, permission, { onAction(it) }, LocalDateFormatter.current, homeSheet) }
    }
    // The prompt is composed only while homeSheet is true. Its dismiss action sets the flag to
    // false, which removes the prompt on the next composition.
    if (homeSheet.value) {
        // Read once each time the prompt enters composition. The !! throws if the system returns
        // no ShortcutManager.
        val supported = remember { activity.getSystemService(ShortcutManager::class.java)!!.isRequestPinShortcutSupported }
        ShowShortcutPrompt(supported, { activity.requestPinShortcut(s) }, { homeSheet.value = false })
    }
}

/** otherApps: the developer's other apps (ShareSectionCard). */
@Composable
fun OtherApps(onBack: () -> Unit) {
    val s = LocalAppStrings.current
    val c = MaterialTheme.colorScheme
    // The background fills the whole screen behind ShareSectionCard, which draws the list and its
    // own back action.
    Box(Modifier.fillMaxSize().background(c.background)) { ShareSectionCard(s, onBack, LocalAppColors.current, LocalContext.current, c, s.persian) }
}

@Composable
fun AppearanceSettings(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val vm: TransformedStateViewModel = hiltViewModel()
    val s = LocalAppStrings.current
    val settings = settingsOf(vm).value
    val context = LocalContext.current
    // The CallbackAdapter kind fixes what each adapter does with its argument. As used below, kind
    // 4 gets a theme index, 3 a state-transform lambda, 6 the text-size slider's Float, and 7 an
    // ItemStyleUpdater.
    val onTheme = remember(vm) { CallbackAdapter(vm, 4) }
    val onTransform = remember(vm) { CallbackAdapter(vm, 3) }
    val onTextSize = remember(vm) { CallbackAdapter(vm, 6) }
    val onSpacing = remember(vm) { CallbackAdapter(vm, 7) }
    // Turns an AttachmentPick into a state copy that uses the pick's source as the chat
    // background. It is remembered per vm, so the gallery callback and the picker rows share one
    // object.
    val onBackground: (Any?) -> Unit = remember(vm) { { pick -> onTransform { st: Any? -> (st as SettingsState).copy(background = (pick as AttachmentPick).source) } } }
    // A picked picture is kept as wallpaper.jpg in the app's files, where the chat reads it
    // (MultiTaskCoroutine kind 5 downscales and writes it).
    val scope = rememberCoroutineScope()
    // The picker gives a null uri when the user backs out, and nothing changes then.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) scope.launch {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, MultiTaskCoroutine(context, uri, null, 5) as suspend CoroutineScope.() -> Boolean)
            onBackground(AttachmentPick(AttachmentSource.GALLERY, 1))
        }
    }
    // A background other than none is for Pro: without it the choice opens the pro screen.
    val paywall = remember { mutableStateOf(false) }
    // The effect is keyed on the flag, so setting paywall to true restarts it. The effect clears
    // the flag before navigating, which lets a later locked pick raise it again.
    LaunchedEffect(paywall.value) {
        if (paywall.value) {
            paywall.value = false
            onNavigate(Screen.Pro.route)
        }
    }
    SettingsPage(s.paletteTitle, onBack) {
        // themeIndex: 0 light, 1 dark, 2 the system's
        Choices(s.themeTitle, listOf(s.themeLight, s.themeDark, s.themeSystem), settings.themeIndex) { onTheme(it) }
        // Each flip of the switch copies the state with dynamicColor set to the new value.
        CardGroup { ToggleRow("colorize", s.dynamicColorTitle, settings.dynamicColor, { on -> onTransform { st: Any? -> (st as SettingsState).copy(dynamicColor = on) } }) }
        SectionHeader(s.textSizeLabel)
        // The range 12..22 with 9 steps allows the 11 whole sizes 12, 13, ..., 22. Each move hands
        // the Float to onTextSize.
        CardGroup { Slider(settings.size.toFloat(), { onTextSize(it) }, Modifier.padding(horizontal = 16.dp), valueRange = 12f..22f, steps = 9) }
        SectionHeader(s.spacingTitle)
        // The range 0..16 with 15 steps stops on each whole number from 0 to 16. The value goes to
        // onSpacing wrapped in an ItemStyleUpdater of kind 1.
        CardGroup { Slider(settings.spacing.toFloat(), { onSpacing(ItemStyleUpdater(it, 1)) }, Modifier.padding(horizontal = 16.dp), valueRange = 0f..16f, steps = 15) }
        SectionHeader(s.chatBackgroundTitle)
        CardGroup {
            // The picker offers none, the five patterns and a gallery picture (backgroundNames in that order).
            (AttachmentSource.entries.take(6) + AttachmentSource.GALLERY).forEachIndexed { i, source ->
                val onClick = ActionLambda3(source, onBackground, settings.isPro, gallery, paywall as MutableState<*>)
                // Row i takes its label from backgroundNames[i], so that list needs at least seven
                // entries in this order. A row is selected when its source equals the stored
                // background.
                SelectableRow(s.backgroundNames[i], source == settings.background, { onClick() }, showDivider = i > 0)
            }
        }
        // The opacity slider appears only while the background is a gallery picture.
        if (settings.background == AttachmentSource.GALLERY) {
            SectionHeader(s.backgroundOpacityTitle)
            CardGroup {
                // The range 0..60 has no steps, so the slider is continuous. toInt truncates the
                // value; for example, 37.8 is stored as 37.
                Slider(settings.backgroundOpacity.toFloat(), { v -> onTransform { st: Any? -> (st as SettingsState).copy(backgroundOpacity = v.toInt()) } }, Modifier.padding(horizontal = 16.dp), valueRange = 0f..60f)
            }
        }
    }
}

/** language: its choices run RequestAction, in the enums' order: digits kinds 0-1, calendar 2-3, language 4-5. */
@Composable
fun LanguageSettings(onBack: () -> Unit, model: TransformedStateViewModel?) {
    // A passed model is used as it is; a view model is fetched from Hilt only when the argument is
    // null.
    val vm: TransformedStateViewModel = model ?: hiltViewModel()
    val s = LocalAppStrings.current
    val settings = settingsOf(vm).value
    SettingsPage(s.languageTitle, onBack) {
        // The RequestAction kind is 4 plus the tapped index: Persian gives 4 and the other
        // language gives 5. The selected row is the enum's ordinal, so the enum's first two
        // constants must follow these labels' order.
        Choices(s.languageLabel, listOf(s.languageNamePersian, s.languageNameOther), settings.language.ordinal) { RequestAction(vm, 4 + it).invoke() }
        // Jalali gives kind 2 and the other calendar gives kind 3.
        Choices(s.calendarTitle, listOf(s.calendarJalali, s.calendarOther), settings.calendar.ordinal) { RequestAction(vm, 2 + it).invoke() }
        // The tapped index is the kind itself: 0 for Persian digits, 1 for the other digits.
        Choices(s.digitsTitle, listOf(s.digitsPersian, s.digitsOther), settings.numeralScript.ordinal) { RequestAction(vm, it).invoke() }
    }
}

@Composable
fun NotificationSettings(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val vm: TransformedStateViewModel = hiltViewModel()
    val s = LocalAppStrings.current
    val settings = settingsOf(vm).value
    val activity = LocalContext.current as MainActivity
    // Read during composition, so a change made in system settings shows only when this screen
    // next recomposes.
    val allowed = NotificationManagerCompat.from(activity).areNotificationsEnabled()
    val smsGranted = Telephony.Sms.getDefaultSmsPackage(activity) == activity.packageName
    val colors = LocalAppColors.current
    // The private-notifications switch goes through BooleanCallbackAction kind 0. The other three
    // switches copy their field straight into SettingsState through set.
    val onPrivate = remember(vm) { BooleanCallbackAction(vm, 0) }
    SettingsPage(s.notificationsTitle, onBack) {
        // Kind 0 is drawn while notifications are off for the app, and kind 1 while the app is not
        // the default SMS app. Both get the activity.
        if (!allowed) CardGroup(content = CardGroupContent3(0, s, colors, activity) as Content)
        if (!smsGranted) CardGroup(content = CardGroupContent3(1, s, colors, activity) as Content)
        CardGroup {
            ToggleRow("notifications", s.notificationsTitle, settings.notificationsEnabled, { on -> vm.set { copy(notificationsEnabled = on) } })
            ToggleRow("vibration", s.vibrationTitle, settings.vibration, { on -> vm.set { copy(vibration = on) } }, showDivider = true)
            ToggleRow("visibility_off", s.privateNotificationsTitle, settings.privateNotifications, { on -> onPrivate(on) }, s.privateNotificationsSubtitle, true)
            ToggleRow("light_mode", s.wakeScreenTitle, settings.wakeScreen, { on -> vm.set { copy(wakeScreen = on) } }, showDivider = true)
        }
        // Navigates by a literal route string, not by a Screen's route.
        CardGroup { ActionRow("pin", s.codesChannel, onClick = { onNavigate("notifications/otp") }) }
    }
}

/** The code-notification options: the spotlight card, then copy, sound and lock-screen. */
@Composable
fun CodeNotificationSettings(onBack: () -> Unit) {
    val vm: TransformedStateViewModel = hiltViewModel()
    val s = LocalAppStrings.current
    val settings = settingsOf(vm).value
    // The argument is passed to transformState after an unchecked cast. CardGroupContent must
    // therefore hand over a function of the state, or the call fails when the state is
    // transformed.
    val onToggle: (Any?) -> Unit = remember(vm) { { vm.transformState(it as (Any?) -> Any?) } }
    SettingsPage(s.codesChannel, onBack) {
        // Kind 0 draws the first card and kind 1 the second. Both read the same settings snapshot
        // and use the same onToggle.
        CardGroup(content = CardGroupContent(s, settings, onToggle, 0) as Content)
        CardGroup(content = CardGroupContent(s, settings, onToggle, 1) as Content)
    }
}

/**
 * config: the messages kept in the config_messages store, each with its sender, text and time;
 * blocking the sender (ScheduledSuspendTask kind 26) adds a number rule and drops the message.
 */
@Composable
fun ConfigScreen(onBack: () -> Unit) {
    // A BackupViewModel, not the settings view model: the list comes from its userData.configs
    // flow.
    val vm: BackupViewModel = hiltViewModel()
    val s = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    // Reading .value during composition redraws the page for each list the flow emits.
    val messages = vm.userData.configs.collectAsState().value
    SettingsPage(s.configTitle, onBack) {
        if (messages.isEmpty()) EmptyState("settings", s.emptyListText)
        else CardGroup {
            // Rows after the first get a divider. Blocking is launched in viewModelScope, so it
            // keeps running after the user leaves this screen.
            messages.forEachIndexed { i, message ->
                SettingsRow(
                    "sms", formatter.format(message.address), subtitle = message.body, showDivider = i > 0, value = formatter.formatTimestamp(message.timestamp),
                    trailing = { SecondaryButton(s.block, { vm.viewModelScope.launch(block = ScheduledSuspendTask(26, vm, message)) }) },
                )
            }
        }
    }
}

// References (not lambdas): the explicit-composer calls below cast them to their runtime function types.
private val hubRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::SettingsHub
private val appearanceRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::AppearanceSettings
private val notificationsRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::NotificationSettings
private val codesRef: @Composable (() -> Unit) -> Unit = ::CodeNotificationSettings
/** update: ChatComponents' DetailScreen with its own UpdateViewModel. */
@Composable
private fun UpdateScreen(onBack: () -> Unit) = DetailScreen(onBack)

/**
 * Wrapping DetailScreen in UpdateScreen gives the update route a reference of the same
 * one-argument shape as configRef and otherAppsRef.
 */
private val updateRef: @Composable (() -> Unit) -> Unit = ::UpdateScreen
private val configRef: @Composable (() -> Unit) -> Unit = ::ConfigScreen
private val otherAppsRef: @Composable (() -> Unit) -> Unit = ::OtherApps

@Suppress("UNCHECKED_CAST")
private fun call(ref: Any, vararg args: Any?) = when (args.size) {
    3 -> (ref as (Any?, Any?, Any?) -> Unit)(args[0], args[1], args[2])
    else -> (ref as (Any?, Any?, Any?, Any?) -> Unit)(args[0], args[1], args[2], args[3])
}

/**
 * The vm argument is not passed on, because SettingsHub fetches its own view model. changed goes
 * through unaltered as the callee's mask.
 */
fun ShareOptionsScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) = call(hubRef, onBack, onNavigate, composer, changed)
fun AddressFlowScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) = call(appearanceRef, onBack, onNavigate, composer, changed)
/**
 * This five-parameter DetailScreen draws notification settings. UpdateScreen above calls the
 * one-argument DetailScreen instead.
 */
fun DetailScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) = call(notificationsRef, onBack, onNavigate, composer, changed)
/**
 * The one-route forms pass only onBack, so call takes the three-argument branch.
 */
fun CodeNotificationScreen(onBack: () -> Unit, composer: Composer, changed: Int) = call(codesRef, onBack, composer, changed)
fun OtherAppsScreen(onBack: () -> Unit, composer: Composer, changed: Int) = call(otherAppsRef, onBack, composer, changed)
fun ConfigRouteScreen(onBack: () -> Unit, composer: Composer, changed: Int) = call(configRef, onBack, composer, changed)
fun UpdateRouteScreen(onBack: () -> Unit, composer: Composer, changed: Int) = call(updateRef, onBack, composer, changed)
