/*
 * Shows one drawing result: an image loaded from a URL passed in the launching intent, the prompt
 * text below it, and a button that downloads the image into the device gallery. initView reads the
 * extras and wires both buttons. downloadImage first requires storage permission. It then
 * downloads to the temp directory and, on success, saves the file into the gallery by a route that
 * depends on the API level, then deletes the temp copy.
 */
package com.bl.twd.aiui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.baseutils.image.ImageLoader;
import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.DownloadUtil;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.LogUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.Utils;

import com.bl.twd.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

@Deprecated
public class AIDrawResultActivity extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.call_word_tv)
    TextView mCallWordTv;

    /**
     * Click handler for the back icon, set in initView; it only closes this screen.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 下载保存图片
     */
    private void downloadImage(String imgUrl, View view) {
        // Without the permission, the user is sent through Utils.goPermission with one explanatory
        // text per requested permission, in matching order. Nothing is downloaded, so the button
        // must be tapped again after the permission is granted.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionItem = new ArrayList<String>();
            permissionItem.add("存储权限用于保存无水印图片到本地sd卡");
            ArrayList<String> permissions = new ArrayList<String>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permissionItem, permissions);
            return;
        }
        showToast("下载中");


        try {
            // The current time in milliseconds prefixes the name, so saves made at different
            // moments do not share a temp file.
            String loadImageFullName = System.currentTimeMillis() + "play.png";
            // new URL throws MalformedURLException for an invalid address; that is caught below,
            // so such a URL only prints a stack trace after the "下载中" toast.
            DownloadUtil.get().download(new URL(imgUrl), CommonConfig.getTmpPath(), loadImageFullName, new DownloadUtil.OnDownloadListener() {

                @Override
                public void onDownloadSuccess(File file) {
                    // Above Android 10 (API 29) the file is decoded to a Bitmap and passed to
                    // FileUtil.saveImageToGallery2. On 10 and below it is inserted through
                    // MediaStore, and a media-scanner broadcast is sent for its path.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        Bitmap downLoadBitmap = BitmapFactory.decodeFile(file.getPath());
                        FileUtil.saveImageToGallery2(AIDrawResultActivity.this, downLoadBitmap);
                    } else {
                        try {
                            // If the file is missing, insertImage throws and only a stack trace is
                            // printed; the broadcast, the delete and the success toast still run.
                            MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), file.getAbsolutePath(), loadImageFullName, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    }
                    // The path is rebuilt from the same directory and name given to download, so
                    // it removes exactly the temp file that was just copied into the gallery.
                    FileUtil.delFile(CommonConfig.getTmpPath() + loadImageFullName);   //删除下载的临时图片
                    showToast("文件已添加到相册！");
                }

                @Override
                public void onDownloading(int progress) {
                    Logger.log("progress = " + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // A failure is written to the log file, and the user sees the download_failed
                    // string.
                    LogUtils.saveLogFile("eeee " + e.getMessage());
                    showToast(R.string.download_failed);
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("绘画结果");
        // The "TITLE" extra holds the image URL, which is used both for display and for the later
        // download; the "TEXT" extra is shown as the prompt text.
        String mUrl = getIntent().getStringExtra("TITLE");
        String mMsg = getIntent().getStringExtra("TEXT");
        mCallWordTv.setText(mMsg);
        ImageLoader.with(this).fitCenter().load(mUrl).into(mImageView);
        findViewById(R.id.m_back_iv).setOnClickListener(view -> onBackClick(view));
        // mUrl is captured once here, so the download button always fetches the same image that
        // was displayed.
        findViewById(R.id.submit_gv).setOnClickListener(view -> downloadImage(mUrl, view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }
}
