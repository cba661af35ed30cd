/*
 * Copies text to the system clipboard and logs each copy as a timestamped record in the
 * personal-info store. A consent dialog is shown before the very first copy and again while the
 * user has refused. One lazily created instance holds the ClipboardManager taken from the
 * application context. copyWithPermission gates the write and calls saveRecord either at once or
 * from the dialog's allow callback, and getClipboardText reads the clip back.
 */
package com.bl.twd.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.BaseApplication;
import com.bl.twd.aiui.activity.personal.PersonalInfoRepository;
import com.bl.twd.network.bean.PersonalInfo;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.Utils;

import java.util.List;

public class ClipboardHelper {
    /**
     * Declared volatile so the double-checked test in getInstance sees a fully built instance.
     */
    private static volatile ClipboardHelper instance;
    ClipboardManager clipboardManager;

    private ClipboardHelper(){
        clipboardManager=(ClipboardManager) (BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE));
    }

    /**
     * Writes the clip with no label and shows the toast. It then appends a record to the stored
     * clipboard list and saves the whole list back. The time field is formatted from seconds,
     * while timestamp keeps milliseconds.
     */
    public void saveRecord(Context context,String content) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null,content));
        ToastUtils.show(context,"复制成功");
        List<PersonalInfo> records = PersonalInfoRepository.getInstance().getRecords(PersonalInfoRepository.CLIPBOARD_TYPE);
        PersonalInfo timeRecord = new PersonalInfo();
        timeRecord.time = DateTimeUtils.format(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        timeRecord.content = content;
        timeRecord.timestamp = System.currentTimeMillis() + "";
        records.add(timeRecord);
        PersonalInfoRepository.getInstance().saveRecords(PersonalInfoRepository.CLIPBOARD_TYPE, records);
    }

    public static ClipboardHelper getInstance(){
        if (instance==null){
            synchronized (ClipboardHelper.class){
                if (instance==null)
                    instance=new ClipboardHelper();
            }
        }
        return instance;
    }

    /**
     * Returns true only when the copy ran at once. The first call ever clears
     * first_request_clipboard and shows the dialog, and so does any call while refuse_clipboard is
     * true. Both of these return false and copy later only if onAllowed runs, which also clears
     * refuse_clipboard.
     */
    public boolean copyWithPermission(Context context, String content){
        if ((Boolean) SPUtils.get("first_request_clipboard", true)) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!" +
                    "拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new UserToolsCallback() {
                @Override
                public void onAllowed() {
                    SPUtils.put("refuse_clipboard", false);
                    saveRecord(context,content);
                }
            });
            return false;
        } else if ((Boolean) SPUtils.get("refuse_clipboard", false)) {
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!" +
                    "拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new UserToolsCallback() {
                @Override
                public void onAllowed() {
                    SPUtils.put("refuse_clipboard", false);
                    saveRecord(context,content);
                }
            });
            return false;
        }
        saveRecord(context,content);
        return true;
    }

    /**
     * Only the first item is read; the result is null when there is no clip or that item has no
     * text.
     */
    public String getClipboardText(){
        if (!clipboardManager.hasPrimaryClip()){
            return null;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        ClipData.Item item = clipData.getItemAt(0);
        CharSequence text = item.getText();
        return text!=null?text.toString():null;
    }
}
