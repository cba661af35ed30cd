/*
 * Lists the anchors of the type stored in the arguments and acts as the adapter's player, so taps
 * in the list come back as onPlay and onUse. A single MediaPlayer field is shared by every sample:
 * each play request first releases the previous player, so at most one sample sounds at a time.
 * onUse and onDestroy release it too, so nothing keeps playing after the screen goes away.
 */
package com.bl.twd.aiui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.rv.AnchorAdapter;
import com.bl.twd.anchor.AnchorInfo;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ApiCallbacks;
import com.hwangjr.rxbus.RxBus;

import java.io.IOException;
import java.util.List;

/**
 * The anchors (TTS voices) of one type: a tap on the head plays the voice sample, "use" makes the
 * anchor current, announces it with the "anchor" refresh event and closes the screen.
 */
public class AnchorFragment extends BaseFragment implements ApiCallbacks.Player {
    /**
     * The same list the adapter shows, so the position onUse receives indexes it directly.
     */
    private List<AnchorInfo> anchors;
    /**
     * Null while nothing plays; only onPlay creates it and only stopPlaying releases it.
     */
    private MediaPlayer mediaPlayer;

    public static AnchorFragment newInstance(String type) {
        AnchorFragment fragment = new AnchorFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dubbing_list, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // getArguments() is null unless the fragment was made by newInstance, and this line would
        // then throw.
        anchors = AnchorManager.getInstance().getAnchorsByType(getArguments().getString("type"));
        AnchorAdapter adapter = new AnchorAdapter(requireContext());
        adapter.setAnchors(anchors);
        adapter.setPlayer(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return view;
    }

    @Override
    public void onPlay(String url, boolean play) {
        // Releasing first means a tap on another sample cuts the current one off; with play false
        // the call only stops.
        stopPlaying();
        if (!play) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync buffers the URL off the main thread, and playback starts only once the
            // prepared callback fires.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            showToast("试听失败");
        }
    }

    @Override
    public void onUse(int position) {
        stopPlaying();
        // Playback stops before the activity finishes, so no sample survives the screen.
        AnchorManager.getInstance().setCurrentAnchor(anchors.get(position));
        RxBus.get().post("refresh", new RefreshEvent("anchor"));
        requireActivity().finish();
    }

    private void stopPlaying() {
        // Release, then null, so a second call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaying();
    }
}
