/*
 * Builds the Compose content for single settings sections and for the month picker sheet. Each
 * function is a scope extension, so it drops straight into the caller's Column or Box. None of
 * them keep state of their own: a tap either calls a supplied callback or writes to a MutableState
 * the caller owns, such as homeSheet, activeSheet, selectedMonth or sheetVisible. Text comes from
 * an AppStrings model and numbers pass through a DateFormatter. Booleans such as granted, loading
 * and localized decide which rows appear, whether they respond to taps and which text is shown.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.di.OtherApps.apps as otherApps
import app.common.toJalali
import java.time.LocalDate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.navigationBarsPadding
import app.ui.BackupViewModel as FormViewModel

@Composable
fun ColumnScope.AboutSectionCard(
    model: AppStrings,
    granted: Boolean,
    permission: SmsPermissionState,
    onNavigate: (Screen) -> Unit,
    formatter: DateFormatter,
    homeSheet: MutableState<Boolean>,
) {
    // The SMS row responds to taps only while permission is missing. Once granted, onClick is null
    // and the row just shows the granted subtitle. The request lambda is remembered against
    // permission, so a new permission object gets a new lambda.
    ActionRow(
        "sms",
        model.smsTitle,
        subtitle = if (granted) model.smsGrantedSubtitle else model.smsDeniedSubtitle,
        onClick = if (granted) null else remember(permission) { { permission.request() } },
    )
    // The home row exists only after SMS permission is granted. Tapping it sets homeSheet to true
    // and does nothing else here.
    if (granted) {
        ActionRow(
            "home",
            model.homeTitle,
            showSeparator = true,
            onClick = remember { { homeSheet.value = true } },
        )
    }
    // Every row after the first passes showSeparator = true, so separators fall between rows and
    // never above the first one.
    ActionRow(
        "category",
        model.otherAppsTitle,
        showSeparator = true,
        onClick = remember(onNavigate) { { onNavigate(Screen.OtherApps) } },
    )
    // This row has no onClick, so it only displays text. Its digits go through formatDigits so
    // they are rendered by the same formatter as other numbers.
    ActionRow(
        "info",
        model.versionTitle,
        subtitle = formatter.formatDigits("1.12.14"),
        showSeparator = true,
    )
}

@Composable
fun ColumnScope.SmsSectionCard(
    model: AppStrings,
    granted: Boolean,
    onAdd: () -> Unit,
    onConfirm: () -> Unit,
    scheme: ColorScheme,
    formatter: DateFormatter,
) {
    // The guide has its own scroll state, so the buttons at the bottom stay reachable when the
    // text is taller than the space given.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconBadge(44.dp, 14.dp, 24.dp)
            Text(
                model.smsGuideTitle,
                modifier = Modifier.weight(1f),
                style = appTextStyle(18, FontWeight.SemiBold, scheme.onSurface),
            )
        }
        Text(
            model.smsGuideDescription,
            style = appTextStyle(14, color = LocalAppColors.current.textSecondary, lineHeight = 1.7f),
        )
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The steps are shown in fixed order and numbered from one. Index 0 becomes badge 1
            // and index 2 becomes badge 3, with each number passed through formatter.formatNumber.
            listOf(model.smsGuideStep1, model.smsGuideStep2, model.smsGuideStep3).forEachIndexed { index, text ->
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Box(
                        modifier = Modifier
                            .size(26.dp)
                            .clip(CircleShape)
                            .background(scheme.primaryContainer),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = formatter.formatNumber(index + 1),
                            style = appTextStyle(13, FontWeight.SemiBold, scheme.onPrimaryContainer),
                        )
                    }
                    Text(
                        text = text,
                        modifier = Modifier.weight(1f),
                        style = appTextStyle(14, color = scheme.onSurface, lineHeight = 1.7f),
                    )
                }
            }
        }
        // The note text and the presence of the add button both follow granted. The confirm button
        // below is always shown.
        InfoNote(if (granted) model.smsGuideGrantedNote else model.smsGuideDeniedNote)
        if (granted) {
            PrimaryButton(
                model.addButton,
                onAdd,
                Modifier.fillMaxWidth(),
                icon = "add",
            )
        }
        OutlinedActionButton(
            model.confirmButton,
            onConfirm,
            Modifier.fillMaxWidth(),
            48.dp,
        )
    }
}

@Composable
fun ColumnScope.ImportExportSectionCard(
    model: AppStrings,
    viewModel: FormViewModel,
    loading: Boolean,
    scheme: ColorScheme,
    activeSheet: MutableState<BackupSheet?>,
    appColors: AppColors,
) {
    viewModel.backupManager.backups
    // The local backup row has no onClick. It only shows a fixed folder subtitle, with
    // BackupFolderHint as its trailing content.
    ActionRow(
        "smartphone",
        model.localBackupTitle,
        subtitle = "Rentalix/Backups",
        actionBar = { BackupFolderHint(scheme) },
    )
    // While loading is true, onClick is null and a small spinner replaces the action text, so no
    // backup sheet can be opened until loading ends. A tap writes BackupSheet.Drive into
    // activeSheet. The lambda is remembered without keys, so it keeps the activeSheet it first
    // captured.
    ActionRow(
        "add_to_drive",
        model.driveBackupTitle,
        subtitle = model.driveBackupSubtitle,
        showSeparator = true,
        onClick = if (loading) null else remember { { activeSheet.value = BackupSheet.Drive } },
        actionBar = {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                    color = appColors.textMuted.toColor(),
                )
            } else {
                Text(model.driveBackupAction, style = appTextStyle(13, FontWeight.SemiBold, scheme.onSurface))
            }
        },
    )
    // Follows the same loading rule as the Drive row, but a tap selects BackupSheet.Link.
    ActionRow(
        "add_link",
        model.linkBackupTitle,
        showSeparator = true,
        onClick = if (loading) null else remember { { activeSheet.value = BackupSheet.Link } },
        actionBar = {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                    color = appColors.textMuted.toColor(),
                )
            } else {
                Text(model.linkBackupAction, style = appTextStyle(13, FontWeight.SemiBold, scheme.onSurface))
            }
        },
    )
}

@Composable
fun BoxScope.ShareSectionCard(
    model: AppStrings,
    onBack: () -> Unit,
    appColors: AppColors,
    context: Context,
    scheme: ColorScheme,
    localized: Boolean,
) {
    // Places a top bar above a scrolling area that takes the remaining height through weight(1f).
    Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        TopBar(model.otherAppsTitle, onBack)
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                model.otherAppsDescription,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                style = appTextStyle(13, color = appColors.textMuted.toColor(), lineHeight = 1.6f),
            )
            // Draws one card per entry in otherApps, in list order.
            for (app in otherApps as List<OtherApp>) {
                // The lambda is keyed on context and app, so each card keeps a lambda for its own
                // app. The whole card and the pill button below share it, so tapping either one
                // opens the same app.
                val onOpenClick = remember(context, app) { { openOtherApp(context, app) } }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(appColors.card.toColor())
                        .clickable(onClick = onOpenClick)
                        .padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description; the name text beside it serves as the
                    // label.
                    Image(
                        painterResource(app.icon),
                        null,
                        modifier = Modifier
                            .size(56.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .border(1.dp, scheme.outlineVariant, RoundedCornerShape(14.dp)),
                    )
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // The single localized flag picks both name and description, so the two
                        // always come from the same set.
                        Text(
                            text = if (localized) app.nameFa else app.nameEn,
                            style = appTextStyle(16, FontWeight.SemiBold, scheme.onSurface),
                        )
                        Text(
                            text = if (localized) app.descFa else app.descEn,
                            style = appTextStyle(12, color = appColors.textMuted.toColor(), lineHeight = 1.6f),
                        )
                        Row(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .clip(RoundedCornerShape(50))
                                .background(scheme.primaryContainer)
                                .clickable(onClick = onOpenClick)
                                .padding(horizontal = 14.dp, vertical = 6.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            AppIcon("open_in_new", size = 16.dp, tint = scheme.onPrimaryContainer)
                            Text(model.openAppButton, style = appTextStyle(13, FontWeight.Medium, scheme.onPrimaryContainer))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ColumnScope.MonthPickerSheetContent(
    model: AppStrings,
    scheme: ColorScheme,
    useLocalCalendar: Boolean,
    formatter: DateFormatter,
    selectedMonth: MutableState<Pair<Int, Int>>,
    sheetVisible: MutableState<Boolean>,
) {
    Text(model.monthPickerTitle, style = appTextStyle(20, FontWeight.SemiBold, scheme.onSurface))
    // The current date is read from the device clock on every composition, so the list is always
    // built back from the current month.
    val date = LocalDate.now()
    // The last twelve months, newest first, each as ((year, month), label)
    val months = (0 until 12).map { offset ->
        val month = date.minusMonths(offset.toLong())
        // With useLocalCalendar, each key holds the year and month of the calendar returned by
        // toCalendarMonth, stepped back with plusMonths(-offset), instead of ISO values. Offset 0
        // is the current month in that calendar and offset 11 is eleven months earlier.
        // selectedMonth holds a pair of the same shape, so it should come from the same calendar.
        if (useLocalCalendar) {
            val calendarMonth = date.toJalali().plusMonths(-offset)
            Pair(Pair(calendarMonth.year, calendarMonth.month), formatter.formatCalendarMonth(calendarMonth))
        } else {
            // withDayOfMonth(1) means the formatter always receives the first of the month,
            // whatever today's day is. minusMonths alone can clamp the day: the 31st minus one
            // month lands on the 30th or earlier.
            Pair(Pair(month.year, month.monthValue), formatter.formatMonth(month.withDayOfMonth(1)))
        }
    }
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The twelve pairs go to MonthOptions together with selectedMonth and sheetVisible. The
        // FlowRow wraps the options onto new lines with 8dp gaps both ways.
        MonthOptions(months, selectedMonth, sheetVisible)
    }
}
