// Stands in for the encoder library's marker type that chains are keyed by.
package app.util;

public interface PigeonMessage {
}
