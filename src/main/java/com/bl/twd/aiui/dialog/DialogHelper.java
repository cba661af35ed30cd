package com.bl.twd.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.CameraActivity2;
import com.bl.twd.binding.DialogPreviewVideoBinding;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.SPUtils;
import com.dmcbig.mediapicker.PickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's small dialogs; each hands the user's choice back through the listener it is given.
 */
public class DialogHelper {

    /** Request code of the album pick; the calling activity reads "select_result" for it. */
    private static final int REQUEST_PICK_PHOTO = 66;

    /** The statement about AI-made content, opened from the home page. */
    public static void show(Activity activity) {
        new ConfirmDialog(activity, "声明", "本应用内容均由人工智能生成，仅供参考，请勿用于违法用途。", "我知道了", null, null).show();
    }

    /** A notice with a confirm and a cancel button. */
    public static void show(Activity activity, ConfirmDialog.OnConfirmListener listener, String message) {
        new ConfirmDialog(activity, "提示", message, "确定", "取消", listener).show();
    }

    public static void showConfirmDialog(Context context, String title, String message, String okText, String cancelText, ConfirmDialog.OnConfirmListener listener) {
        new ConfirmDialog(context, title, message, okText, cancelText, listener).show();
    }

    /** A message with one button; a null title hides the title line. */
    public static void showMessage(Activity activity, String title, String message) {
        new ConfirmDialog(activity, title, message, "确定", null, null).show();
    }

    public static void showTips(Activity activity, String message) {
        showMessage(activity, "提示", message);
    }

    /** Take a photo (camera screen) or pick one image from the album (REQUEST_PICK_PHOTO). */
    public static void showPhotoDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_photo);
        dialog.findViewById(R.id.camera_tv).setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, CameraActivity2.class));
        });
        dialog.findViewById(R.id.album_tv).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(activity, PickerActivity.class);
            intent.putExtra("select_mode", 100);
            intent.putExtra("max_select_count", 1);
            activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
        });
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Lists the material sources; confirming reports the checked position, or -1 when none is
     * checked. The listener dismisses the dialog once the choice is valid.
     */
    public static void showModeDialog(Activity activity, ApiCallbacks.ModeSelectListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_select_mode);
        List<TextBean> sources = DataManager.getInstance().getMaterialSources();
        List<String> titles = new ArrayList<>();
        for (TextBean bean : sources) {
            titles.add(bean.title + "\n" + bean.text);
        }
        ListView listView = dialog.findViewById(R.id.mode_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, titles));
        for (int i = 0; i < sources.size(); i++) {
            if (sources.get(i).selected) {
                listView.setItemChecked(i, true);
            }
        }
        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.ok_tv).setOnClickListener(v -> listener.onModeSelected(dialog, listView.getCheckedItemPosition()));
        dialog.show();
    }

    /** Rewrite intensity 0-100, starting at the stored value; ok stores the pick, reset goes back to the stored value. */
    public static void showIntensityDialog(Activity activity, ApiCallbacks.IntensityListener listener) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_rewrite_intensity);
        TextView valueTv = dialog.findViewById(R.id.intensity_tv);
        SeekBar seekBar = dialog.findViewById(R.id.intensity_sb);
        seekBar.setMax(100);
        seekBar.setProgress(SPUtils.getRewriteIntensity());
        valueTv.setText(String.valueOf(seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueTv.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        dialog.findViewById(R.id.reset_tv).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onReset();
        });
        dialog.findViewById(R.id.ok_tv).setOnClickListener(v -> {
            dialog.dismiss();
            SPUtils.putRewriteIntensity(seekBar.getProgress());
            listener.onChanged(seekBar.getProgress());
        });
        dialog.show();
    }

    /** Plays the video; the download button hands the save request to the caller. */
    public static void showPreviewDialog(Activity activity, String videoPath, ApiCallbacks.PreviewDownloadListener handler) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        DialogPreviewVideoBinding binding = DialogPreviewVideoBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        binding.previewVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        binding.previewVideoPlayer.getBackButton().setVisibility(View.GONE);
        binding.previewVideoPlayer.setUp(videoPath, true, "");
        binding.downloadPreviewVideoBtn.setOnClickListener(v -> handler.onAction());
        dialog.setOnDismissListener(d -> binding.previewVideoPlayer.release());
        dialog.show();
        binding.previewVideoPlayer.startPlayLogic();
    }
}
