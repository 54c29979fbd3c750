/*
 * Test harness that stands in for the system around the app's activities under Robolectric. It
 * keeps its own stack of activity controllers. start pushes one, and run drives the main looper,
 * starts every explicit intent the app has fired and tears down finishing activities. top returns
 * the newest activity still on the stack. All Host instances share one stub server per JVM through
 * a static field and a system property. Tests use signIn for a quick logged-in state, or logIn to
 * go through the real login screen.
 */
package com.bz.mother_tang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bz.mother_tang.activity.LoginActivity;
import com.bz.mother_tang.bean.UserInfo;
import com.bz.mother_tang.stub.StubServer;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part under Robolectric: starts activities the way the system would
 * (the launcher intent, then every intent the app starts), runs the main looper while the
 * app's background work finishes, and draws what a window shows to a PNG.
 */
public final class Host {

    private static StubServer server;
    /**
     * Controllers in start order; the last one is the activity on top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Starts the stand-in server once per JVM and points the app at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            // Whatever port the server bound is read back through port() to build the URL.
            server = StubServer.start(0, "1.0");
            System.setProperty("mother_tang.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /** Leaves the app as a login of the stand-in's seeded user leaves it. */
    public static void signIn() {
        server();
        UserInfo user = new UserInfo();
        user.setId("10001");
        user.setUserName("test");
        // Sets the user directly on AppContext with no request, so no login screen or reply is
        // involved.
        AppContext.getInstance().setUserInfo(user);
    }

    /** Signs the stand-in's seeded user in on the login screen, as a user would; returns the screen it opens. */
    public Activity logIn() {
        server();
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText("test");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // 2.5 s of looper time lets the login request reach the stub and the app open its next
        // screen, which is returned.
        return run(2500);
    }

    /** Starts the app as the launcher does: its MAIN/LAUNCHER activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the package manager's launch intent, so the test follows whichever activity the
        // manifest marks as launcher.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name a component, and its class name picks the activity type.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume until it is visible, as a
            // launch would.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger drag of dy pixels down the middle of the view, in small steps; then waits for its requests. */
    public void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Touch coordinates are relative to the view and start at its centre.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends 40 moves, 10 ms apart in event time. With dy 400 each step moves 10 px, reaching
        // y+dy at t+400, before the up event at t+410.
        for (int i = 1; i <= 40; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 40f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs the looper for 1.5 s so any requests the drag started can come back.
        run(1500);
    }

    /** Runs the main looper for about {@code millis}, starting the activities the app asks for. */
    public Activity run(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while makes even a zero-millis run do one full pass.
        do {
            // Runs everything already queued on the main looper, including replies posted back
            // from background HTTP work.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component, such as an ACTION_PICK, are drained but not
                // started; tests answer those themselves.
                if (next.getComponent() != null) {
                    start(next);
                }
            }
            // Walks from the top down so that removing an entry does not shift the entries still
            // to be checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    // Robolectric does not advance a finishing activity's lifecycle by itself. The
                    // host therefore drives it to destroy and drops it from the stack.
                    stack.remove(i).pause().stop().destroy();
                }
            }
            // Advances the looper clock by 50 ms so that delayed messages fall due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // A real 20 ms sleep gives background threads, such as HTTP calls to the stub, time to
            // progress.
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Replies to requests a test sends itself, counted as they come back on the main looper. */
    public static final class Replies extends AsyncHttpResponseHandler {
        /**
         * Counts successes and failures alike, so await waits for replies of any kind.
         */
        public int count;

        @Override
        public void onSuccess(int status, Header[] headers, byte[] body) {
            count++;
        }

        @Override
        public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
            count++;
        }
    }

    /** Runs the main looper until {@code replies} holds {@code n} replies, for at most 10 s. */
    public void await(Replies replies, int n) {
        long end = System.currentTimeMillis() + 10000;
        // Stops after 10 s even if fewer replies came back; callers must assert on count
        // themselves.
        while (replies.count < n && System.currentTimeMillis() < end) {
            run(50);
        }
    }

    public Activity top() {
        // Returns null when nothing has been started.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The controller of a started activity, to stop and restart it as the system does around another screen. */
    public ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            // Matches by identity, so only an activity this host started is found.
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalArgumentException("not started by this host: " + activity);
    }

    /** Draws the activity's window to a PNG file (needs native graphics). */
    public static File draw(Activity activity, File file) throws IOException {
        View view = activity.getWindow().getDecorView();
        // Width and height are at least 1 because Bitmap.createBitmap rejects a zero size, as for
        // a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates the target directories so the first run can write the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
