/*
 * Draws one of three action controls that share a MutableState and a AppStrings. These are a
 * button labelled with the host's actionLabel, a button labelled with its secondaryLabel, or a
 * floating action whose content is a FontRequestState built from the host. Each branch first asks
 * the composer whether to run, and skips the current group if not. Each branch keeps its click
 * handler in the composer's remembered slot, so a handler over this.state is built once per slot
 * rather than on every recomposition.
 */
package app.ui;

import app.theme.FloatingActionKt;
import app.ui.lazy.StateClickHandler;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Composable lambda sharing a MutableState and AppStrings across branches. */
public final class ComposableBlock implements Function2 {
    /**
     * With the first constructor this is the caller's value, where 0 and 1 pick the two buttons;
     * the second constructor fixes 2, and any value other than 0 or 1 draws the floating action.
     */
    public final int kind;
    public final MutableState state;
    public final AppStrings host;

    public ComposableBlock(AppStrings host, MutableState mutableState, int flags) {
        this.kind = flags;
        this.host = host;
        this.state = mutableState;
    }

    public ComposableBlock(MutableState mutableState, AppStrings host) {
        this.kind = 2;
        this.state = mutableState;
        this.host = host;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                // The low two bits of the second argument decide whether the body runs; when it
                // does not, the group is skipped and Unit is returned at once.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                String actionLabel = this.host.actionLabel;
                Object remembered = composer.rememberedValue();
                // Composer.Empty marks an unfilled slot; only then is a handler built and
                // stored, and later passes reuse the stored one.
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = new StateClickHandler(this.state, 27);
                    composer.updateRememberedValue(remembered);
                }
                ActionBar.actionButton(actionLabel, (Function0) remembered,
                        null, 0L, 0.0f, composer, 48, 28);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                String secondaryLabel = this.host.secondaryLabel;
                Object remembered = composer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    // Uses the same remembered-handler pattern as kind 0, with a StateClickHandler
                    // of a different mode over the same state.
                    remembered = new StateClickHandler(this.state, 6);
                    composer.updateRememberedValue(remembered);
                }
                ActionBar.actionButton(secondaryLabel, (Function0) remembered,
                        null, 0L, 0.0f, composer, 48, 28);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                Object remembered = composer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    // Here the remembered click handler is a ValueResetAction over the state
                    // rather than a StateClickHandler.
                    remembered = new ValueResetAction(this.state, 21);
                    composer.updateRememberedValue(remembered);
                }
                FloatingActionKt.floatingAction((Function0) remembered, null,
                        false, null, null, null,
                        ComposableLambdaKt.rememberComposableLambda(-1974312866, true,
                                new FontRequestState(this.host, 16), composer, 0),
                        composer, 805306374, 510);
                return Unit.INSTANCE;
            }
        }
    }
}
