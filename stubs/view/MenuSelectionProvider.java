// Stands in for AndroidX's menu provider: true when it consumed the selection.
package view;

import android.view.MenuItem;

public interface MenuSelectionProvider {
    boolean handleSelection(MenuItem menuItem);
}
