/*
 * Acts on a shared state holder for a BackupGroup. Kind 0 replaces the state's value with the list
 * listOf builds from the group. Any other kind hands both the state and the group to
 * TrashScreenKt.toggleSelection.
 */
package app.ui;

import app.filter.BackupGroup;

import java.util.List;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LoadListAction implements Function0 {
    public final BackupGroup source;
    public final MutableState state;
    public final int kind;

    public LoadListAction(BackupGroup source, MutableState state, int kind) {
        this.kind = kind;
        this.source = source;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                List loaded = CollectionsKt.listOf(source);
                state.setValue(loaded);
                return Unit.INSTANCE;
            }
            default:
                TrashScreenKt.toggleSelection(state, source);
                return Unit.INSTANCE;
        }
    }
}
