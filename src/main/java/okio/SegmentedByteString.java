package okio;

import java.util.Arrays;

/** A byte string backed by multiple byte arrays. */
final class SegmentedByteString extends ByteString {
  /**
   * segments holds the segment arrays by reference. directory has two halves of segments.length
   * entries each. directory[i] is the exclusive end offset of segment i within this string, and
   * directory[segments.length + i] is where that segment's bytes start in segments[i]. Segments of
   * 3 and 5 bytes starting at 2 and 0 give directory = {3, 8, 2, 0}.
   */
  final transient byte[][] segments;
  final transient int[] directory;

  SegmentedByteString(Buffer buffer, int byteCount) {
    super(null);
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // Count the segments that hold the first byteCount bytes.
    int offset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      // An empty segment would repeat an end offset in directory, and the binary search in
      // segment() needs those offsets strictly increasing.
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment.
      }
      offset += s.limit - s.pos;
      segmentCount++;
    }

    this.segments = new byte[segmentCount][];
    this.directory = new int[segmentCount * 2];
    int i = 0;
    int pos = 0;
    // Walks the same segments as the counting loop, so i stays below segmentCount.
    for (Segment s = buffer.head; pos < byteCount; s = s.next, i++) {
      segments[i] = s.data;
      pos += s.limit - s.pos;
      // The last segment may hold more bytes than requested.
      if (pos > byteCount) {
        pos = byteCount;
      }
      directory[i] = pos;
      directory[i + segments.length] = s.pos;
      // Marked shared because this string now refers to the segment's array.
      s.shared = true;
    }
  }

  /**
   * Serialized as a flattened ByteString, since segments and directory are transient.
   */
  private Object writeReplace() {
    return toByteString();
  }

  /**
   * Returns the index of the segment holding byte pos. Searching for pos + 1 among the end offsets
   * finds the first segment ending past pos. With ends {3, 8}, pos 2 gives 0 and pos 3 gives 1.
   */
  private int segment(int pos) {
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  /**
   * Builds a contiguous copy, so every method that delegates here pays for that copy on each call.
   */
  private ByteString toByteString() {
    return new ByteString(toByteArray());
  }

  @Override public String b() {
    return toByteString().b();
  }

  @Override public boolean equals(Object o) {
    return o == this || (o instanceof ByteString && ((ByteString) o).size() == size()
        && rangeEquals(0, (ByteString) o, 0, size()));
  }

  @Override public int hashCode() {
    // hashCode caches the hash, and 0 means not yet computed. Content whose hash is 0 is therefore
    // recomputed on every call.
    int result = hashCode;
    if (result != 0) return result;
    result = 1;

    int segmentCount = segments.length;
    for (int s = 0, pos = 0; s < segmentCount; s++) {
      byte[] segment = segments[s];
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      int segmentSize = nextSegmentOffset - pos;

      // Same 31-based fold, in the same byte order, as over the flattened bytes.
      for (int i = segmentPos, limit = segmentPos + segmentSize; i < limit; i++) {
        result = 31 * result + segment[i];
      }

      pos = nextSegmentOffset;
    }
    return hashCode = result;
  }

  @Override public byte getByte(int pos) {
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    int segment = segment(pos);
    // Subtract the segment's start offset in this string, then add where its bytes begin in the
    // array.
    int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
    int segmentPos = directory[segments.length + segment];
    return segments[segment][(pos - segmentOffset) + segmentPos];
  }

  @Override public String j() {
    return toByteString().j();
  }

  @Override public boolean rangeEquals(int thisOffset, ByteString other, int otherOffset,
      int byteCount) {
    // Out-of-range requests return false instead of throwing.
    if (thisOffset < 0 || thisOffset > size() - byteCount) return false;

    int s = segment(thisOffset);
    for (int segmentOffset = s == 0 ? 0 : directory[s - 1]; byteCount > 0; s++) {
      int segmentStart = s == 0 ? 0 : directory[s - 1];
      int nextSegmentOffset = directory[s];
      // Bytes left in segment s from thisOffset, capped by what remains to compare.
      int segmentSize =
          Math.min(byteCount, (nextSegmentOffset - segmentStart) + segmentOffset - thisOffset);
      int segmentIndex = thisOffset - segmentOffset + directory[segments.length + s];

      if (!other.rangeEquals(otherOffset, segments[s], segmentIndex, segmentSize)) {
        return false;
      }

      thisOffset += segmentSize;
      otherOffset += segmentSize;
      byteCount -= segmentSize;
      segmentOffset = nextSegmentOffset;
    }
    return true;
  }

  @Override public boolean rangeEquals(int thisOffset, byte[] other, int otherOffset,
      int byteCount) {
    if (thisOffset < 0 || thisOffset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    int s = segment(thisOffset);
    for (int segmentOffset = s == 0 ? 0 : directory[s - 1]; byteCount > 0; s++) {
      int segmentStart = s == 0 ? 0 : directory[s - 1];
      int nextSegmentOffset = directory[s];
      int segmentSize = Math.min(byteCount, (nextSegmentOffset - segmentStart) + segmentOffset
          - thisOffset);
      int segmentIndex = thisOffset - segmentOffset + directory[segments.length + s];

      if (!Util.arrayRangeEquals(segments[s], segmentIndex, other, otherOffset, segmentSize)) {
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
    return toByteString().o();
  }

  @Override public ByteString p() {
    return toByteString().p();
  }

  @Override public int size() {
    return directory[segments.length - 1];
  }

  @Override public ByteString substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  @Override public ByteString t() {
    return toByteString().t();
  }

  @Override public String toString() {
    return toByteString().toString();
  }

  @Override public byte[] toByteArray() {
    byte[] result = new byte[directory[segments.length - 1]];
    int segmentCount = segments.length;
    for (int s = 0, pos = 0; s < segmentCount; s++) {
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      System.arraycopy(segments[s], segmentPos, result, pos, nextSegmentOffset - pos);
      pos = nextSegmentOffset;
    }
    return result;
  }

  @Override public String v() {
    return toByteString().v();
  }

  @Override void write(Buffer buffer) {
    int segmentCount = segments.length;
    for (int s = 0, pos = 0; s < segmentCount; s++) {
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      Segment segment =
          new Segment(segments[s], segmentPos, segmentPos + (nextSegmentOffset - pos), true, false);
      if (buffer.head == null) {
        // The first segment forms a one-element circular list, and later ones are pushed after the
        // tail, head.prev.
        buffer.head = segment.next = segment.prev = segment;
      } else {
        buffer.head.prev.push(segment);
      }
      pos = nextSegmentOffset;
    }

    buffer.size += size();
  }
}
