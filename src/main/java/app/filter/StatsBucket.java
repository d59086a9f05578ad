/*
 * Immutable counts of received messages and sent parts for the bucket that begins at start. Two
 * buckets are equal only when all three fields match.
 */
package app.filter;

public final class StatsBucket {
    public final long start;
    public final int received;
    public final int sentParts;

    public StatsBucket(long start, int received, int sentParts) {
        super();
        this.start = (start);
        this.received = (received);
        this.sentParts = (sentParts);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatsBucket)) return false;
        final StatsBucket that = (StatsBucket) other;
        return start == that.start && received == that.received && sentParts == that.sentParts;
    }

    @Override
    public int hashCode() {
        // Example: start 0, received 2, sentParts 3 gives 0*31+2 = 2, then 2*31+3 = 65.
        int result = Long.hashCode(start);
        result = result * 31 + received;
        result = result * 31 + sentParts;
        return result;
    }

    @Override
    public String toString() {
        return "StatsBucket(start=" + start + ", received=" + received + ", sentParts=" + sentParts + ")";
    }
}
