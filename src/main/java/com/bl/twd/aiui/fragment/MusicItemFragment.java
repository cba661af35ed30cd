/*
 * Asks the server for the tracks of the category whose typeid is stored in the arguments and shows
 * their names in a plain ListView. The reply fills the tracks field, and the name list is built
 * from it in the same order, so a clicked position indexes tracks directly. A click downloads that
 * track into the music folder under its name behind a loading dialog. Only a successful download
 * changes the background-music settings and posts the refresh event; a failure shows the error and
 * leaves them alone.
 */
package com.bl.twd.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetBean2;
import com.bl.twd.network.bean.BgMusicItems;
import com.bl.twd.network.bean.BgMusics;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One online-music category: its tracks (server code "1205" {typeid}, replied as
 * {"data":[{"id","name","url","size","score"}]}). A picked track is downloaded, becomes the
 * background music, and the "music" refresh event closes the music screen.
 */
public class MusicItemFragment extends BaseFragment {
    /**
     * Filled only by the server reply; the adapter is set after filling, so no click can arrive
     * while it is empty.
     */
    private final List<BgMusics.ItemsBean.ItemBean> tracks = new ArrayList<>();

    public static Fragment create(BgMusicItems item, int musicType) {
        MusicItemFragment fragment = new MusicItemFragment();
        Bundle args = new Bundle();
        args.putString("typeid", item.typeid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_item, null);
        ListView listView = view.findViewById(R.id.list_view);
        // Row position equals index in tracks because the names are added in the same loop order.
        listView.setOnItemClickListener((parent, v, position, id) -> useTrack(tracks.get(position)));
        Map<String, String> params = new HashMap<>();
        params.put("typeid", getArguments().getString("typeid"));
        ChatApi.requestStatus(requireContext(), "1205", GsonUtils.beanToJson(params), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetBean2<List<BgMusics.ItemsBean.ItemBean>> bean = GsonUtils.buildGson().fromJson(result,
                        new TypeToken<BaseNetBean2<List<BgMusics.ItemsBean.ItemBean>>>() {
                        }.getType());
                // Cleared before adding, so a repeated reply replaces the rows rather than
                // appending to them.
                tracks.clear();
                tracks.addAll(bean.getData());
                List<String> names = new ArrayList<>();
                for (BgMusics.ItemsBean.ItemBean track : tracks) {
                    names.add(track.getName());
                }
                // the list's own context: the reply may come after the user has left the screen
                listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailed(String msg) {
                // The failure message is shown as given, with nothing added.
                showToast(msg);
            }
        });
        return view;
    }

    private void useTrack(BgMusics.ItemsBean.ItemBean track) {
        // The dialog stays up until one of the two download callbacks hides it.
        showLoading("下载中...");
        DownloadManager.getInstance().download(track.getUrl(), CommonConfig.getMusicPath(), track.getName(), new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                hideLoading();
                // The name is stored with the path the download reports, and the music is switched
                // on only after that, so it never points to a file that is still downloading.
                CommonSetting.instance().setBackgroundMusic(track.getName(), path);
                CommonSetting.instance().setIsBackgroundMusic(true);
                // Posted on the same "refresh" tag that AnchorFragment uses; subscribers tell the
                // events apart by the string inside RefreshEvent.
                RxBus.get().post("refresh", new RefreshEvent("music"));
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                showToast("下载失败：" + msg);
            }
        });
    }
}
