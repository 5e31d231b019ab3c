package app.bridge;

public final class u0_2 {
    public static int c;
}
