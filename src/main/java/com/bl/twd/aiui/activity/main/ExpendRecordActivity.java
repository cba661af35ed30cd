/*
 * Sets up a screen whose content is a single ExpendRecordsFragment placed in content_fl. Before
 * that, it styles the system bars with dark icons around the binding's title bar and sets the
 * title text.
 */
package com.bl.twd.aiui.activity.main;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.fragment.ExpendRecordsFragment;
import com.bl.twd.binding.ExpendRecordActivityBinding;
import com.gyf.immersionbar.ImmersionBar;

public class ExpendRecordActivity extends BaseVBActivity<ExpendRecordActivityBinding> {

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(getBinding().root.titleBar)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        initData();
        setTitleText("消耗明细");

        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment the manager already holds under this tag, as after the activity is
        // recreated, so the replace below does not create a second instance.
        recordsFragment = (ExpendRecordsFragment) fm.findFragmentByTag("ExpendRecordsFragment");
        if (recordsFragment == null) {
            recordsFragment = new ExpendRecordsFragment();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // replace() removes whatever content_fl holds before adding the fragment, and commit()
        // only schedules the change, so the fragment is attached later rather than on return.
        ft.replace(R.id.content_fl, recordsFragment, "ExpendRecordsFragment");
        ft.commit();
    }

    LinearLayout linearLayout;

    private ExpendRecordsFragment recordsFragment;

}
