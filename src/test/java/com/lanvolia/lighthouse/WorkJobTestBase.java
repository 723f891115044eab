package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolia.lighthouse.v3.photo.PhotoActivity;
import com.sandrios.sandriosCamera.internal.SandriosCamera;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the jobs of the fixed-asset module. */
public abstract class WorkJobTestBase extends JobTestBase {

    /** The legacy work demand the server holds under that work number. */
    protected JsonObject work(String number) {
        for (JsonElement w : server.data().getAsJsonArray("works")) {
            JsonObject item = w.getAsJsonObject().getAsJsonObject("AssignableWorkContract");
            if (number.equals(item.get(item.has("DefinitionNo") ? "DefinitionNo" : "No").getAsString())) return w.getAsJsonObject();
        }
        throw new AssertionError("no work " + number);
    }

    /** How many files the server holds for the data (e.g. 2111 and a breakdown's ID). */
    protected int files(int dataType, int dataId) {
        int count = 0;
        for (JsonElement f : server.data().getAsJsonArray("files")) {
            if (f.getAsJsonObject().get("DataType").getAsInt() == dataType && f.getAsJsonObject().get("DataID").getAsInt() == dataId) count++;
        }
        return count;
    }

    /** Taps the screen's check button, then NFC or QR in its picker. */
    protected static void check(Activity screen, int button, int choice) {
        screen.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    protected static int colour(Activity screen, int view) {
        return ((ColorDrawable) screen.findViewById(view).getBackground()).getColor();
    }

    /** The row of a list as laid out on the screen. */
    protected static View row(Activity activity, int listId, int position) {
        layout(activity.getWindow().getDecorView());
        ListView list = activity.findViewById(listId);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A finger lifted on the view once the screen's calls have ended (the screens open their pickers on ACTION_UP). */
    protected void touch(View view) {
        settle();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Picks a row of the list dialog shown last. */
    protected static void pick(int item) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /** Sets the date picker shown last (month 1-12) and presses OK. */
    protected void date(int year, int month, int day) {
        idle(100);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Sets the time picker shown last and presses OK. */
    protected void time(int hour, int minute) {
        idle(100);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Creates the screen from the intent as Android would. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the zxing scan the screen has just started with the text read (request 49374, SCAN_RESULT). */
    protected static void scan(Activity activity, String text) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
    }

    /** PhotoActivity started by the screen opens the camera; the host takes a picture and the path goes back. */
    protected void takePhoto(Activity screen) throws IOException {
        Intent request = started(screen, PhotoActivity.class);
        PhotoActivity photo = open(PhotoActivity.class, request);
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String path = camera.getStringExtra(SandriosCamera.EXTRA_FILE_PATH);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(SandriosCamera.EXTRA_FILE_PATH, path));
        giveBack(screen, request, photo);
    }
}
