/*
 * Shows the text of one stored history record and copies it to the clipboard on request. The
 * record id comes from the launching intent under HISTORY_RECORD_KEY; when present, initView
 * observes DBManager's record for that id and writes its configMap into the text view each time
 * the observed value changes. The copy button takes whatever that view shows at the moment of the
 * click.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.db.DBManager;
import com.bl.twd.db.entity.HistoryRecord;
import com.bl.twd.listener.ChatItemListener;
import com.bl.twd.settings.ClipboardHelper;
import com.gyf.immersionbar.ImmersionBar;

public class ShowHistoryRecordsActivity extends BaseActivity implements ChatItemListener {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitle;

    /**
     * Intent extra key for the record id; the sender must put an int, since it is read with
     * getIntExtra.
     */
    public static final String HISTORY_RECORD_KEY = "KEY_SHOW_HISTORY_RECORD";

    @BindView(R.id.show_history_records_text)
    TextView showHistoryRecordsText;
    @BindView(R.id.show_history_records_btn)
    Button showHistoryRecordsBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_history_records;
    }

    @Override
    protected void initView() {
        mTitle.setText("历史记录");

        // immersion bar setup for the title area
        ImmersionBar.with(this).titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        // getIntExtra returns -1 when the extra is absent, and the int is widened to long for the
        // lookup; -1 means nothing is loaded.
        long uid = getIntent().getIntExtra(HISTORY_RECORD_KEY, -1);
        if (uid != -1) {
            // Observing with this activity as owner delivers updates only while it is active and
            // stops them once it is destroyed.
            DBManager.getInstance().getRecordById(uid)
                    .observe(this, new Observer<HistoryRecord>() {
                        @Override
                        public void onChanged(HistoryRecord record) {
                            // A null record leaves the current text unchanged.
                            if (record != null) {
                                showHistoryRecordsText.setText(record.configMap);
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.m_back_iv, R.id.show_history_records_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.show_history_records_btn:
                // Copies the text as currently shown, so before the record loads it copies the
                // layout's initial text.
                ClipboardHelper.getInstance().copyWithPermission(this, showHistoryRecordsText.getText().toString());
                break;
        }
    }
}
