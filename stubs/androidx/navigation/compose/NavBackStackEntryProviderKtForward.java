/*
 * Passes every argument through unchanged to the composable.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Forwards to the composable NavBackStackEntryProviderKt.LocalOwnersProvider for Kotlin callers that pass a composer. */
public final class NavBackStackEntryProviderKtForward {
    public static void LocalOwnersProvider(NavBackStackEntry entry, SaveableStateHolder holder, Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed) {
        NavBackStackEntryProviderKt.LocalOwnersProvider(entry, holder, content, composer, changed);
    }
}
