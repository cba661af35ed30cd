/*
 * Wires the chat fragment's views into its fields and routes four clickable views to the
 * fragment's single onViewClicked handler. The constructor looks up every view once. unbind
 * reverses this: it nulls the fields, then detaches each click listener. Calls must follow the
 * order construct then unbind once, because unbind clears the target first and throws on a second
 * call.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.bl.twd.widget.SlideRecyclerView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, so that unbind can still reach
   * them after the fragment fields are nulled.
   */
  private View sendIvView;

  private View resetTvView;

  private View stopTvView;

  private View photoFetchIvView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.sendBottomRecycler = Utils.findRequiredViewAsType(source, R.id.send_bottom_recycler, "field 'sendBottomRecycler'", RecyclerView.class);
    // Views that are both a field and a click target are fetched untyped first, then cast, so one
    // lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.m_send_iv, "field 'mSendIv' and method 'onViewClicked'");
    target.mSendIv = Utils.castView(view, R.id.m_send_iv, "field 'mSendIv'", ImageView.class);
    sendIvView = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled, so one fast double tap sends one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views share this handler, which must tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'mResetTv' and method 'onViewClicked'");
    target.mResetTv = Utils.castView(view, R.id.reset_tv, "field 'mResetTv'", TextView.class);
    resetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFreeTimesTv = Utils.findRequiredViewAsType(source, R.id.free_times_tv, "field 'mFreeTimesTv'", TextView.class);
    target.mChatExpLl = Utils.findRequiredViewAsType(source, R.id.chat_exp_ll, "field 'mChatExpLl'", LinearLayout.class);
    target.mExpTitleTv = Utils.findRequiredViewAsType(source, R.id.exp_title_tv, "field 'mExpTitleTv'", TextView.class);
    target.mExpSubNameTv = Utils.findRequiredViewAsType(source, R.id.exp_subName_tv, "field 'mExpSubNameTv'", TextView.class);
    target.mChatExpRv = Utils.findRequiredViewAsType(source, R.id.chat_exp_rv, "field 'mChatExpRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_stop_tv, "field 'mStopTv' and method 'onViewClicked'");
    target.mStopTv = Utils.castView(view, R.id.m_stop_tv, "field 'mStopTv'", TextView.class);
    stopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // photo_fetch_iv has only a click handler and no fragment field, so it is kept only in
    // photoFetchIvView.
    view = Utils.findRequiredView(source, R.id.photo_fetch_iv, "method 'onViewClicked'");
    photoFetchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.mInputEt = null;
    target.sendBottomRecycler = null;
    target.mSendIv = null;
    target.mResetTv = null;
    target.mFreeTimesTv = null;
    target.mChatExpLl = null;
    target.mExpTitleTv = null;
    target.mExpSubNameTv = null;
    target.mChatExpRv = null;
    target.mStopTv = null;

    // Detaching the listeners drops their anonymous-class references to the fragment once the
    // bindings are released.
    sendIvView.setOnClickListener(null);
    sendIvView = null;
    resetTvView.setOnClickListener(null);
    resetTvView = null;
    stopTvView.setOnClickListener(null);
    stopTvView = null;
    photoFetchIvView.setOnClickListener(null);
    photoFetchIvView = null;
  }
}
