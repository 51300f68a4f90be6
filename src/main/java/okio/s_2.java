package okio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Extends Closeable, so it fits try-with-resources.
 */
public interface s_2 extends Closeable {
  long y1(Buffer sink, long byteCount) throws IOException;

  Timeout A();

  @Override void close() throws IOException;
}
