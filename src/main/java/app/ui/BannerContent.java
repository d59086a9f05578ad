/*
 * Shows one line of banner text from an AppStrings, styled with the danger color from
 * AppColors. Kind 0 shows bannerTitle and any other kind shows bannerSubtitle.
 */
package app.ui;

import androidx.compose.material3.TextKtForward;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerContent implements Function2 {
    // Selects whether the title or the subtitle text is shown.
    public final int kind;
    public final AppStrings state;
    public final AppColors info;

    public BannerContent(AppStrings chatEventHandler, AppColors appColors, int kind) {
        this.kind = kind;
        this.state = chatEventHandler;
        this.info = appColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // Text runs only when flags & 3 is not 2 (for example flags 0, 1 or 3); with
                // 2, only composer.skipToGroupEnd() runs.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    // Every argument besides the text, the style and the composer is zero, null or
                    // false. The style comes from Buttons.border with 14, null, the danger color,
                    // 0.0f and 10.
                    TextKtForward.Text(this.state.bannerTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, Buttons.border(14, null, this.info.getDanger(), 0.0f, 10), composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    TextKtForward.Text(this.state.bannerSubtitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, Buttons.border(14, null, this.info.getDanger(), 0.0f, 10), composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
