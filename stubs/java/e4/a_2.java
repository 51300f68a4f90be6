package e4;

/**
 * Stand-in for Play Games' Achievement (shrunk e4.a_2): E0 id, getName, getType (0 standard,
 * 1 incremental), N0 current steps, D1 total steps, s1 state (0 unlocked, 1 revealed).
 */
public interface a_2 {
    String E0();

    String getName();

    int getType();

    int N0();

    int D1();

    int s1();
}
