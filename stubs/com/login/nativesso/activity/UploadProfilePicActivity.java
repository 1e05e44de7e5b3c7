/*
 * Stand-in for the sign-in SDK's com.login.nativesso.activity.UploadProfilePicActivity: lets the
 * user pick a profile picture from the gallery or take one with the camera and hands it back to
 * the caller as the activity result. The upload to the sign-in service is not done (there is
 * none); cancelling the chooser finishes the activity (ProfilePicCancelListener).
 */
package com.login.nativesso.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.login.nativesso.utils.Constants;

public class UploadProfilePicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("Profile picture")
                .setItems(new CharSequence[]{"Gallery", "Camera"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pick, Constants.SELECT_PHOTO);
                        } else {
                            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(capture, Constants.REQUEST_IMAGE_CAPTURE);
                        }
                    }
                })
                .setOnCancelListener(new ProfilePicCancelListener(this, this))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.SELECT_PHOTO || requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
            setResult(resultCode, data);
            finish();
        }
    }
}
