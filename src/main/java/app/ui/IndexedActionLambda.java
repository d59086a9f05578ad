/*
 * A zero-argument callback that applies a stored index to a stored target, with kind choosing both
 * the type the target is cast to and the action. The actions are: launch a SuspendTask on an
 * SmsSettingsViewModel's scope, set a MutableState, call remove, pass a LazyIndexKey to
 * transformState, read a value through nested fields, or update another state object.
 */
package app.ui;

import androidx.compose.material3.DateRangePickerState;
import androidx.compose.material3.DateRangePickerStateForward;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModelKt;
import app.ui.lazy.LazyIndexKey;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class IndexedActionLambda implements Function0 {
    public final int index;

    public final Object target;

    public final int kind;

    public IndexedActionLambda(int index, Object target, int kind) {
        this.kind = kind;
        this.index = index;
        this.target = target;
    }

    /**
     * Stores the same three fields as the other constructor with only the argument order changed,
     * so invoke behaves the same whichever constructor built the object.
     */
    public IndexedActionLambda(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // kind must match the target's real type, because a mismatch fails with ClassCastException
        // when invoked rather than at construction.
        switch (this.kind) {
            case 0: {
                SmsSettingsViewModel viewModel = (SmsSettingsViewModel) this.target;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(viewModel, this.index, null, 0));
                return Unit.INSTANCE;
            }
            case 1: {
                ((MutableState) this.target).setValue(this.index);
                return Unit.INSTANCE;
            }
            case 2: {
                ((SnapshotStateList) this.target).remove(this.index);
                return Unit.INSTANCE;
            }
            case 3: {
                ((TransformedStateViewModel) this.target).transformState(new LazyIndexKey(this.index, 6));
                return Unit.INSTANCE;
            }
            case 4:
                return ((w2.i0_2) ((b3.j_2) this.target).e).b.d(this.index);
            default: {
                DateRangePickerState state = (DateRangePickerState) this.target;
                int current = DateRangePickerStateForward.getDisplayMode(state);
                // Only changes the state when the index differs from the current one.
                if (this.index != current) {
                    DateRangePickerStateForward.setDisplayMode(state, this.index);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
