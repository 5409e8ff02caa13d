// Stand-in for the B4A runtime class RuntimePermissions, written from this project's callers: it
// checks and requests dangerous permissions and reports each answer as Activity_PermissionResult.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    private static final int REQUEST_CODE = 8142;
    private static BA waitingBA;
    private static String waitingPermission;

    public RuntimePermissions() {
    }

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Raises activity_permissionresult at once when granted, else after the user answers. */
    public void CheckAndRequest(final BA ba, final String permission) {
        if (Check(permission)) {
            postResult(ba, permission, true);
            return;
        }
        Context context = ba.getContext();
        if (context instanceof Activity) {
            waitingBA = ba;
            waitingPermission = permission;
            ((Activity) context).requestPermissions(new String[] {permission}, REQUEST_CODE);
        } else {
            postResult(ba, permission, false);
        }
    }

    /** The activity passes on what Activity.onRequestPermissionsResult received. */
    public static void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        BA ba = waitingBA;
        String permission = waitingPermission;
        waitingBA = null;
        waitingPermission = null;
        if (ba == null)
            return;
        if (permissions.length == 0) {
            ba.raiseEvent(null, "activity_permissionresult", permission, false);
            return;
        }
        for (int i = 0; i < permissions.length; i++)
            ba.raiseEvent(null, "activity_permissionresult", permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
    }

    private static void postResult(final BA ba, final String permission, final boolean result) {
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent(null, "activity_permissionresult", permission, result);
            }
        });
    }
}
