/*
 * Keeps the previous pointer position, finger span and finger angle between calls, so each move
 * event applies only the change since the event before. Every event, whatever its kind, refreshes
 * these values.
 */
package app.bandana.photo.editor.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is attached to: one finger drags it, two fingers pinch to scale it and turn
 * to rotate it. It changes only the view's translation, scale and rotation, so drawing the parent
 * shows the view where the user left it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event comes in the view's own coordinates, which change as the view moves. Mapped
        // through the view's matrix they are the parent's, less the view's left and top.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        int action = parentEvent.getActionMasked();
        // Only pointers 0 and 1 are measured; a third finger changes nothing.
        if (parentEvent.getPointerCount() > 1) {
            float dx = parentEvent.getX(1) - parentEvent.getX(0);
            float dy = parentEvent.getY(1) - parentEvent.getY(0);
            float span = (float) Math.hypot(dx, dy);
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            // lastSpan starts at zero, so this guard only records values until a two-finger event
            // has set it. Example: fingers 20 px apart side by side, then 40 px apart one above
            // the other, give a span ratio of 40/20, so the scale doubles, and an angle change of
            // 90 - 0, so the rotation gains 90.
            if (action == MotionEvent.ACTION_MOVE && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
            lastSpan = span;
            lastAngle = angle;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The view's left and top offsets cancel in the difference, so a move 40 px to the
            // left adds -40 to translationX.
            view.setTranslationX(view.getTranslationX() + parentEvent.getX() - lastX);
            view.setTranslationY(view.getTranslationY() + parentEvent.getY() - lastY);
        }
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // The finger that stays drags on from where it is now.
            int staying = parentEvent.getActionIndex() == 0 ? 1 : 0;
            lastX = parentEvent.getX(staying);
            lastY = parentEvent.getY(staying);
        } else {
            lastX = parentEvent.getX();
            lastY = parentEvent.getY();
        }
        parentEvent.recycle();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
