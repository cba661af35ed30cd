/*
 * Lets the user pick up to two videos, reorder or delete them in a list, and join them with ffmpeg
 * into one mp4 that is saved to the works folder and the media store. initView registers the
 * picker launcher, builds the adapter over selectedList and wires the buttons. The add button
 * checks storage permission, then opens the picker for the remaining slots, and picked items are
 * appended to the list. The start button goes through the user-tools check before
 * VideoCutter.stitch runs on the list's paths in their current order.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBFfmpegActivity;
import com.bl.twd.aiui.adapter.rv.VideoStitchingRVAdapter;
import com.bl.twd.aiui.dialog.ConfirmDialog;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.ffmpeg.FfmpegCallbacks;
import com.bl.twd.ffmpeg.VideoCutter;
import com.bl.twd.binding.ActivityVideoStitchingBinding;
import com.bl.twd.settings.UserManager;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.bl.twd.utils.Logger;

import java.io.File;
import java.util.ArrayList;

//视频拼接
public class VideoStitchingActivity extends BaseVBFfmpegActivity<ActivityVideoStitchingBinding> {
    /**
     * Used both as the header text and as the event label in the analytics calls after stitching.
     */
    private final String title = "视频拼接";

    VideoStitchingRVAdapter adapter;

    /**
     * The picker is asked for MAX_COUNT minus the current size, so with one video already listed
     * it allows only one more.
     */
    private final int MAX_COUNT = 2;

    /**
     * This list is handed to the adapter, so its order after moves and deletes is the order the
     * videos are joined in.
     */
    ArrayList<Media> selectedList = new ArrayList<>();


    protected int selectedPosition = -1;


    protected int playingPosition = -1;


    private LinearLayoutManager layoutManager;

    /**
     * Registered in initView, which has to run before selectVideos can launch it.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    private void selectVideos() {
        // Without the permission the user is sent to the permission flow with a parallel reason
        // list and permission list, and the picker is not opened until the add button is tapped
        // again.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("存储权限用于选择视频素材");
            ArrayList<String> list2 = new ArrayList<>();
            list2.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, list, list2);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", 102);
            //最大选择的视频数量
            intent.putExtra("max_select_count", MAX_COUNT - selectedList.size());
            pickerLauncher.launch(intent);
        }
    }

    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The item is read before the switch so the delete prompt can show the video's name.
        Media media = (Media) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.move_up_tv:
                // Moving a row changes the stitch order, because the input paths are read from the
                // list by index.
                this.adapter.moveUp(position);
                break;
            case R.id.move_down_tv:
                this.adapter.moveDown(position);
                break;
            case R.id.delete_tv:
                DialogHelper.showConfirmDialog(this, "温馨提示", "是否要删除视频（" + media.name + "）？", "删除", "取消", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // After removing the row, all players are released because the removed row
                        // may have been playing, and the add button is shown again once the count
                        // drops below two.
                        VideoStitchingActivity.this.adapter.remove(position);
                        int lastSelected = selectedPosition;
                        showToast("删除成功");
                        GSYVideoManager.releaseAllVideos();
                        refreshAddButton();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A row tap only forwards its position to onProgress, which has an empty body here.
        onProgress(position);
    }

    protected void initData() {

    }

    protected void onProgress(int position) {

    }

    private void startStitching(View v) {
        // The empty check runs before the user-tools check, so an empty list never reaches that
        // check.
        if (selectedList.isEmpty()) {
            showToast("请先添加视频");
            return;
        }

        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在转换中...");

                ArrayList<String> inputVideos = new ArrayList<>();
                // Paths are copied in list order, so moving a row changes which clip comes first
                // in the output.
                for (int i = 0; i < selectedList.size(); i++) {
                    inputVideos.add(selectedList.get(i).path);
                }

                // The file name is the current time in milliseconds, so runs in different
                // milliseconds write separate files.
                String output = CommonConfig.getWorksPath() + System.currentTimeMillis() + ".mp4";

                // The returned cutter is kept in the inherited ffmpegTask field, while the
                // callbacks below hide the loading indicator on both outcomes.
                ffmpegTask = VideoCutter.stitch(inputVideos, output, new FfmpegCallbacks.AudioRemoveCallback() {
                    @Override
                    public void onError(int returnCode, String result) {
                        hideLoading();
                        showToast("视频拼接转换失败");
                        // The failure event is sent with "-1" and the raw ffmpeg result text.
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, result, title);
                    }

                    @Override
                    public void onSuccess(int returnCode, String result) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", title);
                        hideLoading();
                        // The output is added to the media store only after ffmpeg reports
                        // success, using the path captured above.
                        FileUtil.saveToMediaStore(new File(output), VideoStitchingActivity.this);
                        showToast("视频拼接转换成功,已保存到相册");
                        Utils.toolUsedSuccessfully();
                    }
                });
            }
        });
    }

    private void onPickerResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));

        // Any other result code, such as a cancelled picker, adds nothing but still refreshes the
        // add button.
        if (result.getResultCode() == 19901026) {
            Intent intent = result.getData();
            ArrayList<Media> media = intent.getParcelableArrayListExtra("select_result");
            if (media != null) {
                Logger.log(GsonUtils.beanToJson(media));
                adapter.addData(media);
            }
        }
        refreshAddButton();
    }

    private void refreshAddButton() {
        // The limit of two matches MAX_COUNT: with two videos the button is GONE, and after one is
        // deleted it is VISIBLE again.
        if (selectedList.size() >= 2) {
            getBinding().addVideoButton.setVisibility(View.GONE);
        } else {
            getBinding().addVideoButton.setVisibility(View.VISIBLE);
        }
    }

    private void onAddClick(View v) {
        selectVideos();
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().header.titleBar);
        setTitleText(title);
        RxBus.get().register(this);
        initData();

        // registerForActivityResult must be called before the activity is started, so it is done
        // here rather than in selectVideos.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onPickerResult(result);
        });

        adapter = new VideoStitchingRVAdapter(selectedList);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        getBinding().recyclerView.setAdapter(adapter);
        // A plain LinearLayoutManager gives a vertical list.
        layoutManager = new LinearLayoutManager(this);
        getBinding().recyclerView.setLayoutManager(layoutManager);

        getBinding().addVideoButton.setOnClickListener(this::onAddClick);
        getBinding().startButton.setOnClickListener(this::startStitching);
    }


    @Override
    public void onBackPressed() {
        // If a video is in fullscreen, back only leaves fullscreen, and the activity closes only
        // on a later press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any player still held after the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback together with the activity, and onResume resumes it.
        GSYVideoManager.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
