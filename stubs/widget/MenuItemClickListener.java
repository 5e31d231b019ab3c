// Stands in for AppCompat's menu item click listener (no members are called).
package widget;

public interface MenuItemClickListener {}
