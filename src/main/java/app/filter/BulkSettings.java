/*
 * Immutable bulk-sending limits: a daily cap, a gap in seconds, and a daytime-only switch. The
 * constructor stores values as given, so zero or negative numbers are not rejected here.
 */
package app.filter;

public final class BulkSettings {
    public final int dailyLimit;
    public final int gapSeconds;
    public final boolean daytimeOnly;

    public BulkSettings(int dailyLimit, int gapSeconds, boolean daytimeOnly) {
        super();
        this.dailyLimit = (dailyLimit);
        this.gapSeconds = (gapSeconds);
        this.daytimeOnly = (daytimeOnly);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BulkSettings)) return false;
        final BulkSettings that = (BulkSettings) other;
        return dailyLimit == that.dailyLimit && gapSeconds == that.gapSeconds && daytimeOnly == that.daytimeOnly;
    }

    @Override
    public int hashCode() {
        // Example: dailyLimit 100, gapSeconds 30, daytimeOnly true give 100*31+30 = 3130, then
        // 3130*31+1231 = 98261.
        int result = Integer.hashCode(dailyLimit);
        result = result * 31 + gapSeconds;
        result = result * 31 + Boolean.hashCode(daytimeOnly);
        return result;
    }

    @Override
    public String toString() {
        return "BulkSettings(dailyLimit=" + dailyLimit + ", gapSeconds=" + gapSeconds + ", daytimeOnly=" + daytimeOnly + ")";
    }
}
