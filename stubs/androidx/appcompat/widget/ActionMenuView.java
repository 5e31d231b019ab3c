// Stands in for AppCompat's action menu view: only its two callbacks.
package androidx.appcompat.widget;

import callbacks.MenuModeCallback;

import widget.MenuItemClickListener;

public class ActionMenuView {
    public MenuModeCallback mMenuBuilderCallback;
    public MenuItemClickListener mOnMenuItemClickListener;
}
