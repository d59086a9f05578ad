/*
 * Draws a text in a given colour, in one of two ways chosen by the constructor. Kind 0 builds a
 * TextStyle with the colour and draws it through Text. Kind 1 hands the colour and
 * text to AddressScreenKt.ColoredLabel.
 */
package app.ui;

import androidx.compose.material3.TextKtForward;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable that renders a text label with a custom color, either inline or via TextStyleConfig. */
public final class ColoredTextBlock implements Function2 {
    public final int kind;
    public final long color;
    public final String text;

    public ColoredTextBlock(int padding, long color, String text) {
        this.kind = 1;
        this.color = color;
        this.text = text;
    }

    public ColoredTextBlock(String str, long color) {
        this.kind = 0;
        this.text = str;
        this.color = color;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                // Kind 0 checks the composer's flags from the second argument and skips the group
                // when told to; kind 1 passes straight through without this check.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // this.color is the only value this block supplies to the style; the remaining
                // style and Text arguments are fixed here.
                TextStyle textStyle = Buttons.textStyle(14, null, this.color, 0.0f, 10);
                TextKtForward.Text(this.text, null, 0L, 0L, 0L, null, 0L, 0,
                        false, 0, 0, textStyle, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) arg1;
                AddressScreenKt.ColoredLabel(this.color, this.text, composer,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
