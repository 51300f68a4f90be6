package okio;

import java.util.Arrays;

/** A byte string backed by multiple byte arrays. */
final class q_2 extends ByteString {
  /**
   * g holds the segment arrays by reference. h has two halves of g.length entries each. h[i] is
   * the exclusive end offset of segment i within this string, and h[g.length + i] is where that
   * segment's bytes start in g[i]. Segments of 3 and 5 bytes starting at 2 and 0 give h = {3, 8,
   * 2, 0}.
   */
  final transient byte[][] g;
  final transient int[] h;

  q_2(Buffer buffer, int byteCount) {
    super(null);
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // Count the segments that hold the first byteCount bytes.
    int offset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      // An empty segment would repeat an end offset in h, and the binary search in x needs those
      // offsets strictly increasing.
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment.
      }
      offset += s.limit - s.pos;
      segmentCount++;
    }

    this.g = new byte[segmentCount][];
    this.h = new int[segmentCount * 2];
    int i = 0;
    int pos = 0;
    // Walks the same segments as the counting loop, so i stays below segmentCount.
    for (Segment s = buffer.head; pos < byteCount; s = s.next, i++) {
      g[i] = s.data;
      pos += s.limit - s.pos;
      // The last segment may hold more bytes than requested.
      if (pos > byteCount) {
        pos = byteCount;
      }
      h[i] = pos;
      h[i + g.length] = s.pos;
      // Marked shared because this string now refers to the segment's array.
      s.shared = true;
    }
  }

  /**
   * Serialized as a flattened ByteString, since g and h are transient.
   */
  private Object writeReplace() {
    return y();
  }

  /**
   * Returns the index of the segment holding byte pos. Searching for pos + 1 among the end offsets
   * finds the first segment ending past pos. With ends {3, 8}, pos 2 gives 0 and pos 3 gives 1.
   */
  private int x(int pos) {
    int i = Arrays.binarySearch(h, 0, g.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  /**
   * Builds a contiguous copy, so every method that delegates here pays for that copy on each call.
   */
  private ByteString y() {
    return new ByteString(u());
  }

  @Override public String b() {
    return y().b();
  }

  @Override public boolean equals(Object o) {
    return o == this || (o instanceof ByteString && ((ByteString) o).q() == q() && l(
        0, (ByteString) o, 0, q()));
  }

  @Override public int hashCode() {
    // c caches the hash, and 0 means not yet computed. Content whose hash is 0 is therefore
    // recomputed on every call.
    int result = c;
    if (result != 0) return result;
    result = 1;

    int segmentCount = g.length;
    for (int s = 0, pos = 0; s < segmentCount; s++) {
      byte[] segment = g[s];
      int segmentPos = h[segmentCount + s];
      int nextSegmentOffset = h[s];
      int segmentSize = nextSegmentOffset - pos;

      // Same 31-based fold, in the same byte order, as over the flattened bytes.
      for (int i = segmentPos, limit = segmentPos + segmentSize; i < limit; i++) {
        result = 31 * result + segment[i];
      }

      pos = nextSegmentOffset;
    }
    return c = result;
  }

  @Override public byte i(int pos) {
    Util.checkOffsetAndCount(h[g.length - 1], pos, 1);
    int segment = x(pos);
    // Subtract the segment's start offset in this string, then add where its bytes begin in the
    // array.
    int segmentOffset = segment == 0 ? 0 : h[segment - 1];
    int segmentPos = h[g.length + segment];
    return g[segment][(pos - segmentOffset) + segmentPos];
  }

  @Override public String j() {
    return y().j();
  }

  @Override public boolean l(int thisOffset, ByteString other, int otherOffset,
      int byteCount) {
    // Out-of-range requests return false instead of throwing.
    if (thisOffset < 0 || thisOffset > q() - byteCount) return false;

    int s = x(thisOffset);
    for (int segmentOffset = s == 0 ? 0 : h[s - 1]; byteCount > 0; s++) {
      int segmentPos = s == 0 ? 0 : h[s - 1];
      int nextSegmentOffset = h[s];
      // Bytes left in segment s from thisOffset, capped by what remains to compare.
      int segmentSize =
          Math.min(byteCount, (nextSegmentOffset - segmentPos) + segmentOffset - thisOffset);
      int segmentIndex = thisOffset - segmentOffset + h[g.length + s];

      if (!other.m(otherOffset, g[s], segmentIndex, segmentSize)) {
        return false;
      }

      thisOffset += segmentSize;
      otherOffset += segmentSize;
      byteCount -= segmentSize;
      segmentOffset = nextSegmentOffset;
    }
    return true;
  }

  @Override public boolean m(int thisOffset, byte[] other, int otherOffset,
      int byteCount) {
    if (thisOffset < 0 || thisOffset > q() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    int s = x(thisOffset);
    for (int segmentOffset = s == 0 ? 0 : h[s - 1]; byteCount > 0; s++) {
      int segmentPos = s == 0 ? 0 : h[s - 1];
      int nextSegmentOffset = h[s];
      int segmentSize = Math.min(byteCount, (nextSegmentOffset - segmentPos) + segmentOffset
          - thisOffset);
      int segmentIndex = thisOffset - segmentOffset + h[g.length + s];

      if (!Util.arrayRangeEquals(g[s], segmentIndex, other, otherOffset, segmentSize)) {
        return false;
      }

      thisOffset += segmentSize;
      otherOffset += segmentSize;
      byteCount -= segmentSize;
      segmentOffset = nextSegmentOffset;
    }
    return true;
  }

  @Override public ByteString o() {
    return y().o();
  }

  @Override public ByteString p() {
    return y().p();
  }

  @Override public int q() {
    return h[g.length - 1];
  }

  @Override public ByteString s(int beginIndex, int endIndex) {
    return y().s(beginIndex, endIndex);
  }

  @Override public ByteString t() {
    return y().t();
  }

  @Override public String toString() {
    return y().toString();
  }

  @Override public byte[] u() {
    byte[] result = new byte[h[g.length - 1]];
    int segmentCount = g.length;
    for (int s = 0, pos = 0; s < segmentCount; s++) {
      int segmentPos = h[segmentCount + s];
      int nextSegmentOffset = h[s];
      System.arraycopy(g[s], segmentPos, result, pos, nextSegmentOffset - pos);
      pos = nextSegmentOffset;
    }
    return result;
  }

  @Override public String v() {
    return y().v();
  }

  @Override void w(Buffer buffer) {
    int segmentCount = g.length;
    for (int s = 0, pos = 0; s < segmentCount; s++) {
      int segmentPos = h[segmentCount + s];
      int nextSegmentOffset = h[s];
      Segment segment =
          new Segment(g[s], segmentPos, segmentPos + (nextSegmentOffset - pos), true, false);
      if (buffer.head == null) {
        // The first segment forms a one-element circular list, and later ones are pushed after the
        // tail, head.prev.
        buffer.head = segment.next = segment.prev = segment;
      } else {
        buffer.head.prev.push(segment);
      }
      pos = nextSegmentOffset;
    }

    buffer.size += q();
  }
}
