// Stands in for AppCompat's toolbar: only its menu host.
package androidx.appcompat.widget;

import androidx.core.view.MenuHostHelper;

public class Toolbar {
    public final MenuHostHelper mMenuHostHelper = new MenuHostHelper();
}
