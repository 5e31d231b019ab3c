// Stands in for AppCompat's menu mode-change callback.
package callbacks;

import menu.MenuModel;

public interface MenuModeCallback {
    void onModeChanged(MenuModel menu);
}
