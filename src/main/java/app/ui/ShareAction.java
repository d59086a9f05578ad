/*
 * Combines the content's lines through p6.n_2.y0 with "\n" as the separator and puts the text on
 * the clipboard via copyToClipboard. It then launches a PrefetchCoroutine on the stored scope with
 * the snackbar host and strings.
 */
package app.ui;

import android.content.Context;

import app.model.ShareContent;

/** Copies the shared lines to the clipboard and shows a confirmation. */
public final class ShareAction implements b7.a_2 {
	public final Context context;
	public final ShareContent content;
	public final l7.t_2 scope;
	public final x0.d4_2 snackbarHost;
	public final AppStrings strings;

	public ShareAction(Context context, ShareContent content, l7.t_2 scope, x0.d4_2 snackbarHost, AppStrings strings) {
		this.context = context;
		this.content = content;
		this.scope = scope;
		this.snackbarHost = snackbarHost;
		this.strings = strings;
	}

	@Override
	public final Object invoke() {
		String text = p6.n_2.y0(this.content.lines, "\n", null, null, null, 62);
		TrashScreenKt.copyToClipboard(this.context, text);
		PrefetchCoroutine job = new PrefetchCoroutine(this.snackbarHost, this.strings, null, 21);
		// The copy happens before the launch, so the clipboard is already set when the job starts.
		l7.v_2.u(this.scope, null, null, job, 3);
		return o6.p_2.a;
	}
}
