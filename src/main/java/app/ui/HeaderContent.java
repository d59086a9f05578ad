/*
 * Captures the arguments for one of three composable calls and replays them when invoked with a
 * composer. Kind 0 goes to TrashScreenKt.HeaderRow, kind 1 to AddressScreenKt.SettingsScreen and
 * kind 2 to TimePickerKt.ToggleItem. The shared fields title, subtitle and icon hold a different type for each
 * kind and are cast back in invoke.
 */
package app.ui;

import app.filter.SettingsState;
import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKtForward;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HeaderContent implements Function2 {
    // Selects which composable invoke calls.
    public final int kind;
    /**
     * These three fields are typed Object because each constructor stores different types in them.
     * The casts in invoke succeed only because every constructor sets kind to match what it
     * stored.
     */
    public final Object title;
    public final Object subtitle;
    public final boolean enabled;
    public final Object icon;
    public final Function0 onClick;
    public final int padding;

    public HeaderContent(String str, String str2, boolean enabled, Modifier modifier, Function0 callback, int padding) {
        this.kind = 0;
        this.title = str;
        this.subtitle = str2;
        this.enabled = enabled;
        this.icon = modifier;
        this.onClick = callback;
        this.padding = padding;
    }

    /**
     * For kind 1, title holds the SettingsState, subtitle holds a value callback and icon holds a
     * second plain callback.
     */
    public HeaderContent(SettingsState settingsState, boolean enabled, Function0 callback, Function1 valueCallback, Function0 callback2, int padding) {
        this.kind = 1;
        this.title = settingsState;
        this.enabled = enabled;
        this.onClick = callback;
        this.subtitle = valueCallback;
        this.icon = callback2;
        this.padding = padding;
    }

    public HeaderContent(boolean enabled, CornerBasedShape title, Function0 callback, TimePickerColors subtitle, ComposableLambdaImpl icon, int padding) {
        this.kind = 2;
        this.enabled = enabled;
        this.title = title;
        this.onClick = callback;
        this.subtitle = subtitle;
        this.icon = icon;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) this.title;
                String str2 = (String) this.subtitle;
                Modifier modifier = (Modifier) this.icon;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // padding is passed with its lowest bit set, for example 0 becomes 1; the other
                // two branches do the same.
                TrashScreenKt.HeaderRow(str, str2, this.enabled, modifier, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.padding | 1));
                return Unit.INSTANCE;
            case 1:
                SettingsState settingsState = (SettingsState) this.title;
                Function1 valueCallback = (Function1) this.subtitle;
                Function0 callback = (Function0) this.icon;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // enabled and onClick are read from their typed fields directly; only the Object
                // fields need casts.
                AddressScreenKt.SettingsScreen(settingsState, this.enabled, this.onClick, valueCallback, callback, composer2, RecomposeScopeImplKt.updateChangedFlags(this.padding | 1));
                return Unit.INSTANCE;
            default:
                CornerBasedShape dpValue = (CornerBasedShape) this.title;
                TimePickerColors rowContent = (TimePickerColors) this.subtitle;
                ComposableLambdaImpl composableLambda = (ComposableLambdaImpl) this.icon;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.padding | 1);
                TimePickerKtForward.ToggleItem(this.enabled, dpValue, this.onClick, rowContent, composableLambda, composer3, iUpdateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
