// Stands in for the Kotlin collections list copy.
package collect;

import java.util.ArrayList;

public final class ListOps {
    private ListOps() {}

    public static Object toCollection(Iterable iterable) {
        ArrayList list = new ArrayList();
        for (Object element : iterable) {
            list.add(element);
        }
        return list;
    }
}
