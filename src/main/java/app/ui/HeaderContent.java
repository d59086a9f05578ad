/*
 * Captures the arguments for one of three composable calls and replays them when invoked with a
 * composer. Kind 0 goes to TrashScreenKt.HeaderRow, kind 1 to AddressScreenKt.SettingsScreen and
 * kind 2 to x0.l5_2.l. The shared fields title, subtitle and icon hold a different type for each
 * kind and are cast back in invoke.
 */
package app.ui;

import app.filter.SettingsState;

public final class HeaderContent implements b7.e_2 {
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
    public final b7.a_2 onClick;
    public final int padding;

    public HeaderContent(String str, String str2, boolean enabled, n1.r_2 modifier, b7.a_2 callback, int padding) {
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
    public HeaderContent(SettingsState settingsState, boolean enabled, b7.a_2 callback, b7.c_2 valueCallback, b7.a_2 callback2, int padding) {
        this.kind = 1;
        this.title = settingsState;
        this.enabled = enabled;
        this.onClick = callback;
        this.subtitle = valueCallback;
        this.icon = callback2;
        this.padding = padding;
    }

    public HeaderContent(boolean enabled, j0.d_2 title, b7.a_2 callback, x0.r4_2 subtitle, j1.e_2 icon, int padding) {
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
                n1.r_2 modifier = (n1.r_2) this.icon;
                b1.u_2 composer = (b1.u_2) obj;
                ((Number) obj2).intValue();
                // padding is passed with its lowest bit set, for example 0 becomes 1; the other
                // two branches do the same.
                TrashScreenKt.HeaderRow(str, str2, this.enabled, modifier, this.onClick, composer, b1.b_2.B(this.padding | 1));
                return o6.p_2.a;
            case 1:
                SettingsState settingsState = (SettingsState) this.title;
                b7.c_2 valueCallback = (b7.c_2) this.subtitle;
                b7.a_2 callback = (b7.a_2) this.icon;
                b1.u_2 composer2 = (b1.u_2) obj;
                ((Number) obj2).intValue();
                // enabled and onClick are read from their typed fields directly; only the Object
                // fields need casts.
                AddressScreenKt.SettingsScreen(settingsState, this.enabled, this.onClick, valueCallback, callback, composer2, b1.b_2.B(this.padding | 1));
                return o6.p_2.a;
            default:
                j0.d_2 dpValue = (j0.d_2) this.title;
                x0.r4_2 rowContent = (x0.r4_2) this.subtitle;
                j1.e_2 composableLambda = (j1.e_2) this.icon;
                b1.u_2 composer3 = (b1.u_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags = b1.b_2.B(this.padding | 1);
                x0.l5_2.l(this.enabled, dpValue, this.onClick, rowContent, composableLambda, composer3, iUpdateChangedFlags);
                return o6.p_2.a;
        }
    }
}
