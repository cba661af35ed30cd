/*
 * Runs a preview from the default camera on a SurfaceView added at start. The camera is opened
 * when the surface appears and released when it goes. A shot is written to a JPEG in the temporary
 * folder, and the buttons switch to cancel and confirm. Cancel discards the path and restarts the
 * preview, while confirm hands the file on. An album pick skips the shot, and either path closes
 * this screen once the next one starts.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bl.twd.R;
import com.bl.twd.utils.CommonConfig;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Camera screen of the photo-to-text flow: live preview, torch, shutter, or a picture from the
 * album. The confirmed picture goes on to CropActivity under "imagePath".
 */
@SuppressWarnings("deprecation")
public class CameraActivity2 extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Request code of the album picker, matched in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 66;
    FrameLayout mPreviewLayout;
    ImageView mAlbumIv;
    ImageView mTakePhotoIv;
    ImageView mLightIv;
    ImageView mCancleIv;
    ImageView mSureIv;

    private Camera camera;
    private boolean lightOn = false;
    /**
     * Path of the last saved shot; null before a shot and after a cancel.
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera2;
    }

    @Override
    protected void initView() {
        // The surface is created in code. The camera opens only in surfaceCreated, so until then
        // camera is null and the buttons that need it do nothing.
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        mPreviewLayout.addView(surfaceView);
        showTakenState(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera; setPreviewDisplay
            // then throws and the failure toast shows.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            showToast("相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera whenever the surface goes, for example when the screen
        // is left.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    // after a shot only cancel/confirm are offered, before it album/shutter/torch
    private void showTakenState(boolean taken) {
        mCancleIv.setVisibility(taken ? View.VISIBLE : View.GONE);
        mSureIv.setVisibility(taken ? View.VISIBLE : View.GONE);
        mAlbumIv.setVisibility(taken ? View.GONE : View.VISIBLE);
        mTakePhotoIv.setVisibility(taken ? View.GONE : View.VISIBLE);
        mLightIv.setVisibility(taken ? View.GONE : View.VISIBLE);
    }

    private void takePhoto() {
        if (camera == null) {
            return;
        }
        // takePicture stops the preview. Only the JPEG callback is given, and the preview stays
        // frozen on the shot until cancel restarts it.
        camera.takePicture(null, null, (data, cam) -> {
            // A millisecond stamp in the name keeps repeated shots from overwriting each other.
            File file = new File(CommonConfig.getTmpPath(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                photoPath = file.getAbsolutePath();
                // photoPath is set before the confirm button becomes visible, so confirm always
                // has a file to pass on.
                showTakenState(true);
            } catch (IOException e) {
                showToast("保存照片失败");
                // After a failed write the preview restarts so another shot can be taken.
                cam.startPreview();
            }
        });
    }

    private void openCrop(String path) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("imagePath", path);
        startActivity(intent);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_button:
                Intent intent = new Intent(this, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // Limits the picker to a single item; only the first result is used anyway.
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
            case R.id.take_photo_button:
                takePhoto();
                break;
            case R.id.light_button:
                if (camera != null) {
                    // The torch state is tracked here and written into the camera parameters on
                    // each tap.
                    lightOn = !lightOn;
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
                break;
            case R.id.m_cancle_iv:
                photoPath = null;
                showTakenState(false);
                if (camera != null) {
                    camera.startPreview();
                }
                break;
            case R.id.m_sure_iv:
                openCrop(photoPath);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent holding at least one selected item moves on; otherwise the camera
        // screen stays as it is.
        if (requestCode == REQUEST_ALBUM && data != null) {
            ArrayList<Media> selected = data.getParcelableArrayListExtra("select_result");
            if (selected != null && !selected.isEmpty()) {
                openCrop(selected.get(0).path);
            }
        }
    }
}
