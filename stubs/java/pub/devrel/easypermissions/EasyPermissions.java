// Stand-in for EasyPermissions (pub.devrel.easypermissions): hands the request on to the Fragment.
package pub.devrel.easypermissions;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

public class EasyPermissions {

    /**
     * Ignores the rationale, which EasyPermissions shows in a dialog when Android asks for one.
     */
    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        boolean granted = true;
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(host.getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            host.requestPermissions(perms, requestCode);
            return;
        }
        int[] results = new int[perms.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        host.onRequestPermissionsResult(requestCode, perms, results);
    }
}
