/*
 * Shows the picture passed in, opens the uCrop cropper on it at once, and swaps in the cropped
 * file if a crop is confirmed. The confirm button sends the current picture as Base64 for text
 * recognition. On success the text is saved and announced and the screen closes; on failure a
 * toast shows and the screen stays open.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.yalantis.ucrop.UCrop;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo-to-text: crops the picture at "imagePath", then has the server ("1204") read its text.
 * The text is stored under "crop_txt" and announced with the "camera_sysc" refresh event, on which
 * the writing screens take it into their input.
 */
public class CropActivity extends BaseActivity {
    private String imagePath;
    private File cropFile;
    private ImageView cropIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("拍照取字");
        initBackButton();
        findViewById(R.id.m_sure_tv).setOnClickListener(v -> recognize());
        cropIv = findViewById(R.id.crop_iv);
        imagePath = getIntent().getStringExtra("imagePath");
        cropIv.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // A new time-stamped name on each visit, so an earlier crop is never overwritten.
        cropFile = new File(CommonConfig.getTmpPath(), "crop_" + System.currentTimeMillis() + ".jpg");
        // uCrop reports back through onActivityResult with REQUEST_CROP.
        UCrop.of(Uri.fromFile(new File(imagePath)), Uri.fromFile(cropFile)).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a cancelled crop keeps the whole picture
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // From here on, recognize sends the cropped file instead of the original.
            imagePath = cropFile.getAbsolutePath();
            cropIv.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    private void recognize() {
        Map<String, String> params = new HashMap<>();
        try {
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON
            // value.
            params.put("image", Base64.encodeToString(Files.readAllBytes(new File(imagePath).toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            showToast("图片读取失败");
            return;
        }
        showLoading("识别中...");
        // The JSON body holds the single field "image".
        ChatApi.requestStatus(this, "1204", GsonUtils.beanToJson(params), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                try {
                    // Stored before the event is posted, so a listener that reads crop_txt on the
                    // event finds the new text.
                    SPUtils.put("crop_txt", new JSONObject(result).getString("text"));
                    RxBus.get().post("refresh", new RefreshEvent("camera_sysc"));
                    finish();
                } catch (JSONException e) {
                    // A reply without a text field counts as no text found; the screen stays open
                    // for another try.
                    showToast("未识别到文字");
                }
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
                showToast(error);
            }
        });
    }
}
