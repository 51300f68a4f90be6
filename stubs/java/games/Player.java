package games;

/** Stand-in for Play Games' Player: W1 is the display name. */
public interface Player {
    String W1();
}
