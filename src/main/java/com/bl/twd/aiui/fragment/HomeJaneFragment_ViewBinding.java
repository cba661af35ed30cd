/*
 * Connects HomeJaneFragment to its inflated view. The constructor looks up four views by id and
 * stores them in the fragment's fields. It also gives nine clickable views debouncing listeners
 * that call onViewClicked, and keeps each of those views so unbind can detach it. unbind may run
 * once per binding; a second call throws IllegalStateException.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class HomeJaneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HomeJaneFragment target;

  /**
   * Kept only so unbind can remove the listener set on it; the other View fields below serve the
   * same purpose.
   */
  private View oneClickSlicingView;

  private View picTextSlicingView;

  private View aiDrawView;

  private View explosiveSecondCreationView;

  private View mixedCuttingView;

  private View homeTitleView;

  private View homeVipTagView;

  private View courseGuidanceIvView;

  private View declarationDialogIvView;

  @UiThread
  public HomeJaneFragment_ViewBinding(final HomeJaneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the given class. The
    // quoted text names the field in that error.
    target.hotToolsRv = Utils.findRequiredViewAsType(source, R.id.hot_tools_rv, "field 'hotToolsRv'", RecyclerView.class);
    target.createRv = Utils.findRequiredViewAsType(source, R.id.create_rv, "field 'createRv'", RecyclerView.class);
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.exampleLayout = Utils.findRequiredViewAsType(source, R.id.example_layout, "field 'exampleLayout'", FrameLayout.class);
    // One local is reused for each clickable view in turn, and the field assigned right after
    // keeps a reference for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.one_click_slicing, "method 'onViewClicked'");
    oneClickSlicingView = view;
    // The debouncing listener drops a click that comes too soon after an accepted one, so a fast
    // double tap runs onViewClicked once. The clicked view is passed on, and onViewClicked
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_text_slicing, "method 'onViewClicked'");
    picTextSlicingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_draw, "method 'onViewClicked'");
    aiDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explosive_second_creation, "method 'onViewClicked'");
    explosiveSecondCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mixed_cutting, "method 'onViewClicked'");
    mixedCuttingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares onViewClicked's dialog branch with declaration_dialog_iv, though each view gets its
    // own listener.
    view = Utils.findRequiredView(source, R.id.home_title, "method 'onViewClicked'");
    homeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_vip_tag, "method 'onViewClicked'");
    homeVipTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_guidance_iv, "method 'onViewClicked'");
    courseGuidanceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.declaration_dialog_iv, "method 'onViewClicked'");
    declarationDialogIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing this.target first means any later call fails the null check.
    HomeJaneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the old view tree be released while the fragment lives on. The
    // fragment must not touch them until the next bind.
    target.hotToolsRv = null;
    target.createRv = null;
    target.titleView = null;
    target.exampleLayout = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold a
    // callback into the fragment.
    oneClickSlicingView.setOnClickListener(null);
    oneClickSlicingView = null;
    picTextSlicingView.setOnClickListener(null);
    picTextSlicingView = null;
    aiDrawView.setOnClickListener(null);
    aiDrawView = null;
    explosiveSecondCreationView.setOnClickListener(null);
    explosiveSecondCreationView = null;
    mixedCuttingView.setOnClickListener(null);
    mixedCuttingView = null;
    homeTitleView.setOnClickListener(null);
    homeTitleView = null;
    homeVipTagView.setOnClickListener(null);
    homeVipTagView = null;
    courseGuidanceIvView.setOnClickListener(null);
    courseGuidanceIvView = null;
    declarationDialogIvView.setOnClickListener(null);
    declarationDialogIvView = null;
  }
}
