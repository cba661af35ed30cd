/*
 * Shows a screen listing character profiles taken from DataManager in a vertical RecyclerView,
 * plus a dialog that slides up from the bottom for a profile's name and description. initView
 * loads the list once and installs the adapter, the layout manager and a spacing decoration. Each
 * row's edit icon opens the dialog filled with that row's title and text, while the "new" text
 * view opens it with empty fields. The dialog's confirm button closes the dialog.
 */
package com.bl.twd.aiui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.Utils;

import java.util.List;

public class RoleManageActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_new)
    TextView mNewTv;

    /**
     * The adapter reads this list by position on every bind and count.
     */
    private List<TextBean> roles;
    private int selectedPosition = -1; // 当前选中位置
    // 主题/内容草稿
    private String draftTitle = "";
    private String draftText = "";

    /**
     * Starts the screen with no extras; everything it shows comes from DataManager.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, RoleManageActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_role_manage;
    }

    /**
     * Builds a fresh dialog on each call. name and desc fill the two inputs, and empty strings
     * give blank fields for a new role.
     */
    private void showEditDialog(String name, String desc) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_role_edit, null);
        dialog.setContentView(view);
        // Gravity, animation and size are set before show, so the first display already uses them.
        Window window = dialog.getWindow();
        //设置弹出位置
        window.setGravity(Gravity.BOTTOM);
        //设置动画，在values的style下
        window.setWindowAnimations(R.style.BottomAnimStyle);
        //设置对话框大小
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
        EditText roleEditText = (EditText) dialog.findViewById(R.id.et_name);
        EditText introEditText = (EditText) dialog.findViewById(R.id.et_desc);
        roleEditText.setText(name);
        introEditText.setText(desc);

        // Only dismisses; the typed text goes away with the dialog.
        dialog.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("角色管理");
        roles = DataManager.getInstance().getCharacterProfiles();
        RoleAdapter adapter = new RoleAdapter();
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Gives each row a bottom offset of 10 dp, which Utils.dip2px turns into pixels, so rows
        // are spaced apart.
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, Utils.dip2px(RoleManageActivity.this, 10));
            }
        });
    }

    class RoleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so layout_ attributes on the item's root are not
            // applied against the RecyclerView.
            View view = View.inflate(RoleManageActivity.this, R.layout.item_role_list, null);
            return new RoleViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates RoleViewHolder.
            RoleViewHolder h = (RoleViewHolder) holder;
            TextBean item = roles.get(position);
            h.nameTv.setText(item.title);
            h.descTv.setText(item.text);
            // The listener is replaced on each bind because holders are reused. item is captured
            // per bind, so a click opens the row currently shown.
            h.editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(item.title, item.text);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty list instead of failing.
            return roles != null ? roles.size() : 0;
        }

        class RoleViewHolder extends RecyclerView.ViewHolder {


            TextView nameTv;
            TextView descTv;
            ImageView editIv;

            public RoleViewHolder(View itemView) {
                super(itemView);
                editIv = itemView.findViewById(R.id.iv_edit);
                descTv = itemView.findViewById(R.id.tv_desc);
                nameTv = itemView.findViewById(R.id.tv_name);

            }
        }
    }

    @OnClick({R.id.tv_new})
    public void onViewClicked(View view) {
        // tv_new is the only id bound to this handler, so one case covers every call.
        switch (view.getId()) {
            case R.id.tv_new:
                showEditDialog("", "");
                break;
        }
    }

}
