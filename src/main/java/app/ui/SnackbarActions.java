/*
 * Draws one snackbar action button: mode 0 an undo button, any other mode a delete button. Both
 * paths check shouldExecute, then fetch a click action kept by the composer, make a new DomainEventSender with
 * the matching mode only when needed, and pass it to ActionBar.ActionButton with the label and
 * color for that action.
 */
package app.ui;

import app.filter.MarkedDomain;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SnackbarActions implements Function2 {
    public final TransformedStateViewModel viewModel;
    public final AppColors accent;
    public final MarkedDomain domain;
    public final AppStrings strings;
    public final int mode;

    public SnackbarActions(TransformedStateViewModel settingsViewModel, MarkedDomain markedDomain, AppStrings appStrings,
            AppColors accentPalette, int mode) {
        this.mode = mode;
        this.viewModel = settingsViewModel;
        this.domain = markedDomain;
        this.strings = appStrings;
        this.accent = accentPalette;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        switch (this.mode) {
            case 0: {
                composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // changedInstance runs on both viewModel and domain every time; if either reports a change,
                    // or rememberedValue returns Composer.Empty, a new DomainEventSender replaces the old one through
                    // updateRememberedValue, otherwise the stored one is reused so the button keeps the same action
                    // object.
                    boolean viewModelChanged = composer.changedInstance(this.viewModel);
                    boolean inputsChanged = viewModelChanged | composer.changedInstance(this.domain);
                    Object onClick = composer.rememberedValue();
                    if (inputsChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new DomainEventSender(this.viewModel, this.domain, 0);
                        composer.updateRememberedValue(onClick);
                    }
                    // The DomainEventSender mode must match the button: 0 with "undo" and
                    // undoColor here, 1 with "delete" and deleteColor below.
                    ActionBar.ActionButton("undo", ((Function0) onClick), this.strings.undoLabel, null, this.accent.undoColor, 0.0f, false, 0L, false, composer, 6, 488);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    boolean viewModelChanged = composer.changedInstance(this.viewModel);
                    boolean inputsChanged = viewModelChanged | composer.changedInstance(this.domain);
                    Object onClick = composer.rememberedValue();
                    if (inputsChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new DomainEventSender(this.viewModel, this.domain, 1);
                        composer.updateRememberedValue(onClick);
                    }
                    ActionBar.ActionButton("delete", ((Function0) onClick), this.strings.deleteLabel, null, this.accent.deleteColor, 0.0f, false, 0L, false, composer, 6, 488);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
    }
}
