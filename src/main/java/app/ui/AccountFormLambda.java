/*
 * Captures the arguments of AddressScreenKt.hintTextField: three strings, a save callback, a
 * Modifier, a required flag, a maximum length, flags and lines. When invoked with a Composer, it
 * calls hintTextField again with them.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountFormLambda implements Function2 {
    public final String title;
    public final Function1 onSave;
    public final String subtitle;
    public final Modifier iconResource;
    public final String hint;
    public final boolean required;
    public final int maxLength;
    public final int flags;
    public final int lines;

    /**
     * The field named iconResource holds a Modifier and is passed to hintTextField as one.
     */
    public AccountFormLambda(String title, Function1 onSave, String subtitle,
                              Modifier iconResource, String hint, boolean required,
                              int maxLength, int flags, int lines) {
        this.title = title;
        this.onSave = onSave;
        this.subtitle = subtitle;
        this.iconResource = iconResource;
        this.hint = hint;
        this.required = required;
        this.maxLength = maxLength;
        this.flags = flags;
        this.lines = lines;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer it = (Composer)o;
        ((Integer) o2).intValue();
        // flags feeds the changed value with its lowest bit set, while lines is passed after
        // changed as the last argument. For flags 4, the input to updateChangedFlags is 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);

        AddressScreenKt.hintTextField(
                this.title,
                this.onSave,
                this.subtitle,
                this.iconResource,
                this.hint,
                this.required,
                this.maxLength,
                (Composer)it,
                changed,
                this.lines
        );
        return Unit.INSTANCE;
    }
}
