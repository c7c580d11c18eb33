/*
 * Drives the editor screen through its own views: tab and item clicks, touches sent through the
 * window or to the canvas, and dialog buttons. It then reads the outcome from view state, the
 * shown photo's pixels, files under external storage, toasts and started intents. Each test opens
 * a fresh editor on a solid green photo, so any colour other than green under the overlay can only
 * come from an item committed with done. The click, answer and tap helpers idle the main looper so
 * that work posted to the main thread has run before the checks.
 */
package app.bandana.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenSuitActivityTest {
    /**
     * These are the colours the tests expect in the photo under the centre of a committed suit and
     * a committed pair of glasses.
     */
    static final int SUIT = 0xFF1A237E;
    static final int GLASSES = 0xFF212121;
    Men_Suit_Activity editor;
    ImageView overlay;
    ImageView photo;

    @Before
    public void openEditorOnAGreenPhoto() throws Exception {
        // Sets the static fields the editor opens from, as Man_Suit_Image does after a pick; the
        // file Uri's path is the path of the written file.
        Man_Suit_Image.imgUri = ManSuitImageTest.writePhoto(Color.GREEN);
        Man_Suit_Image.image = BitmapFactory.decodeFile(Man_Suit_Image.imgUri.getPath());
        editor = Robolectric.buildActivity(Men_Suit_Activity.class).setup().get();
        overlay = editor.findViewById(R.id.setimagemalitry);
        photo = editor.findViewById(R.id.selected_image);
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bitmap shown() {
        // Fails with a ClassCastException if the photo view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    int shownPixel() {
        // Reads the bitmap itself at the overlay's centre, given in parent coordinates, so it
        // relies on the bitmap's pixels lining up with that parent.
        return shown().getPixel(overlayCenterX(), overlayCenterY());
    }

    int overlayCenterX() {
        // The centre of the layout box plus the drag. Scale and rotation turn about the view's
        // centre by default, so they leave this point where it is. Example: left 100, right 300
        // and translationX -40 give 160.
        return (int) ((overlay.getLeft() + overlay.getRight()) / 2 + overlay.getTranslationX());
    }

    int overlayCenterY() {
        return (int) ((overlay.getTop() + overlay.getBottom()) / 2 + overlay.getTranslationY());
    }

    @Test
    public void eachTabShowsExactlyItsPanel() {
        int[] tabs = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};
        int[] panels = {R.id.frames, R.id.dresses_2, R.id.frames_glass, R.id.frames_hats};
        // Tab t is paired by index with panel t, and after each click only that panel may be
        // visible.
        for (int t = 0; t < tabs.length; t++) {
            click(tabs[t]);
            for (int p = 0; p < panels.length; p++) {
                assertEquals(p == t, editor.findViewById(panels[p]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void itemClickShowsItsDrawableOnTheOverlay() {
        int[][] itemAndDrawable = {{R.id.suit_dress_13, R.drawable.a11}, {R.id.glass_3, R.drawable.a23},
                {R.id.hats_1, R.drawable.a31}, {R.id.suit_dress_2, R.drawable.a2}};
        for (int[] pair : itemAndDrawable) {
            click(pair[0]);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // getCreatedFromResId tells which drawable resource the overlay's image came from.
            assertEquals(pair[1], shadowOf(overlay.getDrawable()).getCreatedFromResId());
            assertNotNull(editor.findViewById(R.id.done).getAnimation());
        }
    }

    @Test
    public void doneCommitsTheItemIntoThePhoto() {
        click(R.id.suit_dress_1);
        // Uses tap rather than click: the touch goes through the window, so it reaches done only
        // if no view on top at that point takes it.
        tap(R.id.done);
        assertEquals(SUIT, shownPixel());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertNull(editor.findViewById(R.id.done).getAnimation());
        // The next item drops "done" in again and is committed over the first.
        click(R.id.glass_1);
        tap(R.id.done);
        assertEquals(GLASSES, shownPixel());
    }

    /** A finger put down and lifted on the middle of the view, through the whole window. */
    void tap(int id) {
        View view = editor.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The point is the view's centre in window coordinates, with the down time and event
            // time both set to now.
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            // Dispatching from the decor view lets normal hit testing choose the view that
            // receives the event.
            editor.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void touchesDragPinchAndTurnTheItemBeforeDone() {
        click(R.id.glass_1);
        float x = overlayCenterX(), y = overlayCenterY();
        // A one-finger drag of 40 px left and 30 px down, given in ral1's coordinates, becomes the
        // overlay's translation.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x - 40, y + 30);
        touch(MotionEvent.ACTION_UP, x - 40, y + 30);
        assertEquals(-40, overlay.getTranslationX(), 0.01);
        assertEquals(30, overlay.getTranslationY(), 0.01);

        x -= 40;
        y += 30;
        // Two fingers 20 px apart side by side: span 20, angle 0.
        touch(MotionEvent.ACTION_DOWN, x - 10, y);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y);
        // The fingers twice as far apart, turned a quarter turn.
        touch(MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
        assertEquals(2, overlay.getScaleX(), 0.01);
        assertEquals(90, overlay.getRotation(), 0.01);
        // Pointer 1 lifts, and pointer 0 stays at (x, y - 20).
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 20, x, y + 20);
        // The finger that stays drags on.
        touch(MotionEvent.ACTION_MOVE, x + 30, y - 20);
        touch(MotionEvent.ACTION_UP, x + 30, y - 20);
        // The drag goes on from x: -40 plus 30 gives -10.
        assertEquals(-10, overlay.getTranslationX(), 0.01);

        click(R.id.done);
        assertEquals(GLASSES, shownPixel());
        // The glasses are a wide shape: turned upright, twice as large, they now reach 60 px above
        // their centre, where the green photo showed before.
        assertEquals(GLASSES, shown().getPixel(overlayCenterX(), overlayCenterY() - 60));
    }

    /** One event with one or two fingers at the given points of the canvas. */
    void touch(int action, float... xy) {
        // Two numbers are taken per finger; an odd last number is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match their indices, as the ACTION_POINTER_INDEX_SHIFT bits in
            // the callers' actions assume.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // The event is sent to ral1 directly, so the points are in its coordinates rather than the
        // window's.
        editor.findViewById(R.id.ral1).dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void undoHidesThePendingItemThenStepsBackToThePhoto() {
        click(R.id.suit_dress_1);
        click(R.id.change_back);
        // With an item pending and nothing committed, undo hides the overlay.
        assertEquals(View.GONE, overlay.getVisibility());

        click(R.id.suit_dress_1);
        click(R.id.done);
        Bitmap first = shown();
        click(R.id.glass_1);
        click(R.id.done);
        // After two commits, each undo steps back one: first to the bitmap after the suit, then to
        // the picked image.
        click(R.id.change_back);
        assertEquals(first, shown());
        click(R.id.change_back);
        assertEquals(Man_Suit_Image.image, shown());
    }

    static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Selfie With Triple H").listFiles();
        // listFiles gives null when the folder is missing or is a file; that counts as no saved
        // files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveWritesTheCanvasOnlyOnYes() {
        click(R.id.save);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, saved().length);

        click(R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, saved().length);
        assertTrue(saved()[0].getName().matches("IMG_\\d+\\.png"));
        Bitmap written = BitmapFactory.decodeFile(saved()[0].getPath());
        // Nothing was committed, so the centre of the written picture is the plain green photo.
        assertEquals(Color.GREEN, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSaveIsToldAndLeavesNothingToShare() throws Exception {
        // A file stands where the folder should be, so the picture cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Selfie With Triple H").createNewFile());
        click(R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("save failed", ShadowToast.getTextOfLatestToast());
        click(R.id.share);
        // A save that failed gives share nothing to send, so no activity starts.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareNeedsASaveThenSendsTheFile() {
        click(R.id.save);
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(R.id.share);
        // Save was declined, so share only asks for a save first.
        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        click(R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(R.id.share);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content Uri under the app's provider authority, not as a file
        // Uri.
        assertEquals("content", stream.getScheme());
        assertEquals("app.bandana.photo.editor.provider", stream.getAuthority());
        assertEquals("Selfie With Triple H", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backAsksBeforeClosing() {
        editor.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining keeps the editor open; the same question, asked again and confirmed, closes
        // it.
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        assertEquals("Closing Editor", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }
}
