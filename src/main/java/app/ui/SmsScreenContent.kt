/*
 * Builds the content for three screens: starred messages, the SMS usage report and sticker packs
 * (the campaign detail's is in CampaignDetailContent.kt, the usage report's in SmsUsageContent.kt). Each function returns a ColumnScope composable lambda rather than composing
 * directly, so the caller decides where the content goes. No state is owned here. Clicks either
 * write the MutableState holders passed in, such as filters, dialog flags and the preview pack, or
 * call the passed controller, view model or sticker manager. The next recomposition then reads the
 * updated values back. Text that Strings does not supply is built inline in a Persian and an
 * English form, chosen by strings.isPersian.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.ZoneId
import java.util.TreeMap
import app.sms.StickerRepository as StickerManager
import app.filter.StickerPack
import app.ui.DateFormatter as LocaleFormatter
import app.filter.ThreadCategory as MessageCategory
import app.ui.BackupViewModel as MessageRepository

/** Starred messages: filter chips on top, then the filtered list or an empty state. */
fun starredMessagesContent(
    strings: Strings,
    onBack: () -> Unit,
    messages: ArrayList<Any>,
    colors: AppColors,
    onAction: (Any) -> Unit,
    formatter: LocaleFormatter,
    colorScheme: ColorScheme,
    store: MessageRepository,
    context: Context,
    allStarred: MutableState<List<Any>>,
    filter: MutableState<StarredFilter>,
    onOpen: (Any) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        // The top bar actions report through the same onAction callback that the list rows
        // receive.
        AppTopBar(strings.starredTitle, onBack, actions = { StarredTopBarActions(onAction, strings) })
        // The chip row scrolls horizontally, so all four chips stay reachable on narrow screens.
        Row(
            Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Only the All chip shows a count. It counts allStarred, not the filtered messages
            // list, so the number stays the same whichever chip is selected.
            AppFilterChip(
                "${strings.all} \u00b7 ${formatter.formatCount(allStarred.value.size)}",
                filter.value == StarredFilter.ALL,
                { filter.value = StarredFilter.ALL }
            )
            // Each chip is selected when filter holds its value, and a tap writes that value. This
            // function does no filtering itself; it renders whatever messages list it is given.
            AppFilterChip(strings.codes, filter.value == StarredFilter.CODES, { filter.value = StarredFilter.CODES })
            AppFilterChip(
                strings.categoryLabel(MessageCategory.BANK),
                filter.value == StarredFilter.BANK,
                { filter.value = StarredFilter.BANK }
            )
            AppFilterChip(strings.addresses, filter.value == StarredFilter.ADDRESS, { filter.value = StarredFilter.ADDRESS })
        }
        // The empty state depends on the filtered messages list. A filter with no matches shows it
        // even when allStarred has entries.
        if (messages.isEmpty()) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                EmptyState("star", strings.starredEmptyTitle, strings.starredEmptySubtitle)
            }
        } else {
            LazyColumn(
                Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Rows also receive onOpen, store and context, so opening and row actions are
                // handled inside starredMessageItems.
                starredMessageItems(messages, colors, onAction, formatter, colorScheme, onOpen, context, store, strings)
            }
        }
    }
}

