/*
 * Repeats a call to Buttons.Button with eight captured values whenever it is invoked with a
 * composer. The integer in p1 is read as a Number and ignored.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowLambda implements Function2 {
    public final String title;
    public final Modifier target;
    public final float scale;
    public final long id;
    public final boolean flag;
    public final String text;
    public final int width;
    public final int height;

    public ShowLambda(String title, Modifier target, float scale, long id,
            boolean flag, String text, int width, int height) {
        this.title = title;
        this.target = target;
        this.scale = scale;
        this.id = id;
        this.flag = flag;
        this.text = text;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // width is OR-ed with 1 before going through updateChangedFlags, so its lowest bit is always set:
        // width 4 becomes 5, and width 5 stays 5. height goes to Button unchanged.
        int code = RecomposeScopeImplKt.updateChangedFlags(width | 1);
        Buttons.Button(title, target, scale, id, flag, text, composer, code, height);
        return Unit.INSTANCE;
    }
}
