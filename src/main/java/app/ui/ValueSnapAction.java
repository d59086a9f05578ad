/*
 * Ends a drag gesture in one of three modes, chosen by the constructor used; the untyped fields
 * are cast back per kind. Kinds 0 and 1 turn the drag distance into a new list index, then always
 * clear the dragged index and zero the progress so the next drag starts fresh. Kind 0 reports the
 * move to a callback, while kind 1 launches ScopedLaunchJob in the view model's scope. Kind 2
 * fires a positive or negative callback once the animated value passes plus or minus the
 * threshold, then always launches SnapSettleAction.
 */
package app.ui;

import androidx.lifecycle.ViewModelKt;
import app.util.ContactOptions;
import java.util.ArrayList;
import java.util.List;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/** Finishes a drag: moves an item by the dragged distance, or runs a swipe action past the threshold. */
public final class ValueSnapAction implements Function0 {
    /**
     * Set only by the constructors to 0, 1 or 2; it fixes how payload, callback, state and
     * progressState are cast in invoke.
     */
    public final int kind;
    /**
     * Kinds 0 and 1 use it as the drag distance of one slot, and kind 2 as the swipe distance
     * needed to fire an action.
     */
    public final float threshold;
    public final Object payload;
    public final Object callback;
    public final Object state;
    public final Object progressState;

    public ValueSnapAction(float threshold, ArrayList list, Function2 biCallback,
            MutableState mutableState, MutableFloatState dragState) {
        this.kind = 0;
        this.threshold = threshold;
        this.payload = list;
        this.callback = biCallback;
        this.state = mutableState;
        this.progressState = dragState;
    }

    public ValueSnapAction(float f, BackupViewModel backupViewModel,
            MutableState mutableState, MutableFloatState dragState, State listState) {
        this.kind = 1;
        this.threshold = f;
        this.payload = backupViewModel;
        this.progressState = dragState;
        this.callback = listState;
        this.state = mutableState;
    }

    public ValueSnapAction(Animatable animatedValueState, float f,
            Function0 callback, ContactOptions contactOptions,
            CoroutineScope coroutineScope) {
        this.kind = 2;
        this.payload = animatedValueState;
        this.threshold = f;
        this.callback = callback;
        this.state = contactOptions;
        this.progressState = coroutineScope;
    }

    @Override
    public Object invoke() {
        /*
         * kind 0: move an item of a list through a callback
         * kind 1: move an item through the view model
         * kind 2: swipe past the threshold -> positive or negative action
         */
        switch (this.kind) {
            case 0: {
                ArrayList items = (ArrayList) this.payload;
                Function2 onIndexChange = (Function2) this.callback;
                MutableState indexState = (MutableState) this.state;
                MutableFloatState progress = (MutableFloatState) this.progressState;
                Integer value = (Integer) indexState.getValue();
                // A null index means no drag is active; the move is skipped, but the reset below
                // still runs.
                if (value != null) {
                    int intValue = value;
                    // The progress divided by the slot size, rounded, gives the number of slots
                    // moved, and the result is kept inside 0 and the last index. Example:
                    // threshold 100, progress 230 and index 2 give 2 + 2 = 4; with three items the
                    // range ends at 2, so the target becomes 2, equals the index, and no callback
                    // fires. Progress -120 from index 2 gives target 1.
                    int target = RangesKt.coerceIn(
                            MathKt.roundToInt(progress.getFloatValue() / this.threshold)
                                    + intValue,
                            0, CollectionsKt.getLastIndex(items));
                    // Only a real change is reported, as (old index, new index).
                    if (target != value) onIndexChange.invoke(value, target);
                }
                indexState.setValue(null);
                progress.setFloatValue(0.0f);
                return Unit.INSTANCE;
            }
            case 1: {
                BackupViewModel backupViewModel = (BackupViewModel) this.payload;
                MutableState indexState = (MutableState) this.state;
                MutableFloatState progress = (MutableFloatState) this.progressState;
                State items = (State) this.callback;
                List addressKeywords = AddressKeywords.addressKeywords;
                Integer value = (Integer) indexState.getValue();
                if (value != null) {
                    int intValue = value;
                    // Uses the same rounding and clamp as kind 0, bounded by the list the
                    // State holds at this moment.
                    int target = RangesKt.coerceIn(
                            MathKt.roundToInt(progress.getFloatValue() / this.threshold)
                                    + intValue,
                            0, CollectionsKt.getLastIndex((List) items.getValue()));
                    if (target != value) {
                        int selected = value;
                        // The reorder runs asynchronously in the view model's scope, and the reset
                        // below happens at once without waiting for it.
                        BuildersKt.launch(
                                ViewModelKt.getViewModelScope(backupViewModel),
                                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                ScopedLaunchJobKt.ScopedLaunchJob(backupViewModel, selected, target));
                    }
                }
                indexState.setValue(null);
                progress.setFloatValue(0.0f);
                return Unit.INSTANCE;
            }
            default: {
                Animatable animated = (Animatable) this.payload;
                Function0 callback = (Function0) this.callback;
                ContactOptions onChange = (ContactOptions) this.state;
                CoroutineScope scope = (CoroutineScope) this.progressState;
                float value = ((Number) animated.getValue()).floatValue();
                // Because the negative test sits in an else branch, at most one action fires per
                // invoke.
                if (value >= this.threshold) {
                    callback.invoke();
                } else if (((Number) animated.getValue()).floatValue()
                        <= -this.threshold && onChange != null) {
                    // Reached only when the value is at or below minus the threshold and onChange
                    // is non-null; a null onNegative skips the action without error.
                    Function0 negativeAction = (Function0) onChange.onNegative;
                    if (negativeAction != null) negativeAction.invoke();
                }
                // SnapSettleAction is launched whether or not an action fired.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (Function2) new SnapSettleAction(animated, null, 0));
                return Unit.INSTANCE;
            }
        }
    }
}
