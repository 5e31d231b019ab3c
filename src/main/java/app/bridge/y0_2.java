package app.bridge;

public final class y0_2 {
    public static int o;
}
