/*
 * What ChatComponents.kt calls and found nowhere: its palette local (the app colours), the screen
 * frame, the selectable message's body and menu, the info sheet's body, the update screen's and
 * the web panel screen's bodies, the web panel notice dialog and the option picker.
 */
package app.ui

import androidx.compose.runtime.derivedStateOf
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.core.Browser
import app.core.ChatActions
import app.core.LanAddresses
import app.core.PersonalEmailCheck
import app.core.UpdateStatus
import app.filter.SettingsState
import app.model.WebPanel
import ir.rentalix.app.platform.WebPanelService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** ChatComponents' name for the app colours. */
val LocalAccentPalette = LocalAppColors

val AppColors.indicator get() = Color(positive.toULong())
val AppColors.border get() = Color(chipBorder.toULong())
val AppColors.surface get() = Color(card.toULong())

/** The colour of a dialog's action label (SimCardItems). */
val AppColors.actionText get() = Color(positive.toULong())

/** A background in a colour handed over as its packed Long. */
fun Modifier.background(color: Long) = background(Color(color.toULong()))

/** A screen: its content in a column over the background, clear of the system bars. */
@Composable
fun AppScreen(content: @Composable ColumnScope.() -> Unit) =
    Column(Modifier.fillMaxSize().background(androidx.compose.material3.MaterialTheme.colorScheme.background).systemBarsPadding(), content = content)

/** A message whose text can be selected; a long press opens its menu of actions. */
@Composable
fun SelectableMessageContent(
    highlighted: Boolean, palette: AccentPalette, colors: ColorScheme, value: TextFieldValue, strings: AppStrings,
    onCopy: () -> Unit, onValue: (TextFieldValue) -> Unit, onShare: () -> Unit, menuOpen: MutableState<Boolean>,
    onForward: () -> Unit, onQuote: () -> Unit, focusRequester: FocusRequester, position: Int, onMap: () -> Unit, onSaveAddress: () -> Unit,
) {
    BasicTextField(
        value, onValue,
        Modifier.fillMaxWidth().focusRequester(focusRequester)
            .background(if (highlighted) colors.primaryContainer else palette.surface, RoundedCornerShape(16.dp)).padding(12.dp),
        readOnly = true, textStyle = textStyle(15, color = colors.onSurface),
    )
    DropdownMenu(menuOpen.value, { menuOpen.value = false }) {
        listOf(strings.copyLabel to onCopy, strings.share to onShare, strings.forward to onForward, strings.replyLabel to onQuote,
            strings.mapLabel to onMap, strings.addresses to onSaveAddress).forEach { (label, action) ->
            DropdownMenuItem({ Text(label) }, { menuOpen.value = false; action() })
        }
    }
}

/** The info sheet's body: the count it reports. */
@Composable
fun InfoSheetContent(count: Int, formatter: DateFormatter, strings: AppStrings, colors: ColorScheme) =
    Text(formatter.format(count), Modifier.padding(20.dp), style = textStyle(28, color = colors.onPrimaryContainer))

/** The update screen's body: the check's outcome, the store page when a newer version is out, and a new check. */
@Composable
fun DetailScreenContent(
    strings: AppStrings, onBack: () -> Unit, state: State<UpdateStatus?>, archiving: Boolean, colors: ColorScheme, palette: AccentPalette,
    vm: UpdateViewModel, formatter: DateFormatter, scope: CoroutineScope, snack: SnackbarHostState, s: State<SettingsState>, context: Context,
) {
    TopBar(strings.updateTitle, onBack)
    CardGroup {
        SettingsRow("info", strings.updateStatus(state.value), if (s.value.latestVersionCode > 0) formatter.format(s.value.latestVersionCode) else null)
    }
    Column(Modifier.padding(16.dp)) {
        if (archiving) PrimaryButton(strings.updateAction, {
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                .onFailure { scope.launch { snack.showSnackbar(strings.updateStatus(UpdateStatus.NO_BAZAAR)) } }
        }, Modifier.fillMaxWidth())
        // A new check (UiEventHandler kind 13) waits for the one started on resume to give its status.
        val running = remember(state) { derivedStateOf<Any?> { state.value == null } }
        AppTextButton(strings.checkNow, { UiEventHandler(running, scope, vm, strings, snack).invoke() })
    }
}

/**
 * The web panel screen's body: the switch that starts it (asking for a password first, or for
 * Premium after the free start) or stops it, its address or failure, the connected browsers, the
 * password and the idle stop.
 */
@Composable
fun NavigationScreenContent(
    strings: AppStrings, onBack: () -> Unit, colors: ColorScheme, timeLabel: String, vm: WebPanelViewModel, detailPaint: Boolean,
    running: State<Boolean>, showAdd: MutableState<Boolean>, editing: MutableState<WebPanel?>, settings: State<SettingsState>,
    failed: State<Boolean>, palette: AccentPalette, showStylePicker: MutableState<Boolean>, formatter: DateFormatter, browsers: State<List<Browser>>,
) {
    // WebPanelToggle: off stops the service; on asks for a password first, else starts the panel,
    // whose outcome may open the password dialog or the Premium notice (proNotice).
    val proNotice = remember { mutableStateOf<Any?>(false) }
    LaunchedEffect(proNotice.value) {
        if (proNotice.value == true) {
            proNotice.value = false
            editing.value = WebPanel(strings.proTitle, strings.webPanelProMessage, strings.proTitle)
        }
    }
    TopBar(strings.webPanelTitle, onBack)
    CardGroup {
        @Suppress("UNCHECKED_CAST")
        val toggle = WebPanelToggle(vm, detailPaint, showAdd as MutableState<Any?>, proNotice)
        ToggleRow("computer", strings.webPanelTitle, running.value, { on -> toggle(on) }, if (failed.value) strings.webPanelFailed else if (running.value) LanAddresses.buildLocalUrl(settings.value.webPanelPort) else null)
        if (running.value) SettingsRow("devices", strings.webPanelBrowsers, formatter.format(browsers.value.size))
        SettingsRow("password", strings.passwordHeader, if (detailPaint) "••••••" else null, showDivider = true, showChevron = true, onClick = { showAdd.value = true })
        SettingsRow(
            "timer", strings.choiceTitle, if (settings.value.idleMinutes == 0) strings.choiceNone else formatter.localize(timeLabel),
            showDivider = true, showChevron = true, onClick = { showStylePicker.value = true },
        )
    }
}

/** A web panel notice with a button that runs [onOpen]. */
@Composable
fun WebPanelDialog(panel: WebPanel, onOpen: () -> Unit, onDismiss: () -> Unit) =
    AlertDialog(
        onDismiss, { AppTextButton(panel.action, { onDismiss(); onOpen() }) },
        dismissButton = { AppTextButton(LocalAppStrings.current.close, onDismiss) },
        title = { Text(panel.title) }, text = { Text(panel.message) },
    )

/** The web panel notice's button: the Premium screen. */
fun openPanel(navigate: (String) -> Unit) = navigate("pro")

/** A dialog that lists [options] under [title]; picking one reports its index and closes it. */
@Composable
fun OptionPickerDialog(title: String, options: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit, onDismiss: () -> Unit) =
    AppDialog(onDismiss) { OptionList(title, options, selectedIndex, onSelect, onDismiss) }

/** The button under a list that loads its next page (CloseButtonLambda). */
@Composable
fun LoadMoreButton(onClick: () -> Unit) = AppTextButton(LocalAppStrings.current.loadMore, onClick, Modifier.fillMaxWidth())
