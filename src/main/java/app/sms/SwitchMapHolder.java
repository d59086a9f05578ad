/*
 * Static table sized to EntryKind's value count, built once when the class loads.
 */
package app.sms;

import model.EntryKind;

public abstract class SwitchMapHolder {
    // Maps EntryKind ordinals to switch case labels.
    public static final int[] $SwitchMap$model$EntryKind;

    static {
        int[] mapping = new int[EntryKind.values().length];
        try {
            // Only index 2 gets 1; every other slot stays 0, the default for a new int array.
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$EntryKind = mapping;
    }
}
