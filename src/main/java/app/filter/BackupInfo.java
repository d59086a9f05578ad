/*
 * Immutable record of one backup: id, creation time, message and attachment counts, size in bytes,
 * and whether it is encrypted. equals and hashCode both cover those six fields, and hashCode and
 * toString also mix in the constant location.
 */
package app.filter;

// The backup location is always PHONE.
public final class BackupInfo {
    public final String backupId;
    public final long createdAt;
    public final int messageCount;
    public final int attachmentCount;
    public final long sizeBytes;
    public final boolean encrypted;

    public BackupInfo(String backupId, long createdAt, int messageCount, int attachmentCount, long sizeBytes, boolean encrypted) {
        super();
        this.backupId = (backupId);
        this.createdAt = (createdAt);
        this.messageCount = (messageCount);
        this.attachmentCount = (attachmentCount);
        this.sizeBytes = (sizeBytes);
        this.encrypted = (encrypted);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BackupInfo)) return false;
        final BackupInfo that = (BackupInfo) other;
        // backupId is compared with equals, so a null backupId throws NullPointerException here.
        return backupId.equals(that.backupId) && createdAt == that.createdAt && messageCount == that.messageCount && attachmentCount == that.attachmentCount && sizeBytes == that.sizeBytes && encrypted == that.encrypted;
    }

    @Override
    public int hashCode() {
        int result = backupId.hashCode();
        // A long is folded to an int by XORing its high and low halves; for example, createdAt
        // 4294967301 has high half 1 and low half 5, giving 4.
        result = result * 31 + ((int) (createdAt ^ (createdAt >>> 32)));
        result = result * 31 + messageCount;
        result = result * 31 + attachmentCount;
        result = result * 31 + ((int) (sizeBytes ^ (sizeBytes >>> 32)));
        // Enum hashCode is identity-based, so this term, and therefore the whole hash, can differ
        // between processes even for equal objects.
        result = result * 31 + BackupLocation.PHONE.hashCode();
        result = result * 31 + Boolean.hashCode(encrypted);
        return result;
    }

    @Override
    public String toString() {
        return "BackupInfo(id=" + backupId + ", createdAt=" + createdAt + ", messageCount=" + messageCount + ", attachmentCount=" + attachmentCount + ", sizeBytes=" + sizeBytes + ", location=" + BackupLocation.PHONE + ", encrypted=" + encrypted + ")";
    }
}
