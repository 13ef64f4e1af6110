package com.hy.five;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import hosts.AccessoryHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowVideoView;

/**
 * The app's host for a run by hand (README, "Start"): starts the launcher activity that the
 * manifest names, as Android would, and plays a user's actions, printing after each one the
 * screen in front (activity, then its open dialogs) with the ids and texts of the visible views;
 * the stand-in device prints the commands it gets and its replies.
 * Actions, separated by ';' or new lines, from -Dactions=... or the file -DactionsFile=...:
 * tap:ID_NAME, type:ID_NAME=TEXT, back, wait:MILLISECONDS, show, allow or deny (the answer to the
 * system's permission request, as the user gives it), usb:plug, usb:tether or usb:unplug (the
 * USB cable), stick (the stand-in motion stick, StickHost, switched on near the phone), and attach
 * (the stand-in relay is plugged into the USB port; as the first action it starts the app instead
 * of the launcher), taptext:TEXT (taps the view, or the list row, showing that text, scrolling the
 * lists to it), mailcode:ID_NAME=ADDRESS (types the last code the stand-in cloud mailed to that
 * address, as the user reads it from the mail box), gps:LATITUDE,LONGITUDE (a fix of the
 * phone's GPS), touch:ID_NAME=X,Y[,X2,Y2] (a finger down at fractions of the view's width and
 * height, moved to the second point when given, and lifted), hold:ID_NAME=X,Y,MILLISECONDS (a long
 * press), pinch:ID_NAME=FROM,TO (two fingers at the view's middle, moved from FROM to TO apart, in
 * fractions of its width), row:LIST_ID_NAME=N (taps row N of a list), mapclick:LATITUDE,LONGITUDE
 * (the map in front tells its click listeners of that place), pick:PATH (answers another app's
 * picker that the app started for a result with that file) and rotate:port or rotate:land (the
 * user turns the phone). Touches of a view the user could not touch (not shown, or disabled) are
 * refused, saying so; typing gives the field the focus first. Services the app starts run as
 * Android runs them, an activity started for a result hands it back, the phone turns to the
 * orientation the activity in front asks for (when it asks for none, as the user holds it), and
 * the surface views of the screen in front get their surfaces.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    /** Started activities, the one in front last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Activities behind the one in front, paused and stopped. */
    public final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();

    /** The activities started for a result: the one that started each, and its request. */
    final Map<Activity, Object[]> callers = new HashMap<>();

    /**
     * The picker of another app, started for a result, that waits for the user's pick: the
     * activity that started it, and its request.
     */
    Object[] picker;

    /** How the user holds the phone (port or land) once turned; null before. */
    String held;

    /** Services the app started and has not stopped, by class name. */
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void run() throws Exception {
        String actions = System.getProperty("actions", "");
        if (System.getProperty("actionsFile") != null) {
            actions = new String(Files.readAllBytes(Paths.get(System.getProperty("actionsFile"))), StandardCharsets.UTF_8);
        }
        Hosts.start();
        hosts.DeviceHost.verbose = true;
        // -Ddevice.FIELD=VALUE sets what the stand-in device reports (firmware, platform, droneConf,
        // relayVersion), e.g. a model that is offered the camera update
        for (String field : new String[]{"firmware", "platform", "droneConf", "relayVersion"}) {
            if (System.getProperty("device." + field) != null) {
                hosts.DeviceHost.class.getField(field).set(Hosts.device, System.getProperty("device." + field));
            }
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // a run that begins with the relay's attach starts from it, with no activity alive
        if (!actions.trim().startsWith("attach")) {
            start(launcher);
        }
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
        // the services it asked for while coming up are created before its window is first laid
        // out: Android's main thread takes them before its first traversal
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        followServices();
        stack.add(activity.visible().topActivityResumed(true));
    }

    /** Runs the services the app started, as Android would, and ends those it stopped. */
    @SuppressWarnings("unchecked")
    public void followServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
                // a screen that binds to it gets its binder
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                        intent.getComponent(), service.get().onBind(intent));
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /** The path each video view of the screen was last prepared with. */
    public final Map<View, String> prepared = new HashMap<>();

    /**
     * The media host's part: a video view given a path (or resumed) has it prepared, and is told
     * so, as the platform's player tells it once the file is open.
     */
    public void playVideos(View view) throws Exception {
        if (view instanceof VideoView) {
            ShadowVideoView video = shadowOf((VideoView) view);
            String path = video.getVideoPath();
            if (path != null && video.getOnPreparedListener() != null
                    && (!path.equals(prepared.get(view)) || video.getCurrentVideoState() == ShadowVideoView.RESUME)) {
                prepared.put(view, path);
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(path);
                player.prepare();
                video.getOnPreparedListener().onPrepared(player);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                playVideos(((ViewGroup) view).getChildAt(i));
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
            case "tap": {
                View view = find(arg);
                if (touchable(view, arg)) {
                    view.performClick();
                }
                break;
            }
            case "type":
            case "mailcode": {
                // the field the user types into has the focus; mailcode types the last code the
                // stand-in cloud mailed to that address
                String[] parts = arg.split("=", 2);
                EditText field = (EditText) find(parts[0]);
                field.requestFocus();
                String text = parts.length > 1 ? parts[1] : "";
                field.setText(verb.equals("mailcode") ? hosts.CloudHost.emailCode(text) : text);
                break;
            }
            case "touch":
            case "hold":
            case "pinch": {
                // a finger at fractions of the view's width and height: touch moves it to the second
                // point when given, hold keeps it still that long; pinch:ID=FROM,TO spreads two
                // fingers at the view's middle from FROM to TO (fractions of its width) apart
                String[] parts = arg.split("=", 2);
                View view = find(parts[0]);
                String[] at = parts[1].split(",");
                float w = view.getWidth(), h = view.getHeight();
                float[] from = {Float.parseFloat(at[0]) * w, Float.parseFloat(at[1]) * h};
                float[] to = at.length > 3 ? new float[]{Float.parseFloat(at[2]) * w, Float.parseFloat(at[3]) * h} : from;
                if (verb.equals("pinch")) {
                    float apart = Float.parseFloat(at[0]) * w / 2, later = Float.parseFloat(at[1]) * w / 2;
                    from = new float[]{w / 2 - apart, h / 2, w / 2 + apart, h / 2};
                    to = new float[]{w / 2 - later, h / 2, w / 2 + later, h / 2};
                }
                gesture(view, parts[0], from, to, verb.equals("hold") ? Long.parseLong(at[2]) : 200);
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
            case "usb": {
                // the cable as the system reports it: plug (connected), tether (connected with USB
                // tethering on) or unplug; tethered, the device then makes itself known
                Intent state = new Intent("android.hardware.usb.action.USB_STATE");
                state.putExtra("connected", !arg.equals("unplug"));
                state.putExtra("rndis", arg.equals("tether"));
                RuntimeEnvironment.getApplication().sendStickyBroadcast(state);
                if (arg.equals("tether")) {
                    settle(1000);
                    System.out.println("  [device] its tether announcement is answered: " + Hosts.device.announceTether(2000));
                }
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
            case "row": {
                // the list scrolled to row N, and a finger on the middle of that row
                String[] parts = arg.split("=", 2);
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(parts[0]);
                int n = Integer.parseInt(parts[1]);
                list.scrollToPosition(n);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(n);
                if (row == null) {
                    throw new IllegalArgumentException("no row " + n + " in " + parts[0]);
                }
                float[] middle = {(row.itemView.getLeft() + row.itemView.getRight()) / 2f,
                        (row.itemView.getTop() + row.itemView.getBottom()) / 2f};
                gesture(list, parts[0], middle, middle, 100);
                break;
            }
            case "mapclick": {
                // the maps draw nothing here, so no touch on one becomes a place: the map shown in
                // front tells its click listeners of the place, as its SDK does from a touch
                String[] at = arg.split(",");
                double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
                List<com.amap.api.maps.TextureMapView> amaps = new ArrayList<>();
                collect(front().getWindow().getDecorView(), com.amap.api.maps.TextureMapView.class, amaps);
                List<com.baidu.mapapi.map.MapView> baidus = new ArrayList<>();
                collect(front().getWindow().getDecorView(), com.baidu.mapapi.map.MapView.class, baidus);
                boolean told = false;
                for (com.amap.api.maps.TextureMapView map : amaps) {
                    if (map.isShown()) {
                        // AMap (3dmap 8.0.0) keeps them in its delegate's listener manager, by the
                        // hash of the listener type
                        java.lang.reflect.Field delegate = com.amap.api.maps.AMap.class.getDeclaredField("mapDelegate");
                        delegate.setAccessible(true);
                        Object impl = delegate.get(map.getMap());
                        java.lang.reflect.Field manager = impl.getClass().getDeclaredField("v");
                        manager.setAccessible(true);
                        Object listeners = manager.get(impl);
                        List<?> clicks = (List<?>) listeners.getClass().getMethod("a", int.class)
                                .invoke(listeners, com.amap.api.maps.AMap.OnMapClickListener.class.hashCode());
                        for (Object listener : clicks == null ? new ArrayList<>() : clicks) {
                            ((com.amap.api.maps.AMap.OnMapClickListener) listener).onMapClick(new com.amap.api.maps.model.LatLng(lat, lng));
                            told = true;
                        }
                    }
                }
                for (com.baidu.mapapi.map.MapView map : baidus) {
                    if (map.isShown() && map.getMap().clickListener != null) {
                        map.getMap().clickListener.onMapClick(new com.baidu.mapapi.model.LatLng(lat, lng));
                        told = true;
                    }
                }
                if (!told) {
                    System.out.println("  [refused] no map that listens for clicks on screen");
                }
                break;
            }
            case "pick": {
                // the user picks that file in the picker of another app that the app started for a
                // result (the gallery, a file picker), which answers with the file's address
                if (picker == null) {
                    throw new IllegalStateException("no picker on screen");
                }
                shadowOf((Activity) picker[0]).receiveResult(((ShadowActivity.IntentForResult) picker[1]).intent,
                        Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                picker = null;
                break;
            }
            case "rotate":
                // the user turns the phone; the screen in front turns with it unless it keeps one
                // orientation (turn)
                held = arg;
                break;
            case "gps": {
                // a fix of the phone's GPS, as the platform's location provider hands it on
                String[] at = arg.split(",");
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(at[0]));
                fix.setLongitude(Double.parseDouble(at[1]));
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                        .simulateLocation(fix);
                break;
            }
            case "stick":
                // the user switches the stand-in motion stick on near the phone
                hosts.StickHost.start();
                break;
            case "show":
                break;
            case "attach": {
                // the relay is plugged in: Android starts the activity that filters for it
                Intent attached = AccessoryHost.plugIn(RuntimeEnvironment.getApplication(), Hosts.device).attachIntent();
                ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(attached, 0).get(0);
                start(attached.setClassName(RuntimeEnvironment.getApplication(), found.activityInfo.name));
                break;
            }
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
        long last = System.currentTimeMillis();
        do {
            // the app's clock goes on with the host's, so that its delayed messages come due
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            // the display draws the screen in front each frame, so that its scrolls and slides go on
            if (front() != null) {
                front().getWindow().getDecorView().draw(new android.graphics.Canvas());
            }
            followServices();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // the last sleep's time too, so that a short settle (a held finger's step) moves the clock
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(System.currentTimeMillis() - last));
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            // in Android's order: the one leaving pauses, the one coming in shows, then the one
            // leaving stops (and, when it finished, is destroyed)
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            Intent next = shadowOf(top.get()).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadowOf(top.get()).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == next) {
                shadowOf(top.get()).getNextStartedActivityForResult();
            }
            if (next != null && (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))) {
                // another app's screen (browser, system settings, a picker): named, not run; a
                // picker started for a result waits for the user's pick
                System.out.println("  [started outside the app] " + next);
                picker = forResult != null && forResult.intent == next ? new Object[]{top.get(), forResult} : picker;
                changed = true;
            } else if (next != null) {
                boolean behind = !top.get().isFinishing();
                if (behind) {
                    top.pause();
                }
                start(next);
                if (forResult != null && forResult.intent == next && forResult.requestCode >= 0) {
                    callers.put(front(), new Object[]{top.get(), forResult});
                }
                if (behind) {
                    top.stop();
                    stopped.add(top);
                }
                changed = true;
            }
            List<ActivityController<? extends Activity>> finished = new ArrayList<>();
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> leaving = stack.remove(i);
                    if (!stopped.contains(leaving)) {
                        leaving.pause();
                    }
                    finished.add(leaving);
                    changed = true;
                }
            }
            if (!stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
                stack.get(stack.size() - 1).restart().resume();
            }
            for (ActivityController<? extends Activity> leaving : finished) {
                if (!stopped.remove(leaving)) {
                    leaving.stop();
                }
                leaving.destroy();
                // its result goes back to the activity that started it for one
                Object[] started = callers.remove(leaving.get());
                if (started != null) {
                    shadowOf((Activity) started[0]).receiveResult(((ShadowActivity.IntentForResult) started[1]).intent,
                            shadowOf(leaving.get()).getResultCode(), shadowOf(leaving.get()).getResultIntent());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        followServices();
        turn();
        if (front() != null) {
            playVideos(front().getWindow().getDecorView());
            Hosts.showSurfaces(front().getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the user could touch the view: shown and enabled; says why not. */
    public boolean touchable(View view, String name) {
        if (!view.isShown() || !view.isEnabled()) {
            System.out.println("  [refused] " + name + (view.isShown() ? " is disabled" : " is not shown"));
            return false;
        }
        return true;
    }

    /**
     * Fingers on the view (one, or two for a pinch; x,y pairs in its pixels), as the touch screen
     * reports them: down at the points from, moved in steps to the points to over that time, and
     * lifted.
     */
    public void gesture(View view, String name, float[] from, float[] to, long millis) throws Exception {
        if (!touchable(view, name)) {
            return;
        }
        long down = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, Arrays.copyOf(from, 2)));
        if (from.length > 2) {
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | second, from));
        }
        float[] at = from.clone();
        long steps = Math.max(1, millis / 20);
        for (long step = 1; step <= steps; step++) {
            settle(millis / steps);
            for (int i = 0; i < at.length; i++) {
                at[i] = from[i] + (to[i] - from[i]) * step / steps;
            }
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, at));
        }
        if (to.length > 2) {
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | second, to));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, Arrays.copyOf(to, 2)));
    }

    /** The touch screen's event of fingers 0, 1 ... at those points (x,y pairs). */
    public MotionEvent event(long down, int action, float[] at) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[at.length / 2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[at.length / 2];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = at[2 * i];
            points[i].y = at[2 * i + 1];
            points[i].pressure = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers.length, fingers, points, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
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

    /**
     * Turns the phone as the activity in front asks; every activity of the app handles the turn
     * itself (configChanges), so each is told of the new configuration.
     */
    public void turn() {
        if (stack.isEmpty()) {
            return;
        }
        int wanted = front().getRequestedOrientation();
        boolean land = wanted == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || wanted == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || wanted == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || wanted == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        boolean port = wanted == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || wanted == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || wanted == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || wanted == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        // one that asks for neither follows the phone as the user holds it
        if (!land && !port && held != null) {
            land = held.equals("land");
            port = !land;
        }
        int now = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
        if (land && now != Configuration.ORIENTATION_LANDSCAPE || port && now != Configuration.ORIENTATION_PORTRAIT) {
            System.out.println("  [the screen turns to " + (land ? "landscape" : "portrait") + "]");
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            for (ActivityController<? extends Activity> activity : stack) {
                activity.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
            }
        }
    }

    /** The last toast printed. */
    public Toast toast;

    public void print(String after) {
        System.out.println("== after " + after + ": " + (front() == null ? "(no activity)" : front().getClass().getName()));
        if (front() != null) {
            dump(front().getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("  [toast] \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        // a dialog shown again (its activity came back to the front) is listed once
        for (Dialog dialog : new java.util.LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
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
