/*
 * What the nav graph's settings lambdas (NavRoutesLambda kinds 7, 8 and 10) call: a message in a
 * snackbar, the text for a reported value, and opening another app by its package.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import app.core.ErrorCode
import kotlinx.coroutines.CoroutineScope

object SettingsScreenHelper {
    /** Shows [text] on [host] from [scope]; no text shows nothing. */
    fun showMessage(scope: CoroutineScope, host: SnackbarHostState, text: String?) {
        if (text != null) showSnackbar2(scope, host, text)
    }

    /** The message for a value a purchase or the billing connection reports: its error's text, else none. */
    fun describe(strings: AppStrings, value: Any?): String? = (value as? ErrorCode)?.let(strings::billingError)

    /** Opens the app [pkg] if it is installed, otherwise its page in the Bazaar store. */
    fun openValue(context: Context, pkg: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(pkg)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=" + pkg))
        runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
