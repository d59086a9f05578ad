/*
 * Draws one text label through Text, chosen by mode. Modes 0 and 1 draw headerTitle and
 * sectionTitle with style arguments 18, SemiBold and onSurface; mode 2 draws accentLabel with 14,
 * Medium and onPrimaryContainer; mode 3 draws actionLabel with 14, Medium and onSurface; any other mode
 * draws bodyLabel with 14, a null second argument and a last argument of 10 instead of 8.
 */
package app.ui;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeForward;
import androidx.compose.material3.TextKtForward;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {
    public final int mode;
    public final AppStrings strings;
    public final ColorScheme colors;

    public IconButtonContent(AppStrings strings, ColorScheme colors, int mode) {
        this.mode = mode;
        this.strings = strings;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // changedArg must be an Integer or the cast throws. Only its low two bits feed
                // shouldExecute: for 3, it gets (true, 1); for 2, it gets (false, 0). When it returns
                // false nothing is drawn and skipToGroupEnd is called instead.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextKtForward.Text(this.strings.headerTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            AppTextStyles.style(18, FontWeight.Companion.getSemiBold(), ColorSchemeForward.getOnSurface(this.colors), 0.0F, 8), composer, 0, 0, 131070);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextKtForward.Text(this.strings.sectionTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            AppTextStyles.style(18, FontWeight.Companion.getSemiBold(), ColorSchemeForward.getOnSurface(this.colors), 0.0F, 8), composer, 0, 0, 131070);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextKtForward.Text(this.strings.accentLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            AppTextStyles.style(14, FontWeight.Companion.getMedium(), ColorSchemeForward.getOnPrimaryContainer(this.colors), 0.0F, 8), composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextKtForward.Text(this.strings.actionLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            AppTextStyles.style(14, FontWeight.Companion.getMedium(), ColorSchemeForward.getOnSurface(this.colors), 0.0F, 8), composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextKtForward.Text(this.strings.bodyLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            AppTextStyles.style(14, null, ColorSchemeForward.getOnSurface(this.colors), 0.0F, 10), composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
    }
}
