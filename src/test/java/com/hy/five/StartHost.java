package com.hy.five;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host for a run by hand (README, "Start"): starts the launcher activity that the
 * manifest names, and the services the app starts, as Android would, and plays a user's actions,
 * printing after each one the screen in front (activity, then its open dialogs) with the ids and
 * texts of the visible views, and a toast shown since the last print; the stand-in device prints
 * the commands it gets and its replies.
 * Actions, separated by ';' or new lines, from -Dactions=... or the file -DactionsFile=...:
 * tap:ID_NAME, type:ID_NAME=TEXT, back, wait:MILLISECONDS, show, allow or deny (the answer to the
 * system's permission request, as the user gives it), and stick (the stand-in motion stick,
 * StickHost, switched on near the phone).
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    /** Started activities, the one in front last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The services the app started, by class name. */
    public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    /** The toast printed last: a toast is printed once, after the action that showed it. */
    public Toast lastToast;

    @Test
    public void run() throws Exception {
        String actions = System.getProperty("actions", "");
        if (System.getProperty("actionsFile") != null) {
            actions = new String(Files.readAllBytes(Paths.get(System.getProperty("actionsFile"))), StandardCharsets.UTF_8);
        }
        Hosts.start();
        hosts.DeviceHost.verbose = true;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        start(launcher);
        settle(300);
        print("start");
        for (String action : actions.split("[;\n]")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            perform(action);
            settle(300);
            print(action);
        }
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Creates a service the app asked to start, as Android would; one already running gets the start only. */
    @SuppressWarnings("unchecked")
    public void startServices() throws Exception {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running != null) {
                running.withIntent(intent).startCommand(0, 1);
            } else {
                services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1));
            }
        }
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void perform(String action) throws Exception {
        String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap":
                find(arg).performClick();
                break;
            case "type": {
                String[] parts = arg.split("=", 2);
                ((EditText) find(parts[0])).setText(parts.length > 1 ? parts[1] : "");
                break;
            }
            case "back": {
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    front().onBackPressed();
                }
                break;
            }
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "show":
                break;
            case "stick":
                // the user switches the stand-in motion stick on near the phone
                hosts.StickHost.start();
                break;
            case "allow":
            case "deny": {
                ShadowActivity.PermissionsRequest request = shadowOf(front()).getLastRequestedPermission();
                if (request == null) {
                    throw new IllegalStateException("no permission request on screen");
                }
                int[] results = new int[request.requestedPermissions.length];
                if (verb.equals("allow")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                front().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /** The view with that id name in the front dialog, else in the front activity. */
    public View find(String idName) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int id = resources.getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        Dialog dialog = topDialog();
        View view = dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) {
            view = front().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return view;
    }

    public Dialog topDialog() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /**
     * Lets background threads and the main looper run for a while, then follows the activities
     * that the front one started or finished.
     */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            Intent next = shadowOf(front()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                    changed = true;
                }
            }
            if (changed && !stack.isEmpty()) {
                stack.get(stack.size() - 1).resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void print(String after) {
        System.out.println("== after " + after + ": " + (front() == null ? "(no activity)" : front().getClass().getName()));
        if (front() != null) {
            dump(front().getWindow().getDecorView(), "  ");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("  [dialog]");
                dump(dialog.getWindow().getDecorView(), "    ");
            }
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    public void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        if (view.getId() > 0) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                name = null;
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (name != null || (text != null && text.length() > 0)) {
            System.out.println(indent + (name != null ? "#" + name : "") + (text != null && text.length() > 0 ? " \"" + text + "\"" : "")
                    + " (" + view.getClass().getSimpleName() + (view.isSelected() ? ", selected" : "") + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
