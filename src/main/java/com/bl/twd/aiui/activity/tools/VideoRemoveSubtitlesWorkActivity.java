/*
 * Screen titled "My works" that hosts a fragment listing the user's video-subtitle-removal results
 * inside content_fl. A draggable refresh button asks the fragment to reload. The fragment is
 * looked up by tag before being created, so a recreated activity reuses any instance the fragment
 * manager kept.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bl.twd.R;
import com.bl.twd.aiui.extract.AudioBaseActivity;
import com.bl.twd.aiui.fragment.WorkVideoRemoveSubtitlesFragment;
import com.bl.twd.widget.DraggableImageView;

public class VideoRemoveSubtitlesWorkActivity extends AudioBaseActivity {
	@BindView(R.id.m_root_ll)
	LinearLayout mRootLl;
	@BindView(R.id.m_title_tv)
	TextView mTitleTv;
	
	private WorkVideoRemoveSubtitlesFragment workFragment;
	
	private void onRefreshClick(View view) {
		// workFragment is set in initView; the check keeps a click before then from failing.
		if (workFragment != null) {
			workFragment.refresh();
		}
	}
	
	@Override
	protected void initView() {
		initStatusBar(mRootLl);
		
		mTitleTv.setText("我的作品");
		initBackButton();
		
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		// The tag lookup returns a fragment the manager restored, for example after rotation, so
		// no second copy is created.
		workFragment = (WorkVideoRemoveSubtitlesFragment) supportFragmentManager.findFragmentByTag("WorkVideoRemoveSubtitlesFragment");
		if (workFragment == null) {
			workFragment = new WorkVideoRemoveSubtitlesFragment();
		}
		FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
		// replace removes whatever is in content_fl, so at most one fragment with this tag stays
		// attached.
		fragmentTransaction.replace(R.id.content_fl, workFragment, "WorkVideoRemoveSubtitlesFragment");
		fragmentTransaction.commit();
		
		// The refresh view is shown here and wired to onRefreshClick.
		DraggableImageView refreshIv = findViewById(R.id.refresh_iv);
		refreshIv.setVisibility(View.VISIBLE);
		refreshIv.setOnClickListener(this::onRefreshClick);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_remove_watermark_from_link;
	}
}
