/*
 * Lets the user type a chat as alternating assistant and user bubbles, choose a background (preset
 * image, solid color or a cropped photo) and per-role avatars, then turn the conversation into a
 * saved video work. Image choices share one pipeline: pickImage records pickMode, the media picker
 * result goes to onPickResult, startCrop runs UCrop into the single cropPath file, and
 * onActivityResult routes the crop by pickMode to the background or to the role dialog's avatar
 * preview. Background choices accumulate in currentBean, and cropWidth/cropHeight come from the
 * measured preview area. Generating screenshots the chat list and the background to files, stores
 * a DBWorkInfo built from those files and the global settings, then opens MainActivity.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.SelectBgmActivity;
import com.bl.twd.aiui.adapter.rv.BaseRecyclerAdapter;
import com.bl.twd.aiui.adapter.rv.ChatAdapter;
import com.bl.twd.aiui.adapter.rv.ColorAdapter;
import com.bl.twd.aiui.adapter.rv.GraphicPictureBackdropRVAdapter;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.aiui.dialog.ConfirmDialog;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.binding.ActivityChatTweetBinding;
import com.bl.twd.callback.CallExpr;
import com.bl.twd.db.DBManager;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.StreamInfo;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.ApiService;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.RecyclerViewScreenshotHelper;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.yalantis.ucrop.UCrop;

import com.bl.twd.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatTweetVBActivity extends BaseVBActivity<ActivityChatTweetBinding> implements CallExpr {
    private final String title = "聊天推文";
    private ChatAdapter chatAdapter;

    /**
     * Initial message list handed to the chat adapter; after that, messages are read and edited
     * through chatAdapter.getData().
     */
    private List<StreamInfo> messageList = new ArrayList<>();
    private ActivityResultLauncher<Intent> pickLauncher;
    /**
     * One output file shared by every crop, background and avatar alike, so each new crop
     * overwrites the previous one; filled from CommonConfig at the end of initView.
     */
    private String cropPath;

    private CommonDialog.Builder<CommonDialog.Builder<?>> modeDialog;
    private CommonDialog.Builder<CommonDialog.Builder<?>> backgroundDialog;

    private CommonDialog.Builder<CommonDialog.Builder<?>> roleDialog;

    /**
     * Avatar preview inside the role dialog, looked up again each time the dialog opens;
     * onActivityResult loads a finished avatar crop into it.
     */
    private ImageView headImageView;
    /**
     * Passed to UCrop.start and matched in onActivityResult, where a parameter of the same name
     * shadows it, hence this.requestCode there.
     */
    private final int requestCode = 1000;
    /**
     * Reset to false whenever the role dialog opens and set true only after an avatar crop
     * returns, so the OK button cannot reuse a cropPath file left over from an earlier crop.
     */
    private boolean imageSelected = false;

    /**
     * Current background choice: imgId is a preset drawable resource, imgUrl a file path, colorStr
     * a color code and alpha the opacity from the background dialog's slider.
     */
    private TextBean currentBean = new TextBean();

    /**
     * -1 means the preview area has not been measured yet; adjustImageHeight fills both values and
     * startCrop falls back to 1280x720 while either is still -1.
     */
    private int cropWidth = -1;
    private int cropHeight = -1;

    /**
     * 0: 背景图片选择
     * 1: 气泡聊天中的助手头像点击
     * 2: 气泡聊天中的用户头像点击
     */
    private int pickMode = 0;

    /**
     * Wraps whatever bgIv shows now under a solid color layer, so every call nests the previous
     * drawable (including earlier color layers) one level deeper.
     */
    private void applyColorBackground(String colorCode) {
        // 创建一个纯色Drawable
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(colorCode));

        // 创建图层列表
        Drawable[] layers = new Drawable[2];
        // LayerDrawable draws its layers in array order, so index 0 is the bottom and the color at
        // index 1 is painted over it.
        layers[0] = getBinding().bgIv.getDrawable();
        layers[1] = colorDrawable;

        // 创建LayerDrawable
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // 设置ImageView的背景
        getBinding().bgIv.setImageDrawable(layerDrawable);
    }

    private void onPictureItemClick(GraphicPictureBackdropRVAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        TextBean textBean = adapter.getItem(position);
        // An entry with id -1 in the background list is the tile for using one's own picture; it
        // starts the picker in background mode 0 instead of applying a preset.
        if (textBean.id == -1) {
            pickImage(0);
        } else {
            // Both the resource id and URL are copied so refreshBackgroundImage can reload the
            // preset later; the view itself shows the resource directly.
            currentBean.imgId = textBean.imgId;
            currentBean.imgUrl = textBean.imgUrl;
            Logger.log(GsonUtils.beanToJson(textBean));
            getBinding().bgIv.setImageResource(textBean.imgId);
        }
    }

    @NonNull
    private GraphicPictureBackdropRVAdapter createPictureAdapter() {
        GraphicPictureBackdropRVAdapter adapter = new GraphicPictureBackdropRVAdapter();
        adapter.setList(DataManager.getInstance().getBackgroundSettings());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onPictureItemClick(adapter, quickAdapter, view, position));
        return adapter;
    }

    private void onColorItemClick(ColorAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        TextBean textBean = adapter.getItem(position);
        // A color item keeps its color code in title; it must be a format Color.parseColor
        // accepts, such as #RRGGBB, or parsing throws IllegalArgumentException.
        currentBean.colorStr = textBean.title;
        // Clearing the image fields marks the background as color-only, so a forced refresh has no
        // preset resource or file to load.
        currentBean.imgId = -1;
        currentBean.imgUrl = "";
        Logger.log(currentBean.colorStr);
        applyColorBackground(currentBean.colorStr);
    }

    @NonNull
    private ColorAdapter createColorAdapter() {
        ColorAdapter colorAdapter = new ColorAdapter();
        colorAdapter.setList(DataManager.getInstance().getColorPalette());
        colorAdapter.setOnItemClickListener((quickAdapter, view, position) -> onColorItemClick(colorAdapter, quickAdapter, view, position));
        return colorAdapter;
    }

    private void onBgmClick(View view) {
        startActivity(new Intent(this, SelectBgmActivity.class));
    }

    private void onBackgroundClick(View view) {
        showBackgroundDialog();
    }

    // 设置回车键监听
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only a hardware ENTER key-down sends; IME action buttons usually arrive with a null
        // event, which falls through to false and leaves default handling in place.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendTextMessage();
            return true;
        }
        return false;
    }

    private void onModeClick(View view) {
        showModeDialog();
    }

    private void onSendTextClick(View view) {
        sendTextMessage();
    }

    private void onAssistantToggle(CompoundButton buttonView, boolean isChecked) {
        // Reopens the keyboard on the text box after switching speaker, so the user can keep
        // typing in the new role.
        showKeyboard(getBinding().contentEt);
    }

    private void onPanelVisibilityChanged(boolean isKeyboardShow, int keyboardHeight) {
        // The bottom toolbar is hidden while the soft keyboard is up and shown again when it
        // closes, driven by the ImmersionBar listener set in initView.
        if (isKeyboardShow) {
            getBinding().bottomLayout.setVisibility(View.GONE);
        } else {
            getBinding().bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {
        // 背景点击监听
        getBinding().bgTv.setOnClickListener(this::onBackgroundClick);

        // 模式点击监听
        getBinding().modeTv.setOnClickListener(this::onModeClick);

        // 配乐点击监听
        getBinding().bgmTv.setOnClickListener(this::onBgmClick);

        // 生成视频点击监听
        getBinding().titleBar.rightTv.setOnClickListener(this::onGenerateClick);
    }

    /**
     * Checks run in a fixed order and each failure returns before the loading dialog appears:
     * empty chat, a video task already running, missing storage permission, then VIP status.
     */
    private void onGenerateClick(View view) {
        if (chatAdapter.getData() == null || chatAdapter.getData().isEmpty()) {
            showToast("生成失败，请输入内容");
            return;
        }

        if (WorkVideoGenerator.getInstance().hasWork()) {
            Toaster.show("已有正在执行的任务");
            return;
        }

        // Without all-files access the user is sent to the permission screen with a matching
        // reason list; generation is not resumed afterwards and must be tapped again.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> purseList = new ArrayList<>();
            purseList.add("存储权限用于保存生成的视频!");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, purseList, permissionList);
            return;
        }

        if (VipManager.getInstance().isVip()) {
            showLoading("请稍后...");

            // Generation is posted to the main thread because it reads views. The loading dialog
            // shown above is dismissed from inside the task through post().
            post(() -> {
                generateTweetTask();
            });
            // The usage event is logged as soon as the task is posted, before generateTweetTask
            // has actually run.
            UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "聊天推文");
        } else {
            // 跳转支付界面
            Utils.goVipCenter(this, 0);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    protected void initView() {
        // Status bar and keyboard handling; the keyboard listener feeds onPanelVisibilityChanged,
        // which hides the bottom toolbar while typing.
        ImmersionBar.with(this)
                .titleBar(getBinding().titleBar.titleBar)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                //设置键盘弹出模式
                .keyboardMode(16)
                .setOnKeyboardListener(
                        (isVisible, keyboardHeight) -> {
                            onPanelVisibilityChanged(isVisible, keyboardHeight);
                        }
                )
                .init();

        setTitleText(title);
        getBinding().titleBar.rightTv.setText("生成视频");
        getBinding().titleBar.rightTv.setTextColor(getColor(R.color.white));
        getBinding().titleBar.rightTv.setBackgroundResource(R.drawable.rect_theme_30);

        // 初始化 ActivityResultLauncher
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);

        // Posted so it runs after layout, when previewLayout has a measured width to size against.
        getBinding().previewLayout.post(() -> adjustImageHeight());

        // 助手开关监听
        getBinding().assistantCb.setOnCheckedChangeListener(this::onAssistantToggle);

        // 发送按钮点击监听
        getBinding().sendTv.setOnClickListener(this::onSendTextClick);

        // 监听编辑框的回车键事件
        getBinding().contentEt.setOnEditorActionListener(this::onEditorAction);

        // 初始化聊天适配器
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setNewData(messageList);

        // The delete icon removes the message at the bound position at once; notifyItemRemoved
        // updates just that row instead of rebinding the list.
        chatAdapter.setOnItemChildClickListener(R.id.del_tv, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerView recyclerView, View view, int position) {
                ChatTweetVBActivity.this.chatAdapter.getData().remove(position);
                ChatTweetVBActivity.this.chatAdapter.notifyItemRemoved(position);
            }
        });

        // Tapping a bubble's avatar opens the role dialog for that message, and whether it is an
        // assistant or user message decides which avatar gets replaced.
        chatAdapter.setOnItemChildClickListener(R.id.head_iv, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerView recyclerView, View view, int position) {
                Logger.log("head_iv");
                StreamInfo streamInfo = ChatTweetVBActivity.this.chatAdapter.getData().get(position);
                ChatTweetVBActivity.this.showRoleEditDialog(streamInfo);
            }
        });

        // Long press asks for confirmation before deleting, unlike the delete icon above.
        chatAdapter.setOnItemLongClickListener((recyclerView, view, position) -> confirmDelete(recyclerView, view, position));

        // 设置适配器到RecyclerView
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(chatAdapter);

        setupListeners();

        // Must be set before any picker or crop runs, since startCrop and the role dialog's OK
        // button read it.
        cropPath = CommonConfig.getCropPath();
    }

    /**
     * Built lazily once and reused; White and Black change the background and the hint's text
     * color for contrast but leave the dialog open.
     */
    private void showModeDialog() {
        if (modeDialog == null) {
            (modeDialog = new CommonDialog.Builder<>(this))
                    .setContentView(R.layout.dialog_interface_mode)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimationStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setOnClickListener(R.id.close_iv, new CommonDialog.ClickListener<View>() {
                        @Override
                        public void onClick(CommonDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.white_tv, new CommonDialog.ClickListener<View>() {
                        @Override
                        public void onClick(CommonDialog dialog, View view) {
                            // Only the view changes here; currentBean keeps its previous image or
                            // color values.
                            getBinding().bgIv.setImageResource(R.color.white);
                            getBinding().hintTv.setTextColor(getColor(R.color.title_color));
                        }
                    })
                    .setOnClickListener(R.id.black_tv, new CommonDialog.ClickListener<View>() {
                        @Override
                        public void onClick(CommonDialog dialog, View view) {
                            getBinding().bgIv.setImageResource(R.color.black);
                            getBinding().hintTv.setTextColor(getColor(R.color.white));
                        }
                    });
        }

        modeDialog.show();
    }

    /**
     * Built once and reused, so slider position, selected tab and both adapters keep their state
     * between openings.
     */
    private void showBackgroundDialog() {
        if (backgroundDialog == null) {
            (backgroundDialog = new CommonDialog.Builder<>(this))
                    .setContentView(R.layout.dialog_graphic_picture_background_setting)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimationStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            // Views are found through the builder so the lists, tabs and slider can be wired
            // before the dialog is first shown.
            TextView imgBgTv = (TextView) backgroundDialog.findViewById(R.id.img_bg_tv);
            TextView colorBgTv = (TextView) backgroundDialog.findViewById(R.id.color_bg_tv);
            RecyclerView imageRecyclerView = (RecyclerView) backgroundDialog.findViewById(R.id.recycler_view);
            RecyclerView colorRecyclerView = (RecyclerView) backgroundDialog.findViewById(R.id.recycler_view_color);
            TextView tvSpeed = (TextView) backgroundDialog.findViewById(R.id.tv_speed);
            SeekBar sbSpeed = (SeekBar) backgroundDialog.findViewById(R.id.sb_speed);

            GraphicPictureBackdropRVAdapter adapter = createPictureAdapter();
            ColorAdapter colorAdapter = createColorAdapter();
            imageRecyclerView.setAdapter(adapter);
            // Preset images are laid out three per row and colors twelve per row.
            imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            colorRecyclerView.setAdapter(colorAdapter);
            colorRecyclerView.setLayoutManager(new GridLayoutManager(this, 12));

            // The initial tab styling is the same as switchToImageTab: picture tab underlined and
            // bold, color tab plain.
            Utils.setBottomDrawable(this, imgBgTv, R.drawable.rect_black_7, 40, 10);
            colorBgTv.setCompoundDrawables(null, null, null, null);
            imgBgTv.setTypeface(null, Typeface.BOLD);
            colorBgTv.setTypeface(null, Typeface.NORMAL);

            sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is divided by 100 to give an alpha, e.g. 40 becomes 0.4f; the view
                    // is only updated when the thumb is released.
                    currentBean.alpha = progress / 100.0f;
                    tvSpeed.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Passing false skips the Glide reload, so releasing the slider only applies
                    // the new alpha to bgIv.
                    refreshBackgroundImage(false);
                }
            });

            // The close listener checks for a null dialog before dismissing, unlike the OK
            // listener below.
            backgroundDialog.setOnClickListener(R.id.iv_close, (dialog, view) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            })
            .setOnClickListener(R.id.img_bg_tv, (dialog, view) -> {
                switchToImageTab(imgBgTv, colorBgTv, imageRecyclerView, colorRecyclerView, dialog, view);
            })
            .setOnClickListener(R.id.color_bg_tv, (dialog, view) -> {
                switchToColorTab(colorBgTv, imgBgTv, imageRecyclerView, colorRecyclerView, dialog, view);
            })
            .setOnClickListener(R.id.tv_ok, (dialog, view) -> {
                dialog.dismiss();
            });
        }

        backgroundDialog.show();
    }

    /**
     * Shows the preset image grid and hides the color grid, moving the underline drawable and bold
     * weight to the picture tab.
     */
    private void switchToImageTab(TextView imgTab, TextView colorTab,
                                  RecyclerView imageRv, RecyclerView colorRv,
                                  CommonDialog dialog, View view) {
        Utils.setBottomDrawable(this, imgTab, R.drawable.rect_black_7, 40, 10);
        colorTab.setCompoundDrawables(null, null, null, null);
        imgTab.setTypeface(null, Typeface.BOLD);
        colorTab.setTypeface(null, Typeface.NORMAL);
        imageRv.setVisibility(View.VISIBLE);
        colorRv.setVisibility(View.GONE);
    }

    /**
     * Mirror of switchToImageTab: the color grid becomes visible and the color tab gets the
     * underline and bold weight.
     */
    private void switchToColorTab(TextView colorTab, TextView imgTab,
                                  RecyclerView imageRv, RecyclerView colorRv,
                                  CommonDialog dialog, View view) {
        Utils.setBottomDrawable(this, colorTab, R.drawable.rect_black_7, 40, 10);
        imgTab.setCompoundDrawables(null, null, null, null);
        colorTab.setTypeface(null, Typeface.BOLD);
        imgTab.setTypeface(null, Typeface.NORMAL);
        imageRv.setVisibility(View.GONE);
        colorRv.setVisibility(View.VISIBLE);
    }

    /**
     * When forced, reloads the chosen image path and falls back to the preset resource if loading
     * fails. Alpha is set after the load starts, so both changes land together.
     */
    private void refreshBackgroundImage(boolean force) {
        if (force) {
            // Both caches are bypassed because the same cropPath file is rewritten by every crop,
            // so a copy cached under that path could show an older image.
            Glide.with(this)
                    .load(currentBean.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(currentBean.imgId)
                    .into(getBinding().bgIv);
        }
        getBinding().bgIv.setAlpha(currentBean.alpha);
    }

    /**
     * pickMode is stored before the permission check, so it stays set even when the picker is not
     * launched.
     */
    private void pickImage(int mode) {
        this.pickMode = mode;
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> purseList = new ArrayList<>();
            purseList.add("存储权限用于选择图片素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, purseList, permissionList);
            return;
        }

        Intent pickerIntent = new Intent();
        pickerIntent.setClass(this, PickerActivity.class);
        // max_select_count 1 limits the picker to one item, which onPickResult reads at index 0.
        pickerIntent.putExtra("select_mode", 100);
        pickerIntent.putExtra("max_select_count", 1);
        pickLauncher.launch(pickerIntent);
    }

    /**
     * Only the result code 19901026 is handled; any other result is logged and ignored, and no
     * crop starts.
     */
    private void onPickResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));

        if (result.getResultCode() == 19901026) {
            // The handled result code is assumed to carry data, since getData() is dereferenced
            // without a null check.
            ArrayList select = result.getData().getParcelableArrayListExtra("select_result");
            Logger.log(GsonUtils.beanToJson(select));

            if (select != null && !select.isEmpty()) {
                // The picked media's file path becomes a file Uri, which is the crop source; the
                // crop mode was already fixed by pickMode.
                Uri uri = Uri.fromFile(new File(((Media) select.get(0)).path));
                startCrop(uri);
            }
        }
    }

    /**
     * The dialog view is created once, but its click listeners are registered again on every call
     * so they capture the streamInfo passed this time.
     */
    private void showRoleEditDialog(StreamInfo streamInfo) {
        Logger.log(GsonUtils.beanToJson(streamInfo));
        if (streamInfo == null) {
            return;
        }

        // Cleared each time so a crop finished for an earlier dialog session does not count as a
        // new choice.
        imageSelected = false;

        if (roleDialog == null) {
            (roleDialog = new CommonDialog.Builder<>(this))
                    .setContentView(R.layout.dialog_image_select)
                    .setGravity(Gravity.CENTER)
                    .setAnimationStyle(R.style.IOSAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
        }

        // 使用addClickListener设置点击事件，同时保持对话框显示
        roleDialog.setOnClickListener(R.id.head_iv, new CommonDialog.ClickListener<View>() {
            @Override
            public void onClick(CommonDialog dialog, View view) {
                // 选择头像图片的逻辑
                if (streamInfo.isAssistant()) {
                    pickImage(1);
                } else {
                    pickImage(2);
                }
            }
        }).setOnClickListener(R.id.cancel_tv, new CommonDialog.ClickListener<View>() {
            @Override
            public void onClick(CommonDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setOnClickListener(R.id.ok_tv, new CommonDialog.ClickListener<View>() {
            @Override
            public void onClick(CommonDialog dialog, View view) {
                Logger.log(GsonUtils.beanToJson(streamInfo));
                // File existence is checked first, then imageSelected, because cropPath can still
                // exist from a previous background or avatar crop.
                if (!FileUtil.isExist(cropPath)) {
                    showToast("图片不存在");
                    return;
                }

                if (!imageSelected) {
                    showToast("请选择图片");
                    return;
                }

                // 确定按钮点击逻辑
                if (streamInfo.isAssistant()) {
                    // Assistant avatars are copied to the left-role path and user avatars to the
                    // right-role path, and the adapter is pointed at the copy rather than at
                    // cropPath, which the next crop will overwrite.
                    FileUtil.copyFile(cropPath, CommonConfig.getRoleLeftImagePath());
                    chatAdapter.setAssistantAvatar(CommonConfig.getRoleLeftImagePath());
                } else {
                    FileUtil.copyFile(cropPath, CommonConfig.getRoleRightImagePath());
                    chatAdapter.setUserAvatar(CommonConfig.getRoleRightImagePath());
                }
                dialog.dismiss();
            }
        }).setOnClickListener(R.id.select_tv, new CommonDialog.ClickListener<View>() {
            @Override
            public void onClick(CommonDialog dialog, View view) {
                // 选择图片按钮点击逻辑
                if (streamInfo.isAssistant()) {
                    pickImage(1);
                } else {
                    pickImage(2);
                }
            }
        });

        // The preview resets to the default role icon each time the dialog opens, with caches off
        // to match how cropped avatars are loaded later.
        headImageView = (ImageView) roleDialog.findViewById(R.id.head_iv);
        Glide.with(this)
                .load(R.mipmap.ic_role_def)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(headImageView);
        roleDialog.show();
    }

    /**
     * Only UCrop returns here: requestCode matches the value passed in startCrop and RESULT_OK
     * means the crop was written to cropPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // pickMode still holds the value set by pickImage, so 0 updates the background and 1
            // or 2 updates the role dialog's avatar preview.
            if (pickMode == 0) {
                // Switching to a file background clears the preset id; that -1 is also what Glide
                // receives as the error resource.
                currentBean.imgId = -1;
                currentBean.imgUrl = cropPath;
                Glide.with(this)
                        .load(currentBean.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(currentBean.imgId)
                        .into(getBinding().bgIv);
            } else {
                // Marks the avatar as chosen so the role dialog's OK button will accept it.
                imageSelected = true;
                Glide.with(this)
                        .load(cropPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.mipmap.ic_role_def)
                        .into(headImageView);
            }
        }
    }

    /**
     * Crops to JPEG at quality 100 with a fixed aspect ratio that the user cannot change; output
     * always goes to cropPath.
     */
    public void startCrop(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);

        if (pickMode == 0) {
            // If the preview was never measured, a 1280x720 maximum is used; otherwise the limit
            // is the preview size, e.g. width 1080 gives 1080x607.
            if (cropWidth == -1 || cropHeight == -1) {
                cropWidth = 1280;
                cropHeight = 720;
            }
            UCrop.of(sourceUri, Uri.fromFile(new File(cropPath)))
                    .withAspectRatio(16, 9)  // 设置固定宽高比
                    .withMaxResultSize(cropWidth, cropHeight)  // 设置最大输出尺寸
                    .withOptions(options)  // 设置额外选项
                    .start(this, requestCode);
        } else {
            // Avatar crops are square and capped at 120x120 pixels.
            UCrop.of(sourceUri, Uri.fromFile(new File(cropPath)))
                    .withAspectRatio(1, 1)  // 设置固定宽高比
                    .withMaxResultSize(120, 120)  // 设置最大输出尺寸
                    .withOptions(options)  // 设置额外选项
                    .start(this, requestCode);
        }
    }

    // 预览区域高度按 16:9 计算，并记录为裁剪尺寸
    private void adjustImageHeight() {
        ViewGroup.LayoutParams layoutParams = getBinding().previewLayout.getLayoutParams();
        Logger.log("layoutParams.width = " + layoutParams.width + ";layoutParams.height = " + layoutParams.height);
        cropWidth = getBinding().previewLayout.getMeasuredWidth();
        // Integer math truncates, e.g. width 1080 gives 1080 * 9 / 16 = 607; the same value is
        // kept as cropHeight.
        cropHeight = layoutParams.height = cropWidth * 9 / 16;
        Logger.log("layoutParams.width = " + layoutParams.width + ";layoutParams.height = " + layoutParams.height);
        // Setting the params back makes the view lay out again at the new height.
        getBinding().previewLayout.setLayoutParams(layoutParams);
    }

    /**
     * Returns true when input is empty and false after adding a message; both callers ignore the
     * value.
     */
    private boolean sendTextMessage() {
        String _content = getBinding().contentEt.getText().toString();
        if (StringUtil.isEmpty(_content)) {
            showToast("请输入文案");
            return true;
        }

        boolean checked = getBinding().assistantCb.isChecked();
        Logger.log("onEditorAction checked = " + checked);

        StreamInfo info;
        // The checkbox decides the speaker: checked creates an assistant message, unchecked a user
        // message.
        if (checked) {
            info = new StreamInfo("assistant");
        } else {
            info = new StreamInfo("user");
        }
        info.setContent(_content);
        chatAdapter.addItem(info);
        // The first message swaps the empty-state hint for the scrolling chat list.
        getBinding().scrollView.setVisibility(View.VISIBLE);
        getBinding().hintTv.setVisibility(View.GONE);
        getBinding().contentEt.setText("");
        // Scrolls to the bottom so the newly added message is visible.
        getBinding().scrollView.fullScroll(View.FOCUS_DOWN);
        return false;
    }

    /**
     * position is captured at long-press time and used when the user confirms; the listener itself
     * always returns false.
     */
    private boolean confirmDelete(RecyclerView recyclerView, View view, int position) {
        DialogHelper.showConfirmDialog(ChatTweetVBActivity.this,
                "温馨提示",
                "是否要删除？",
                "删除",
                "取消",
                new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onCancel() {
                        // 删除取消
                        ChatTweetVBActivity.this.showToast("取消删除");
                    }

                    @Override
                    public void onConfirm() {
                        // 删除确定
                        ChatTweetVBActivity.this.chatAdapter.getData().remove(position);
                        ChatTweetVBActivity.this.chatAdapter.notifyItemRemoved(position);
                        ChatTweetVBActivity.this.showToast("删除成功");
                    }
                }
        );

        return false;
    }

    /**
     * Called through post() from generateTweetTask to dismiss the loading dialog shown in
     * onGenerateClick.
     */
    private void messageListFinished() {
        hideLoading();
    }

    /**
     * Writes two PNG files, the full-length chat list and the current background, records a
     * DBWorkInfo pointing at the chat image, then opens MainActivity with index 3.
     */
    private void generateTweetTask() {
        // Captures the whole RecyclerView, including rows scrolled off screen, as one tall bitmap.
        Bitmap bitmapCall = RecyclerViewScreenshotHelper.createLongScreenshot(getBinding().recyclerView);
        if (bitmapCall != null) {
            FileUtil.saveBitmapToFile(bitmapCall, Bitmap.CompressFormat.PNG, CommonConfig.getChatTweetImagePath());
        } else {
            Logger.log("bitmap is null");
        }

        View v1 = getBinding().bgIv;
        // 让它能捕捉到
        v1.setDrawingCacheEnabled(true);
        // The background is captured from the view's drawing cache, so it reflects what bgIv
        // currently shows, alpha and color layers included.
        v1.buildDrawingCache();
        // 把获取到的绘图缓存复制出来
        Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
        if (bitmap != null) {
            FileUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, CommonConfig.getChatTweetImageBgPath());
        } else {
            Logger.log("bitmap is null");
        }

        // The loading dialog is dismissed through post() on the main thread.
        post(() -> messageListFinished());

        showToast("任务创建完成");
        DBWorkInfo dBWorkInfo = new DBWorkInfo();
        // The work text is the JSON of every chat message in its current order.
        dBWorkInfo.txt = GsonUtils.beanToJson(chatAdapter.getData());
        dBWorkInfo.title = getBinding().titleEt.getText().toString();
        dBWorkInfo.userId = UserManager.userId;
        dBWorkInfo.status = "5";

        // A blank title falls back to the first message's text; onGenerateClick already guaranteed
        // at least one message exists.
        String text = getBinding().titleEt.getText().toString();
        if (StringUtil.isEmpty(text)) {
            text = chatAdapter.getData().get(0).getContent();
        }
        dBWorkInfo.title = text;

        // 配乐
        if (CommonSetting.instance().getIsBackgroundMusic()) {
            // The stored music setting is split on ';' and the text after the first ';' is used as
            // the file path, e.g. "x;/sdcard/a.mp3" gives "/sdcard/a.mp3"; it is used only if that
            // file exists.
            String[] musicPath = CommonSetting.instance().getBackgroundMusicPath().split(";");
            if (musicPath != null && musicPath.length > 1) {
                String path = musicPath[1];
                if (FileUtil.isExist(path)) {
                    dBWorkInfo.bgmPath = path;
                    dBWorkInfo.bgmVolume = CommonSetting.instance().getBackgroundMusicVolume() + "";
                }
            }
        }

        // 视频比例
        TextBean textBean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
        // Ratio and resolution come from the video ratio list entry at the index saved in
        // CommonSetting.
        dBWorkInfo.videoRatio = textBean.radio;
        dBWorkInfo.resolution = textBean.resolution;

        // 字幕
        if (CommonSetting.instance().getIsSrt()) {
            // With subtitles on, font id, color and size come from settings and the position is
            // left empty.
            dBWorkInfo.videoSubtitle = ApiService.getInstance().getFontId();
            dBWorkInfo.videoSubtitlePosition = "";
            dBWorkInfo.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
            dBWorkInfo.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
        }
        dBWorkInfo.imagesUrl = CommonConfig.getChatTweetImagePath();

        dBWorkInfo.type = 4;
        // The work is saved before navigation, so MainActivity opens with the new record already
        // in the database.
        DBManager.getInstance().saveWork(dBWorkInfo);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", 3);
        startActivity(intent);
    }
}
