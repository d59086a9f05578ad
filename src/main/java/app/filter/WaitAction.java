/*
 * Bulk step that waits until time at, flagging whether the wait comes from reaching a limit. Two
 * waits are equal only when both the time and the flag match.
 */
package app.filter;

public final class WaitAction implements BulkStep {
    public final long at;
    public final boolean limitReached;

    public WaitAction(long at, boolean limitReached) {
        super();
        this.at = (at);
        this.limitReached = (limitReached);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WaitAction)) return false;
        final WaitAction that = (WaitAction) other;
        return at == that.at && limitReached == that.limitReached;
    }

    @Override
    public int hashCode() {
        // Example: at 10 and limitReached true give 10*31 + 1231 = 1541, since
        // Boolean.hashCode(true) is 1231.
        int result = Long.hashCode(at);
        result = result * 31 + Boolean.hashCode(limitReached);
        return result;
    }

    @Override
    public String toString() {
        return "Wait(at=" + at + ", limitReached=" + limitReached + ")";
    }
}
