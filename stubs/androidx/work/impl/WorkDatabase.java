// Stands in for WorkManager's database (minimal copy; the work helper owns it).
package androidx.work.impl;

public class WorkDatabase {}
