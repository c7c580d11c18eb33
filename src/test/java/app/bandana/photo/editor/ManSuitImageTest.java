/*
 * Robolectric tests of the pick step: one returns a written photo as the chooser's result and
 * follows it into the editor, and the other cancels. Both find the chooser request among the
 * activities the start screen launched, because setup() runs onCreate, which sends the request at
 * once.
 */
package app.bandana.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ManSuitImageTest {

    /** Writes a solid photo under external storage, as a gallery would hold it. */
    static Uri writePhoto(int color) throws Exception {
        // The bitmap is 200 by 200, so (100, 100), checked below, is its centre.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // Every call uses the same file name, so a later call overwrites the earlier photo.
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Draws the view as the screen would and reads its centre pixel. */
    static int centerPixel(View view) {
        // The view must already be laid out, because a width or height of zero makes createBitmap
        // throw.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void pickedPhotoOpensTheEditorShowingIt() throws Exception {
        Uri photo = writePhoto(Color.RED);
        Man_Suit_Image start = Robolectric.buildActivity(Man_Suit_Image.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());

        // receiveResult calls onActivityResult with this request's code, as the picker returning
        // would.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));

        assertEquals(photo, Man_Suit_Image.imgUri);
        assertEquals(Color.RED, Man_Suit_Image.image.getPixel(100, 100));
        // The chooser request was taken above, so the next started activity is the one that
        // onActivityResult launched.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Men_Suit_Activity.class.getName(), next.getComponent().getClassName());
        Men_Suit_Activity editor = Robolectric.buildActivity(Men_Suit_Activity.class, next).setup().get();
        assertEquals(Color.RED, centerPixel(editor.findViewById(R.id.selected_image)));
    }

    @Test
    public void cancelledPickStartsNoEditor() {
        Man_Suit_Image start = Robolectric.buildActivity(Man_Suit_Image.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        // This passes no data with RESULT_CANCELED, so nothing is read and no editor starts, yet
        // the screen still finishes.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertTrue(start.isFinishing());
    }
}
