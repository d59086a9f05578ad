package app.filter;

public enum StatsPeriod {
    DAY,
    WEEK,
    MONTH;

    private StatsPeriod() {}
}
