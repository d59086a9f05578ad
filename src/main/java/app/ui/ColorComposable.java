/*
 * Captures five values and replays them into ActionBar.drawColorBox when invoked with a composer
 * and a boxed Integer. It passes RecomposeScopeImplKt.updateChangedFlags(24583) rather than the incoming value as the final
 * argument.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

public final class ColorComposable implements Function2 {

    public final Modifier painter;
    public final long color;
    public final float alpha;
    public final PaddingValues shape;
    public final ComposableLambdaImpl border;


    /**
     * Parameter names are shifted by one against the fields: color fills painter, alpha fills
     * color, shape fills alpha, border fills shape and changed fills border.
     */
    public ColorComposable(Modifier color, long alpha, float shape, PaddingValues border, ComposableLambdaImpl changed, int tag) {
        this.painter = color;
        this.color = alpha;
        this.alpha = shape;
        this.shape = border;
        this.border = changed;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Integer changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(24583);
        ActionBar.drawColorBox(painter, color, alpha, shape, border, composer, changed);
        return Unit.INSTANCE;
    }
}
