package i4;

import games.Player;

/**
 * Stand-in for Play Games' LeaderboardScore (shrunk i4.e_2): e0 raw score, e1 display rank,
 * f0 rank, O1 display score, p the player.
 */
public interface e_2 {
    long e0();

    String e1();

    long f0();

    String O1();

    Player p();
}
