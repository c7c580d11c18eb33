/*
 * The picked picture reaches the editor only through the static fields image and imgUri, which are
 * set before Men_Suit_Activity is started. The screen has no layout of its own and lives only
 * while the chooser is open.
 */
package app.bandana.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Start screen. Asks the system for a photo, keeps it in image and imgUri for Men_Suit_Activity,
 * opens the editor and closes. Cancelled, it closes without opening the editor.
 */
public class Man_Suit_Image extends Activity {
    static final int PICK_IMAGE = 1;
    public static Bitmap image;
    public static Uri imgUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent or a null Uri is treated like a cancel.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imgUri = data.getData();
            try {
                InputStream in = getContentResolver().openInputStream(imgUri);
                // decodeStream gives null for data it cannot decode. If opening throws instead,
                // image keeps whatever an earlier pick left, and the editor still starts.
                image = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this, Men_Suit_Activity.class));
        }
        finish();
    }
}
