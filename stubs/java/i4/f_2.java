package i4;

/** Stand-in for Play Games' LeaderboardScoreBuffer (shrunk i4.f_2): a page of scores. */
public interface f_2 {
    int getCount();

    e_2 get(int position);
}
