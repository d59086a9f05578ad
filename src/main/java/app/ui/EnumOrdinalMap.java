/*
 * Builds int tables indexed by enum ordinal once, at class load. They map the first ListMode and
 * SortMode constants to 1, 2 and 3 for use by switch statements.
 */
package app.ui;

import app.filter.ListMode;
import app.filter.SortMode;

public abstract class EnumOrdinalMap {
    public static final int[] $SwitchMap$app$filter$ListMode;

    static {
        // Ordinal lookup tables for switch statements
        int[] listModeMap = new int[ListMode.values().length];
        try {
            listModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            listModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            listModeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Table sized by SortMode's constant count.
        int[] sortModeMap = new int[SortMode.values().length];
        try {
            sortModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$filter$ListMode = listModeMap;
    }
}
