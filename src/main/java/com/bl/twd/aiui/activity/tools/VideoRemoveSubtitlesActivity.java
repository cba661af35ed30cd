/*
 * Shows two sample video players with buttons that open a selection screen (for a result) and a
 * works screen. initView wires both players through setupPlayer, whose callback records in
 * playingKey which player is fullscreen. onBackPressed reads playingKey so back first leaves
 * fullscreen before closing. Pause, resume and destroy are passed on to VideoPlayerManager so
 * playback follows the activity lifecycle.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bl.twd.utils.Logger;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.binding.VideoRemoveSubtitlesBinding;
import com.bl.twd.settings.VideoPlayerManager;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.video.MultiSampleVideo;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoRemoveSubtitlesActivity extends BaseVBActivity<VideoRemoveSubtitlesBinding> {
	private static final String TAG = "VideoRemoveSubtitlesAct";
	
	/**
	 * The string "null" means no player is fullscreen; onEnterFullscreen sets it to the player's
	 * key and onQuitFullscreen restores "null".
	 */
	private String playingKey = "null";
	
	private ImageView coverImageView;
	
	MultiSampleVideo videoPlayerOne;
	MultiSampleVideo videoPlayerTwo;
	
	private ActivityResultLauncher<Intent> selectLauncher;
	
	/**
	 * Both players share TAG, so position is what tells them apart; the first player set up in
	 * initView gets 0 and the second gets 1.
	 */
	private void setupPlayer(MultiSampleVideo player, int position, String url) {
		player.setPlayTag(TAG);
		player.setPlayPosition(position);
		
		// Setup is skipped while this player is already playing, so running this again does not
		// restart a video in progress.
		if (!player.getCurrentPlayer().isInPlayingState()) {
			player.setUpLazy(url, false, null, null, null); // 设置要播放的网络视频信息
		}
		
		player.getTitleTextView().setVisibility(View.GONE);
		player.getBackButton().setVisibility(View.GONE);
		
		player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFullscreen(player);
			}
		});
		
		player.setRotateViewAuto(true);
		player.setLockLand(true);
		player.setReleaseWhenLossAudio(false);
		player.setShowFullAnimation(false);
		player.setIsTouchWiget(true);
		player.setNeedLockFull(true);
		player.setNeedOrientationUtils(false);
		
		player.loadCoverImage(url, R.drawable.default_image);
		
		// The callback keeps playingKey current for onBackPressed; onAutoComplete only calls the
		// parent.
		player.setVideoAllCallBack(new GSYSampleCallBack() {
			@Override
			public void onQuitFullscreen(String url, Object... objects) {
				super.onQuitFullscreen(url, objects);
				playingKey = "null";
			}
			
			@Override
			public void onAutoComplete(String url, Object... objects) {
				super.onAutoComplete(url, objects);
			}
			
			@Override
			public void onEnterFullscreen(String url, Object... objects) {
				super.onEnterFullscreen(url, objects);
				// The fullscreen title is taken from the first extra callback argument cast to
				// String, so that argument must be present and a String.
				player.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
				playingKey = player.getKey();
			}
		});
	}
	
	private void openWorkPage(View view) {
		startActivity(new Intent(this, VideoRemoveSubtitlesWorkActivity.class));
	}
	
	private void startFullscreen(StandardGSYVideoPlayer player) {
		player.startWindowFullscreen(this, false, true);
	}
	
	private void openSelectPage(View view) {
		Intent intent = new Intent(this, VideoRemoveSubtitlesSelectActivity.class);
		selectLauncher.launch(intent);
	}
	
	/**
	 * The result is logged as JSON; a result code other than the one checked below leaves this
	 * page open.
	 */
	private void onSelectResult(ActivityResult result) {
		Logger.log(GsonUtils.beanToJson(result));

		// 选择页以该结果码返回时关闭当前页面
		if (result.getResultCode() == 19901026) {
			finish();
		}
	}
	
	@Override
	protected void initView() {
		initStatusBar(getBinding().playerLayout.titleBar);
		setTitleText("视频去字幕");
		RxBus.get().register(this);
		
		videoPlayerTwo = getBinding().videoPlayerTwo;
		videoPlayerOne = getBinding().videoPlayerOne;
		
		coverImageView = new ImageView(this);
		coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		videoPlayerTwo.getTitleTextView().setVisibility(View.GONE);
		videoPlayerTwo.getBackButton().setVisibility(View.GONE);
		
		// The launcher is registered here, before either button can call openSelectPage, since
		// selectLauncher is null until then.
		selectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSelectResult);
		
		setupPlayer(videoPlayerTwo, 0, "https://videos.example/wxapp/sample2.mp4");
		setupPlayer(videoPlayerOne, 1, "https://videos.example/wxapp/sample1.mp4");
		
		getBinding().selectButton.setOnClickListener(this::openSelectPage);
		getBinding().workButton.setOnClickListener(this::openWorkPage);
	}
	
	@Override
	public void onBackPressed() {
		// exitFullScreen returns true when it consumed the back press by leaving fullscreen for
		// the key; only otherwise does the activity handle back.
		if (VideoPlayerManager.exitFullScreen(this, playingKey)) {
			return;
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Players are released after the parent's teardown, so playback does not continue once the
		// screen is gone.
		VideoPlayerManager.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		VideoPlayerManager.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		VideoPlayerManager.resume();
	}
}
