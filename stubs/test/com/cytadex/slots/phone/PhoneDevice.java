/*
 * Stand-in for the phone: runs the real MainActivity under Robolectric and does what Android and
 * its GPU would do. It grants what the manifest asks, puts the GL stand-in in, calls
 * onSurfaceChanged once and onDrawFrame about 60 times a second in real time, idles the main
 * looper between frames (its clock kept with real time), launches the app's own activities that
 * the app starts and keeps the intents that leave the app. Steps: `wait S`, `tap X Y`,
 * `drag X1 Y1 X2 Y2`, `type TEXT` (answers the open text prompt) and `back`, in the game's
 * 1024x680 units, y down. A throw, on the render thread or any other, fails the run.
 */
package com.cytadex.slots.phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cytadex.slots.MainActivity;
import com.cytadex.slots.Slots;
import com.cytadex.slots.screens.GameScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class PhoneDevice {
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    public final MainActivity activity;
    /** The own activities that the app started, by class name. */
    public final List<String> launched = new ArrayList<>();
    /** The intents that left the app, described. */
    public final List<String> leftIntents = new ArrayList<>();

    private final GL20 gl = StandInGL.create();
    private final AndroidGraphics graphics;
    private long lastFrame;
    private long downTime;
    private volatile Throwable failure;

    public PhoneDevice() {
        ShadowLog.stream = System.out;
        // On Android an uncaught exception ends the app's process; here the throwable is only
        // kept, and the next frame() fails the test with it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure = e);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(gl);
        // A device reports its own screen size and resizes by itself; here any later resize must
        // come from a test calling onSurfaceChanged.
        graphics.onSurfaceChanged((GL10) gl, GameScreen.GAME_VIEWPORT_WIDTH, GameScreen.GAME_VIEWPORT_HEIGHT);
        lastFrame = System.nanoTime();
    }

    public Slots game() {
        return (Slots) Gdx.app.getApplicationListener();
    }

    /** Plays steps separated by ';'. */
    public void play(String steps) {
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("phone: > " + step);
            String[] w = step.split("\\s+");
            switch (w[0]) {
                case "wait": waitSeconds(Double.parseDouble(w[1])); break;
                case "tap": tap(f(w[1]), f(w[2])); break;
                case "drag": drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
                case "type": type(step.substring(4).trim()); break;
                case "back": back(); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    public void frame() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastFrame));
        lastFrame = now;
        // Frames are drawn on the caller's thread only while frame() runs, not on a separate GL
        // render thread as GLSurfaceView does.
        graphics.onDrawFrame((GL10) gl);
        shadowOf(Looper.getMainLooper()).idle();
        launchStartedActivities();
        if (failure != null) {
            throw new AssertionError("thrown on a thread of the app", failure);
        }
        long rest = FRAME_NANOS - (System.nanoTime() - now);
        if (rest > 0) {
            try {
                Thread.sleep(rest / 1_000_000, (int) (rest % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void waitSeconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
        } while (System.nanoTime() < end);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitSeconds(0.1);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Answers the open text prompt with the text and OK. */
    public void type(String text) {
        // The prompt is answered by setting its EditText and clicking OK directly, with no
        // keyboard or input method involved.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no text prompt is open");
        }
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frame();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    @SuppressWarnings("unchecked")
    private void launchStartedActivities() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                String name = intent.getComponent().getClassName();
                System.out.println("phone: launches " + name);
                launched.add(name);
                try {
                    // Robolectric only records started activities; the app's own are built here,
                    // while intents for other apps are recorded without opening anything.
                    Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            } else {
                String left = describe(intent);
                System.out.println("phone: intent left the app: " + left);
                leftIntents.add(left);
            }
        }
    }

    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) s.append(' ').append(intent.getData());
        if (intent.getType() != null) s.append(' ').append(intent.getType());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                s.append(" [").append(key.replace("android.intent.extra.", "")).append('=')
                        .append(value instanceof Intent ? describe((Intent) value) : value).append(']');
            }
        }
        return s.toString();
    }

    /** The visible labels of the current screen, as "(x,y) text" in stage units. */
    public List<String> labels() {
        List<String> out = new ArrayList<>();
        collect(stage().getRoot(), 1f, out);
        return out;
    }

    public Stage stage() {
        try {
            Field field = GameScreen.class.getDeclaredField("stage");
            field.setAccessible(true);
            return (Stage) field.get(((Game) game()).getScreen());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void collect(Actor actor, float alpha, List<String> out) {
        alpha *= actor.getColor().a;
        if (!actor.isVisible() || alpha <= 0f) return;
        if (actor instanceof Label) {
            Vector2 at = actor.localToStageCoordinates(new Vector2());
            out.add("(" + Math.round(at.x) + "," + Math.round(at.y) + ") " + ((Label) actor).getText());
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, alpha, out);
            }
        }
    }

    public void printReport() {
        System.out.println("phone: screen " + ((Game) game()).getScreen().getClass().getSimpleName()
                + (activity.isFinishing() ? " (the app has left)" : ""));
        for (String label : labels()) {
            System.out.println("phone: label " + label);
        }
        for (String left : leftIntents) {
            System.out.println("phone: intent " + left);
        }
    }
}
