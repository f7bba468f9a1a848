package brilerix.gajagamini.user.gajagamini;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * Flips a screen's ViewFlipper on a sideways fling: right to left shows the next picture, left to
 * right the previous one. Each screen's SwipeGestureDetector names its own flipper.
 */
public abstract class FlipperFlingListener extends GestureDetector.SimpleOnGestureListener {

    /** How far in pixels a fling must travel sideways to flip. */
    private static final int SWIPE_MIN_DISTANCE = 120;

    protected abstract ViewFlipper flipper();

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
            return false;
        }
        float distance = e2.getX() - e1.getX();
        if (distance < -SWIPE_MIN_DISTANCE) {
            flipper().showNext();
        } else if (distance > SWIPE_MIN_DISTANCE) {
            flipper().showPrevious();
        } else {
            return false;
        }
        return true;
    }
}
