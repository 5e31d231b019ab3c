/*
 * A marker interface with no members.
 */
package binding;

public interface BindingCallback {}
