/*
 * Shows the user's purchase records in a list. It sends one request, code "1182", for the first
 * page of up to 20 entries with consume_type "1", and hands the parsed list to an
 * ExpendRecordAdapter. Only the first page is ever requested, and a failure only shows the error
 * text.
 */
package com.bl.twd.aiui.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.adapter.rv.ExpendRecordAdapter;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.Bills;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * "订单记录": the user's purchase records, the same 1182 list as the consumption records but with
 * consume_type "1".
 */
public class BillsActivity extends BaseActivity {
    /**
     * Created in initView before the request is sent, so the callback can always reach it.
     */
    private ExpendRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("订单记录");
        initBackButton();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new ExpendRecordAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // page is an Integer while pageSize and consume_type are Strings, so the JSON carries 1
        // and "20" in different forms.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", "20");
        map.put("consume_type", "1");
        ChatApi.requestStatus(this, "1182", GsonUtils.beanToJson(map), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // setNewData replaces whatever the list showed with this page.
                adapter.setNewData(GsonUtils.jsonToBean(data, Bills.class).getData().getList());
            }

            @Override
            public void onFailed(String error) {
                // On failure the list stays as it was and only the error text is shown.
                showToast(error);
            }
        });
    }
}
