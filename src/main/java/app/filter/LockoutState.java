/*
 * Immutable snapshot of a miss count and the lockedUntil time. Equality and hashing cover both
 * fields.
 */
package app.filter;

public final class LockoutState {
    public final int misses;
    public final long lockedUntil;

    public LockoutState(int misses, long lockedUntil) {
        super();
        this.misses = (misses);
        this.lockedUntil = (lockedUntil);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LockoutState)) return false;
        final LockoutState that = (LockoutState) other;
        return misses == that.misses && lockedUntil == that.lockedUntil;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(misses);
        result = result * 31 + Long.hashCode(lockedUntil);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is State, not the class name, so log searches must look for that text.
        return "State(misses=" + misses + ", lockedUntil=" + lockedUntil + ")";
    }
}
