/*
 * Repeats a call to Buttons.Button with eight captured values whenever it is invoked with a
 * composer. The integer in p1 is read as a Number and ignored.
 */
package app.ui;

public final class ShowLambda implements b7.e_2 {
    public final String title;
    public final n1.r_2 target;
    public final float scale;
    public final long id;
    public final boolean flag;
    public final String text;
    public final int width;
    public final int height;

    public ShowLambda(String title, n1.r_2 target, float scale, long id,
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
        b1.u_2 composer = (b1.u_2) p0;
        ((Number) p1).intValue();
        // width is OR-ed with 1 before going through b1.b_2.B, so its lowest bit is always set:
        // width 4 becomes 5, and width 5 stays 5. height goes to Button unchanged.
        int code = b1.b_2.B(width | 1);
        Buttons.Button(title, target, scale, id, flag, text, composer, code, height);
        return o6.p_2.a;
    }
}
