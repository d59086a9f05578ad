/* The pieces SettingsSectionContent's cards call that were not in the app. */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.background
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The backup sheet a backup row opens. */
enum class BackupSheet { Drive, Link }

/** The default-SMS role: the settings row asks for it through [onRequest]. */
class SmsPermissionState(private val onRequest: () -> Unit) {
    fun request() = onRequest()
}

/** The app's message icon on a rounded [size] tile with [corner] corners. */
@Composable
fun IconBadge(size: Dp, corner: Dp, iconSize: Dp) {
    val c = MaterialTheme.colorScheme
    Box(Modifier.size(size).clip(RoundedCornerShape(corner)).background(c.primaryContainer), contentAlignment = Alignment.Center) {
        AppIcon("sms", size = iconSize, tint = c.onPrimaryContainer)
    }
}

/** The local backup row's trailing folder mark. */
@Composable
fun BackupFolderHint(scheme: ColorScheme) = AppIcon("folder", size = 18.dp, tint = scheme.onSurfaceVariant)

/** One chip per month; choosing one sets [selected] and closes the sheet. */
@Composable
fun MonthOptions(months: List<Pair<Pair<Int, Int>, String>>, selected: MutableState<Pair<Int, Int>>, visible: MutableState<Boolean>) =
    months.forEach { (key, label) -> AppFilterChip(label, key == selected.value, { selected.value = key; visible.value = false }) }

/** Opens [app] if it is installed, otherwise its page in the Bazaar store. */
fun openOtherApp(context: Context, app: OtherApp) = SettingsScreenHelper.openValue(context, app.packageName)
