// Stands in for AppCompat's menu item: enabled flag and submenu.
package menu;

public class MenuEntry {
    public final boolean enabled;
    public final MenuModel subMenu;

    public MenuEntry(boolean enabled, MenuModel subMenu) {
        this.enabled = enabled;
        this.subMenu = subMenu;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
