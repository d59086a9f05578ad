/*
 * Captures five values and replays them into ActionBar.drawColorBox when invoked with a composer
 * and a boxed Integer. It passes b1.b_2.B(24583) rather than the incoming value as the final
 * argument.
 */
package app.ui;

import app.callbacks.BiCallback;
import kotlin.Unit;

public final class ColorComposable implements BiCallback {

    public final n1.r_2 painter;
    public final long color;
    public final float alpha;
    public final c0.f1_2 shape;
    public final j1.e_2 border;


    /**
     * Parameter names are shifted by one against the fields: color fills painter, alpha fills
     * color, shape fills alpha, border fills shape and changed fills border.
     */
    public ColorComposable(n1.r_2 color, long alpha, float shape, c0.f1_2 border, j1.e_2 changed, int tag) {
        this.painter = color;
        this.color = alpha;
        this.alpha = shape;
        this.shape = border;
        this.border = changed;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        b1.u_2 composer = (b1.u_2) p1;
        Integer changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        int changed = b1.b_2.B(24583);
        ActionBar.drawColorBox(painter, color, alpha, shape, border, composer, changed);
        return Unit.INSTANCE;
    }
}
