package app.bridge;

public final class r0_2 {
    public static int h;
}
