// Stands in for AppCompat's menu builder callback.
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    boolean itemSelected(MenuModel menu, MenuItem item);

    void modeChanged(MenuModel menu);
}
