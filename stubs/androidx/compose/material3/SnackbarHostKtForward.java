package androidx.compose.material3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Forwards to SnackbarHostKt.SnackbarHost, a composable Kotlin code can't call with an explicit composer. */
public final class SnackbarHostKtForward {
    /** SnackbarHost(hostState, modifier, snackbar, composer, changed) with no defaults */
    public static void SnackbarHost(SnackbarHostState hostState, Modifier modifier,
            Function3<? super SnackbarData, ? super Composer, ? super Integer, Unit> snackbar, Composer composer, int changed) {
        SnackbarHostKt.SnackbarHost(hostState, modifier, snackbar, composer, changed, 0);
    }

    private SnackbarHostKtForward() {}
}
