/*
 * What the link warning (SenderInfoSheet) calls: a reason row, its paired and copy callbacks, and
 * the sheet the chat shows when a tapped link warns (TextFieldActionHandler hands the verdict to
 * ComposeStateLambda mode 0): open, copy, or report the domain, which marks it through
 * ConversationViewModel.dispatch, with its undo (DomainEventSender).
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.action.DomainEvent
import app.filter.AmountInfo
import app.filter.LinkVerdict
import app.filter.MarkedDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One reason a link is not verified: its icon in [tint] and its text. */
@Composable
fun ReasonRow(icon: String, text: String, textColor: Color, tint: Color) =
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        SymbolIcon(icon, size = 20.dp, tint = tint)
        Text(text, Modifier.weight(1f), style = textStyle(13, color = textColor))
    }

/** A button's action, then the sheet's own (it closes). */
class PairedCallback(val action: () -> Unit, val then: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
        then()
    }
}

/** Copies the link, says so, then closes the sheet. */
class CopyLinkAction(
    val context: Context, val link: String, val scope: CoroutineScope, val onDone: () -> Unit, val hostState: SnackbarHostState,
    val strings: AppStrings, val kind: Int,
) : () -> Unit {
    override fun invoke() {
        context.copyToClipboard(link)
        showSnackbar2(scope, hostState, strings.copiedMessage)
        onDone()
    }
}

fun Context.openLink(url: String) {
    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}

/** The chat's link warning for [verdict] (and the message's [info]); report marks its domain, with an undo. */
@Composable
fun LinkWarningSheet(verdict: LinkVerdict, info: AmountInfo?, vm: ConversationViewModel, scope: CoroutineScope, hostState: SnackbarHostState, onDismiss: () -> Unit) {
    val strings = LocalAppStrings.current
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val tint = if (verdict.isVerified) colors.accent else colors.error
    val host = verdict.host.orEmpty()
    val report = {
        vm.dispatch(DomainEvent(host, 3))
        scope.launch {
            if (hostState.showSnackbar(strings.reportLabel + " · " + host, strings.undo) == SnackbarResult.ActionPerformed)
                DomainEventSender(vm, MarkedDomain(host, 0L, ""), 0).invoke()
        }
        Unit
    }
    AlertDialog(onDismiss, {}, text = { VerdictBanner(verdict, info, { context.openLink(verdict.url) }, onDismiss, report) })
}
