/*
 * No-argument action that behaves in one of two ways. When enabled is true, it steps the
 * RepeatInterval held in mode to another entry of RepeatInterval.ENTRIES. When enabled is false,
 * it launches a coroutine on scope instead. Kind 0 launches a PrefetchCoroutine and any other kind
 * launches a ChatSecureAction, both built from navigator and host with a null third argument.
 */
package app.ui;

import app.filter.RepeatInterval;
import androidx.compose.material3.SnackbarHostState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.enums.EnumEntries;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EnumCycleAction implements Function0 {
    public final int kind;

    public final MutableState mode;
    public final SnackbarHostState navigator;

    public final CoroutineScope scope;

    public final AppStrings host;

    public final boolean enabled;

    public EnumCycleAction(boolean editMode, CoroutineScope scope, MutableState path, SnackbarHostState routerContext, AppStrings securityContext, int kind) {
        this.kind = kind;
        this.enabled = editMode;
        this.scope = scope;
        this.mode = path;
        this.navigator = routerContext;
        this.host = securityContext;

    }
    @Override

    public final Object invoke() {
        switch (kind) {
            case 0:
                int i;
        MutableState state2;
        if (enabled) {
            // advance to the next interval, wrapping around
            state2 = mode;
            // The held value must be a non-null RepeatInterval, or the cast and ordinal() call
            // fail. The next index is its ordinal plus one, reduced modulo entries.size() before
            // lookup. For example, ordinal 2 gives index 3, and when size() returns 3 that selects
            // entry 0.
            i = (((RepeatInterval)state2.getValue())).ordinal() + 1;
            EnumEntries entries = RepeatInterval.getEntries();
            state2.setValue((RepeatInterval) entries.get(i % entries.size()));
        } else {
            PrefetchCoroutine action = new PrefetchCoroutine(navigator, host, null, 28);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
        }
        return Unit.INSTANCE;
            // The default branch repeats the cycling step unchanged. Only the coroutine launched
            // while disabled differs from kind 0.
            default:
        if (enabled) {
            state2 = mode;
            i = (((RepeatInterval)state2.getValue())).ordinal() + 1;
            EnumEntries entries = RepeatInterval.getEntries();
            state2.setValue((RepeatInterval) entries.get(i % entries.size()));
        } else {
            ChatSecureAction action = new ChatSecureAction(navigator, host, null, 6);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
        }
        return Unit.INSTANCE;
        }
    }

}
