/*
 * Edits storyboard frames loaded from DataManager.getInstance().getScriptSamples(). A vertical
 * list on the left shows one row per frame, labeled 分镜 plus its 1-based position, while the
 * selected frame's content and prompt fill two edit fields and its roles fill a three-column grid.
 * selectedIndex is the shared state: a left-row click sets it, redraws the left list for the
 * highlight, then calls refreshSelectedFrame, which swaps roleList to that frame's roles and
 * redraws the grid. Tapping the role-settings view opens RoleManageActivity.
 */
package com.bl.twd.aiui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.widget.GradientView;
import com.bl.baseutils.widget.RoundImageView;
import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.listener.ChatItemListener;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StoryboardFrameActivity extends BaseActivity implements ChatItemListener {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.left_rv)
    RecyclerView mLeftRv;
    @BindView(R.id.role_rv)
    RecyclerView mRoleRv;
    @BindView(R.id.et_content)
    EditText mContentEt;
    @BindView(R.id.et_prompt)
    EditText mPromptEt;
    @BindView(R.id.save_tv)
    GradientView mSaveTv;
    @BindView(R.id.frame_riv)
    RoundImageView mFrameRiv;
    @BindView(R.id.m_right_tv2)
    TextView mRightTv;

    /**
     * Index into frameList of the frame shown in the editors; it starts at 0, so the first frame
     * is selected on open.
     */
    private int selectedIndex;
    private List<TextBean> frameList = new ArrayList<>();
    /**
     * Assigned the selected frame's own list reference; RoleAdapter reads this field on every
     * count and bind, so reassigning it and calling notifyDataSetChanged switches the grid.
     */
    private List<TextBean> roleList = new ArrayList<>();
    private RoleAdapter roleAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, StoryboardFrameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storyboard_frame;
    }

    /**
     * Puts bean.content in the content field and bean.firstContent in the prompt field.
     * Precondition: roleAdapter must exist and frameList must hold an element at selectedIndex, as
     * get has no bounds check.
     */
    private void refreshSelectedFrame() {
        TextBean bean = frameList.get(selectedIndex);
        mContentEt.setText(bean.content);
        mPromptEt.setText(bean.firstContent);
        roleList = bean.roleList;
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        setTitleText("分镜画面");
        mRightTv.setText("生成视频");
        mRightTv.setTextColor(getResources().getColor(R.color.white));
        mRightTv.setBackgroundResource(R.drawable.shape_right_tv_bg);
        // Pads the title-bar button with Utils.dip2px of 12 left and right and of 8 top and
        // bottom.
        mRightTv.setPadding(Utils.dip2px(this, 12.0F), Utils.dip2px(this, 8.0F), Utils.dip2px(this, 12.0F),
                Utils.dip2px(this, 8.0F));
        // LeftAdapter reads frameList directly and counts 0 if it is null.
        frameList = DataManager.getInstance().getScriptSamples();
        LeftAdapter leftAdapter = new LeftAdapter();
        mLeftRv.setAdapter(leftAdapter);
        mLeftRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        roleAdapter = new RoleAdapter();
        mRoleRv.setAdapter(roleAdapter);
        mRoleRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Must come after roleAdapter is created, because refreshSelectedFrame notifies it.
        refreshSelectedFrame();
    }


    @OnClick({R.id.save_tv, R.id.tv_role_setting, R.id.tv_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_role_setting:
                RoleManageActivity.start(this);
                break;
        }
    }

    class RoleAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // A frame whose roleList is null gives an empty grid instead of failing.
            return roleList != null ? roleList.size() : 0;
        }

        /**
         * The cast works because onCreateViewHolder returns a RoleViewHolder for every view type.
         */
        @SuppressLint("RecyclerView")
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RoleViewHolder viewHolder = (RoleViewHolder) holder;
            TextBean bean = roleList.get(position);
            viewHolder.titleTv.setText(bean.title);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With no parent passed, the item layout's root width and height attributes are not
            // applied and RecyclerView supplies default layout params.
            View view = View.inflate(StoryboardFrameActivity.this, R.layout.item_storyboard_frame_role, null);
            return new RoleViewHolder(view);
        }

        class RoleViewHolder extends RecyclerView.ViewHolder {
            TextView titleTv;

            public RoleViewHolder(@NonNull View itemView) {
                super(itemView);

                titleTv = itemView.findViewById(R.id.tv);
            }
        }
    }

    class LeftAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return frameList != null ? frameList.size() : 0;
        }

        /**
         * RequiresApi M matches the Context.getColor(int) calls below, which need API 23.
         */
        @SuppressLint("RecyclerView")
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LeftViewHolder viewHolder = (LeftViewHolder) holder;
            TextBean bean = frameList.get(position);
            // Rows are recycled, so each bind sets the color: title_color_select1 for the selected
            // row, title_color for the rest.
            viewHolder.titleTv.setTextColor(selectedIndex == position ? getColor(R.color.title_color_select1) : getColor(R.color.title_color));
            viewHolder.titleTv.setText("分镜" + (position + 1));
            // The listener keeps the bind-time position, which the suppressed lint check flags;
            // notifyDataSetChanged rebinds every row so the old highlight clears before the
            // editors and role grid are refreshed.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    refreshSelectedFrame();
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(StoryboardFrameActivity.this, R.layout.item_storyboard_frame_left, null);
            return new LeftViewHolder(view);
        }

        class LeftViewHolder extends RecyclerView.ViewHolder {
            TextView titleTv;

            public LeftViewHolder(@NonNull View itemView) {
                super(itemView);

                titleTv = itemView.findViewById(R.id.tv);
            }
        }
    }
}
