/*
 * Lookup table sized to the number of LabelKind constants; only ordinal 2 maps to case 1, and
 * every other entry stays 0.
 */
package app.ui;

import app.filter.LabelKind;

public abstract class LabelSwitchMap {
    // Maps LabelKind ordinals to switch case numbers.
    public static final int[] $SwitchMap$app$filter$LabelKind;

    static {
        int[] map = new int[LabelKind.values().length];
        try {
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$filter$LabelKind = map;
    }
}
