// Stands in for AppCompat's menu item hover listener.
package widget;

import android.view.MenuItem;

import menu.MenuEntry;
import menu.MenuModel;

public interface MenuHoverListener {
    void itemHoverEnter(MenuModel menu, MenuEntry entry);

    void itemHoverExit(MenuModel menu, MenuItem item);
}
