// Stands in for WorkManager's database (minimal copy; the work helper owns it).
package androidx.work.impl;

import android.content.Context;

public class WorkDatabase {
    public WorkDatabase(Context context) {}
}
