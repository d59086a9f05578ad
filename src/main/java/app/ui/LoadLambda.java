/*
 * Captures a path, name, MIME type, three long positions, metadata and two callbacks. It repeats
 * ActionBar.render with all of them whenever it is invoked with a composer and an integer.
 */
package app.ui;

public final class LoadLambda implements b7.e_2 {
    public final String path;
    public final String name;
    public final n1.r_2 source;
    public final String mime;
    public final boolean flag;
    public final long start;
    public final long end;
    public final long length;
    public final a3.w_2 meta;
    public final boolean enabled;
    public final b7.a_2 onDone;
    public final b7.f_2 onProgress;
    public final int kind;
    public final int width;
    public final int height;

    public LoadLambda(String path, String name, n1.r_2 source, String mime,
            boolean flag, long start, long end, long length, a3.w_2 meta,
            boolean enabled, b7.a_2 onDone, b7.f_2 onProgress,
            int kind, int width, int height) {
        this.path = path;
        this.name = name;
        this.source = source;
        this.mime = mime;
        this.flag = flag;
        this.start = start;
        this.end = end;
        this.length = length;
        this.meta = meta;
        this.enabled = enabled;
        this.onDone = onDone;
        this.onProgress = onProgress;
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        b1.u_2 composer = (b1.u_2) p0;
        ((Number) p1).intValue();
        // kind does not select a branch here. It is OR-ed with 1 and passed through b1.b_2.B, so
        // kind 2 becomes 3 first. width goes through b1.b_2.B unchanged, and height reaches render
        // without any change.
        int changed = b1.b_2.B(kind | 1);
        int changed2 = b1.b_2.B(width);
        ActionBar.render(path, name, source, mime, flag, start, end, length, meta, enabled, onDone, onProgress, composer, changed, changed2, height);
        return o6.p_2.a;
    }
}
