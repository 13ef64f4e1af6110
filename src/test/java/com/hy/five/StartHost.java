package com.hy.five;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's host for a run by hand (README, "Start"): starts the launcher activity that the
 * manifest names, as Android would, and plays a user's actions, printing after each one the
 * screen in front (activity, then its open dialogs) with the ids and texts of the visible views.
 * Actions, separated by ';' or new lines, from -Dactions=... or the file -DactionsFile=...:
 * tap:ID_NAME, type:ID_NAME=TEXT, back, wait:MILLISECONDS, show, allow or deny (the answer to the
 * system's permission request, as the user gives it), taptext:TEXT (taps the view, or the list
 * row, showing that text, scrolling the lists to it), and mailcode:ID_NAME=ADDRESS (types the last
 * code the stand-in cloud mailed to that address, as the user reads it from the mail box).
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    /** Started activities, the one in front last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    int toastsPrinted;
    /** The activities started for a result: the one that started each, and its request. */
    final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        String actions = System.getProperty("actions", "");
        if (System.getProperty("actionsFile") != null) {
            actions = new String(Files.readAllBytes(Paths.get(System.getProperty("actionsFile"))), StandardCharsets.UTF_8);
        }
        Hosts.start();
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
            case "taptext": {
                View row = findText(front().getWindow().getDecorView(), arg);
                // not in sight: the user scrolls the lists on the screen to it
                List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
                collect(front().getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class, lists);
                for (androidx.recyclerview.widget.RecyclerView list : lists) {
                    for (int i = 0; row == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                        list.scrollToPosition(i);
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                        row = findText(list, arg);
                    }
                }
                if (row == null) {
                    throw new IllegalArgumentException("no view showing " + arg + " on screen");
                }
                row.performClick();
                break;
            }
            case "mailcode": {
                String[] parts = arg.split("=", 2);
                ((EditText) find(parts[0])).setText(hosts.CloudHost.emailCode(parts[1]));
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

    /** The first clickable view (the one showing that text, or the row holding it) of the screen. */
    public View findText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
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
     * Lets background threads and the main looper (with its clock) run for a while, then follows the activities
     * that the front one started or finished.
     */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            // the app's clock goes on with the wall clock, so that its delayed messages come due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            Activity caller = front();
            Intent next = shadowOf(caller).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == next) {
                shadowOf(caller).getNextStartedActivityForResult();
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                if (forResult != null && forResult.intent == next && forResult.requestCode >= 0) {
                    callers.put(front(), new Object[]{caller, forResult});
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    Activity done = stack.remove(i).pause().stop().destroy().get();
                    // its result goes back to the activity that started it for one
                    Object[] started = callers.remove(done);
                    if (started != null) {
                        shadowOf((Activity) started[0]).receiveResult(((ShadowActivity.IntentForResult) started[1]).intent,
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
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
        // the last toast shown since the last print
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toastsPrinted) {
            toastsPrinted = org.robolectric.shadows.ShadowToast.shownToastCount();
            System.out.println("  [toast] \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("  [dialog]");
                dump(dialog.getWindow().getDecorView(), "    ");
            }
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
