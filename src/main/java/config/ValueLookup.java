/*
 * A single-method lookup giving the value stored under a string key.
 */
package config;

public interface ValueLookup {
    Object lookup(String key);
}
