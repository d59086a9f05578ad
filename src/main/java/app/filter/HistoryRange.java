package app.filter;

public enum HistoryRange {
    WEEK(7),
    MONTH(30),
    ALL(-1);

    public final int days;

    HistoryRange(int days) {
        this.days = days;
    }
}
