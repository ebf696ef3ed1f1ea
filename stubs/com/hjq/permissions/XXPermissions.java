// Stand-in for XXPermissions (the library is not served): asks Android, through the activity's result registry, for the
// requested permissions that are not granted yet, and reports granted and denied ones to OnPermission. With
// constantRequest() it asks again for those denied while Android may still show its dialog for them.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XXPermissions {

    private static int nextKey;

    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();
    private boolean constant;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions constantRequest() {
        constant = true;
        return this;
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> missing = denied();
        if (missing.isEmpty()) {
            report(callback);
        } else {
            ask(missing, callback);
        }
    }

    private void ask(List<String> missing, final OnPermission callback) {
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        // This stub needs a ComponentActivity, and any other Activity throws ClassCastException
        // here. The library asks through a fragment it adds, which works with any Activity.
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + (nextKey++), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    List<String> again = new ArrayList<>();
                    for (String name : denied()) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) again.add(name);
                    }
                    if (constant && !again.isEmpty()) ask(again, callback);
                    else report(callback);
                });
        holder[0] = launcher;
        launcher.launch(missing.toArray(new String[0]));
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) denied.add(name);
        }
        return denied;
    }

    private void report(OnPermission callback) {
        List<String> denied = denied();
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.hasPermission(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean quick = false;
            for (String name : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) quick = true;
            }
            callback.noPermission(denied, quick);
        }
    }
}
