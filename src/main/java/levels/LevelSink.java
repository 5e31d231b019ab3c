package levels;

/** Keeps the last level applied. */
public class LevelSink {
    public int level;

    public void accept(int level) {
        this.level = level;
    }
}
