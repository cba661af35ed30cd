/*
 * Shows extracted text in an editable field and lets the user copy it or send it back. The text
 * arrives in the launching intent's "content" extra. Copy only puts the current field text on the
 * clipboard. Extract copies it too and, if that succeeds, posts a RefreshEvent tagged "refresh" on
 * RxBus and closes. The activity registers on RxBus in initView and unregisters in onDestroy.
 */
package com.bl.twd.aiui.extract;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;

public class ExtractResultActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    /**
     * Set from the field's current text on each click, so what is copied or sent includes the
     * user's edits.
     */
    String inputText;
    /**
     * The unedited text from the intent, used only to fill the field.
     */
    String contentText;

    /**
     * While the result field can still scroll vertically, the parent is told not to take the touch
     * stream, so a drag scrolls the text instead of the page. On ACTION_UP the request is
     * released, so the parent handles the next gesture again. Returning false lets the EditText
     * still handle the event for cursor and scrolling.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        boolean canVerticalScroll = Utils.canVerticalScroll(mResultEt);
        com.bl.twd.utils.Logger.log(canVerticalScroll);
        if (canVerticalScroll) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl, false);
        RxBus.get().register(this);
        mTitleTv.setText("提取结果");
        contentText = getIntent().getStringExtra("content");
        mResultEt.setText(contentText);
        // The listener is set on mResultEt, so the view handled in handleTouch is the same field
        // whose scrollability it checks.
        mResultEt.setOnTouchListener((view, event) -> {
            return handleTouch(view, event);
        });

    }

    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.m_extract_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy_tv:

                inputText = mResultEt.getText().toString();

                // Empty text shows a toast and stops, so nothing empty is copied or posted.
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "无效文案");
                    return;
                }
                UmengUtil.useEvent("", "文案提取,本地音视频-复制文案");

                // The result of the copy is not checked here, so the activity stays open whatever
                // happens.
                ClipboardHelper.getInstance().copyWithPermission(ExtractResultActivity.this, inputText);
                break;
            case R.id.m_extract_tv:
                inputText = mResultEt.getText().toString();

                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "无效文案");
                    return;
                }
                UmengUtil.useEvent("", "文案提取,本地音视频-复制文案");
                // The event is posted and the screen closed only when the copy returns true; on
                // false the user stays here with the text intact.
                boolean bb = ClipboardHelper.getInstance().copyWithPermission(ExtractResultActivity.this, inputText);
                com.bl.twd.utils.Logger.log("b = " + bb);
                if (bb) {
                    RefreshEvent refreshComment = new RefreshEvent("textChange");
                    refreshComment.setContent(inputText);
                    // Subscribers registered for the "refresh" tag receive the edited text via
                    // setContent.
                    RxBus.get().post("refresh", refreshComment);
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so this activity no longer receives bus events
        // after it is destroyed.
        RxBus.get().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_result;
    }
}
