/*
 * Captures a path, name, MIME type, three long positions, metadata and two callbacks. It repeats
 * ActionBar.render with all of them whenever it is invoked with a composer and an integer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LoadLambda implements Function2 {
    public final String path;
    public final String name;
    public final Modifier source;
    public final String mime;
    public final boolean flag;
    public final long start;
    public final long end;
    public final long length;
    public final FontWeight meta;
    public final boolean enabled;
    public final Function0 onDone;
    public final Function3 onProgress;
    public final int kind;
    public final int width;
    public final int height;

    public LoadLambda(String path, String name, Modifier source, String mime,
            boolean flag, long start, long end, long length, FontWeight meta,
            boolean enabled, Function0 onDone, Function3 onProgress,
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
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // kind does not select a branch here. It is OR-ed with 1 and passed through updateChangedFlags, so
        // kind 2 becomes 3 first. width goes through updateChangedFlags unchanged, and height reaches render
        // without any change.
        int changed = RecomposeScopeImplKt.updateChangedFlags(kind | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(width);
        ActionBar.render(path, name, source, mime, flag, start, end, length, meta, enabled, onDone, onProgress, composer, changed, changed2, height);
        return Unit.INSTANCE;
    }
}
