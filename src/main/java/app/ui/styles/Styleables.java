/*
 * Integer attribute arrays, each held in ascending order, grouped for buttons, chips, list items,
 * tabs, text and icons. Some values appear in more than one array: 16843173 is in ButtonAttrs and
 * IconAttrs, and 2130968714, 2130968715 and 2130968717 are shared with TabAttrs. Positions within
 * an array are significant, so inserting or reordering a value shifts the index of every later
 * entry.
 */
package app.ui.styles;

public abstract class Styleables {
    public static final int[] ButtonAttrs = new int[]{
        16843173,
        16843551,
        16844359,
        2130968616,
        2130968735
    };
    public static final int[] ChipAttrs = new int[]{
        2130968708,
        2130968709,
        2130968710,
        2130968711,
        2130968712,
        2130968713,
        2130968714,
        2130968715
    };
    public static final int[] ListItemAttrs = new int[]{
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130968706,
        2130968716,
        2130968717,
        2130968718,
        2130968868
    };
    public static final int[] TabAttrs = new int[]{
        2130968714,
        2130968715,
        2130968717
    };
    public static final int[] TextAttrs = new int[]{
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static final int[] IconAttrs = new int[]{
        16843173,
        16844052
    };
}
