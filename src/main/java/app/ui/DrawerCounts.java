/*
 * Holds ten immutable integer counters in one value object, with field-by-field equality, a
 * matching hash and a readable string form, so two instances built from the same ten numbers are
 * interchangeable in comparisons or as map keys.
 */
package app.ui;

public final class DrawerCounts {
    public final int unread;
    public final int starred;
    public final int archived;
    public final int scheduled;
    public final int drafts;
    public final int trash;
    public final int blocked;
    public final int config;
    public final int all;
    public final int suspicious;

    public DrawerCounts(int unread, int starred, int archived, int scheduled, int drafts, int trash, int blocked, int config, int all, int suspicious) {
        this.unread = unread;
        this.starred = starred;
        this.archived = archived;
        this.scheduled = scheduled;
        this.drafts = drafts;
        this.trash = trash;
        this.blocked = blocked;
        this.config = config;
        this.all = all;
        this.suspicious = suspicious;
    }

    /**
     * Returns the same value as the public config field, which stays directly readable as well.
     */
    public final int getConfig() {
        return this.config;
    }

    @Override
    public boolean equals(Object other) {
        // Compares all ten counters in declaration order and returns false at the first mismatch;
        // any argument that is not a DrawerCounts, null included, is unequal.
        if (this == other) return true;
        if (!(other instanceof DrawerCounts)) return false;
        DrawerCounts it = (DrawerCounts) other;
        if (this.unread != it.unread) return false;
        if (this.starred != it.starred) return false;
        if (this.archived != it.archived) return false;
        if (this.scheduled != it.scheduled) return false;
        if (this.drafts != it.drafts) return false;
        if (this.trash != it.trash) return false;
        if (this.blocked != it.blocked) return false;
        if (this.config != it.config) return false;
        if (this.all != it.all) return false;
        if (this.suspicious != it.suspicious) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the counters in declaration order as h = h*31 + next, starting from unread, so it
        // agrees with equals; for example all zero except all=1 and suspicious=1 gives 1*31 + 1 =
        // 32. Larger values wrap around as ordinary int overflow.
        return (((((((((((((((((Integer.hashCode(this.unread) * 31) + this.starred) * 31) + this.archived) * 31) + this.scheduled) * 31) + this.drafts) * 31) + this.trash) * 31) + this.blocked) * 31) + this.config) * 31) + this.all) * 31) + this.suspicious;
    }

    @Override
    public String toString() {
        String str = "DrawerCounts(unread=" + this.unread + ", starred=" + this.starred + ", archived=" + this.archived + ", scheduled=" + this.scheduled + ", drafts=" + this.drafts + ", trash=" + this.trash + ", blocked=" + this.blocked + ", config=" + this.config + ", all=" + this.all + ", suspicious=" + this.suspicious + ")";
        return str;
    }
}
