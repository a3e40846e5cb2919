// Stand-in for the runtime permissions library: calls the handler's b() when every permission is
// granted, and otherwise asks the activity for the missing ones.
package f.e.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class b {
    public static final int REQUEST_CODE = 6739;

    /**
     * Rationale and options are ignored, and no call reaches the handler after a request, unlike
     * the library.
     */
    public static void a(Context context, String[] permissions, String rationale, Object options, a handler) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            handler.b();
        else if (context instanceof Activity)
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }
}
