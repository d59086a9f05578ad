/*
 * Draws one of two status views from three stored integers, chosen by kind.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusContent implements Function2 {
    public final int kind;
    public final int first;
    public final int second;
    public final int third;

    public StatusContent(int first, int second, int third, int fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 passes first, second and third to showProgressBar with updateChangedFlags(1); any other
        // kind passes the same three to SmsLabelBox with updateChangedFlags(439). The first argument must be
        // a Composer composer.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                TrashScreenKt.showProgressBar(this.first, this.second, this.third, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                TrashScreenKt.SmsLabelBox(this.first, this.second, this.third, composer2, RecomposeScopeImplKt.updateChangedFlags(439));
                break;
        }
        return Unit.INSTANCE;
    }
}
