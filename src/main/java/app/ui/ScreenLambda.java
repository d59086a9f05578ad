/*
 * Captures the arguments of ChatComponents.MessageMenu: a state object, a selection callback, a
 * selected flag, an index and six actions. When invoked with a Composer and an Integer, it calls
 * MessageMenu again with them and a fixed changed value.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.input.TextFieldValue;

public final class ScreenLambda implements Function2 {
    public final TextFieldValue state;
    public final Function1 onSelect;
    public final boolean selected;
    public final int index;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onTertiary;
    public final Function0 onQuaternary;
    public final Function0 onQuinary;
    public final Function0 onSenary;

    /**
     * The six Function0 actions are passed to MessageMenu in the order they are stored, so
     * swapping two of them here swaps which action MessageMenu receives in each position.
     */
    public ScreenLambda(TextFieldValue state, Function1 onSelect, boolean selected, int index,
                         Function0 onPrimary, Function0 onSecondary, Function0 onTertiary,
                         Function0 onQuaternary, Function0 onQuinary, Function0 onSenary, int flags) {
        this.state = state;
        this.onSelect = onSelect;
        this.selected = selected;
        this.index = index;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onQuaternary = onQuaternary;
        this.onQuinary = onQuinary;
        this.onSenary = onSenary;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer it = (Composer) o;
        ((Integer) o2).intValue();
        // Always derived from the constant 49, so the changed value does not depend on the Integer
        // the caller passes.
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);

        ChatComponents.MessageMenu(
                this.state,
                this.onSelect,
                this.selected,
                this.index,
                this.onPrimary,
                this.onSecondary,
                this.onTertiary,
                this.onQuaternary,
                this.onQuinary,
                this.onSenary,
                (Composer) it,
                changed
        );
        return Unit.INSTANCE;
    }
}
