// Stands in for AppCompat's delayed sub-menu opening on hover.
package shared;

import menu.MenuEntry;
import menu.MenuModel;
import menu.ShownMenuInfo;

public class HoverMenuTask implements Runnable {
    private final ShownMenuInfo next;
    private final MenuEntry entry;
    private final MenuModel menu;

    /**
     * owner is ignored here; AppCompat's version uses it while closing the next menu.
     */
    public HoverMenuTask(Object owner, ShownMenuInfo next, MenuEntry entry, MenuModel menu) {
        this.next = next;
        this.entry = entry;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close();
        }
        if (entry.isEnabled() && entry.hasSubMenu()) {
            menu.performItemAction(entry, 4);
        }
    }
}
