package d4;

/** Stand-in for Play Games' AnnotatedData (shrunk d4.b_2): a holds the loaded data. */
public final class b_2<T> {
    private final T data;

    b_2(T data) {
        this.data = data;
    }

    public T a() {
        return data;
    }
}