/** Sticker packs: intro, the pack list with download state and a closing note. */
fun stickerPacksContent(
    strings: Strings,
    onBack: () -> Unit,
    colorScheme: ColorScheme,
    colors: AppColors,
    formatter: LocaleFormatter,
    packs: MutableState<List<StickerPack>>,
    downloads: MutableState<Map<String, Float>>,
    stickerManager: StickerManager,
    stickerSettings: MutableState<Any?>,
    installed: MutableState<Map<String, Any>>,
    previewPack: MutableState<StickerPack?>,
    downloadError: MutableState<String?>,
): @Composable ColumnScope.() -> Unit = {
    val isPersian = strings.isPersian
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        AppTopBar(strings.stickerPacksTitle, onBack)
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                strings.stickerIntro,
                Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
                    .background(colorScheme.surfaceContainerHigh).padding(12.dp),
                style = textStyle(13, color = colorScheme.onSurface, lineHeight = 1.7f)
            )
            // An empty pack list shows a single text line in place of the pack card.
            if (packs.value.isEmpty()) {
                Text(
                    strings.noStickerPacks,
                    Modifier.padding(vertical = 24.dp),
                    style = textStyle(13, color = colors.textSecondary)
                )
            } else {
                Column(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(colors.cardBackground)
                ) {
                    for (pack in packs.value) {
                        // A pack with an entry in downloads is treated as downloading. The value
                        // is used directly as the progress bar's fraction and for the percentage
                        // text.
                        val progress = downloads.value[pack.id]
                        // Size is shown in whole KB, rounded down by integer division and raised
                        // to at least 1. For example, 500 bytes shows 1 KB and 2,600 bytes shows 2
                        // KB.
                        val sizeKb = (pack.bytes / 1024).coerceAtLeast(1L).toInt()
                        Row(
                            Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            StickerPackThumbnail(stickerManager, pack, 48.dp)
                            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                                Text(
                                    stickerPackTitle(pack),
                                    style = textStyle(15, FontWeight.SemiBold, colorScheme.onSurface)
                                )
                                if (progress != null) {
                                    LinearProgressIndicator(
                                        progress = { progress },
                                        modifier = Modifier.fillMaxWidth().height(4.dp)
                                    )
                                }
                                val info = if (progress != null) {
                                    // Progress is a fraction, so 0.457 shows 45 percent; toInt
                                    // truncates instead of rounding.
                                    val percent = (progress * 100).toInt()
                                    if (isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0627\u0646\u0644\u0648\u062f \u00b7 " +
                                        percent + "\u066a \u0627\u0632 " + sizeKb +
                                        " \u06a9\u06cc\u0644\u0648\u0628\u0627\u06cc\u062a"
                                    else "Downloading \u00b7 $percent% of $sizeKb KB"
                                } else {
                                    // Without progress, the line shows the number of stickers in
                                    // the pack and the size in KB.
                                    val count = pack.stickers.size
                                    if (isPersian) "$count \u0627\u0633\u062a\u06cc\u06a9\u0631 \u00b7 $sizeKb" +
                                        " \u06a9\u06cc\u0644\u0648\u0628\u0627\u06cc\u062a"
                                    else "$count stickers \u00b7 $sizeKb KB"
                                }
                                // Digits are localized on the finished string, so the percentage,
                                // the count and the size all pass through localizeDigits together.
                                Text(formatter.localizeDigits(info), style = textStyle(12, color = colors.textSecondary))
                            }
                            // The trailing button depends on state. While downloading it cancels
                            // through the manager. If the pack id is in installed, it shows a
                            // check that sets previewPack to this pack. Otherwise it offers a
                            // download. Progress is checked first, so a downloading pack shows
                            // cancel even if it is also installed.
                            if (progress != null) {
                                AppIconButton(
                                    "close",
                                    { stickerManager.cancelDownload(pack) },
                                    strings.cancel,
                                    tint = colors.danger,
                                    size = 22.dp
                                )
                            } else if (installed.value.containsKey(pack.id)) {
                                AppIconButton(
                                    "check_circle",
                                    { previewPack.value = pack },
                                    strings.installed,
                                    tint = colors.success,
                                    size = 22.dp
                                )
                            } else {
                                // A new download first clears downloadError. It then passes the
                                // current stickerSettings value to the manager together with the
                                // pack.
                                AppIconButton(
                                    "vertical_align_bottom",
                                    { downloadError.value = null; stickerManager.download(pack, stickerSettings.value) },
                                    strings.download,
                                    tint = colorScheme.primary,
                                    size = 22.dp
                                )
                            }
                        }
                    }
                }
            }
            // The footer also passes through localizeDigits, so any digits in it match the rest of
            // the screen.
            Text(
                formatter.localizeDigits(strings.stickerFooter),
                Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                style = textStyle(12, color = colors.textSecondary, lineHeight = 1.7f)
            )
        }
    }
}
