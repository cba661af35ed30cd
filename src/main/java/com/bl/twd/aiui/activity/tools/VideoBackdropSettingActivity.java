/*
 * Lets the user choose a video backdrop from a server list and saves the choice to shared
 * preferences. initView plays a previously saved work preview through the base detail player,
 * which pulls its options from getGSYVideoOptionBuilder. It also starts the list request, whose
 * callback builds the adapter and restores the saved selection. Tapping an item shows its cover
 * image, and the save button downloads the file if needed before storing it. After storing, it
 * posts a refresh event and closes the screen.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.aiui.adapter.rv.VideoBackdropRVAdapter;
import com.bl.twd.network.bean.BaseNetListBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.VideoBackdropBean;
import com.bl.twd.binding.ActivityVideoBackdropSettingBinding;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.video.SampleCoverVideo;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import com.bl.twd.utils.Logger;

import java.util.HashMap;

/**
 * 视频背景
 */
public class VideoBackdropSettingActivity
        extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoBackdropSettingBinding> {

    /**
     * Stays null until the list request succeeds, so saveBackdrop has to check it before reading a
     * selection.
     */
    VideoBackdropRVAdapter adapter;

    private LinearLayoutManager layoutManager;

    SampleCoverVideo videoPlayer;

    private ImageView coverImageView;
    /**
     * Parsed from the "video_preview" preference, and null when nothing is stored or the JSON does
     * not parse.
     */
    private DBWorkInfo workInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoBackdropSettingActivity.class
        ) );
    }


    @Override
    protected void initView() {
        initStatusBar(getBinding().includeTitle.titleBar );
        getBinding().includeTitle.titleText.setText("视频背景" );
        videoPlayer = getBinding().videoPlayer;
        // 封面图
        coverImageView = new ImageView(this );
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP );
        videoPlayer.getTitleTextView().setVisibility(View.GONE );
        videoPlayer.getBackButton().setVisibility(View.GONE );
        // The show type is a global player setting, so onDestroy resets it to the default for
        // other screens.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL );

        // The player is only set up when a saved preview parses into a work, because
        // getGSYVideoOptionBuilder reads workInfo without a null check.
        String jsonToLocal = (String) SPUtils.get("video_preview", "" );
        workInfo = GsonUtils.jsonToBean( jsonToLocal, DBWorkInfo.class );
        if ( workInfo != null ) {
            setupVideoPlayer();
        }


        bindListeners();
        loadBackdropList();
        afterInit();

    }


    /**
     * Marks the item as selected in the adapter and shows its image URL in the cover view, so the
     * selection that save reads always matches what is on screen.
     */
    private void previewBackdrop(int position) {
        VideoBackdropBean backdrop = adapter.getItem( position );
        adapter.setSelectedPosition( position );
        Glide.with( this ).load( backdrop.getUrl() ).into( getBinding().ivCover );
    }

    /**
     * Saving only succeeds once the file exists locally, because the stored bean carries a local
     * path that other listeners of the refresh event can read.
     */
    private void saveBackdrop(View view) {
        if ( adapter == null || adapter.getSelectedItem() == null ) {
            showToast( "请选择背景" );

            return;
        }

        VideoBackdropBean selectedBackdrop = adapter.getSelectedItem();

        // 已下载则直接保存，否则先下载
        if ( FileUtil.isExist( selectedBackdrop.getUniqueNoAndNameExtensionPath() ) ) {
            selectedBackdrop.setLocalPath( selectedBackdrop.getUniqueNoAndNameExtensionPath() );
            SPUtils.put( "BACKGROUND_VIDEO", GsonUtils.beanToJson( selectedBackdrop ) );
            RefreshEvent refreshEvent = new RefreshEvent( "VIDEO_BACKDROP" );
            RxBus.get().post( "refresh", refreshEvent );
            hideLoading();
            showToast( "设置成功" );
            finish();
        } else {
            // The loading dialog covers the asynchronous download, and each callback branch hides
            // it again.
            showLoading( "请稍后..." );
            DownloadManager.getInstance().download( selectedBackdrop.getUrl(),
                    CommonConfig.getCacheTempImageBackgroundVideoPath(),
                    selectedBackdrop.getUniqueNoAndNameNoExtension(), new DownloadCallback() {
                        @Override
                        public void onSuccess(String path) {
                            // The local path comes from the bean's own extension path, not from
                            // the path argument, so both branches store the same location.
                            selectedBackdrop.setLocalPath( selectedBackdrop.getUniqueNoAndNameExtensionPath() );
                            SPUtils.put( "BACKGROUND_VIDEO", GsonUtils.beanToJson( selectedBackdrop ) );
                            RefreshEvent refreshEvent = new RefreshEvent( "VIDEO_BACKDROP" );
                            RxBus.get().post( "refresh", refreshEvent );
                            hideLoading();
                            showToast( "设置成功" );
                            finish();
                        }

                        @Override
                        public void onError(String errorInfo) {
                            // On failure the screen stays open with the same selection, so the
                            // user can tap save again.
                            hideLoading();
                            showToast( "设置失败" );
                        }
                    } );
        }
    }


    private void bindListeners() {
        getBinding().btnSave.setOnClickListener( this::saveBackdrop );
    }

    /**
     * Asks for page 1 with a page size of 999, so the whole list comes back in one request without
     * paging.
     */
    private void loadBackdropList() {
        HashMap<String, Object> params = new HashMap<>( 2 );
        params.put( "pageNo", 1 );
        params.put( "pageSize", 999 );
        ChatApi.postTuiwenObject( this, "1076", params,
                new ApiCallbacks.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {

                        // The response can arrive after the screen has closed, so binding views at
                        // that point is skipped.
                        if ( getBinding() == null || isFinishing() ) {
                            return;
                        }
                        BaseNetListBean<VideoBackdropBean> baseNetBean =
                                GsonUtils.buildGson().fromJson( data,
                                        new TypeToken<BaseNetListBean<VideoBackdropBean>>() {
                                        }.getType() );
                        // Any missing body or a code other than 200 returns silently, which leaves
                        // the list empty and the adapter null.
                        if ( baseNetBean == null || baseNetBean.getCode() != 200 ) {
                            return;
                        }
                        adapter = new VideoBackdropRVAdapter();
                        adapter.setOnItemClickListener( new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                                    int position) {
                                previewBackdrop( position );
                            }
                        } );
                        adapter.setNewData( baseNetBean.getData().getRecord() );
                        getBinding().recyclerView.setAdapter( adapter );

                        layoutManager = new LinearLayoutManager( VideoBackdropSettingActivity.this,
                                RecyclerView.HORIZONTAL, false );
                        getBinding().recyclerView.setLayoutManager( layoutManager );

                        // Defaults to "{}", so with nothing saved the lookup uses an empty bean,
                        // which presumably matches no item and gives -1.
                        VideoBackdropBean currentSelectedData =
                                GsonUtils.jsonToBean( (String) SPUtils.get( "BACKGROUND_VIDEO", "{}" ),
                                        VideoBackdropBean.class );

                        // Example: if the saved backdrop is the fourth item, position 3 is
                        // scrolled to the left edge and previewed. With no match, item 0 is
                        // previewed and becomes the selection that a plain save would store.
                        int currentSelectedDataPosition = adapter.findPosition( currentSelectedData );
                        if ( currentSelectedDataPosition != -1 ) {
                            layoutManager.scrollToPositionWithOffset( currentSelectedDataPosition, 0 );
                            previewBackdrop( currentSelectedDataPosition );
                        } else if ( !adapter.getData().isEmpty() ) {
                            previewBackdrop( 0 );
                        }
                    }
                } );
    }

    private void afterInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the bus when the screen is destroyed.
        RxBus.get().unregister( this );
        GSYVideoType.setShowType( GSYVideoType.SCREEN_TYPE_DEFAULT );
    }

    @Override
    public void setupVideoPlayer() {
        // Only called from initView when workInfo is non-null, which the option builder relies on.
        super.setupVideoPlayer();
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return this.videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {

        // The URL is the work's cache path, logged for debugging, and the work's cover URL is
        // loaded into the thumbnail view shown before playback.
        String proxyUrl = workInfo.getWorksCachePath();
        Logger.log( "proxyUrl = " + proxyUrl );
        Glide.with( this )
                .load( workInfo.getCoverUrl() )
                .placeholder( android.R.color.darker_gray )
                .into( coverImageView );
        // Playback loops and caches while playing; rotation and orientation handling are off to
        // match getDetailOrientationRotateAuto.
        return new GSYVideoOptionBuilder()
                .setThumbImageView( coverImageView )
                .setUrl( proxyUrl )
                .setCacheWithPlay( true )
                .setVideoTitle( workInfo.getTitle() )
                .setIsTouchWiget( true )
                .setAutoFullWithSize( true )
                .setRotateViewAuto( false )
                .setLockLand( false )
                .setShowFullAnimation( false )
                .setNeedLockFull( true )
                .setNeedOrientationUtils( false )
                .setLooping( true )
                .setSeekRatio( 1 );
    }

    /**
     * Returning false turns off automatic rotation on the detail page, which matches the disabled
     * orientation options in the builder.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    /**
     * Left empty, so this activity takes no action when this hook is called.
     */
    @Override
    public void clickForFullScreen() {
    }
}
