package androidx.compose.material3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Forwards to the composable AndroidMenu_androidKt.DropdownMenuItem for Kotlin callers that pass a composer. */
public final class AndroidMenu_androidKtForward {
    public static void DropdownMenuItem(Function2 text, Function0 onClick, Modifier modifier, Function2 leadingIcon, Function2 trailingIcon,
            boolean enabled, MenuItemColors colors, PaddingValues contentPadding, MutableInteractionSource interactionSource,
            Composer composer, int changed, int defaults) {
        AndroidMenu_androidKt.DropdownMenuItem(text, onClick, modifier, leadingIcon, trailingIcon, enabled, colors, contentPadding,
                interactionSource, composer, changed, defaults);
    }
}
