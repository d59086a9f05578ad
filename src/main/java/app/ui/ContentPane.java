/*
 * Replays one ActionBar.render call with the stored callback, state, id and modifier whenever a
 * composer invokes it.
 */
package app.ui;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentPane implements Function2 {
    public final Function0 onClick;
    public final SheetState state;
    public final long id;
    public final ComposableLambdaImpl modifier;
    public final int key;
    public final int changed;

    public ContentPane(Function0 callback, SheetState state, long id, ComposableLambdaImpl modifier, int key, int changed) {
        this.onClick = callback;
        this.state = state;
        this.id = id;
        this.modifier = modifier;
        this.key = key;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // key is sent as key | 1, so 6 becomes 7, while changed goes through unchanged.
        ActionBar.render(this.onClick, this.state, this.id, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.key | 1), this.changed);
        return Unit.INSTANCE;
    }
}
