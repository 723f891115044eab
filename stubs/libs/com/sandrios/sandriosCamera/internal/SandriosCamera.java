package com.sandrios.sandriosCamera.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for the SandriosCamera camera library: starts the platform's image-capture activity
 * for the caller's request code. The request carries, under EXTRA_FILE_PATH, the file the picture
 * should go to; the camera (on a phone, or the host under Robolectric) hands the picture's file
 * path back under the same extra.
 */
public class SandriosCamera {
    public static final String EXTRA_FILE_PATH = "com.sandrios.sandriosCamera.camera_video_file_path";

    private final Activity activity;
    private final int requestCode;

    public SandriosCamera(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * The platform camera offers no gallery picker; kept for the callers' chain.
     */
    public SandriosCamera setShowPicker(boolean showPicker) {
        return this;
    }

    /**
     * The platform image-capture activity takes photos only; kept for the callers' chain.
     */
    public SandriosCamera setMediaAction(int mediaAction) {
        return this;
    }

    public void launchCamera() {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null)
            folder = activity.getFilesDir();

        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(EXTRA_FILE_PATH, file.getAbsolutePath());
        activity.startActivityForResult(intent, requestCode);
    }
}
