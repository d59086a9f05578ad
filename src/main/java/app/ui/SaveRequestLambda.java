/*
 * Captures a path, name, MIME type, size and target, then calls AddressScreenKt.ContactInfoRow
 * with them whenever it is invoked with a composer.
 */
package app.ui;

public final class SaveRequestLambda implements b7.e_2 {
    public final String path;
    public final String name;
    public final String mimeType;
    public final long size;
    public final n1.r_2 target;

    public SaveRequestLambda(String path, String name, String mimeType, long size, n1.r_2 target, int code) {
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        b1.u_2 composer = (b1.u_2) p0;
        ((Number) p1).intValue();
        // The trailing integer is always b1.b_2.B(1), whatever was given to the constructor.
        int code = b1.b_2.B(1);
        AddressScreenKt.ContactInfoRow(path, name, mimeType, size, target, composer, code);
        return o6.p_2.a;
    }
}
