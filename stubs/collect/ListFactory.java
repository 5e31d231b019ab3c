// Stands in for the Kotlin collections helper that lists the non-null elements.
package collect;

import java.util.ArrayList;

public final class ListFactory {
    private ListFactory() {}

    public static ArrayList listOfNonNull(Object[] elements) {
        ArrayList list = new ArrayList();
        for (Object element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }
}
