/*
 * Declares a byte destination that takes bytes from a Buffer, can be flushed and closed, and
 * exposes a Timeout.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
  void write(Buffer source, long byteCount) throws IOException;

  @Override void flush() throws IOException;

  Timeout timeout();

  @Override void close() throws IOException;
}
