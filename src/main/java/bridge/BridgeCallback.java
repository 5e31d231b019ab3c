/*
 * A marker interface that declares no members.
 */
package bridge;

public interface BridgeCallback {}
