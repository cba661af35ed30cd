/*
 * Screen that takes ad copy (optionally passed in through the "input" intent extra), shows a live
 * character count against 4500, and checks the text for sensitive words. The check button first
 * goes through Utils.userTools, and only in onAllowed does it call SensitivityCheckUtils; failures
 * are reported by toast and Utils.illegalMessageCode. A separate CheckTextListener path,
 * checkText, turns result codes into Handler messages whose handler toasts and, for code 1,
 * re-sets the input with each found word coloured and underlined. The handler is cleared in
 * onDestroy so that queued messages do not reach a finished activity.
 */
package com.bl.twd.aiui.activity.main;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.settings.UserManager;
import com.bl.twd.net.ApiCallbacks.CheckTextListener;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.SensitivityCheckUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CheckWordsActivity extends BaseActivity implements CheckTextListener {
  @BindView(R.id.m_root_ll)
  LinearLayout mRootLl;
  @BindView(R.id.m_title_tv)
  TextView mTitleTv;
  @BindView(R.id.m_input_et)
  EditText mInputEt;
  @BindView(R.id.m_size_tv)
  TextView mSizeTv;

  private final String title = "敏感词检测";
  /**
   * Holds the text last sent for checking; the highlighting code searches in this string, so it
   * must match what was submitted.
   */
  String inputText;
  /** 敏感词汇 */
  List<String> sensitiveWords = new ArrayList<>();

  @Override
  public void checkText(int code, List<String> sensitiveWords, String msg) {
    hideLoading();
    if (code == 0) {
      handler.sendEmptyMessage(1000);
    }else if (code ==1){
      this.sensitiveWords = sensitiveWords;
      handler.sendEmptyMessage(2000);
    }else {
      handler.sendEmptyMessage(3000);
    }
  }

  Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message message) {
      // Messages that arrive after the activity starts finishing are dropped so no toast or text
      // change touches a closing screen.
      if (isFinishing()) {
        return false;
      }
      switch (message.what) {
        case 1000:
          //未检测到敏感词汇
          ToastUtils.show(CheckWordsActivity.this, "未检测到敏感词汇!");
          break;
        case 2000:
          //检测到敏感词汇
          SpannableStringBuilder style = new SpannableStringBuilder(inputText);
          for (int i = 0; i < sensitiveWords.size(); i++) {
            // Any '&' is stripped from each word before searching, and only the first occurrence
            // is marked; for example, the word "a&b" becomes "ab", and in "xxab" it is found at
            // index 2.
            int index = inputText.indexOf(sensitiveWords.get(i).replaceAll("&",""));
            // This is the stripped word's length, not an end index; with "ab" at index 2 the span
            // covers 2 to 4.
            int end = sensitiveWords.get(i).replaceAll("&","").length();
            if (index >= 0) {
              //文案中高亮显示
              ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F4496D"));
              style.setSpan(redSpan, index , index + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              //设置下划线
              style.setSpan(new UnderlineSpan(),index ,index + end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
          mInputEt.setMovementMethod(LinkMovementMethod.getInstance());
          // Setting the styled builder replaces the input's content, so the highlights appear in
          // place of the plain text.
          mInputEt.setText(style);
          ToastUtils.show(CheckWordsActivity.this, "检测到敏感词汇!");
          break;
        case 3000:
          ToastUtils.show(CheckWordsActivity.this, "检测失败,请重试或者联系客服");
          break;
      }
      return false;
    }
  });

  @Override
  protected int getLayoutId() {
    return R.layout.activity_check_words;
  }

  @Override
  protected void initView() {
    initStatusBar(mRootLl,false);
    mTitleTv.setText(title);
    // Prefills from the intent extra when present; the counter is set here as well because the
    // watcher is only attached after this setText.
    inputText = getIntent().getStringExtra("input");
    if (!StringUtil.isEmpty(inputText)) {
      mInputEt.setText(inputText);
      mSizeTv.setText(mInputEt.getText().toString().length()+"/4500");
    }
    mInputEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputes the full length on each edit and shows it as "n/4500"; clearing the input
        // therefore shows "0/4500".
        mSizeTv.setText(mInputEt.getText().toString().length()+"/4500");
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes every pending message and callback so no queued result runs after destruction.
    handler.removeCallbacksAndMessages(null);
  }

  @OnClick({R.id.m_back_iv, R.id.m_check_tv, R.id.m_delete_ll})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.m_back_iv:
        finish();
        break;
      case R.id.m_check_tv:
        // Reads the current text at click time, so edits made after an earlier check are the ones
        // submitted.
        inputText = mInputEt.getText().toString();
        if (StringUtil.isEmpty(inputText)){
          ToastUtils.show(this, "请输入文案!");
          return;
        }
        // The check only runs in onAllowed; if the user is not allowed, nothing further happens
        // here.
        Utils.userTools(this, new UserToolsCallback() {
          @Override
          public void onAllowed() {
            UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "敏感词检测");
            showLoading("检测中...");

            SensitivityCheckUtils.tweetSensitivityCheck(CheckWordsActivity.this, inputText, new HttpCallback() {
              @Override
              public void onSuccess(String successStr) {
                showToast("无敏感词");
                hideLoading();
              }

              @Override
              public void onFailed(String illegalReason, List<String> illegalList) {
                hideLoading();
                try {
                  // If illegalList is null or empty, this line throws, and the catch below shows
                  // the generic failure toast instead.
                  showToast("敏感词：" + illegalList.get(0));
                  // Utils.illegalMessageCode receives the flagged words, the input view and the
                  // submitted text to show the flagged words in the input.
                  Utils.illegalMessageCode(illegalList, mInputEt, inputText);
                  UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + illegalList.get(0), "敏感词检测");

                } catch (Exception e) {
                  e.printStackTrace();
                  showToast("检测失败,请重试或者联系客服");
                }
              }
            });
          }
        });
        break;
      case R.id.m_delete_ll:
        // Clearing the text fires the TextWatcher, which resets the counter.
        mInputEt.setText("");
        break;
    }
  }
}
