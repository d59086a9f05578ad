package androidx.compose.material3;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** Forwards to ButtonKt.Button, a composable Kotlin code can't call with an explicit composer. */
public final class ButtonKtForward {
    /** Button(onClick, modifier, enabled, shape, colors, elevation, content) as the compiled call passes it (content a ComposableLambda); the rest stay default. */
    public static void Button(Function0<Unit> onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, Object content,
            Composer composer, int changed, int defaults) {
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, null, null, null, (Function3<? super RowScope, ? super Composer, ? super Integer, Unit>) content, composer, changed, defaults);
    }

    private ButtonKtForward() {}
}
