// Stands in for AppCompat's menu builder: open/closed state and the open submenu.
package menu;

public class MenuModel {
    public boolean closed;
    public MenuModel openSubMenu;

    public void close() {
        closed = true;
        if (openSubMenu != null) {
            openSubMenu.close();
        }
    }

    public boolean performItemAction(MenuEntry entry, int flags) {
        if (!entry.isEnabled() || !entry.hasSubMenu()) {
            return false;
        }
        openSubMenu = entry.subMenu;
        openSubMenu.closed = false;
        return true;
    }
}
