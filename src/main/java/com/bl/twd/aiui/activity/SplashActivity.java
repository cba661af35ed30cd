/*
 * Splash screen that registers on RxBus and asks the server for a timestamp. It stores that time,
 * or local seconds if the request fails. It then compares a saved version code with the app's
 * current one. When they match, init runs the SDK setup and posts MSG_ENTER_MAIN, which opens
 * MainActivity after 1500 ms and finishes. When they differ, StatementActivity opens, and its
 * answer comes back as a "refresh" RxBus event. Agreeing saves the version and runs init; refusing
 * shows a dialog whose policy links and buttons route through the same handler.
 */
package com.bl.twd.aiui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bl.twd.BaseApplication;
import com.bl.twd.DeviceInfoManager;
import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.mine.HelpActivity;
import com.bl.twd.aiui.activity.personal.PrivacyUtil;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.settings.CacheManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
  private static final int MSG_ENTER_MAIN = 1;
  private static final int MSG_POLICY_LINK = 2;

  private static final String VERSION_KEY = "version";
  private static final int MSG_SHOW_STATEMENT = 2000;

  /**
   * All splash work, including link clicks from PolicyLinkSpan, goes through this handler;
   * MSG_POLICY_LINK (2) and MSG_SHOW_STATEMENT (2000) are different codes.
   */
  private Handler handler =
      new Handler(
          new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
              switch (msg.what) {
                case MSG_ENTER_MAIN:
                  goToMain();
                  break;
                case MSG_POLICY_LINK:
                  // arg1 is the span type: 1 opens the user service terms, anything else opens the
                  // privacy policy page.
                  if (msg.arg1 == 1) {
                    HelpActivity.openWebPage(SplashActivity.this, "用户服务条款", (String) msg.obj);
                  } else {
                    HelpActivity.openWebPage(SplashActivity.this,
                        getString(R.string.app_name) + "隐私政策", (String) msg.obj);
                  }
                  break;
                case MSG_SHOW_STATEMENT:
                  showStatementDialog();

                  break;
              }
              // Returning false lets Handler's own handleMessage run as well, and a plain Handler
              // does nothing there.
              return false;
            }
          });

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initView() {
    RxBus.get()
        .register(this);
    checkVersion();
  }

  private void init() {
    // Records consent before the SDKs start; a refusal event later sets the same key back to
    // false.
    SPUtils.put("agree_permission", true);
    BaseApplication.getInstance().initSdks();

    CacheManager.getInstance().init();

    initAppState();
  }

  private void initAppState() {
    // Third-party setup runs only when no device token is present yet.
    if (StringUtil.isEmpty(DeviceInfoManager.getInstance().token)) {
      BaseApplication.getInstance().initThirdParty();
    }

    PrivacyUtil.isAgreePrivacy = true;
    //登录了，使用登录的id，没登录，使用deviceId
    BaseApplication.setUserId(UserManager.getInstance().isLogin()
        ? UserManager.getInstance().userId
        : Utils.getDeviceId(this));

    // Leaves the splash on screen for 1.5 s before MSG_ENTER_MAIN triggers goToMain.
    handler.sendEmptyMessageDelayed(MSG_ENTER_MAIN, 1500);
  }

  private void goToMain() {
    // Clears any still-queued messages, so a second MSG_ENTER_MAIN cannot launch MainActivity
    // twice.
    handler.removeCallbacksAndMessages(null);
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    finish();
  }

  private class PolicyLinkSpan extends ClickableSpan {
    int type;
    private String url;
    private Context context;

    public PolicyLinkSpan(SplashActivity splashActivity, int type, String url) {
      this.context = splashActivity;
      this.url = url;
      this.type = type;
    }

    @Override
    public void onClick(View widget) {
      // A click only posts a message; the handler decides which page to open from arg1.
      Message message = handler.obtainMessage(MSG_POLICY_LINK);
      message.obj = url;
      message.arg1 = type;
      message.sendToTarget();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      // Links are drawn blue and without the default underline.
      ds.setColor(Color.BLUE);
      ds.setUnderlineText(false);
    }
  }

  private void checkVersion() {
    ChatApi.requestStatus(SplashActivity.this, "1114", "", new ApiCallbacks.HttpCallback() {
      @Override
      public void onSuccess(String response) {
        try {

          JSONObject jsonObject = new JSONObject(response);

          // A missing key or a non-numeric value throws here and is caught below, so it takes the
          // same fallback path as a failed request.
          String encodedTime = jsonObject.getString("timestamp");

          DeviceInfoManager.getInstance()
              .setServerTime(Long.parseLong(encodedTime));

          // With no saved value the default is 0, so a first launch differs from any non-zero
          // version code and opens the statement.
          int version = (int) SPUtils.get(VERSION_KEY, 0);
          if (version == currentVersionCode()) {
            init();
          } else {
            openStatement();
          }
        } catch (Exception e) {
          e.printStackTrace();
          onFailed(e.getMessage());
        }
      }

      @Override
      public void onFailed(String message) {

        // Local time is stored in seconds to match the server timestamp, e.g. 1234567 ms becomes
        // 1234.
        DeviceInfoManager.getInstance().setServerTime(System.currentTimeMillis() / 1000);
        int version = (int) SPUtils.get(VERSION_KEY, 0);
        if (version == Utils.getVersionCode()) {
          init();
        } else {
          openStatement();
        }
      }
    });
  }

  private void openStatement() {
    Intent cropIntent = new Intent(this, StatementActivity.class);
    startActivity(cropIntent);
  }

  private int currentVersionCode() {
    return Utils.getVersionCode();
  }

  private void showStatementDialog() {
    final Dialog dialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
    dialog.show();
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_statement);
    String text =
        "感谢您使用" + getString(R.string.app_name) + "软件，在使用我们的软件前请您仔细阅读《隐私政策》及《用户协议》、为保证您可以正常使用本软件所有功能，请同意我们的协议。";
    TextView tv_content = dialog.findViewById(R.id.content);

    SpannableString spannableStr = new SpannableString(text);
    // 为每处《用户协议》和《隐私政策》设置可点击的链接
    int start = text.indexOf("《用户协议》");
    // Every occurrence gets its own span; 6 is the length of 《用户协议》 including its brackets, and
    // the next search starts one character past the previous match.
    while (start != -1) {
      spannableStr.setSpan(new PolicyLinkSpan(this, 1, Utils.getUserStatementUrl()), start,
          start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      start = text.indexOf("《用户协议》", start + 1);
    }
    start = text.indexOf("《隐私政策》");
    while (start != -1) {
      // Type 2 makes the handler open the privacy policy page.
      spannableStr.setSpan(new PolicyLinkSpan(this, 2, Utils.getPricacyUrl()), start, start + 6,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      start = text.indexOf("《隐私政策》", start + 1);
    }
    tv_content.setText(spannableStr);
    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    dialog.findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Saving the current version makes later launches skip the statement until the version
        // code changes.
        SPUtils.put(VERSION_KEY, Utils.getVersionCode());

        init();

        dialog.dismiss();
      }
    });

    dialog.findViewById(R.id.disagreement).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Disagreeing ends the whole process.
        System.exit(0);
        dialog.dismiss();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RxBus.get()
        .unregister(this);
    // Drops any pending messages so goToMain cannot start MainActivity after this activity is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
  }

  @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
      @Tag("refresh")
  })
  public void onRefresh(
      RefreshEvent str) {

    String refresh = str.action;
    // "agree_xieyi" and "refuse_xieyi" are the actions this screen reacts to; any other action is
    // ignored.
    if (refresh.equals("agree_xieyi")) {
      SPUtils.put(VERSION_KEY, Utils.getVersionCode());

      init();
    } else if (refresh.equals("refuse_xieyi")) {
      // The refusal is reported to UMConfigure and saved locally before the in-app dialog asks
      // again.
      UMConfigure.submitPolicyGrantResult(this, false);

      SPUtils.put("agree_permission", false);

      // The dialog is shown from the handler rather than directly inside the event callback.
      handler.sendEmptyMessage(MSG_SHOW_STATEMENT);
    }
  }
}
