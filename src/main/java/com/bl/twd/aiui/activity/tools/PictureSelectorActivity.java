/*
 * Shows a sheet at the bottom of the screen that lets the user take a photo or pick one from the
 * gallery, then crops it with UCrop at a fixed aspect ratio into a file the caller names. Callers
 * start it through start2 or startWithCut with the destination path. Results from the camera, the
 * picker and the cropper all come back through onActivityResult. It hands the picture to
 * startCrop, and then the crop result to handleCropOutput or handleCropError. The camera writes to
 * a temp file at photoPath, which either handler deletes. On success the caller gets
 * RESULT_PICTURE, and the cropped image is at the path it passed in.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bl.twd.R;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PictureSelectorActivity extends Activity implements View.OnClickListener{

    /**
     * Intent extra keys; onCreate reads the path stored under the first one as the crop
     * destination.
     */
    private static final String IMAGE_NAME_KEY = "image_name";
    private static final String IMAGE_CUT_KEY = "image_cut";

    private String photoPath;

    /**
     * Request codes for startActivityForResult; REQUEST_CAMERA is also reused as the permission
     * request code.
     */
    private static final int REQUEST_PICK = 0;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Serves both as the request code callers start this activity with and as the result code set
     * after a successful crop.
     */
    public static final int RESULT_PICTURE = 1008;


    private boolean cutEnabled;
    /**
     * Destination of the cropped image, built from the caller's path; startCrop's parameter of the
     * same name is instead the image to crop.
     */
    private Uri sourceUri;

    /**
     * Aspect ratio parts read from the "xaxis" and "yaxis" extras; each defaults to 1, which gives
     * a square crop.
     */
    int aspectX;
    int aspectY;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Content height, full display width and bottom gravity make the window show as a sheet
        // over the caller.
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = display.getWidth();
        com.bl.twd.utils.Logger.log(""
                + lp.width);
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.BOTTOM);
        aspectX = getIntent().getIntExtra("xaxis", 1);
        aspectY = getIntent().getIntExtra("yaxis", 1);
        // Callers must pass a path: without it getStringExtra returns null and new File(null)
        // throws NullPointerException.
        sourceUri = Uri.fromFile(new File(getIntent().getStringExtra("image_name")));
        // The file name is fixed, so each new photo overwrites the previous one.
        photoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        findViewById(R.id.take_pic).setOnClickListener(this);
        findViewById(R.id.choice_pic).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_pic:
                takePhoto();
                break;
            case R.id.choice_pic:
                pickFromGallery();
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled; a denial is stored in preferences so that takePhoto
        // stops asking.
        if(requestCode == REQUEST_CAMERA){
            if(!PermissionUtils.checkPermission(PictureSelectorActivity.this,
                    Manifest.permission.CAMERA)){
                SPUtils.put("refuse_camera", true);
            }
        }
    }

    /**
     * Builds and shows a two-button alert from the given title, message, button texts and click
     * handlers.
     */
    protected void showDialog(String title, String msg,
                            DialogInterface.OnClickListener pListener, String posMsg,
                            DialogInterface.OnClickListener nListener, String negMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(posMsg, pListener);
        builder.setNegativeButton(negMsg, nListener);
        builder.show();
    }

    private void takePhoto() {
        if(!PermissionUtils.checkPermission(PictureSelectorActivity.this,
                Manifest.permission.CAMERA)){
            // Once a denial is stored, takePhoto returns without prompting and without opening the
            // camera.
            boolean refuseCamera = (boolean) SPUtils.get("refuse_camera", false);
            if(!refuseCamera){
                // An explanation is shown first, and the system permission request starts only if
                // the user allows it there; the user then has to tap again to take the photo.
                Utils.showRequestCameraPermission(this, new UserToolsCallback() {

                    @Override
                    public void onAllowed() {
                        ActivityCompat.requestPermissions(PictureSelectorActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA);
                    }
                });
            }
            return ;
        }

        File file = new File(photoPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", file));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    //选择本地图片
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * result is null when a stage was cancelled without data; otherwise UCrop's own error message
     * is preferred over the generic text.
     */
    private void handleCropError(Intent result) {
        deleteTempFile();
        if (result == null) {
            showToast("无法剪切选择图片");
            return;
        }
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showToast(cropError.getMessage());
        } else {
            showToast("无法剪切选择图片");
        }
    }


    /**
     * Success only needs a non-null output uri: the image is already written to sourceUri, so only
     * the result code goes back.
     */
    private void handleCropOutput(Intent result) {
        deleteTempFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            setResult(RESULT_PICTURE);
            finish();
        } else {
            showToast("无法剪切选择图片");
        }
    }

    private void showToast(String s) {
        Toast.makeText(PictureSelectorActivity.this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * start2 passes only the destination path; startWithCut also adds a cut flag.
     */
    public static void start2(Activity activity, String file) {
        Intent starter = new Intent(activity, PictureSelectorActivity.class);
        starter.putExtra(IMAGE_NAME_KEY, file);
        activity.startActivityForResult(starter, RESULT_PICTURE);
    }

    public static void startWithCut(Activity activity, String file, boolean cut) {
        Intent starter = new Intent(activity, PictureSelectorActivity.class);
        starter.putExtra(IMAGE_NAME_KEY, file);
        starter.putExtra(IMAGE_CUT_KEY, cut);
        activity.startActivityForResult(starter, RESULT_PICTURE);
    }

    /**
     * Removes the camera temp file; for gallery picks the file may not exist, and nothing happens.
     */
    private void deleteTempFile() {
        File file =  new File(photoPath) ;
        if (file.exists() && file.isFile()) {
            file.delete();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code tells which stage finished: pick and camera results lead into cropping,
        // and UCrop's codes lead to the final handlers.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    Uri pickResult = data.getData();
                    startCrop(pickResult);
                    break;
                case REQUEST_CAMERA:
                    // The camera wrote to photoPath, so the uri is rebuilt from that file instead
                    // of being read from data.
                    File file = new File(photoPath);
                    Uri takeUri = Uri.fromFile(file);
                    startCrop(takeUri);
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropOutput(data);
                    break;
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
            }
        } else {
            // A cancelled or failed stage, including a cancelled camera or picker, lands here: the
            // temp file is deleted and a toast shows, but the activity stays open.
            handleCropError(data);
        }
    }

    public void startCrop(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        // Black toolbar and status bar, JPEG at quality 100, and free-style crop off, so the frame
        // keeps the aspectX:aspectY ratio.
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);

        // Writes to this.sourceUri, the caller's path, not to the parameter. Output is capped at
        // 1080 by 1440 pixels, so a 3000x3000 square crop is scaled to 1080x1080. start(this)
        // reports back through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, this.sourceUri)
                .withAspectRatio(aspectX, aspectY)
                .withMaxResultSize(1080, 1440)
                .withOptions(options)
                .start(this);
    }

}
