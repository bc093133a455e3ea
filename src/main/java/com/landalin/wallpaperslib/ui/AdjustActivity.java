/*
 * Shows a bundled wallpaper and lets the user tune it, or, in card mode, lay a resizable, tintable
 * greeting picture over it before setting it as wallpaper or sharing it. onCreate reads the intent
 * extras, loads the wallpaper through Glide into bmp[0], wires the buttons and builds the two
 * toolbars. Every slider change rebuilds imgBitmap from the untouched bmp[0] using the saved blur,
 * saturation and hue values, so effects never stack. Actions that need storage access record which
 * one was asked for in setImageTo, and onRequestPermissionsResult resumes it once permission is
 * granted.
 */
package com.landalin.wallpaperslib.ui;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.utils.Dialogs;
import com.landalin.wallpaperslib.utils.ImageHelper;
import com.landalin.wallpaperslib.utils.MPermission;
import com.landalin.wallpaperslib.utils.MyZoomedView;
import com.landalin.wallpaperslib.utils.Utils;
import com.landalin.wallpaperslib.view.AnimatedImageButton;

public class AdjustActivity extends BaseActivity {

    ImageView photo;
    MyZoomedView wishView;
    RelativeLayout buttonsLayout;
    ImageButton textButton, adjustImageButton;
    ImageButton backButton;
    AnimatedImageButton resetButton;
    AnimatedImageButton setButton, shareButton;
    ImageButton sendButton;
    AdjustToolbar adjustToolbar;
    WishesToolbar wishesToolbar;
    /**
     * The image currently shown, with adjustments applied; set, share and the permission callback
     * all act on it.
     */
    Bitmap imgBitmap;
    String imgName;

    String[] wishesNames;

    /**
     * Last value from each of the three sliders, kept so that a change to one slider can reapply
     * the other two; the defaults match a freshly reset toolbar.
     */
    float blurValue = 0, saturationValue = AdjustToolbar.DEFAULT_SATURATION, hueValue = 0;
    /**
     * One-element holder for the unadjusted image, filled by the Glide callback and read by the
     * slider listener and the reset button; it stays null until loading finishes.
     */
    Bitmap[] bmp;
    /**
     * Pending action code: 100 share, 101 set wallpaper, 102 send card.
     */
    int setImageTo;

    public AdjustActivity() {
        super();
        bmp = new Bitmap[1];
    }

    /**
     * Finds each button and attaches its handler. The handlers use adjustToolbar and
     * wishesToolbar, which onCreate creates after this call, but they only touch them when a
     * button is clicked. imgName is not read here.
     */
    private void setupButtons(String imgName, boolean isCard) {
        buttonsLayout = findViewById(R.id.buttons);

        textButton = findViewById(R.id.textButton);
        textButton.setOnClickListener(v -> {
            adjustToolbar.hide();
            wishesToolbar.show();
        });

        adjustImageButton = findViewById(R.id.adjustImageButton);
        adjustImageButton.setOnClickListener(v -> {
            adjustToolbar.show();
            wishesToolbar.hide();
        });

        // Card mode hides the whole bottom button row; otherwise the row shows without the text
        // button.
        if (isCard)
            buttonsLayout.setVisibility(View.INVISIBLE);
        else {
            buttonsLayout.setVisibility(View.VISIBLE);
            textButton.setVisibility(View.GONE);
        }
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> {
            boolean rated;
            rated = prefs.getBoolean("rated", false);
            Log.i("rated= ", Boolean.toString(rated));
            // Until the stored rated flag is true, back shows the rate dialog instead of leaving;
            // after that it shows an interstitial and finishes with the exit transition.
            if (!rated) {
                Dialogs.newRateDialog(this);
            } else {
                advert.showInterstitial(false);
                finishAfterTransition();
            }
        });

        resetButton = findViewById(R.id.resetButton);
        resetButton.setOnClickListener(v -> {
            // The fields go back to defaults before reset() so that any slider callbacks it fires
            // recompute with default values; imgBitmap is then set straight to the original
            // anyway.
            blurValue = 0;
            saturationValue = AdjustToolbar.DEFAULT_SATURATION;
            hueValue = 0;
            adjustToolbar.reset();
            imgBitmap = bmp[0];
            photo.setImageBitmap(bmp[0]);
        });

