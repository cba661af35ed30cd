/*
 * Binds the views and keeps the "n/200" counter up to date, then fetches styles and resolutions
 * asynchronously and builds both adapters when they arrive. The picture picker result sets
 * imagePath and the preview. The submit button checks login, then VIP or remaining count, then
 * that styles have loaded. submitGenerate validates the input, reads the file into Base64 and
 * posts the request, and on code 200 it opens the result page with an AiDrawInfo2.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawInfoActivity;
import com.bl.twd.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.bl.twd.aiui.adapter.rv.ResolutionAdapter;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.AICopyWritingStyleScaleExample;
import com.bl.twd.network.bean.AIDrawBean;
import com.bl.twd.network.bean.AiDrawInfo2;
import com.bl.twd.network.bean.PaintingStyleBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserAccount;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图生图: a reference picture, a description, a style and a resolution go to the drawing request
 * ("1083", picture as Base64 under "image"); the result opens on AIDrawInfoActivity like
 * text-to-image.
 */
public class AiDrawImageToImageFragment extends BaseFragment {
    /**
     * Sent with the picker intent and matched in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;
    /**
     * Used only as the counter's denominator; 12 typed characters show "12/200".
     */
    private static final int MAX_LENGTH = 200;
    /**
     * Filled by ButterKnife.bind in onCreateView; package-private so the binding code can assign
     * them.
     */
    NestedScrollView mNestedScrollView;
    RecyclerView mStyleRv;
    RecyclerView mPictureScaleRv;
    TextView mAisleTv;
    TextView mAisleTv2;
    EditText mInputEt;
    TextView mNumberTv;
    TextView mAddImageTv;
    TextView mAddImageTipTv;
    ImageView mUpImageIv;
    TextView mStyleTv2;

    /**
     * Null until the style request succeeds; onViewClicked checks this before submitting.
     */
    private CartoonTweetStyleAdapter styleAdapter;
    private ResolutionAdapter resolutionAdapter;
    /**
     * Path of the single picked picture; null until a pick arrives, and submitGenerate refuses to
     * post without it.
     */
    private String imagePath;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_draw_image_to_image, null);
        ButterKnife.bind(this, view);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so its length is the full count.
                mNumberTv.setText(s.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both adapters are built only in this callback, so until it succeeds both lists stay
        // empty and submit is blocked.
        DataManager.getInstance().fetchStyleScaleExample(new ApiCallbacks.DataCallback<AICopyWritingStyleScaleExample>() {
            @Override
            public void onSuccess(AICopyWritingStyleScaleExample data) {
                // A reply that comes after the fragment left has no views to fill.
                if (!isAdded()) {
                    return;
                }
                setupStyles(data.getStyles());
                setupResolutions(data.getResolutions());
            }
        });
        return view;
    }

    private void setupStyles(List<PaintingStyleBean> styles) {
        styleAdapter = new CartoonTweetStyleAdapter();
        styleAdapter.setList(styles);
        // A tap moves the adapter's highlight and shows the style name beside the heading.
        styleAdapter.setOnItemClickListener((adapter, view, position) -> {
            styleAdapter.setSelectedPosition(position);
            mStyleTv2.setText(styleAdapter.getItem(position).getStyleName());
        });
        mStyleRv.setAdapter(styleAdapter);
        // Styles are laid out in four columns.
        mStyleRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }

    private void setupResolutions(List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions) {
        resolutionAdapter = new ResolutionAdapter(getContext());
        resolutionAdapter.setData(resolutions);
        // Selection is stored in the adapter; submitGenerate reads it back with getSelectedItem.
        resolutionAdapter.setOnItemClickListener((recyclerView, view, position) -> resolutionAdapter.setSelectedPosition(position));
        mPictureScaleRv.setAdapter(resolutionAdapter);
        mPictureScaleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first entry of "select_result" is used, matching the one-item limit set when
        // the picker opened; an empty or missing list keeps the previous picture.
        if (requestCode == REQUEST_PICTURE && data != null) {
            ArrayList<Media> selected = data.getParcelableArrayListExtra("select_result");
            if (selected != null && !selected.isEmpty()) {
                imagePath = selected.get(0).path;
                mUpImageIv.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                // The add prompts are hidden once a preview is showing.
                mAddImageTv.setVisibility(View.GONE);
                mAddImageTipTv.setVisibility(View.GONE);
            }
        }
    }

    private void submitGenerate() {
        String text = mInputEt.getText().toString();
        // The picture is checked before the text, so with neither given the user sees the picture
        // prompt first.
        if (StringUtil.isEmpty(imagePath)) {
            showToast("请上传参考图片");
            return;
        }
        if (StringUtil.isEmpty(text)) {
            showToast("请输入具体描述");
            return;
        }
        Map<String, Object> args = new HashMap<>();
        try {
            // Reads the whole file into memory and encodes it without line breaks; a read failure
            // stops here, before the loading spinner appears.
            args.put("image", Base64.encodeToString(Files.readAllBytes(new File(imagePath).toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            showToast("图片读取失败");
            return;
        }
        args.put("prompt", text);
        PaintingStyleBean style = styleAdapter.getSelectedItem();
        // Both the id and the display name of the selected style are sent.
        args.put("styles", style.getStyleId());
        args.put("styleName", style.getStyleName());
        // Resolution is optional: with nothing selected the key is left out of the request.
        if (resolutionAdapter.getSelectedItem() != null) {
            args.put("resolution", resolutionAdapter.getSelectedItem().getPixel());
        }
        // Shown just before posting and hidden in both callbacks.
        showLoading("生成中");
        ChatApi.postTuiwenObject(requireContext(), "1083", args, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                AIDrawBean bean = GsonUtils.jsonToBean(result, AIDrawBean.class);
                // Only code 200 opens the result; any other code shows the server's message.
                if (bean.getCode() == 200) {
                    AiDrawInfo2 drawInfo = new AiDrawInfo2();
                    // The returned results are stored as the picture URL, and the typed text as
                    // the prompt.
                    drawInfo.setPic_url(bean.getData().getResults());
                    drawInfo.setPrompt(text);
                    // "-999" marks a fresh, unsaved result, as in text-to-image
                    drawInfo.setId("-999");
                    Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                    intent.putExtra("key", drawInfo);
                    startActivity(intent);
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onFailed(String err) {
                hideLoading();
                showToast(err);
            }
        });
    }

    /**
     * Handles taps on the picture area and the submit button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.up_image_iv:
                Intent intent = new Intent(requireActivity(), PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // The picker is limited to one item, which onActivityResult reads as entry 0.
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, REQUEST_PICTURE);
                break;
            case R.id.submit_gv:
                // Order of checks: login first, then VIP or at least one remaining use, and
                // otherwise the VIP centre opens.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(getActivity());
                } else if (VipManager.getInstance().isVip() || UserAccount.getInstance().getRemainCount() > 0) {
                    // The styles have not arrived yet, as in text to image.
                    if (styleAdapter == null) {
                        showToast("数据加载中，请稍后重试");
                        break;
                    }
                    submitGenerate();
                } else {
                    Utils.goVipCenter(requireActivity(), 0);
                }
                break;
        }
    }
}
