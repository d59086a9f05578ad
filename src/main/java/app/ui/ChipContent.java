/*
 * Captures a label, a tag, two longs, a modifier, a click callback and two ints. On invocation it
 * passes them to ActionBar.chip for kind 0 or to ActionBar.chipTagged for any other kind. The two
 * constructors take the same types in different orders, which is how Java tells them apart and how
 * each fixes kind.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipContent implements Function2 {
    // Selects which chip composable invoke calls.
    public final int kind;
    public final String label;
    public final long start;
    public final long end;
    public final Modifier modifier;
    public final String tag;
    public final Function0 onClick;
    public final int width;
    public final int height;

    public ChipContent(String str, long start, long end, Modifier modifier, String str2, Function0 callback, int width, int height) {
        this.kind = 0;
        this.label = str;
        this.start = start;
        this.end = end;
        this.modifier = modifier;
        this.tag = str2;
        this.onClick = callback;
        this.width = width;
        this.height = height;
    }

    /**
     * This constructor stores the same fields as the first one; only the parameter order and the
     * resulting kind differ.
     */
    public ChipContent(String str, String str2, Function0 callback, Modifier modifier, long start, long end, int width, int height) {
        this.kind = 1;
        this.label = str;
        this.tag = str2;
        this.onClick = callback;
        this.modifier = modifier;
        this.start = start;
        this.end = end;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // width goes first with its lowest bit set (8 becomes 9) and height goes second
                // unchanged. Both branches order their arguments identically, so only the called
                // method differs.
                ActionBar.chip(RecomposeScopeImplKt.updateChangedFlags(this.width | 1), this.height, this.start, this.end, composer, this.onClick, this.label, this.tag, this.modifier);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ActionBar.chipTagged(RecomposeScopeImplKt.updateChangedFlags(this.width | 1), this.height, this.start, this.end, composer2, this.onClick, this.label, this.tag, this.modifier);
                return Unit.INSTANCE;
        }
    }
}
