package unnamed;

/** The wakelock host api that PigeonHandler calls. */
public interface WakelockHostApi {
}
