package nullness;

public final class NullChecks {
    private NullChecks() {}

    /** Always throws: a required value was null. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
