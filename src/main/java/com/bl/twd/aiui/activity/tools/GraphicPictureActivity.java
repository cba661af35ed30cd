/*
 * Turns user-entered text into a series of 9:16 picture pages that can be restyled and saved to
 * the gallery. On start the activity opens a text editor, and the returned text is split by
 * Utils.splitTextForTextViews2 into strings held in textBeans, one per preview page. The
 * background, position and text-style dialogs all edit the single shared currentBean, then push it
 * to the preview adapter through refreshPreview, re-splitting the text only when a change can
 * alter the layout. Custom backgrounds go through the media picker, then UCrop, then
 * onActivityResult, and saving captures every preview page as a bitmap on a pool thread.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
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
import com.bl.twd.aiui.adapter.rv.GraphicPictureBackdropRVAdapter;
import com.bl.twd.aiui.adapter.rv.ColorAdapter;
import com.bl.twd.aiui.adapter.rv.GraphicPictureAdapter;
import com.bl.twd.aiui.adapter.rv.ThumbnailAdapter;
import com.bl.twd.aiui.dialog.TextStyleDialog;
import com.bl.twd.aiui.dialog.PositionDialog;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.binding.ActivityGraphicPictureBinding;
import com.bl.twd.settings.ThreadPoolHelper;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.Logger;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view binding comes from getBinding(), supplied by BaseVBActivity and typed by
 * ActivityGraphicPictureBinding.
 */
public class GraphicPictureActivity extends BaseVBActivity<ActivityGraphicPictureBinding> {

    /**
     * Launches the media picker; its result is handled by onPickImageResult.
     */
    private ActivityResultLauncher<Intent> pickImageLauncher;

    private GraphicPictureAdapter previewAdapter;
    private LinearLayoutManager thumbLayoutManager;
    /**
     * Set from the preview view's measured height each time edited text comes back, together with
     * viewWidth, and used as the page size for splitting.
     */
    private int viewHeight;
    private int viewWidth;

    /**
     * Built once on the first showBackgroundDialog call and then reused, so its adapters, tab
     * state and listeners persist between openings.
     */
    private CommonDialog.Builder<CommonDialog.Builder<?>> backgroundDialog;
    private TextStyleDialog.Builder textStyleDialog;
    private PositionDialog.Builder positionDialog;

    private ThumbnailAdapter thumbnailAdapter;
    /**
     * Launches EditeTextActivity; the edited text comes back through onEditTextResult under the
     * same "key" extra that openEditText sends.
     */
    private ActivityResultLauncher<Intent> editTextLauncher;
    /**
     * Destination file for UCrop output, read from CommonConfig in initView; every crop writes to
     * this one path.
     */
    private String cropPath;
    /**
     * Passed to UCrop in startCrop and matched in onActivityResult, so the two must stay equal.
     */
    private int CROP_REQUEST_CODE = 1000;
    /**
     * The full text being laid out; null or empty until the editor first returns RESULT_OK.
     */
    private String text;

    /**
     * Used both as the toolbar title and as the label in the analytics event sent on save.
     */
    private final String saveLabel = "图文推文";

    private void openEditText() {
        Intent intent = new Intent(this, EditeTextActivity.class);
        // The current text is passed in so the editor starts from it; on the first launch it is
        // still null.
        intent.putExtra("key", text);
        editTextLauncher.launch(intent);
    }

