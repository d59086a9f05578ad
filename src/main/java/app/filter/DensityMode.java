package app.filter;

public enum DensityMode {
    COMPACT,
    MEDIUM,
    ROOMY;

    private DensityMode() {}
}
