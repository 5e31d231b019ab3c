// Stand-in for the view-matching callback interface of the host's view library.
package app.views;

import android.view.View;

public interface ViewPredicate {
    boolean matches(View view);
}
