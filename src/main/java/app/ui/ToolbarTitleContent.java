/*
 * Draws a title whose text follows the repeat interval held in intervalState. Each call reads the
 * current interval, picks the matching string from strings and passes it to Text with a
 * top-padded modifier and a text style built from colors.q. When composer.shouldExecute returns false, only
 * composer.skipToGroupEnd is called and nothing is drawn. Both variant branches hold the same code, so any edit
 * must be made in both.
 */
package app.ui;

import app.filter.RepeatInterval;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.PaddingKtForward;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeForward;
import androidx.compose.material3.TextKtForward;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.NoWhenBranchMatchedException;

public final class ToolbarTitleContent implements Function2 {
   public final int variant;
   public final AppStrings strings;
   public final ColorScheme colors;
   public final MutableState intervalState;

   public ToolbarTitleContent(AppStrings strings, ColorScheme colors, MutableState intervalState, int variant) {
      this.variant = variant;
      this.strings = strings;
      this.colors = colors;
      this.intervalState = intervalState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      String title;
      Composer composer;
      int changed;
      switch(this.variant) {
      case 0:
         composer = (Composer)composerArg;
         changed = (Integer)changedArg;
         // shouldExecute receives bit 0 of changed and whether its low two bits differ from 2. For changed 2
         // the second value is false; for changed 3 it is true.
         if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // title text depends on the selected repeat interval
            switch(((RepeatInterval)this.intervalState.getValue()).ordinal()) {
            case 0:
               title = this.strings.titleDaily;
               break;
            case 1:
               title = this.strings.titleWeekly;
               break;
            case 2:
               title = this.strings.titleMonthly;
               break;
            case 3:
               title = this.strings.titleYearly;
               break;
            default:
               // Only ordinals 0 to 3 have a title. A fifth RepeatInterval constant would end up
               // here and throw unless a case is added in both branches.
               throw new NoWhenBranchMatchedException();
            }

            // Only the top edge gets 4 units of padding; the other three edges stay at 0.
            float topPadding = 4;
            TextKtForward.Text(title, PaddingKtForward.padding(Modifier.Companion, 0.0F, topPadding, 0.0F, 0.0F), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, Buttons.textStyle(16, FontWeight.Companion.getMedium(), ColorSchemeForward.getOnSurface(this.colors), 0.0F, 8), composer, 48, 0, 131068);
         } else {
            composer.skipToGroupEnd();
         }
         break;
      default:
         composer = (Composer)composerArg;
         changed = (Integer)changedArg;
         if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            switch(((RepeatInterval)this.intervalState.getValue()).ordinal()) {
            case 0:
               title = this.strings.titleDaily;
               break;
            case 1:
               title = this.strings.titleWeekly;
               break;
            case 2:
               title = this.strings.titleMonthly;
               break;
            case 3:
               title = this.strings.titleYearly;
               break;
            default:
               throw new NoWhenBranchMatchedException();
            }

            float topPadding = 4;
            TextKtForward.Text(title, PaddingKtForward.padding(Modifier.Companion, 0.0F, topPadding, 0.0F, 0.0F), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, Buttons.textStyle(16, FontWeight.Companion.getMedium(), ColorSchemeForward.getOnSurface(this.colors), 0.0F, 8), composer, 48, 0, 131068);
         } else {
            composer.skipToGroupEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
