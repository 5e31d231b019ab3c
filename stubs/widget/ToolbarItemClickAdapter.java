// Stands in for AppCompat's toolbar click listener that forwards to the toolbar's menu host.
package widget;

import androidx.appcompat.widget.Toolbar;

public class ToolbarItemClickAdapter implements MenuItemClickListener {
    public final Toolbar toolbar;

    public ToolbarItemClickAdapter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
