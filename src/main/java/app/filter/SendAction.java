/*
 * One bulk step that sends the item at index. Equality and hashing use index alone, so two
 * SendAction(3) values are interchangeable in sets and maps.
 */
package app.filter;

public final class SendAction implements BulkStep {
    public final int index;

    public SendAction(int index) {
        super();
        this.index = (index);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SendAction)) return false;
        final SendAction that = (SendAction) other;
        return index == that.index;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public String toString() {
        return "Send(index=" + index + ")";
    }
}
