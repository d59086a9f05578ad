/*
 * Combines the content's lines through joinToString with "\n" as the separator and puts the text on
 * the clipboard via copyToClipboard. It then launches a PrefetchCoroutine on the stored scope with
 * the snackbar host and strings.
 */
package app.ui;

import android.content.Context;

import app.model.ShareContent;
import androidx.compose.material3.SnackbarHostState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** Copies the shared lines to the clipboard and shows a confirmation. */
public final class ShareAction implements Function0 {
	public final Context context;
	public final ShareContent content;
	public final CoroutineScope scope;
	public final SnackbarHostState snackbarHost;
	public final AppStrings strings;

	public ShareAction(Context context, ShareContent content, CoroutineScope scope, SnackbarHostState snackbarHost, AppStrings strings) {
		this.context = context;
		this.content = content;
		this.scope = scope;
		this.snackbarHost = snackbarHost;
		this.strings = strings;
	}

	@Override
	public final Object invoke() {
		String text = CollectionsKt.joinToString(this.content.lines, "\n", "", "", -1, "...", null);
		TrashScreenKt.copyToClipboard(this.context, text);
		PrefetchCoroutine job = new PrefetchCoroutine(this.snackbarHost, this.strings, null, 21);
		// The copy happens before the launch, so the clipboard is already set when the job starts.
		BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
		return Unit.INSTANCE;
	}
}
