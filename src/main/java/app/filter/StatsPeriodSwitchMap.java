/*
 * Builds, once at class load, a table indexed by StatsPeriod ordinal that gives DAY 1, WEEK 2 and
 * MONTH 3; any slot not assigned stays 0.
 */
package app.filter;

public abstract class StatsPeriodSwitchMap {
    // Maps each StatsPeriod ordinal to its switch case label.
    public static final int[] $SwitchMap$app$filter$StatsPeriod;

    static {
        int[] mapping = new int[StatsPeriod.values().length];
        // Each assignment has its own guard, so a missing constant leaves only its slot at 0 and
        // does not abort the whole initializer.
        try {
            mapping[StatsPeriod.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[StatsPeriod.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[StatsPeriod.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$filter$StatsPeriod = mapping;
    }

    public StatsPeriodSwitchMap() {
        super();
    }
}
