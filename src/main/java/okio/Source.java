/*
 * Declares a byte origin that reads into a Buffer, exposes a Timeout and can be closed.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
  long read(Buffer sink, long byteCount) throws IOException;

  Timeout timeout();

  @Override void close() throws IOException;
}
