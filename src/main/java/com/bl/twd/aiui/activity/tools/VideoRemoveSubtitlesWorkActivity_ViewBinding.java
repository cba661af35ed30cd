/*
 * Fills the two annotated view fields of VideoRemoveSubtitlesWorkActivity from a view tree and
 * clears them on unbind. The one-argument constructor searches the window's decor view. unbind may
 * be called only once.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class VideoRemoveSubtitlesWorkActivity_ViewBinding implements Unbinder {
  private VideoRemoveSubtitlesWorkActivity target;

  @UiThread
  public VideoRemoveSubtitlesWorkActivity_ViewBinding(VideoRemoveSubtitlesWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRemoveSubtitlesWorkActivity_ViewBinding(VideoRemoveSubtitlesWorkActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, so the
    // layout must contain both views.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRemoveSubtitlesWorkActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
  }
}
