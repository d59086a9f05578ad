/*
 * Packages every argument of TrashScreenKt.ItemRow into one callable, so a row can be drawn later
 * once a composer is available. Invoke takes the composer from its first argument and ignores the
 * second. It derives two changed-flag values from the minWidth and maxWidth fields, then forwards
 * all stored values in the order the constructor received them. Nothing is computed from the row
 * data itself; every field is passed through untouched, so the object only defers the call.
 */
package app.ui;

import app.filter.Conversation;
import app.filter.Message;
import app.filter.SettingsState;
import app.sms.StickerRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.List;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class ComposableCall implements Function2 {
    /**
     * Set by the caller and tested as 0, 1 or any other value.
     */
    public final int mode;
    public final Message source;
    public final Conversation entry;
    public final boolean enabled;
    /**
     * Passed to ItemRow as its fourth argument, a long.
     */
    public final long delay;
    public final int padding;
    public final int spacing;
    public final int layout;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final StickerRepository viewModel;
    public final Function1 onClick;
    public final Function1 onRetry;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function0 onDone;
    public final Function1 onValue;
    public final Function1 onError;
    public final SettingsState option;
    public final Function2 content;
    public final Function1 onInput;
    public final Function0 onExpand;
    public final Function2 footer;
    public final List options;
    public final ColorScheme colors;
    /**
     * Not used as a width here: invoke sets its lowest bit and runs it through updateChangedFlags
     * to make ItemRow's first flags argument.
     */
    public final int minWidth;
    /**
     * Runs through updateChangedFlags unchanged to make ItemRow's second flags argument.
     */
    public final int maxWidth;

    /**
     * Arguments are stored by position, not by name. callback1 becomes onDone and onDone becomes
     * onExpand. value2 and value3 become onValue and onError, and options becomes option. This
     * matches the order in which ItemRow takes them.
     */
    public ComposableCall(Message source, Conversation entry, boolean flag, long value, int padding, int spacing,
                          int layout, Function1 filter1, Function1 filter2, StickerRepository viewModel, Function1 filter3, Function1 filter4,
                          Function0 onDismiss, Function0 onConfirm, Function0 onCancel, Function0 callback1, Function1 value2, Function1 value3, SettingsState options, Function2 content, Function1 callback2, Function0 onDone,
                          Function2 footer, List options2, ColorScheme colors, int minWidth, int maxWidth, int mode) {
        this.mode = mode;
        this.source = source;
        this.entry = entry;
        this.enabled = flag;
        this.delay = value;
        this.padding = padding;
        this.spacing = spacing;
        this.layout = layout;
        this.onChange = filter1;
        this.onSelect = filter2;
        this.viewModel = viewModel;
        this.onClick = filter3;
        this.onRetry = filter4;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onDone = callback1;
        this.onValue = value2;
        this.onError = value3;
        this.option = options;
        this.content = content;
        this.onInput = callback2;
        this.onExpand = onDone;
        this.footer = footer;
        this.options = options2;
        this.colors = colors;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // Every mode renders the same item row
        if (mode != 0) {
            if (mode != 1) {
                Composer $composer = (Composer) p0;

                // With minWidth 6, for example, updateChangedFlags receives 7, because OR with 1
                // sets the lowest bit.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.minWidth | 1);
                int packed = RecomposeScopeImplKt.updateChangedFlags(this.maxWidth);
                // The composer is placed after colors, followed by the two derived flag values, as
                // ItemRow's trailing arguments.
                TrashScreenKt.ItemRow(this.source, this.entry, this.enabled, this.delay, this.padding, this.spacing, this.layout, this.onChange, this.onSelect, this.viewModel, this.onClick, this.onRetry, this.onDismiss, this.onConfirm, this.onCancel, this.onDone, this.onValue, this.onError, this.option, this.content, this.onInput, this.onExpand, this.footer, this.options, this.colors, $composer, flags, packed);
            } else {
                Composer $composer = (Composer) p0;

                int flags = RecomposeScopeImplKt.updateChangedFlags(this.minWidth | 1);
                int packed = RecomposeScopeImplKt.updateChangedFlags(this.maxWidth);
                TrashScreenKt.ItemRow(this.source, this.entry, this.enabled, this.delay, this.padding, this.spacing, this.layout, this.onChange, this.onSelect, this.viewModel, this.onClick, this.onRetry, this.onDismiss, this.onConfirm, this.onCancel, this.onDone, this.onValue, this.onError, this.option, this.content, this.onInput, this.onExpand, this.footer, this.options, this.colors, $composer, flags, packed);
            }
        } else {
            Composer $composer = (Composer) p0;

            int flags = RecomposeScopeImplKt.updateChangedFlags(this.minWidth | 1);
            int packed = RecomposeScopeImplKt.updateChangedFlags(this.maxWidth);
            TrashScreenKt.ItemRow(this.source, this.entry, this.enabled, this.delay, this.padding, this.spacing, this.layout, this.onChange, this.onSelect, this.viewModel, this.onClick, this.onRetry, this.onDismiss, this.onConfirm, this.onCancel, this.onDone, this.onValue, this.onError, this.option, this.content, this.onInput, this.onExpand, this.footer, this.options, this.colors, $composer, flags, packed);
        }
        return Unit.INSTANCE;
    }
}