        setButton = findViewById(R.id.setButton);
        setButton.setOnClickListener(v -> {
            if (new MPermission(this).checkPermissionForExternalStorage()) {
                // The wallpaper dialog is only offered on API 24 and up; on older versions a
                // granted permission leads to nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Dialogs.setWallsDialog(this, imgBitmap);
                }
            } else {
                setImageTo = 101;
                Dialogs.storagePermissionDialog(this);
            }
        });

        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(v -> {
            // tap() is called before the permission check, so it runs whether or not the
            // permission dialog follows.
            shareButton.tap();
            if (new MPermission(this).checkPermissionForExternalStorage()) {
                Utils.sharePhoto(this, imgBitmap);
            } else {
                setImageTo = 100;
                Dialogs.storagePermissionDialog(this);
            }
        });

        sendButton = findViewById(R.id.sendButton);
        // The send button is made visible only in card mode; otherwise it keeps its layout
        // visibility.
        if (isCard) {
            sendButton.setVisibility(View.VISIBLE);
        }
        sendButton.setOnClickListener(v -> {
            if (new MPermission(this).checkPermissionForExternalStorage()) {
                // Builds the card by passing concatBitmap the photo view's bitmap, the overlay
                // capture, the overlay's on-screen x and y, and its rotation, then shares the
                // result.
                Bitmap captureBmp = Utils.getBmpFromView(wishView);
                int[] values = new int[2];
                wishView.getLocationOnScreen(values);
                Log.e("values= ", Integer.toString(values[0])
                        + ", " + Integer.toString(values[1]));
                Utils.sharePhoto(this, Utils.concatBitmap(Utils.getBmpFromView(photo), captureBmp, values[0], values[1], wishView.getRotation()));
            } else {
                setImageTo = 102;
                Dialogs.storagePermissionDialog(this);
            }
        });
    }

    /**
     * Resumes the action recorded in setImageTo once storage permission comes back granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == MPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 101 reopens the wallpaper dialog and 102 reruns the send handler; any other value,
            // including 100 and the initial 0, shares imgBitmap.
            if (setImageTo == 101) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Dialogs.setWallsDialog(this, imgBitmap);
                }
            } else if (setImageTo == 102) {
                sendButton.callOnClick();
            } else {
                Utils.sharePhoto(this, imgBitmap);
            }
        } else {
            // Reached on denial, on an empty result from a cancelled request, or on a different
            // request code.
            Toast.makeText(this, getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adjust_activity_layout);

        advert.showBanner();

        photo = findViewById(R.id.photo);
        // getExtras() must be non-null, so the launching intent has to carry the card_button_click
        // and current_photo_name extras.
        boolean isCard = getIntent().getExtras().getBoolean("card_button_click");

        Log.e("isCard=", Boolean.toString(isCard));

        wishView = findViewById(R.id.wishImageView);

        wishView.setClickable(true);
        wishView.setEnabled(true);
        wishView.setFocusable(true);
        wishView.setFocusableInTouchMode(true);

        // Shared params object: it is sized 500 by 500 here, applied to the overlay in card mode,
        // and later rewritten by the size listener.
        ViewGroup.LayoutParams viewParams = wishView.getLayoutParams();
        viewParams.width = 500;
        viewParams.height = 500;

        wishesNames = Utils.listAssetFiles(this,
                Utils.isRussian() ? "wishes"
                        : "wisheseng");
        for (int i = 0; i < wishesNames.length; i++) {
            if (Utils.isRussian())
                wishesNames[i] = "file:///android_asset/wishes/" + wishesNames[i];
            else
                wishesNames[i] = "file:///android_asset/wisheseng/" + wishesNames[i];
            Log.e("wishName" + Integer.toString(i), wishesNames[i]);
        }

        // Card mode shows the zoom hint until preference "0" is set and loads the first overlay,
        // so the chosen folder must hold at least one file; otherwise the overlay is hidden.
        if (isCard) {
            if (!prefs.getBoolean(String.valueOf(0), false)) {
                int ZOOM_ID = 0;
                MyDialog.adviseDialog(this,
                        getString(R.string.dialog_advise_title),
                        getString(R.string.zoom_message),
                        ZOOM_ID);
            }
            wishView.setLayoutParams(viewParams);

            String selectedImage = wishesNames[0];
            Glide.with(this)
                    .load(Uri.parse(selectedImage))
                    .fitCenter()
                    .into(wishView);
        } else {
            wishView.setVisibility(View.INVISIBLE);
        }

        imgName = getIntent().getExtras().getString("current_photo_name");
        String selectedImageName = "file:///android_asset/my_images/" + imgName;
        Uri selectedImage = Uri.parse(selectedImageName);

        // Decodes the chosen wallpaper from my_images as a Bitmap; the slider listener ignores
        // changes until this callback has filled bmp[0].
        Glide.with(this)
                .asBitmap()
                .load(selectedImage)
                .into(new CustomTarget<Bitmap>() {
                    private Bitmap resource;
                    private Transition<? super Bitmap> transition;

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        this.resource = resource;
                        this.transition = transition;

                        bmp[0] = Bitmap.createBitmap(resource);
                        imgBitmap = bmp[0];
                        photo.setImageBitmap(imgBitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

        setupButtons(imgName, isCard);

        adjustToolbar = new AdjustToolbar(this);
        // Exactly one toolbar starts visible: the adjust toolbar in plain mode, the wishes toolbar
        // in card mode.
        adjustToolbar.setVisisble(!isCard);
        adjustToolbar.setOnValueChangeListener((type, value) -> {
            // Each branch starts again from bmp[0] and reapplies all three stored values. Blur
            // progress is scaled by 0.1, so the slider's 0 to 250 range becomes 0 to 25.0, and hue
            // is truncated to int.
            if (bmp[0] == null) return;
            switch (type) {
                case AdjustToolbar.BLUR:
                    Log.e("AdjustToolbar= ", "BLUR");
                    Log.e("wishView.getWidth= ", Integer.toString(wishView.getWidth()));
                    blurValue = value;
                    imgBitmap = ImageHelper.saturation(bmp[0], saturationValue);
                    imgBitmap = ImageHelper.adjustHue(imgBitmap, (int) hueValue);
                    imgBitmap = ImageHelper.blur(AdjustActivity.this,
                            imgBitmap,
                            value * 0.1f);
                    break;
                case AdjustToolbar.SATURATION:
                    Log.e("AdjustToolbar= ", "SATURATION");
                    saturationValue = value;
                    imgBitmap = ImageHelper.saturation(bmp[0], value);
                    imgBitmap = ImageHelper.adjustHue(imgBitmap, (int) hueValue);
                    imgBitmap = ImageHelper.blur(AdjustActivity.this,
                            imgBitmap,
                            blurValue * 0.1f);
                    break;
                // Here blur is applied before hue, while the other two branches apply hue before
                // blur.
                case AdjustToolbar.HUE:
                    Log.e("AdjustToolbar= ", "HUE");
                    hueValue = value;
                    imgBitmap = ImageHelper.saturation(bmp[0], saturationValue);
                    imgBitmap = ImageHelper.blur(AdjustActivity.this,
                            imgBitmap,
                            blurValue * 0.1f);
                    imgBitmap = ImageHelper.adjustHue(imgBitmap,
                            (int) value);
                    break;
            }
            photo.setImageBitmap(imgBitmap);
        });

        wishesToolbar = new WishesToolbar(this, wishesNames);
        wishesToolbar.setVisisble(isCard);
        // Picking a wish loads that overlay URI into the same view, which keeps its size and
        // colour filter.
        wishesToolbar.setOnWishSelectedListener(index -> {
            String selectImage = wishesNames[index];
            Glide.with(this)
                    .load(Uri.parse(selectImage))
                    .fitCenter()
                    .into(wishView);
        });
        wishesToolbar.setOnColorSelectedListener(index -> {
            // The index must be within Constants.colors.
            wishView.setColorFilter(Constants.colors[index]);
        });
        if (isCard) {
            if (wishView == null) Log.e("wishView= ", "NULL");
        }

        // The size value sets both dimensions, which keeps the overlay square, and also caps its
        // maximum height.
        wishesToolbar.setOnSizeChangeListener(value -> {
            viewParams.width = value;
            viewParams.height = value;
            wishView.setLayoutParams(viewParams);
            wishView.setMaxHeight(value);
        });

    }

    @Override
    public void onBackPressed() {
        // System back shows the interstitial with true, while the on-screen back button passes
        // false.
        advert.showInterstitial(true);
        super.onBackPressed();
    }

}
