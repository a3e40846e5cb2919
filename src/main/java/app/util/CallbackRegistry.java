/*
 * Static state shared across the whole process for permission results: a SparseArray of callbacks
 * keyed by int, and one shared Random.
 */
package app.util;

import android.util.SparseArray;

import java.util.Random;

public final class CallbackRegistry {

    public interface PermissionCallback {
        void onGranted(String[] permissions);

        void onDenied(String[] permissions);

        void onRationale(String[] permissions);
    }

    public static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
    public static final Random random = new Random();

}
