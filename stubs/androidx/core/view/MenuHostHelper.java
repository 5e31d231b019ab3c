// Stands in for AndroidX's menu host: its menu providers in registration order.
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

import view.MenuProviderEntry;

public class MenuHostHelper {
    public final CopyOnWriteArrayList<MenuProviderEntry> mMenuProviders = new CopyOnWriteArrayList<>();
}
