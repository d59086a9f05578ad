/*
 * Captures a path, name, MIME type, size and target, then calls AddressScreenKt.ContactInfoRow
 * with them whenever it is invoked with a composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SaveRequestLambda implements Function2 {
    public final String path;
    public final String name;
    public final String mimeType;
    public final long size;
    public final Modifier target;

    public SaveRequestLambda(String path, String name, String mimeType, long size, Modifier target, int code) {
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // The trailing integer is always updateChangedFlags(1), whatever was given to the
        // constructor.
        int code = RecomposeScopeImplKt.updateChangedFlags(1);
        AddressScreenKt.ContactInfoRow(path, name, mimeType, size, target, composer, code);
        return Unit.INSTANCE;
    }
}
