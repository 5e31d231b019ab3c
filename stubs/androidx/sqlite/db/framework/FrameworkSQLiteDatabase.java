// Stands in for androidx.sqlite's FrameworkSQLiteDatabase: the hidden session method, looked up once.
package androidx.sqlite.db.framework;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.SwitchProvider;

public final class FrameworkSQLiteDatabase {
    public static final Lazy getThreadSessionMethod = LazyKt.lazy(new SwitchProvider(1));
}