    /**
     * Handles the editor result: on RESULT_OK with data it stores the text, recomputes the page
     * size and re-splits; on any other result it closes the screen only if no text was ever set,
     * so cancelling later keeps the existing pages.
     */
    private void onEditTextResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        if (result.getResultCode() == RESULT_OK) {
            Intent resultData = result.getData();
            if (resultData != null) {
                text = resultData.getStringExtra("key");
                Logger.log(text);
                // Read on every returned result rather than once in initView, so the page size
                // follows the current height of the preview view.
                viewHeight = getBinding().previewView.getMeasuredHeight();
                Logger.log("height = " + viewHeight);
                // Integer division runs first, so the width is rounded down to a multiple of 9: a
                // height of 1000 gives 1000 / 16 = 62, then 62 * 9 = 558 instead of 562.5.
                viewWidth = (viewHeight / 16) * 9;
                previewAdapter.setItemSize(viewWidth, viewHeight);
                splitAndRenderText();
            }
        } else {
            if (StringUtil.isEmpty(text)) {
                finish();
            }
        }
    }

    private void onPickImageResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        // Only result code 19901026 is treated as a completed pick; any other code is ignored.
        if (result.getResultCode() == 19901026) {
            Intent data = result.getData();
            ArrayList<Media> mSelected = data.getParcelableArrayListExtra("select_result");
            Logger.log(GsonUtils.beanToJson(mSelected));
            if (mSelected != null && !mSelected.isEmpty()) {
                // Only the first selected item is used, which fits the max_select_count of 1 set
                // in requestPickImage; its file path becomes a file Uri for cropping.
                Uri uri = Uri.fromFile(new File(mSelected.get(0).path));
                startCrop(uri);
            }
        }
    }

    private void setupClickListeners() {
        getBinding().toolbar.rightTv.setOnClickListener(this::onSaveClick);

        getBinding().textButton.setOnClickListener(this::onTextClick);
        getBinding().textArea.setOnClickListener(this::onTextAreaClick);

        getBinding().backgroundButton.setOnClickListener(this::onBackgroundClick);

        getBinding().positionButton.setOnClickListener(this::onPositionClick);

        getBinding().styleButton.setOnClickListener(this::onTextStyleClick);
    }


    /**
     * Dialog for the page background, with an image tab and a colour tab plus an opacity slider;
     * on first use it wires both lists and starts with the image tab styled as selected.
     */
    private void showBackgroundDialog() {
        if (backgroundDialog == null) {
            backgroundDialog = new CommonDialog.Builder<>(this);
            backgroundDialog.setContentView(R.layout.dialog_graphic_picture_background_setting)
                    .setGravity(80)
                    .setAnimationStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            TextView imgBgTv = backgroundDialog.findViewById(R.id.img_bg_tv);
            TextView colorBgTv = backgroundDialog.findViewById(R.id.color_bg_tv);
            RecyclerView imgRV = backgroundDialog.findViewById(R.id.recycler_view);
            RecyclerView colorRV = backgroundDialog.findViewById(R.id.recycler_view_color);
            TextView speedTV = backgroundDialog.findViewById(R.id.tv_speed);
            SeekBar speedSB = backgroundDialog.findViewById(R.id.sb_speed);
            GraphicPictureBackdropRVAdapter backdropRVAdapter = createBackdropAdapter();
            ColorAdapter colorRVAdapter = createColorAdapter();
            imgRV.setAdapter(backdropRVAdapter);
            // Preset background images are shown three per row, while the colour swatches below
            // use twelve per row.
            imgRV.setLayoutManager(new GridLayoutManager(this, 3));
            colorRV.setAdapter(colorRVAdapter);
            colorRV.setLayoutManager(new GridLayoutManager(this, 12));
            Utils.setBottomDrawable(this, imgBgTv, R.drawable.rect_black_7, 40, 10);
            colorBgTv.setCompoundDrawables(null, null, null, null);
            imgBgTv.setTypeface(null, Typeface.BOLD);
            colorBgTv.setTypeface(null, Typeface.NORMAL);
            speedSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Maps the 0–100 slider onto a 0–1 alpha, so a progress of 45 gives 0.45f.
                    currentBean.alpha = (float) progress / 100;
                    speedTV.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The preview is redrawn without re-splitting only when the drag ends, so it
                    // updates once per drag rather than on each progress step.
                    refreshPreview(false);
                }
            });
            // Both the close icon and the OK button only dismiss; each selection has already been
            // applied to currentBean by the time it is made.
            backgroundDialog.setOnClickListener(R.id.iv_close, (d, v) -> {
                        if (d != null) {
                            d.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.img_bg_tv,
                            (d, v) -> showImageBackground(imgBgTv, colorBgTv, imgRV, colorRV, d, v))
                    .setOnClickListener(R.id.color_bg_tv,
                            (d, v) -> showColorBackground(colorBgTv, imgBgTv, imgRV, colorRV, d, v))
                    .setOnClickListener(R.id.tv_ok, (d, v) -> {
                        d.dismiss();
                    });
        }
        backgroundDialog.show();
    }

    /**
     * Switches the background dialog to the colour tab: underlines and bolds the colour label,
     * resets the image label, and shows the colour grid in place of the image grid.
     */
    private void showColorBackground(TextView color, TextView img, RecyclerView imgRV, RecyclerView colorRV, CommonDialog d, View v) {
        Utils.setBottomDrawable(this, color, R.drawable.rect_black_7, 40, 10);
        img.setCompoundDrawables(null, null, null, null);
        color.setTypeface(null, Typeface.BOLD);
        img.setTypeface(null, Typeface.NORMAL);
        imgRV.setVisibility(View.GONE);
        colorRV.setVisibility(View.VISIBLE);

    }

    /**
     * Mirror of showColorBackground for the image tab; the two must keep opposite visibility so
     * only one grid shows at a time.
     */
    private void showImageBackground(TextView imgBgTv, TextView colorBgTv, RecyclerView imgRV, RecyclerView colorRV, CommonDialog d, View v) {
        Utils.setBottomDrawable(this, imgBgTv, R.drawable.rect_black_7, 40, 10);
        colorBgTv.setCompoundDrawables(null, null, null, null);
        imgBgTv.setTypeface(null, Typeface.BOLD);
        colorBgTv.setTypeface(null, Typeface.NORMAL);
        imgRV.setVisibility(View.VISIBLE);
        colorRV.setVisibility(View.GONE);
    }


    /**
     * Dialog for the text-style options stored in currentBean.mTextBean; it is built once, cannot
     * be dismissed by back or an outside touch, and every callback re-splits the text.
     */
    private void showTextStyleDialog() {
        if (textStyleDialog == null) {
            textStyleDialog = new TextStyleDialog.Builder(this);
            textStyleDialog.setCancelable(false);
            textStyleDialog.setCanceledOnTouchOutside(false);
            textStyleDialog.setStyleListener(new TextStyleDialog.OnStyleChangeListener() {

                @Override
                public void onFontSizeChanged(int size) {
                    // Each callback creates mTextBean on first use and writes it back, so later
                    // edits from the other callbacks accumulate in the same object.
                    TextBean textBean = currentBean.mTextBean;
                    if (textBean == null) {
                        textBean = new TextBean();
                    }
                    textBean.fontSize = size;
                    currentBean.mTextBean = textBean;
                    refreshPreview(true);
                }

                @Override
                public void onTextChanged(String text) {
                    TextBean textBean = currentBean.mTextBean;
                    if (textBean == null) {
                        textBean = new TextBean();
                    }
                    textBean.text = text;
                    currentBean.mTextBean = textBean;
                    refreshPreview(true);
                }

                @Override
                public void onFontIntervalChanged(int interval) {
                    TextBean textBean = currentBean.mTextBean;
                    if (textBean == null) {
                        textBean = new TextBean();
                    }
                    textBean.fontInterval = interval;
                    currentBean.mTextBean = textBean;
                    refreshPreview(true);
                }

                @Override
                public void onLineIntervalChanged(int interval) {
                    TextBean textBean = currentBean.mTextBean;
                    if (textBean == null) {
                        textBean = new TextBean();
                    }
                    textBean.lineInterval = interval;
                    currentBean.mTextBean = textBean;
                    refreshPreview(true);
                }
            });
        }
        textStyleDialog.show();
    }

    /**
     * Pushes currentBean to the preview adapter; pass true when the change affects how text fits a
     * page (size, spacing, margins, font), false when only drawing changes (colour, alpha).
     */
    private void refreshPreview(boolean render) {
        previewAdapter.setTextBean(currentBean);
        if (render) {
            splitAndRenderText();
        } else {
            previewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dialog for margins and font settings stored directly on currentBean; like the style dialog
     * it is built once and cannot be dismissed by back or an outside touch.
     */
    private void showPositionDialog() {
        if (positionDialog == null) {
            positionDialog = new PositionDialog.Builder(this);
            positionDialog.setCancelable(false);
            positionDialog.setCanceledOnTouchOutside(false);
            positionDialog.setPositionListener(new PositionDialog.OnPositionChangeListener() {
                @Override
                public void onPositionChanged(int top, int left, int right) {
                    // The margins change the space available for text, so the pages are re-split.
                    currentBean.top = top;
                    currentBean.left = left;
                    currentBean.right = right;
                    refreshPreview(true);
                }

                @Override
                public void onFontSizeChanged(int size) {
                    currentBean.fontSize = size;
                    refreshPreview(true);
                }

                @Override
                public void onOpacityChanged(int opacity) {
                }

                @Override
                public void onColorChanged(String color) {
                    Logger.log("color = " + color);
                    currentBean.fontColorStr = color;
                    // A colour change does not move text between pages, so only a redraw is
                    // requested.
                    refreshPreview(false);
                }

                @Override
                public void onFontChanged(TextBean bean) {
                    currentBean.ttfId = bean.ttfId;
                    // The font file is looked up in the app cache directory under the selected
                    // item's title, so that file is expected to be there under that name.
                    currentBean.fontPath = new File(getCacheDir(), bean.title).getAbsolutePath();
                    refreshPreview(true);
                }

                @Override
                public void onFontIntervalChanged(int interval) {
                    currentBean.fontInterval = interval;
                    refreshPreview(true);
                }

                @Override
                public void onLineIntervalChanged(int interval) {
                    currentBean.lineInterval = interval;
                    refreshPreview(true);
                }
            });
        }

        positionDialog.show();
    }

    /**
     * The page list shared by the preview and thumbnail adapters; splitAndRenderText clears and
     * refills this same object instead of assigning a new list.
     */
    List<TextBean> textBeans = new ArrayList<>();
    /**
     * The single style and background configuration edited by all dialogs; the same instance is
     * reused, never replaced.
     */
    private TextBean currentBean = new TextBean();

    /**
     * Splits text into pages of viewWidth by viewHeight using the previewText view and
     * currentBean's settings, then rebuilds textBeans and the thumbnail strip in the callback;
     * with empty text it shows a prompt and does nothing else.
     */
    private void splitAndRenderText() {
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            return;
        }
        Utils.splitTextForTextViews2(viewWidth, viewHeight,
                getBinding().previewText, text, currentBean, new UserToolsCallback() {
                    @Override
                    public void onAllowed() {
                    }

                    @Override
                    public void onSplitFinished(List<String> texts) {
                        Logger.log(GsonUtils.beanToJson(texts));
                        // An empty result leaves the earlier pages in place and keeps the text
                        // button visible; the thumbnail step below still runs.
                        if (!texts.isEmpty()) {
                            getBinding().textButton.setVisibility(View.GONE);
                            getBinding().presetView.setVisibility(View.VISIBLE);
                            textBeans.clear();
                            for (int i = 0; i < texts.size(); i++) {
                                // Each page is numbered by its index in the split result, starting
                                // at 0.
                                TextBean textBean = new TextBean(i, texts.get(i));
                                textBeans.add(textBean);
                            }
                            previewAdapter.notifyDataSetChanged();
                            Logger.log("heightRV = " + getBinding().previewRecycler.getMeasuredHeight());
                        }
                        // The thumbnail adapter, its click handler and the preview scroll listener
                        // are set up only on the first split; later splits just reload the list,
                        // so the listener is never added twice.
                        if (thumbnailAdapter == null) {
                            thumbnailAdapter = new ThumbnailAdapter(textBeans);
                            thumbnailAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    // thumbLayoutManager is the preview recycler's layout manager
                                    // (set in initView), so tapping a thumbnail scrolls the large
                                    // preview to that page.
                                    thumbLayoutManager.smoothScrollToPosition(getBinding().previewRecycler,
                                            null, position);
                                }

                            });
                            getBinding().thumbnailRecycler.setLayoutManager(new LinearLayoutManager(GraphicPictureActivity.this, RecyclerView.HORIZONTAL, false));
                            getBinding().thumbnailRecycler.setAdapter(thumbnailAdapter);

                            getBinding().previewRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    int firstVisibleItem = thumbLayoutManager.findFirstVisibleItemPosition();
                                    int lastVisibleItem = thumbLayoutManager.findLastVisibleItemPosition();
                                    // The highlighted thumbnail is the midpoint of the visible
                                    // preview pages: pages 3 to 5 visible gives 4.
                                    int middlePosition = (firstVisibleItem + lastVisibleItem) / 2;
                                    Logger.log("middlePosition = " + middlePosition);
                                    // At the end of a list of more than two pages only the last
                                    // two show, so the midpoint is pushed to the last page: with 6
                                    // pages and 4 to 5 visible, (4 + 5) / 2 = 4 becomes 5.
                                    if (textBeans.size() > 2
                                            && firstVisibleItem == (textBeans.size() - 2)
                                            && lastVisibleItem == (textBeans.size() - 1)) {
                                        middlePosition++;
                                    }
                                    Logger.log("middlePosition = " + middlePosition);
                                    thumbnailAdapter.setSelectedPosition(middlePosition);
                                }
                            });
                        } else {
                            thumbnailAdapter.setList(textBeans);
                            thumbnailAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Runs on a pool thread started by onSaveClick; each preview page is rendered to a bitmap from
     * previewRecycler and written to the gallery, and a page whose bitmap is null is logged and
     * skipped.
     */
    private void saveImagesToGallery() {
        for (int i = 0; i < previewAdapter.getItemCount(); i++) {
            Bitmap bitmap = previewAdapter.captureItemBitmap(getBinding().previewRecycler, i);
            if (bitmap != null) {
                FileUtil.saveImageToGallery2(this, bitmap);
            } else {
                Logger.log("bitmap is null");
            }
        }
        // The completion work is posted back to the main thread because it shows a toast.
        post(this::onSaveFinished);
    }

    /**
     * 保存结束后的 UI 更新（主线程）。
     */
    private void onSaveFinished() {
        notifyGallery();
        showToast("保存成功，请到相册查看");
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().toolbar.titleBar);
        getBinding().toolbar.titleText.setText(saveLabel);
        getBinding().toolbar.rightTv.setText("保存图片");
        getBinding().toolbar.rightTv.setTextColor(getColor(R.color.white));
        getBinding().toolbar.rightTv.setBackgroundResource(R.drawable.rect_theme_30);
        // Both launchers are registered here, before openEditText at the end of this method
        // launches one.
        editTextLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                onEditTextResult(result));
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickImageResult);
        previewAdapter = new GraphicPictureAdapter(this);
        // The preview adapter is given the textBeans list before any split; the list is filled
        // later by splitAndRenderText.
        previewAdapter.setNewData(textBeans);
        getBinding().previewRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int spacing = Utils.dip2px(10.0F);
                int itemPosition = parent.getChildAdapterPosition(view);
                // Only the first page gets a 10dp left inset; the other pages get no extra offset.
                if (itemPosition == 0) {
                    outRect.set(spacing, 0, 0, 0);
                }
            }
        });
        getBinding().previewRecycler.setAdapter(previewAdapter);
        thumbLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        getBinding().previewRecycler.setLayoutManager(thumbLayoutManager);
        setupClickListeners();
        cropPath = CommonConfig.getCropPath();
        // The editor opens as soon as the screen is set up, so the user starts by entering text.
        openEditText();
    }

    /**
     * Saving needs the storage permission first and then VIP status; without the permission the
     * permission screen opens, and without VIP the VIP centre opens instead.
     */
    private void onSaveClick(View view) {
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (VipManager.getInstance().isVip()) {
                showLoading("请稍后...");
                ThreadPoolHelper.getInstance().execute(() -> saveImagesToGallery());
                // The analytics event is sent right after the save task is submitted, so it
                // records the request, not the finished save.
                UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", saveLabel);
            } else {
                Utils.goVipCenter(this, 0);
            }
        } else {
            ArrayList<String> permissionTips = new ArrayList<>();
            permissionTips.add("存储权限用于保存下载去水印后的视频!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permissionTips, permissions);
        }
    }

    private void onTextClick(View view) {
        openEditText();
    }

    private void onTextAreaClick(View view) {
        openEditText();
    }

    private void onBackgroundClick(View view) {
        showBackgroundDialog();
    }

    private void onPositionClick(View view) {
        showPositionDialog();
    }

    private void onTextStyleClick(View view) {
        showTextStyleDialog();
    }

    @NonNull
    private ColorAdapter createColorAdapter() {
        ColorAdapter adapter = new ColorAdapter();
        List<TextBean> colors = DataManager.getInstance().getColorPalette();
        adapter.setList(colors);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onColorItemSelected(adapter, baseQuickAdapter, view, position);
        });
        return adapter;
    }

    /**
     * 处理颜色项点击事件。
     * <p>
     * 该方法在用户点击颜色列表中的某个颜色时被调用。
     * 它的主要功能是更新当前选中的背景颜色，并刷新预览列表。
     *
     * @param adapter   颜色适配器，用于获取被点击的颜色项
     * @param baseQuickAdapter 触发点击的适配器（本方法中未直接使用，但保留作为参数）
     * @param view      被点击的视图（本方法中未直接使用，但保留作为参数）
     * @param position  被点击项的位置索引
     */
    private void onColorItemSelected(ColorAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // 从适配器中获取用户点击的颜色项数据
        TextBean item = adapter.getItem(position);
        // 更新当前文本配置的背景颜色字符串
        currentBean.colorStr = item.title;
        // 清除图片背景ID，确保使用纯色背景
        currentBean.imgId = -1;
        // 清空图片URL，确保不使用图片背景
        currentBean.imgUrl = "";
        Logger.log(currentBean.colorStr);
        // 通知预览适配器数据已更改，刷新界面显示
        previewAdapter.setTextBean(currentBean);
        // Same effect as refreshPreview(false): the bean is pushed and redrawn without
        // re-splitting.
        previewAdapter.notifyDataSetChanged();
    }

    @NonNull
    private GraphicPictureBackdropRVAdapter createBackdropAdapter() {
        GraphicPictureBackdropRVAdapter adapter = new GraphicPictureBackdropRVAdapter();
        List<TextBean> backgroundSettings = DataManager.getInstance().getBackgroundSettings();
        adapter.setList(backgroundSettings);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onBackdropItemClick(adapter, baseQuickAdapter, view, position);
        });
        return adapter;
    }

    /**
     * 处理背景项点击事件。
     * <p>
     * 该方法在用户点击背景列表中的某个背景项时被调用。
     * 点击自定义项时选择本地图片，否则更新当前选中的背景图片并刷新预览列表。
     *
     * @param adapter   背景适配器，用于获取被点击的背景项
     * @param baseQuickAdapter 触发点击的适配器（本方法中未直接使用，但保留作为参数）
     * @param view      被点击的视图（本方法中未直接使用，但保留作为参数）
     * @param position  被点击项的位置索引
     */
    private void onBackdropItemClick(GraphicPictureBackdropRVAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // 从适配器中获取用户点击的背景项数据
        TextBean item = adapter.getItem(position);
        // 如果用户点击的是自定义图片项（ID为-1）
        if (item.id == -1) {
            // 启动图片选择，让用户选择自定义图片作为背景
            requestPickImage();
        } else {
            // 如果用户点击的是预设背景项，则更新当前选中的背景图片ID和URL
            currentBean.imgId = item.imgId;
            // colorStr is left untouched here, while choosing a colour clears the image fields.
            currentBean.imgUrl = item.imgUrl;
            // 通知预览适配器数据已更改，刷新界面显示
            previewAdapter.setTextBean(currentBean);
            previewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the picker for a single item when storage permission is granted; otherwise opens the
     * permission screen with a tip, and nothing is picked.
     */
    private void requestPickImage() {
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent pickIntent = new Intent();
            pickIntent.setClass(this, PickerActivity.class);
            pickIntent.putExtra("select_mode", 100);
            pickIntent.putExtra("max_select_count", 1);
            pickImageLauncher.launch(pickIntent);
        } else {
            ArrayList<String> permissionTips = new ArrayList<>();
            permissionTips.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permissionTips, permissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CROP_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // 裁剪成功
                // 保存裁剪后的图片路径
                TextBean textBean = currentBean;
                // textBean is the same object as currentBean, so this sets the shared bean to the
                // cropped file and clears any preset image id.
                textBean.imgId = -1;
                textBean.imgUrl = cropPath;
                previewAdapter.setTextBean(textBean);
                previewAdapter.notifyDataSetChanged();
            } else if (resultCode == UCrop.RESULT_ERROR) {
                showToast("裁剪失败");
            }
        }
    }

    /**
     * Crops the picked image into cropPath at a fixed 9:16 ratio, matching the page size from
     * onEditTextResult, with output capped at 750 by 1334 as JPEG at quality 100; the result
     * arrives in onActivityResult under CROP_REQUEST_CODE.
     */
    public void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        // 设置输出格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // 设置压缩质量 (0-100)
        options.setCompressionQuality(100);
        // 禁止自由裁剪（固定比例）
        options.setFreeStyleCropEnabled(false);
        // 最终配置
        UCrop.of(uri, Uri.fromFile(new File(cropPath)))
                .withAspectRatio(9, 16) // 设置比例为 9:16
                .withMaxResultSize(750, 1334) // 设置最大尺寸
                .withOptions(options)
                .start(this, CROP_REQUEST_CODE);
    }
}
