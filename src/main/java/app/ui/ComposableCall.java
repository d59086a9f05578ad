/*
 * Packages every argument of TrashScreenKt.ItemRow into one callable, so a row can be drawn later
 * once a composer is available. Invoke takes the composer from its first argument and ignores the
 * second. It derives two changed-flag values from the minWidth and maxWidth fields, then forwards
 * all stored values in the order the constructor received them. Nothing is computed from the row
 * data itself; every field is passed through untouched, so the object only defers the call.
 */
package app.ui;

import app.actions.Composer;
import app.actions.ComposerKt;
import app.filter.ListLayout;
import app.filter.Conversation;
import app.filter.Message;
import app.filter.SettingsState;
import app.sms.StickerRepository;
import functions.BiCallback;
import functions.Callback;
import functions.ValueCallback;
import java.util.List;
import core.Unit;
import graphics.ColorScheme;

public final class ComposableCall implements BiCallback {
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
    public final ListLayout layout;
    public final ValueCallback onChange;
    public final ValueCallback onSelect;
    public final StickerRepository viewModel;
    public final ValueCallback onClick;
    public final ValueCallback onRetry;
    public final Callback onDismiss;
    public final Callback onConfirm;
    public final Callback onCancel;
    public final Callback onDone;
    public final ValueCallback onValue;
    public final ValueCallback onError;
    public final SettingsState option;
    public final BiCallback content;
    public final ValueCallback onInput;
    public final Callback onExpand;
    public final BiCallback footer;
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
                          ListLayout layout, ValueCallback filter1, ValueCallback filter2, StickerRepository viewModel, ValueCallback filter3, ValueCallback filter4,
                          Callback onDismiss, Callback onConfirm, Callback onCancel, Callback callback1, ValueCallback value2, ValueCallback value3, SettingsState options, BiCallback content, ValueCallback callback2, Callback onDone,
                          BiCallback footer, List options2, ColorScheme colors, int minWidth, int maxWidth, int mode) {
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
                int flags = ComposerKt.updateChangedFlags(this.minWidth | 1);
                int packed = ComposerKt.updateChangedFlags(this.maxWidth);
                // The composer is placed after colors, followed by the two derived flag values, as
                // ItemRow's trailing arguments.
                TrashScreenKt.ItemRow(this.source, this.entry, this.enabled, this.delay, this.padding, this.spacing, this.layout, this.onChange, this.onSelect, this.viewModel, this.onClick, this.onRetry, this.onDismiss, this.onConfirm, this.onCancel, this.onDone, this.onValue, this.onError, this.option, this.content, this.onInput, this.onExpand, this.footer, this.options, this.colors, $composer, flags, packed);
            } else {
                Composer $composer = (Composer) p0;

                int flags = ComposerKt.updateChangedFlags(this.minWidth | 1);
                int packed = ComposerKt.updateChangedFlags(this.maxWidth);
                TrashScreenKt.ItemRow(this.source, this.entry, this.enabled, this.delay, this.padding, this.spacing, this.layout, this.onChange, this.onSelect, this.viewModel, this.onClick, this.onRetry, this.onDismiss, this.onConfirm, this.onCancel, this.onDone, this.onValue, this.onError, this.option, this.content, this.onInput, this.onExpand, this.footer, this.options, this.colors, $composer, flags, packed);
            }
        } else {
            Composer $composer = (Composer) p0;

            int flags = ComposerKt.updateChangedFlags(this.minWidth | 1);
            int packed = ComposerKt.updateChangedFlags(this.maxWidth);
            TrashScreenKt.ItemRow(this.source, this.entry, this.enabled, this.delay, this.padding, this.spacing, this.layout, this.onChange, this.onSelect, this.viewModel, this.onClick, this.onRetry, this.onDismiss, this.onConfirm, this.onCancel, this.onDone, this.onValue, this.onError, this.option, this.content, this.onInput, this.onExpand, this.footer, this.options, this.colors, $composer, flags, packed);
        }
        return Unit.INSTANCE;
    }
}
