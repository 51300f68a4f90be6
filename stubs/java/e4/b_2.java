package e4;

/** Stand-in for Play Games' AchievementBuffer (shrunk e4.b_2): the loaded achievements. */
public interface b_2 {
    int getCount();

    a_2 get(int position);

    void release();
}
