/*
 * R8's suspend lambda group o0_2 (not a library class), with the kind its callers build here:
 * kind 1, the chat's location share once a location permission is granted (ActionLambda kind 1,
 * SwitchLambda kind 4). The fix goes into the draft as a geo: link, as the chat opens one
 * (ActionDispatcher kind 27); with no fix a snackbar says so.
 */
package androidx.lifecycle

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.core.ChatActions
import app.ui.AppStrings
import app.ui.ConversationViewModel
import kotlinx.coroutines.CoroutineScope
import java.util.Locale
import kotlin.coroutines.Continuation

class o0_2(
    val context: Context, val hostState: SnackbarHostState, val strings: AppStrings,
    val session: ConversationViewModel, completion: Continuation<*>?, val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fix = ChatActions.decodeIncomingLocation(context, 10_000)
        if (fix == null) hostState.showSnackbar(strings.locationUnavailable)
        else session.insertText(String.format(Locale.US, "geo:%.6f,%.6f", fix.latitude, fix.longitude))
    }
}
