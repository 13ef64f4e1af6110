/*
 * request splits the permissions into held and not held. It answers at once when nothing needs
 * asking or asking is impossible, and otherwise hands the pending ones, with the partial result
 * map, to a headless RequestFragment. The fragment asks in onStart, merges the system's answer
 * into that map, removes itself and calls the listener.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports every asked one, granted or not, in one map. The system
 * answers to a fragment, so a headless fragment is added to the activity for the request.
 */
public class PermissionManager {

    public interface PermissionListener {
        void onPermissionsResult(Map<String, PermissionEntity> permissionEntityMap);
    }

    public final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Permissions already held are answered at once; the others are asked for, and the answer
     * comes when the user has chosen.
     */
    public void request(PermissionListener listener, String[] permissions) {
        // Keyed by permission name, so a name given twice yields one entry.
        Map<String, PermissionEntity> result = new HashMap<>();
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                result.put(permission, new PermissionEntity(permission, true));
            } else {
                asked.add(permission);
            }
        }
        // Below API 23 or without a FragmentActivity nothing can be asked, so the unheld
        // permissions are reported as not granted. In these cases the listener runs before request
        // returns.
        if (asked.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(activity instanceof FragmentActivity)) {
            for (String permission : asked) {
                result.put(permission, new PermissionEntity(permission, false));
            }
            listener.onPermissionsResult(result);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.result = result;
        fragment.asked = asked.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        public PermissionListener listener;
        public Map<String, PermissionEntity> result;
        public String[] asked;

        @Override
        public void onStart() {
            super.onStart();
            if (asked != null) {
                // Asking waits for onStart so the fragment is attached; clearing asked keeps a
                // later onStart from asking again.
                requestPermissions(asked, 1);
                asked = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // These fields are not saved state, so a fragment the system re-creates has them null.
            // The map then holds only this answer, and with no listener nobody is told.
            if (result == null) {
                result = new HashMap<>();
            }
            for (int i = 0; i < permissions.length; i++) {
                // grantResults matches permissions by index. An interrupted request can give empty
                // arrays, leaving only the entries that were already held.
                result.put(permissions[i], new PermissionEntity(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.onPermissionsResult(result);
            }
        }
    }
}
