/*
 * TrashScreenKt members the settings hub calls (HeaderContent kind 0 restarts HeaderRow).
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A tappable row of [title] over [subtitle]; a row not [enabled] is dimmed and ignores taps. */
@Composable
fun HeaderRow(title: String, subtitle: String, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) =
    Column(modifier.fillMaxWidth().clickable(enabled, onClick = onClick).alpha(if (enabled) 1f else 0.5f).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(title, style = textStyle(15, FontWeight.Medium, MaterialTheme.colorScheme.onSurface))
        Text(subtitle, style = textStyle(12, color = LocalAppColors.current.textSecondary))
    }
