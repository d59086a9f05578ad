package app.filter;

public enum MediaDownloadPolicy {
    UNKNOWN,
    ALL,
    NEVER
}
