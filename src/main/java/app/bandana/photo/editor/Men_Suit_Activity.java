/*
 * Lets the user lay dress, hat and glasses images over a photo, commit each one into the picture,
 * undo commits, and save or share the result. onCreate takes the photo from Man_Suit_Image, finds
 * the views and sends every tap to one onClick switch. Picking an item shows the shared overlay
 * view and animates the done button. Done snapshots the canvas layout's drawing cache into the
 * photo view and pushes it onto bitmapHistory, which the back button pops. Save writes a canvas
 * snapshot to external storage and records it in savedFile, which share needs. Interstitial ads
 * load at start and show on some picks and after a save.
 */
package app.bandana.photo.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.bandana.photo.editor.collageviews.MultiTouchListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is the click listener for every button it wires up, so all taps land in onClick and
 * are told apart by view id.
 */
public class Men_Suit_Activity extends Activity implements View.OnClickListener{
    /**
     * The current interstitial. showIntAdd swaps it for a fresh instance after each display, and
     * the shown ad's close callback loads whichever instance this field then holds.
     */
    InterstitialAd interstitialAd;

    /**
     * Read from Man_Suit_Image.imgUri in onCreate and applied to the photo view after the bitmap.
     */
    Uri imageUri;
    /**
     * The bitmap on show at start, or the history entry restored by undo. Undo falls back to
     * Man_Suit_Image.image when the history runs out.
     */
    Bitmap currentBitmap;
    /**
     * Shows the photo and, after each done, the snapshot of the canvas.
     */
    ImageView selectedImage;
    ImageView saveButton;
    ImageView shareButton;
    ImageView changeBackButton;
    ImageView doneButton;
    /**
     * The container whose drawing cache done and takeScreenshot capture. It is bound in
     * layoutInitial, so it is null until that runs.
     */
    RelativeLayout canvasLayout;
    /**
     * Loaded last in onCreate and run on the done button at each item pick.
     */
    Animation dropAnimation;
    /**
     * Made visible by every dress, hat and glasses pick.
     */
    HorizontalScrollView suitDressLayout;
    ImageView suitDress1View;
    ImageView suitDress2View;
    ImageView suitDress3View;
    ImageView suitDress4View;
    ImageView suitDress5View;
    ImageView suitDress6View;
    ImageView suitDress7View;
    ImageView suitDress8View;
    ImageView suitDress9View;
    ImageView suitDress10View;
    ImageView suitDress13View;
    ImageView suitDress14View;
    ImageView suitDress15View;
    ImageView suitDress16View;
    ImageView suitDress17View;
    ImageView suitDress18View;
    ImageView suitDress19View;
    ImageView suitDress20View;
    ImageView suitDress21View;
    ImageView suitDress22View;
    ImageView tab1Button ;
    ImageView tab2Button;
    ImageView tab3Button;
    ImageView tab4Button;
    /**
     * These four panels are switched by the tab buttons. After any tab tap, exactly one of them is
     * visible.
     */
    RelativeLayout dressesLayout;
    RelativeLayout framesLayout;
    RelativeLayout framesHatsLayout;
    RelativeLayout framesGlassLayout;
    HorizontalScrollView dresses2Layout;
    HorizontalScrollView hatsLayout;
    ImageView hat1View;
    ImageView hat2View;
    ImageView hat3View;
    ImageView hat4View;
    ImageView hat5View;
    ImageView hat6View;
    ImageView hat7View;
    ImageView hat8View;
    ImageView hat9View;
    ImageView hat10View;
    HorizontalScrollView glassLayout;
    ImageView glass1View;
    ImageView glass2View;
    ImageView glass3View;
    ImageView glass4View;
    ImageView glass5View;
    ImageView glass6View;
    ImageView glass7View;
    ImageView glass8View;
    ImageView glass9View;
    ImageView glass10View;
    /**
     * The single overlay view shared by every dress, hat and glasses pick. Each pick replaces its
     * drawable, so only the latest pick is pending. Done captures it into the snapshot and then
     * hides it.
     */
    ImageView garmentOverlay;
    File savedFile;
    /**
     * Counts the times the save dialog has opened, whatever the answer. Share checks savedFile.
     */
    int saveCount = 0;
    float scale = 0;
    Matrix transformMatrix = new Matrix();
    /**
     * Committed snapshots, oldest first. Done appends and undo removes from the end. An empty list
     * and a one-entry list both send undo back to Man_Suit_Image.image.
     */
    ArrayList<Bitmap> bitmapHistory = new ArrayList < Bitmap > ();
    /**
     * False while a picked overlay waits for done, so back hides it instead of popping history. It
     * is true after done or after any back press.
     */
    boolean undoEnabled = false;
    /**
     * Builds an interstitial bound to the ad unit id from resources, without loading it. Only
     * onAdClosed does anything: it calls loadIntAdd, which loads the instance held in the field at
     * that moment, and that need not be this one.
     */
    private InterstitialAd createNewIntAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {
                loadIntAdd();
            }
        });
        return interstitialAd;
    }
    /**
     * Finds each tab, action and item button by id and makes this activity its click listener. Its
     * last step uses garmentOverlay, so onCreate must bind that field first or this throws a
     * NullPointerException.
     */
    private void initialization(){
        suitDress1View=findViewById(R.id.suit_dress_1);
        suitDress1View.setOnClickListener(this);
        suitDress2View=findViewById(R.id.suit_dress_2);
        suitDress2View.setOnClickListener(this);
        suitDress3View=findViewById(R.id.suit_dress_3);
        suitDress3View.setOnClickListener(this);
        suitDress4View=findViewById(R.id.suit_dress_4);
        suitDress4View.setOnClickListener(this);
        suitDress5View=findViewById(R.id.suit_dress_5);
        suitDress5View.setOnClickListener(this);
        suitDress6View=findViewById(R.id.suit_dress_6);
        suitDress6View.setOnClickListener(this);
        suitDress7View=findViewById(R.id.suit_dress_7);
        suitDress7View.setOnClickListener(this);
        suitDress8View=findViewById(R.id.suit_dress_8);
        suitDress8View.setOnClickListener(this);
        suitDress9View=findViewById(R.id.suit_dress_9);
        suitDress9View.setOnClickListener(this);
        suitDress10View=findViewById(R.id.suit_dress_10);
        suitDress10View.setOnClickListener(this);
        doneButton= findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        saveButton=findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        shareButton=findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        changeBackButton=findViewById(R.id.change_back);
        changeBackButton.setOnClickListener(this);

        tab1Button = findViewById(R.id.image_1);
        tab1Button.setOnClickListener(this);
        tab2Button = findViewById(R.id.image_2);
        tab2Button.setOnClickListener(this);
        tab3Button = findViewById(R.id.image_3);
        tab3Button.setOnClickListener(this);
        tab4Button = findViewById(R.id.image_4);
        tab4Button.setOnClickListener(this);
        // These are the four panels that the tab cases in onClick show and hide.
        framesLayout = findViewById(R.id.frames);
        dressesLayout = findViewById(R.id.dresses_2);
        framesGlassLayout = findViewById(R.id.frames_glass);
        framesHatsLayout = findViewById(R.id.frames_hats);
        suitDress1View = findViewById(R.id.suit_dress_1);
        suitDress1View.setOnClickListener(this);
        suitDress2View=findViewById(R.id.suit_dress_2);
        suitDress2View.setOnClickListener(this);
        suitDress3View=findViewById(R.id.suit_dress_3);
        suitDress3View.setOnClickListener(this);
        suitDress4View=findViewById(R.id.suit_dress_4);
        suitDress4View.setOnClickListener(this);
        suitDress5View=findViewById(R.id.suit_dress_5);
        suitDress5View.setOnClickListener(this);
        suitDress6View = findViewById(R.id.suit_dress_6);
        suitDress6View.setOnClickListener(this);
        suitDress7View=findViewById(R.id.suit_dress_7);
        suitDress7View.setOnClickListener(this);
        suitDress8View=findViewById(R.id.suit_dress_8);
        suitDress8View.setOnClickListener(this);
        suitDress9View=findViewById(R.id.suit_dress_9);
        suitDress9View.setOnClickListener(this);
        suitDress10View=findViewById(R.id.suit_dress_10);
        suitDress10View.setOnClickListener(this);

        // Dress ids jump from 10 to 13. In onClick they map to drawables a11 onward.
        suitDress13View=findViewById(R.id.suit_dress_13);
        suitDress13View.setOnClickListener(this);
        suitDress14View=findViewById(R.id.suit_dress_14);
        suitDress14View.setOnClickListener(this);
        suitDress15View=findViewById(R.id.suit_dress_15);
        suitDress15View.setOnClickListener(this);
        suitDress16View=findViewById(R.id.suit_dress_16);
        suitDress16View.setOnClickListener(this);
        suitDress17View=findViewById(R.id.suit_dress_17);
        suitDress17View.setOnClickListener(this);
        suitDress18View=findViewById(R.id.suit_dress_18);
        suitDress18View.setOnClickListener(this);
        suitDress19View=findViewById(R.id.suit_dress_19);
        suitDress19View.setOnClickListener(this);
        suitDress20View=findViewById(R.id.suit_dress_20);
        suitDress20View.setOnClickListener(this);
        suitDress21View=findViewById(R.id.suit_dress_21);
        suitDress21View.setOnClickListener(this);
        suitDress22View=findViewById(R.id.suit_dress_22);
        suitDress22View.setOnClickListener(this);

        hat1View = findViewById(R.id.hats_1);
        hat1View.setOnClickListener(this);
        hat2View = findViewById(R.id.hats_2);
        hat2View.setOnClickListener(this);
        hat3View = findViewById(R.id.hats_3);
        hat3View.setOnClickListener(this);
        hat4View = findViewById(R.id.hats_4);
        hat4View.setOnClickListener(this);
        hat5View = findViewById(R.id.hats_5);
        hat5View.setOnClickListener(this);
        hat6View = findViewById(R.id.hats_6);
        hat6View.setOnClickListener(this);
        hat7View = findViewById(R.id.hats_7);
        hat7View.setOnClickListener(this);
        hat8View = findViewById(R.id.hats_8);
        hat8View.setOnClickListener(this);
        hat9View = findViewById(R.id.hats_9);
        hat9View.setOnClickListener(this);
        hat10View = findViewById(R.id.hats_10);
        hat10View.setOnClickListener(this);

        glass1View = findViewById(R.id.glass_1);
        glass1View.setOnClickListener(this);
        glass2View = findViewById(R.id.glass_2);
        glass2View.setOnClickListener(this);
        glass3View = findViewById(R.id.glass_3);
        glass3View.setOnClickListener(this);
        glass4View = findViewById(R.id.glass_4);
        glass4View.setOnClickListener(this);
        glass5View = findViewById(R.id.glass_5);
        glass5View.setOnClickListener(this);
        glass6View = findViewById(R.id.glass_6);
        glass6View.setOnClickListener(this);
        glass7View = findViewById(R.id.glass_7);
        glass7View.setOnClickListener(this);
        glass8View = findViewById(R.id.glass_8);
        glass8View.setOnClickListener(this);
        glass9View = findViewById(R.id.glass_9);
        glass9View.setOnClickListener(this);
        glass10View = findViewById(R.id.glass_10);
        glass10View.setOnClickListener(this);
        // garmentOverlay is already bound here because onCreate finds it before calling
        // initialization.
        garmentOverlay.setOnTouchListener(new MultiTouchListener());
    }
    /**
     * Binds the scroll strips and the canvas container. onClick uses suitDressLayout and
     * canvasLayout, and onCreate runs this before any tap can arrive.
     */
    private void layoutInitial(){

       suitDressLayout = findViewById(R.id.layout_suit_dress_1);
        dresses2Layout = findViewById(R.id.layout_dresses_2);
        hatsLayout = findViewById(R.id.layout_hats);
        glassLayout = findViewById(R.id.layout_glass);
        canvasLayout = findViewById(R.id.ral1);

    }
    /**
     * Sends a new request for whatever interstitial the field holds. The field must be set, which
     * onCreate does before the first call.
     */
    private void loadIntAdd(){

        AdRequest adRequest=new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * Does nothing unless an ad has finished loading, so picks made before the first load
     * completes show no ad.
     */
    private void showIntAdd(){
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Trace: ad A is shown and gets another load request, then the field moves to a new,
            // unloaded ad B. When A closes, its listener loads B, so a later showIntAdd can show
            // B.
            interstitialAd.show();
            loadIntAdd();
            interstitialAd = createNewIntAd();

        }
    }

    /**
     * Replaces the default back action with a confirmation dialog. Yes finishes the activity. No
     * has a null listener, so it only dismisses the dialog.
     */
    @Override
    public void onBackPressed(){

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Editor")
                .setMessage("Are you sure you want to close Selfie With Triple H?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()

                {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }

                }).setNegativeButton("No", null).show();

    }
    /**
     * Dispatches on the tapped view's id. Tab ids swap the visible panel, item ids stage an
     * overlay, done commits it, and save, share and change_back act on the committed picture. Any
     * other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
           // Each tab shows its own panel and hides the other three. image_1 shows frames, image_2
           // the dresses panel, image_3 the glasses panel and image_4 the hats panel. INVISIBLE
           // keeps the hidden panels' layout space.
           case R.id.image_1:
               framesLayout.setVisibility(View.VISIBLE);
               dressesLayout.setVisibility(View.INVISIBLE);
               framesGlassLayout.setVisibility(View.INVISIBLE);
               framesHatsLayout.setVisibility(View.INVISIBLE);
               // Turns the canvas drawing cache on. Done and takeScreenshot also turn it on
               // themselves before they read it.
               canvasLayout.setDrawingCacheEnabled(true);
               break;
            case R.id.image_2:
                framesLayout.setVisibility(View.INVISIBLE);
                dressesLayout.setVisibility(View.VISIBLE);
                framesGlassLayout.setVisibility(View.INVISIBLE);
                framesHatsLayout.setVisibility(View.INVISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                break;


            case R.id.image_3:
                framesLayout.setVisibility(View.INVISIBLE);
                dressesLayout.setVisibility(View.INVISIBLE);
                framesGlassLayout.setVisibility(View.VISIBLE);
                framesHatsLayout.setVisibility(View.INVISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                break;
            case R.id.image_4:
                framesLayout.setVisibility(View.INVISIBLE);
                dressesLayout.setVisibility(View.INVISIBLE);
                framesGlassLayout.setVisibility(View.INVISIBLE);
                framesHatsLayout.setVisibility(View.VISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                break;
           // Every item case takes the same steps. It may show an ad, then shows the shared
           // overlay with the item's drawable, runs the drop animation on done, reveals the suit
           // strip and clears undoEnabled, so back hides this overlay instead of popping history.
           case R.id.suit_dress_1:
               // Only some picks call showIntAdd first, and an ad appears only if one has loaded.
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a1);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_2:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a2);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_3:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a3);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_4:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a4);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_5:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a5);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_6:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a6);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_7:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a7);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_8:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a8);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_9:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a9);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_10:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a10);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           // Ids 13 to 22 use drawables a11 to a20, so the drawable number is the id number minus
           // 2. For example, suit_dress_17 shows a15.
           case R.id.suit_dress_13:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a11);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_14:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a12);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_15:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a13);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_16:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a14);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_17:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a15);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_18:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a16);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_19:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a17);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.suit_dress_20:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a18);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
            case R.id.suit_dress_21:
                garmentOverlay.setVisibility(View.VISIBLE);
                garmentOverlay.setImageResource(R.drawable.a19);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                undoEnabled=false;
                break;
            case R.id.suit_dress_22:
                showIntAdd();
                garmentOverlay.setVisibility(View.VISIBLE);
                garmentOverlay.setImageResource(R.drawable.a20);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                undoEnabled=false;
                break;
           // Hats use drawables a31 to a40, in id order. The odd-numbered hats call showIntAdd and
           // the even ones do not.
           case R.id.hats_1:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a31);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_2:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a32);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_3:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a33);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_4:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a34);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_5:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a35);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_6:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a36);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_7:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a37);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_8:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a38);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_9:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a39);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.hats_10:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a40);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           // Glasses use drawables a21 to a30, in id order, with the same odd and even split for
           // ads as the hats.
           case R.id.glass_1:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a21);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_2:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a22);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_3:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a23);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_4:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a24);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_5:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a25);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_6:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a26);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_7:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a27);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_8:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a28);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_9:
               showIntAdd();
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a29);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
           case R.id.glass_10:
               garmentOverlay.setVisibility(View.VISIBLE);
               garmentOverlay.setImageResource(R.drawable.a30);
               doneButton.startAnimation(dropAnimation);
               suitDressLayout.setVisibility(View.VISIBLE);
               undoEnabled=false;
               break;
            // Commits the pending overlay. The capture runs while the overlay is still visible, so
            // the item ends up in the snapshot, and only then is the overlay hidden.
            case R.id.done:
                canvasLayout.setDrawingCacheEnabled(true);
                canvasLayout.buildDrawingCache(true);
                // The bitmap is built from the cache before the cache is turned off two lines
                // below.
                Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                selectedImage.setImageBitmap(bitmap);
                canvasLayout.setDrawingCacheEnabled(false);
                // clearAnimation drops the end state that fill-after kept, and then done is
                // hidden.
                doneButton.clearAnimation();
                doneButton.setVisibility(View.INVISIBLE);
                garmentOverlay.setVisibility(View.INVISIBLE);
                // The same bitmap goes to the view and to the history, so undo can show it again
                // later.
                bitmapHistory.add(bitmap);
                undoEnabled=true;
                break;
            // Nothing is written unless the user taps Yes in the dialog.
            case R.id.save:
                saveCount = saveCount+1;
                new android.app.AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Save")
                        .setMessage("Are you sure you want to save it?\nSDCard/Selfie With Triple H")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener()

                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // takeScreenshot captures the canvas as it is when Yes is tapped,
                                // including any visible overlay that was not committed. The ad
                                // call comes after the write, so the saved or failed toast is
                                // issued first.
                                saveBitmap(takeScreenshot());
                                showIntAdd();
                            }

                        }).setNegativeButton("No", null).show();

                break;
            case R.id.share:
                // Share needs savedFile from a save in this activity instance. Before the first
                // save, or after a failed one, it is null.
                if(savedFile != null){
                    startActivity(createShareIntent());
                }else {
                    Toast.makeText(Men_Suit_Activity.this, "First save picture then click to share !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.change_back:
                // Undo: step back through the committed images, or hide the pending overlay
                if(undoEnabled){
                    // With two or more entries, the newest is dropped and the one before it is
                    // shown. For example, [b1, b2, b3] becomes [b1, b2] with b2 on screen.
                    if(bitmapHistory.size()>1){
                        bitmapHistory.remove(bitmapHistory.size() - 1);
                        currentBitmap=bitmapHistory.get(bitmapHistory.size() - 1);
                        selectedImage.setImageBitmap(currentBitmap);
                    }
                    else{
                        currentBitmap = Man_Suit_Image.image;
                        selectedImage.setImageBitmap(currentBitmap);
                        bitmapHistory.clear();
                    }
                }
                else {
                    // With an overlay pending, undo only hides it and leaves the history as it
                    // was. GONE, unlike the INVISIBLE used after done, also frees the overlay's
                    // layout space.
                    garmentOverlay.setVisibility(View.GONE);
                }
                // This is set after either branch, so the next back press steps through history
                // even if this one only hid an overlay.
                undoEnabled=true;
                break;
            default:
                break;

        }
    }
    /**
     * Order matters here. The ad exists before loadIntAdd, garmentOverlay is found before
     * initialization uses it, and the layouts and the animation are ready before a tap can reach
     * onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitialAd = createNewIntAd();
        loadIntAdd();
        garmentOverlay = findViewById(R.id.setimagemalitry);

        selectedImage = findViewById(R.id.selected_image);
        // Man_Suit_Image's static image and imgUri carry the chosen photo into this screen. image
        // is also the undo fallback.
        currentBitmap = Man_Suit_Image.image;
        selectedImage.setImageBitmap(currentBitmap);
        imageUri = Man_Suit_Image.imgUri;
        // This runs after setImageBitmap, so the drawable it sets from imageUri replaces the one
        // from the bitmap.
        selectedImage.setImageURI(imageUri);
        initialization();
        layoutInitial();
        // setFillAfter keeps done at the animation's final state until clearAnimation runs in the
        // done case.
        dropAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_drop_button_a);
        dropAnimation.reset();
        dropAnimation.setFillAfter(true);
    }
    /**
     * Writes the bitmap to a folder at the root of external storage, creating the folder on first
     * use. The name uses the current time in milliseconds, e.g. IMG_1234567890123.png, so saves in
     * different milliseconds never overwrite each other. The new file becomes savedFile, which
     * share sends. On a failure the user is told, the error is logged and savedFile is null.
     */
    public void saveBitmap(Bitmap bitmap){
        File filepath = new File(Environment.getExternalStorageDirectory().toString()+"/Selfie With Triple H/");

        // If mkdirs fails, opening the stream below throws and the catch reports the failure.
        if(!filepath.exists()){
            filepath.mkdirs();
        }

        savedFile = new File(filepath, "IMG_" + System.currentTimeMillis() + ".png");

        try {
            FileOutputStream fos = new FileOutputStream(savedFile);

            // PNG is lossless, so the quality of 100 is ignored.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Flush and close run before the check on written, so the stream is closed before that
            // exception is thrown.
            fos.flush();
            fos.close();
            // A false return from compress becomes an exception, so it takes the same failure path
            // as an I/O error.
            if(!written){
                throw new IOException("Could not write " + savedFile);
            }
            // Shown once the image is written.
            Toast.makeText(this,"saved successfully",Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            savedFile = null;
            Toast.makeText(this,"save failed",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns the canvas drawing cache bitmap itself and leaves the cache enabled. saveBitmap
     * writes it out straight away.
     */
    public Bitmap takeScreenshot() {
        canvasLayout.setDrawingCacheEnabled(true);
        return canvasLayout.getDrawingCache();

    }
    /**
     * Wraps savedFile in a content uri from FileProvider. The authority is the package name plus
     * .provider, and it must match a provider declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private Intent createShareIntent() {

        Uri uri = FileProvider.getUriForFile(
                this,
                getApplicationContext()
                        .getPackageName() + ".provider", savedFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setType("image/*");
        // The text extra recommends the app with a store listing address built from the package
        // name. The image itself travels in EXTRA_STREAM.
        String shareBody = "Selfie With Triple H \nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id="+getPackageName();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Selfie With Triple H");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        return shareIntent;
    }

}
