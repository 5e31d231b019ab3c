/*
 * Checks whether the current process holds a permission by combining the ordinary permission check
 * with the app op behind it. It returns 0 when granted, -1 when the permission itself is denied or
 * no package is found, and -2 when the app op is not allowed.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import compat.PackageHelper;

import java.util.Objects;

public abstract class PermissionChecker {
    public static int checkPermissionOp(Context context, String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        int permissionResult = context.checkPermission(permission, pid, uid);
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // Permissions without an associated app op are decided by the plain check alone.
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        if (packageName == null) {
            // Without a package name, the first package registered for this uid is used in its
            // place.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }

        int myUid = Process.myUid();
        String myPackageName = context.getPackageName();
        boolean isSelf = (myUid == uid) && Objects.equals(myPackageName, packageName);
        int opResult;
        if (isSelf) {
            // From API 29, two checks must both return MODE_ALLOWED: the calling uid with this
            // package, and this uid with the op package name. A missing AppOpsManager counts as
            // mode 1, which ends as -2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                int callingUid = Binder.getCallingUid();
                opResult =
                    (appOpsManager == null ? AppOpsManager.MODE_IGNORED : appOpsManager.checkOpNoThrow(op, callingUid, packageName));
                if (opResult == AppOpsManager.MODE_ALLOWED) {
                    String opPackageName = PackageHelper.getOpPackageName(context);
                    opResult =
                        appOpsManager != null
                            ? appOpsManager.checkOpNoThrow(op, uid, opPackageName)
                            : AppOpsManager.MODE_IGNORED;
                }
            } else {
                // Older releases note the op as a proxy operation for the package instead of only
                // checking it.
                opResult = context.getSystemService(AppOpsManager.class)
                                 .noteProxyOpNoThrow(op, packageName);
            }
        } else {
            opResult = context.getSystemService(AppOpsManager.class)
                             .noteProxyOpNoThrow(op, packageName);
        }
        return (opResult == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : -2); // granted : denied by the app op
    }
}
