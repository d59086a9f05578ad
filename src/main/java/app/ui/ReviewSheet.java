/*
 * Draws one of two address screens with the stored callback, choosing by kind.
 */
package app.ui;

public final class ReviewSheet implements b7.e_2 {
    public final int kind;
    public final b7.a_2 content;

    public ReviewSheet(int unused, int kind, b7.a_2 callback) {
        this.kind = kind;
        this.content = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 renders BackScreen and any other value renders SearchScreen; both get b1.b_2.B(1)
        // and need a b1.u_2 composer as the first argument.
        switch (this.kind) {
            case 0:
                b1.u_2 composer = (b1.u_2) obj;
                ((Number) obj2).intValue();
                AddressScreenKt.BackScreen(this.content, composer, b1.b_2.B(1));
                break;
            default:
                b1.u_2 composer2 = (b1.u_2) obj;
                ((Number) obj2).intValue();
                AddressScreenKt.SearchScreen(this.content, composer2, b1.b_2.B(1));
                break;
        }
        return o6.p_2.a;
    }
}
