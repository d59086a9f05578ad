/*
 * Repeats ActionBar.show with a captured key, flag, result callback and target each time it is
 * invoked with a composer.
 */
package app.ui;

public final class ProcessLambda implements b7.e_2 {
    public final String key;
    public final boolean flag;
    public final b7.c_2 onResult;
    public final n1.r_2 target;
    public final int mask;
    public final int code;

    public ProcessLambda(String key, boolean flag, b7.c_2 onResult, n1.r_2 target, int mask, int code) {
        this.key = key;
        this.flag = flag;
        this.onResult = onResult;
        this.target = target;
        this.mask = mask;
        this.code = code;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        b1.u_2 composer = (b1.u_2) p0;
        ((Number) p1).intValue();
        // mask | 1 sets the lowest bit before b1.b_2.B is applied. The local code shadows the
        // field, so the last argument is the stored field value, passed unchanged.
        int code = b1.b_2.B(mask | 1);
        ActionBar.show(key, flag, onResult, target, composer, code, this.code);
        return o6.p_2.a;
    }
}
