package b9;

public final class a0_2 extends RuntimeException {
    public a0_2() {
        super("wakelock requires a foreground activity");
    }
}
