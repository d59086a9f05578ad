/*
 * Draws one of two status views from three stored integers, chosen by kind.
 */
package app.ui;

public final class StatusContent implements b7.e_2 {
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
        // Kind 0 passes first, second and third to showProgressBar with b1.b_2.B(1); any other
        // kind passes the same three to SmsLabelBox with b1.b_2.B(439). The first argument must be
        // a b1.u_2 composer.
        switch (this.kind) {
            case 0:
                b1.u_2 composer = (b1.u_2) obj;
                ((Number) obj2).intValue();
                TrashScreenKt.showProgressBar(this.first, this.second, this.third, composer, b1.b_2.B(1));
                break;
            default:
                b1.u_2 composer2 = (b1.u_2) obj;
                ((Number) obj2).intValue();
                TrashScreenKt.SmsLabelBox(this.first, this.second, this.third, composer2, b1.b_2.B(439));
                break;
        }
        return o6.p_2.a;
    }
}
