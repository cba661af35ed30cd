// Replaces the MediaPicker library's camera screen: has the camera app take a photo into the app's pictures
// folder (shared through the app's FileProvider "<package>.fileprovider") and returns it like PickerActivity does.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;

public class TakePhotoActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && photo.length() > 0) {
            ArrayList<Media> result = new ArrayList<>();
            result.add(new Media(photo.getPath(), photo.getName(), photo.length(), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            setResult(PickerConfig.RESULT_CODE, new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, result));
        } else {
            photo.delete();
        }
        finish();
    }
}
