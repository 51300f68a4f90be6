package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Extends Closeable and Flushable, so it fits try-with-resources.
 */
public interface r_2 extends Closeable, Flushable {
  void F0(Buffer source, long byteCount) throws IOException;

  @Override void flush() throws IOException;

  Timeout A();

  @Override void close() throws IOException;
}
