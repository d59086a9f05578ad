/*
 * Draws one of two address screens with the stored callback, choosing by kind.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReviewSheet implements Function2 {
    public final int kind;
    public final Function0 content;

    public ReviewSheet(int unused, int kind, Function0 callback) {
        this.kind = kind;
        this.content = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 renders BackScreen and any other value renders SearchScreen; both get
        // updateChangedFlags(1) and need a Composer as the first argument.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                AddressScreenKt.BackScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                AddressScreenKt.SearchScreen(this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
