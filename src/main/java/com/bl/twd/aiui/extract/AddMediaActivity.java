/*
 * Reads the "type" extra, queries MediaStore for either video or audio files, newest first, and
 * lists each with its title and formatted duration. A tap posts a RefreshEvent on the "refresh"
 * tag carrying the chosen Mp3Info and the type, then finishes the screen. When nothing is found
 * the list stays empty and a toast says so.
 */
package com.bl.twd.aiui.extract;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.manager.bean.LocalMusic;
import com.bl.twd.network.bean.Mp3Info;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's audio ("type" = "audio") or video ("video") files. The picked file goes back
 * as the "update_audio" refresh event carrying its Mp3Info and the media type.
 */
public class AddMediaActivity extends BaseActivity {
    private final List<Mp3Info> medias = new ArrayList<>();
    /**
     * Any value other than "video", including a missing extra, is treated as audio.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_media;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        type = getIntent().getStringExtra("type");
        setTitleText("video".equals(type) ? "选择视频" : "选择音频");
        initBackButton();
        // Must run before the names are built, because names are derived from medias; the list is
        // loaded once here.
        loadMedias();
        List<String> names = new ArrayList<>();
        for (Mp3Info info : medias) {
            // The duration from the cursor is cast to int before formatting.
            names.add(info.getTitle() + "  " + LocalMusic.formatTime((int) info.getDuration()));
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RefreshEvent event = new RefreshEvent("update_audio");
            // position indexes medias directly, which holds because names was built from medias in
            // the same order.
            event.setMp3Info(medias.get(position));
            event.setContent(type);
            RxBus.get().post("refresh", event);
            finish();
        });
        if (medias.isEmpty()) {
            showToast("video".equals(type) ? "没有找到本地视频" : "没有找到本地音频");
        }
    }

    private void loadMedias() {
        // Both queries share one projection and differ only in the content URI.
        Uri uri = "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DURATION};
        // query() returns null when no media provider answers
        Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        // Columns are read by index in projection order: path, title, duration.
        while (cursor.moveToNext()) {
            medias.add(new Mp3Info(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
        }
        // Closed once every row has been copied into medias.
        cursor.close();
    }
}
