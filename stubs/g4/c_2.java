// Stands in for the framework SQLite helper holding the hidden session methods, looked up once.
package g4;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.SwitchProvider;

public final class c_2 {
    public static final Lazy o = LazyKt.lazy(new SwitchProvider(1));
}
