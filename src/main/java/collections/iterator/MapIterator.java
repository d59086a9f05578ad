/*
 * Gives two cursors one base, and both reuse the same four fields: an index walk over a MapBuilder table
 * and a bounded short reader over a ByteBuffer. As an iterator, hasNext and skipEmptySlots move
 * nextIndex up to the table's i, and checkForComodification compares its k with expectedModCount.
 * remove works only while lastIndex is not -1.
 */
package collections.iterator;

import app.action.b0_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import kotlin.collections.builders.MapBuilder;

/**
 * Base class shared by two roles. As a map iterator the fields hold the cursor, the last returned
 * index, the expected modification count and the map. As a buffer view, {@link #lastIndex} is the
 * base offset, {@link #expectedModCount} the bound and {@link #map} the {@link ByteBuffer}.
 */
public abstract class MapIterator {
  public int nextIndex;

  public int lastIndex;

  public int expectedModCount;

  public Object map;

  public MapIterator() {
    // The shared b0_2.e is created only while it is still null; the int constructor skips this
    // step.
    if (b0_2.e == null) {
      b0_2.e = new b0_2(16);
    }
  }

  /** Reads a short at the given offset from the base offset, or 0 when the offset is out of bounds. */
  public int readShort(int offset) {
    // With lastIndex 8 and expectedModCount 10, offset 4 reads the bytes at 12 and 13 in the
    // buffer's byte order; offset 10 returns 0.
    if (offset < expectedModCount) {
      return ((ByteBuffer) this.map).getShort(lastIndex + offset);
    }
    return 0;
  }

  public void checkForComodification() {
    if (((MapBuilder) this.map).k != expectedModCount) {
      throw new ConcurrentModificationException();
    }
  }

  /** Moves {@link #nextIndex} past slots that hold no entry. */
  public void skipEmptySlots() {
    // Negative values in f mark empty slots; the loop also stops at i, so nextIndex never passes
    // the table's end.
    while (nextIndex < ((MapBuilder) this.map).i && ((MapBuilder) this.map).f[nextIndex] < 0) {
      nextIndex++;
    }
  }

  public boolean hasNext() {
    return nextIndex < ((MapBuilder) this.map).i;
  }

  public void remove() {
    MapBuilder m = (MapBuilder) this.map;
    // This check runs before the lastIndex check, so a stale iterator reports
    // ConcurrentModificationException first.
    checkForComodification();
    if (this.lastIndex == -1) {
      throw new IllegalStateException("Call next() before removing element from the iterator.");
    }
    m.checkIsMutable$kotlin_stdlib();
    MapBuilder.access$removeEntryAt(m, this.lastIndex);
    // Resetting to -1 makes a second remove in a row throw IllegalStateException.
    this.lastIndex = -1;
    // Re-reading k accepts any change to k made by checkIsMutable and removeEntryAt, so this iterator's next check passes.
    this.expectedModCount = m.k;
  }

  public MapIterator(int ignored) {}
}
