package q3;

/** Stand-in for Play services' ResultCallback (shrunk q3.g_2): a receives the result. */
public interface g_2<R> {
    void a(R result);
}
