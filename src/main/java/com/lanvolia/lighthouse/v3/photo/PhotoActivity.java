/*
 * Opens a camera screen as soon as the activity starts and returns the captured photo to the
 * caller. start calls openCamera, which launches the camera library under REQUEST_TAKE_PHOTO.
 * onActivityResult matches that code and wraps the returned path in a PhotoFileContract placed in
 * the result Intent. A result that is not OK, or that has no data, sets RESULT_CANCELED and closes
 * instead.
 */
package com.lanvolia.lighthouse.v3.photo;

import android.content.Context;
import android.content.Intent;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.core.BaseActivity;
import com.sandrios.sandriosCamera.internal.SandriosCamera;

public class PhotoActivity extends BaseActivity {

    /**
     * Callers read the PhotoFileContract from the returned Intent with this key.
     */
    public static final String RESULT_KEY_PHOTO_FILE = "key_photo_file";

    private static final int REQUEST_TAKE_PHOTO = 1001;

    public static Intent newIntent(Context context) {
        return new Intent(context, PhotoActivity.class);
    }

    private void openCamera() {
        new SandriosCamera(this, REQUEST_TAKE_PHOTO)
                .setShowPicker(true)
                .setMediaAction(101)
                .launchCamera();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_v3_photo;
    }

    @Override
    protected void start() {
        openCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are passed to the superclass unchanged.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                Intent resultIntent = new Intent();
                PhotoFileContract photoFile = new PhotoFileContract();
                // The camera library returns the captured file path under this key for photos too
                photoFile.path = data.getStringExtra("com.sandrios.sandriosCamera.camera_video_file_path");
                resultIntent.putExtra(RESULT_KEY_PHOTO_FILE, photoFile);
                finish(RESULT_OK, resultIntent);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
