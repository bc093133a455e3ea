/*
 * Wraps an Activity to check and request Android runtime permissions for phone state, microphone,
 * storage and camera. Each check method compares ContextCompat.checkSelfPermission against
 * PERMISSION_GRANTED. Each request method first asks shouldShowRequestPermissionRationale. If that
 * is true, it shows a Toast (or, for permissionForStorage, hands off to Dialogs.toSettingsDialog)
 * instead of prompting. Otherwise it calls ActivityCompat.requestPermissions with its own request
 * code, and the user's answer arrives later in the Activity's onRequestPermissionsResult.
 * openAppSettings opens the system details screen for the app so a permission can be granted by
 * hand.
 */
package com.landalin.wallpaperslib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.landalin.wallpaperslib.R;

public class MPermission {


    /**
     * Set once by the constructor and used as the Context for every check, request, Toast and
     * dialog.
     */
    Activity activity;

    public MPermission(Activity activity) {
        this.activity = activity;
    }



    /**
     * Request codes are echoed back in onRequestPermissionsResult. Import and export ask for the
     * same storage permission under separate codes, 3 and 2, so the callback can tell which action
     * to resume.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_EXPORT = 2;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_IMPORT = 3;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 8;
    public static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 4;
    public static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 5;
    public static final int WRITE_CONTACTS_PERMISSION_REQUEST_CODE = 6;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 7;
    private static final int REQUEST_STATE = 1;

    public boolean checkPermissionPhoneState() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForRecord() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForExternalStorage() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForCamera() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the rationale flag is true (the user has denied before), only a Toast is shown and no
     * prompt is made. Otherwise the system dialog opens with code 4. The void return leaves
     * callers unable to tell which path ran.
     */
    public void requestPermissionPhoneState() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
            Toast.makeText(activity, "Read phone state permission needed for Caller ID module. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForRecord() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Returns false when only the rationale Toast was shown and true when the system prompt was
     * launched. True does not mean the permission was granted, because the answer arrives later,
     * tagged with code 3.
     */
    public boolean requestPermissionForExternalStorageImport() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "External Storage permission needed for import data from SD card. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_IMPORT);
        return true;
    }

    /**
     * Same flow as the import request, but the prompt is tagged with export code 2 so the
     * Activity's callback resumes an export rather than an import.
     */
    public boolean requestPermissionForExternalStorageExport() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "External Storage permission needed for export data to SD card. Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_EXPORT);
        return true;
    }

    /**
     * Camera version of the same pattern: false after the rationale Toast, true after launching
     * the prompt with code 8.
     */
    public boolean requestPermissionForCamera() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        return true;
    }


    /**
     * In the rationale case, this hands off to Dialogs.toSettingsDialog instead of a Toast and
     * returns false. Otherwise it prompts with code 7 and returns true.
     */
    public boolean permissionForStorage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Dialogs.toSettingsDialog(activity);
            return false;

        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        }
        return true;
    }



    /**
     * The intent's data is "package:" plus the package_name string resource, so that resource must
     * hold the app's package id for the details screen to show this app.
     */
    public void  openAppSettings(Activity act){

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:"+act.getString(R.string.package_name)));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Request code 1 comes back in the given Activity's onActivityResult when the user
        // returns.
        act.startActivityForResult(intent, 1);
    }

}
