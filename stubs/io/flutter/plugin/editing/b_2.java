// Stands in for a Flutter engine text-input interface (no members are called).
package io.flutter.plugin.editing;

public interface b_2 {}
