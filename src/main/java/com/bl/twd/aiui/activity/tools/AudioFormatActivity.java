/*
 * Lets the user pick an audio file and a target format, then runs an ffmpeg job that writes the
 * result into the works folder. The picker is a separate activity, and its choice comes back as an
 * RxBus "refresh" event with action "update_audio", which fills selectedAudio. For that reason the
 * bus registration in initView must stay paired with the unregister in onDestroy. On submit, the
 * tool-usage check gates the job, and the job's callbacks close the loading dialog, report the
 * outcome and register the output with the media store.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bl.twd.utils.Logger;
import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.aiui.activity.BaseVBFfmpegActivity;
import com.bl.twd.aiui.adapter.rv.TextSelectAdapter;
import com.bl.twd.aiui.extract.AddMediaActivity;
import com.bl.twd.binding.ActivityAudioFormatBinding;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.ffmpeg.AudioRemover;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.network.bean.Mp3Info;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;

public class AudioFormatActivity extends BaseVBFfmpegActivity<ActivityAudioFormatBinding> {


    /**
     * Holds the format list loaded from DataManager and the selected position, and startConversion
     * reads the chosen suffix from it through getExtension.
     */
    TextSelectAdapter adapter;
    /**
     * Null until the first update_audio event arrives, and startConversion refuses to run while it
     * is null.
     */
    private Mp3Info selectedAudio;

    @Override
    protected void initView() {
        initStatusBar(getBinding().includeTitle.titleBar);
        setTitleText("音频格式转换");
        RxBus.get().register(this);
        adapter = new TextSelectAdapter();
        adapter.setNewInstance(DataManager.getInstance().getAudioFormats());
        // A tap only records the selected position, so changing the format never starts a
        // conversion by itself.
        adapter.setOnItemClickListener((adapter, view, position) -> onAdapterItemClick(adapter, view, position));
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().audioFormatAddLayout.setOnClickListener(selectClickListener);
        getBinding().switchTv.setOnClickListener(selectClickListener);
        getBinding().submitTv.setOnClickListener(view -> startConversion(view));
    }

    private void onAdapterItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        this.adapter.setSelectedPosition(position);
    }

    private void startConversion(View view) {
        if (selectedAudio == null) {
            showToast("请选择音频");
            return;
        }
        // The loading dialog and the job start only inside onAllowed, so if that callback never
        // fires, nothing runs.
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在转换中...");
                String fileName = FileUtil.extractFileNameByPath(selectedAudio.getUrl());
                // Math.min keeps substring in range for short names: "recording" becomes "recor",
                // while "ab" stays "ab".
                int cutLength = Math.min(5, fileName.length());
                fileName = fileName.substring(0, cutLength);
                // Output name: up to five characters of the source name, a timestamp and the selected format's suffix
                final String outputPath = CommonConfig.getWorksPath() + fileName + DateTimeUtils.getTimestamp() + adapter.getExtension();
                // The task handle is kept in the inherited ffmpegTask field. Both callbacks hide
                // the loading dialog, so it is closed on success and on error.
                ffmpegTask = AudioRemover.removeAudio(selectedAudio.getUrl(),
                        outputPath, new AudioRemoveCallback() {
                            @Override
                            public void onSuccess(int status, String filePath) {
                                hideLoading();
                                showToast("音频格式转换成功:" + filePath);
                                Utils.toolUsedSuccessfully();
                                FileUtil.saveToMediaStore(AudioFormatActivity.this, filePath, "audio/mpeg");
                            }

                            @Override
                            public void onError(int code, String message) {
                                hideLoading();
                                showToast("音频格式转换失败");
                            }
                        });
            }
        });
    }

    /**
     * The add area and the switch button share this listener, so both lead into the same
     * permission check and picker.
     */
    private final View.OnClickListener selectClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logs the selection held before the picker opens: the previous choice, or null on
            // the first tap.
            Logger.log(GsonUtils.beanToJson(selectedAudio));
            chooseAudio();
        }
    };

    private void chooseAudio() {

        // Without this permission the picker is not opened. The user is sent to the permission
        // screen and has to tap again afterwards.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            // desc and permission are parallel lists, so the description at each index explains
            // the permission at the same index.
            ArrayList<String> desc = new ArrayList<>();
            desc.add("存储权限用于选择音频素材");
            ArrayList<String> permission = new ArrayList<>();
            permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, desc, permission);
            return;
        }

        // The chosen file does not come back as an activity result; it arrives later through
        // onRefresh.
        Intent intent = new Intent(this, AddMediaActivity.class);
        intent.putExtra("type", "audio");
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Any "update_audio" event replaces the selection. The label and add icon change only when
        // the picked media is audio (AddMediaActivity also serves the video pickers).
        if (event.action.equals("update_audio")) {
            selectedAudio = event.getMp3Info();
            if ("audio".equals(event.getContent())) {
                getBinding().audioFormatAdd.setVisibility(View.GONE);
                getBinding().audioName.setText(FileUtil.extractFileNameByPath(selectedAudio.getUrl()));
            }
        }
    }
}
