// Stands in for AndroidX media's audio attributes implementation type.
package androidx.media;

public interface AudioAttributesImpl {}
