package com.fenrilio.helper.util;

import android.app.Application;
import android.widget.Toast;

/**
 * A short toast that needs no context: it uses the running application. Call it on the main
 * thread.
 */
public class UtilToast {

    public static void show(String msg) {
        Application app = currentApplication();
        // With no application found, the message is dropped without error.
        if (app != null)
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The framework holds the application of the process; it is not public API, so it is read
     * by reflection and null if that fails.
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any failure of the lookup ends as null, so show() does nothing rather than throw.
            return null;
        }
    }
}
