package brilerix.gajagamini.user.gajagamini;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts screens as the host does, follows the intents they start, and touches views
 * with real motion events.
 */
final class Screens {

    private Screens() {
    }

    /** Starts the activity that the package's launch intent names. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given screen started last; fails when it started none. */
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!connected) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** A tap at the middle of the view, dispatched from its parent. */
    static void tap(View view) {
        View parent = (View) view.getParent();
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(parent, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(parent, t, t + 50, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** A quick sideways fling across the view: to the left when toLeft, else to the right. */
    static void fling(View view, boolean toLeft) {
        float from = toLeft ? view.getWidth() - 10 : 10;
        float step = (toLeft ? -1 : 1) * (view.getWidth() - 20) / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, from, y);
        touch(view, t, t + 10, MotionEvent.ACTION_MOVE, from + step, y);
        touch(view, t, t + 20, MotionEvent.ACTION_UP, from + 2 * step, y);
        idle();
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
