package app.filter;

public enum BackupLocation {
    PHONE,
    GOOGLE_DRIVE,
    FILE;

    private BackupLocation() {}
}
