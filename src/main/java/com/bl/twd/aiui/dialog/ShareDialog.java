/*
 * Bottom sheet offering share actions. Each option reports a fixed code to the listener set with
 * setItemsClickListener and then dismisses the dialog. onCreate reads the share mode once, after
 * ButterKnife has bound the rows, to show or hide the poster row. So setShareMode only has an
 * effect if it is called before the dialog is first created.
 */
package com.bl.twd.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;

public class ShareDialog extends Dialog {
    Context dialogContext;
    /**
     * A value of 1 hides the poster row; any other value, including the default 0, shows it.
     */
    int shareMode;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        dialogContext = context;
    }
    public void setShareMode(int shareMode){
        this.shareMode = shareMode;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        ButterKnife.bind(this);

        Window window = getWindow();
        // getWindow can return null, so the size, slide animation and bottom gravity are applied
        // only when a window exists.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);//dialog弹出位置动画
            window.setGravity(Gravity.BOTTOM);//底部弹出
        }

        if(this.shareMode ==1){
            mPosterLl.setVisibility(View.GONE);
        }else {
            mPosterLl.setVisibility(View.VISIBLE);
        }
    }


    @BindView(R.id.m_wx_ll)
    LinearLayout mWxLl;
    @BindView(R.id.m_poster_ll)
    LinearLayout mPosterLl;
    @BindView(R.id.m_link_ll)
    LinearLayout mLinkLl;

    @OnClick({R.id.m_wx_ll, R.id.m_poster_ll,R.id.m_link_ll,R.id.m_close_iv})
    public void onViewClicked(View view) {
        // Codes sent are 2 for the m_wx_ll row, 1 for the poster row and 3 for copy link; close
        // only dismisses. itemsClickListener has to be set before any share row is tapped, since
        // it is called directly here.
        switch (view.getId()) {
            case R.id.m_wx_ll:
                itemsClickListener.onItemsClick(2);//微信
                dismiss();
                break;
            case R.id.m_poster_ll:
                itemsClickListener.onItemsClick(1);//生成海报
                dismiss();
                break;
            case R.id.m_link_ll://复制链接
                itemsClickListener.onItemsClick(3);
                dismiss();
                break;
            case R.id.m_close_iv:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Receives the share code and is read on each share click.
     */
    ItemClickListener itemsClickListener;

    public void setItemsClickListener(ItemClickListener itemsClickListener) {
        this.itemsClickListener = itemsClickListener;
    }
}
