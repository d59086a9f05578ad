/*
 * Builds the composable body for a card group that shows one status row per send record. Each row
 * carries a date, an icon and tint chosen from the record's state and failure count, a localized
 * summary line, and a retry action that hands the record back through onRetry.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.rentalix.domain.BulkCampaign as BackupEntry
import app.filter.WorkState

/** One card group listing a status row per send record. */
internal class SendStatusCards(
    private val records: ArrayList<BackupEntry>,
    private val strings: AppStrings,
    private val palette: AppColors,
    private val formatter: DateFormatter,
    private val onRetry: (BackupEntry) -> Unit,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        CardGroup {
            // When sdf is true, the summary uses the alternate-language wording; otherwise it uses
            // the English text.
            val sdf = strings.sendStatusFormat
            records.forEachIndexed { i, e ->
                // completion time when set, otherwise the creation time
                val date = formatter.formatFullDate(toLocalDate2(e.doneAt.takeIf { it > 0L } ?: e.createdAt))
                // Cancelled is tested first, so a cancelled record with 3 failures still gets the
                // muted icon rather than the error one.
                val (icon, tint) = when {
                    e.state == WorkState.CANCELLED -> "do_not_disturb_on" to palette.muted
                    e.failedCount() > 0 -> "error" to palette.danger
                    else -> "check_circle" to palette.success
                }
                // Only the first row (i = 0) omits the divider. Cancelled records are shown with
                // retry disabled.
                SendStatusCard(
                    icon = icon,
                    title = e.name,
                    status = formatter.localize(if (e.state == WorkState.CANCELLED) "$date · " +
                        if (sdf) "لغو شد پس از ${e.processedCount()} از ${e.steps.size}"
                        else "cancelled after ${e.processedCount()} of ${e.steps.size}"
                    else "$date · " +
                        if (sdf) "${e.sentCount} ارسال، ${e.failedCount()} ناموفق"
                        else "${e.sentCount} sent, ${e.failedCount()} failed"),
                    tint = tint,
                    showDivider = i > 0,
                    retryEnabled = e.state != WorkState.CANCELLED,
                    onRetry = { onRetry(e) }
                )
            }
        }
    }
}
