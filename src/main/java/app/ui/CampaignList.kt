/*
 * What the bulk list's status cards (SendStatusCards) lay out: one campaign's row with its retry
 * button, and the day of a time.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** A campaign's status row: icon, name, the status line and retry. */
@Composable
fun SendStatusCard(icon: String, title: String, status: String, tint: Any?, showDivider: Boolean, retryEnabled: Boolean, onRetry: () -> Unit) =
    SettingsRow(icon, title, subtitle = status, showDivider = showDivider, iconTint = tint, trailing = {
        AppIconButton("refresh", onRetry, LocalAppStrings.current.retry, enabled = retryEnabled)
    })

/** The local day of [millis]. */
fun toLocalDate2(millis: Long): LocalDate = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()

val AppColors.muted get() = Color(textMuted.toULong())
