/*
 * Chat screen that sets up immersive system bars, reads a title, key and tool data from its
 * launching intent, and hosts one ChatFragment in the content container. It also receives the
 * media picker result for request 66 and opens CropActivity with the path of the first item
 * picked.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bl.twd.R;
import com.bl.twd.aiui.fragment.ChatFragment;
import com.bl.twd.network.bean.ToolsBean;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    private ChatFragment chatFragment;

    /**
     * These fields hold the last picker result and the path of its first item.
     */
    ArrayList<Media> selectedMedia;
    String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {

        // mRootLl is passed as the title bar view here, so it must already be bound when initView
        // runs.
        ImmersionBar handler = ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true)
                .keyboardEnable(true).keyboardMode(0x10);
        handler.init();
        Intent mIntent = getIntent();
        String mTitle = mIntent.getStringExtra("TITLE");  //标题
        String mKey = mIntent.getStringExtra("KEY");
        // Tool data arrives as a Parcelable under the TEXT key and is passed unchanged to the
        // fragment.
        ToolsBean tools = mIntent.getParcelableExtra("TEXT");
        initData();
        setTitleText(mTitle);
        FragmentManager fmanager = getSupportFragmentManager();
        // Looking the fragment up by tag reuses an instance the manager restored, instead of
        // creating a second one; replace then places it in content_fl in either case.
        chatFragment = (ChatFragment) fmanager.findFragmentByTag("ChatFragment");
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(mTitle, mKey, tools);
        }
        FragmentTransaction ftransaction = fmanager.beginTransaction();
        ftransaction.replace(R.id.content_fl, chatFragment, "ChatFragment");
        ftransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 66 is the only code handled here; any other code goes only to the super
        // call.
        if (requestCode == 66) {
            if (null != data) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // Only the first selected item is sent for cropping, and an empty selection does
                // nothing.
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            } else {
                // A null data intent, as when the picker returns without a result, shows an error
                // toast instead.
                showToast("视频文件出错，请重新选择文件！");
            }

        }
    }
}
