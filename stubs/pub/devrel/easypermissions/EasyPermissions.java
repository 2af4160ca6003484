package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for EasyPermissions, whose served form needs androidx.appcompat at run
 * time. It checks permissions with the context, asks the activity for missing ones, and hands a
 * result to each receiver that is a PermissionCallbacks: b with the granted permissions, a with
 * the denied ones.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        /** Some permissions were denied. */
        void a(int requestCode, List<String> perms);

        /** Some permissions were granted. */
        void b(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkPermission(perm, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The rationale is not shown: the system's own dialog asks. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode,
                                          String... perms) {
        activity.requestPermissions(perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) continue;
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) callbacks.b(requestCode, granted);
            if (!denied.isEmpty()) callbacks.a(requestCode, denied);
        }
    }
}
