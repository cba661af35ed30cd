/*
 * Shows luxury-car categories as tabs over a swipeable pager. initView styles the status bar and
 * starts loadClassify, which posts a paging request. When the reply succeeds, it builds one
 * LuxuryCarFragment per category plus a matching title, then links pager, navigator adapter,
 * navigator and indicator. The view fields are assigned by LuxuryCarListActivity_ViewBinding.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.adapter.LuxuryCarNavigatorAdapter;
import com.bl.twd.aiui.fragment.LuxuryCarFragment;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.LuxuryCarClassify;
import com.bl.twd.network.bean.LuxuryCarClassifyList;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.MyCommonNavigator;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class LuxuryCarListActivity extends BaseActivity {

  @BindView(R.id.m_root_ll)
  ViewGroup mRootLl;
  @BindView(R.id.luxury_car_classify)
  MagicIndicator classifyIndicator;
  @BindView(R.id.luxury_car_pager)
  ViewPager luxuryCarPager;

  /**
   * These stay null until loadClassify runs. They are created before the request so the callback
   * only has to fill them.
   */
  private MaterialPagerAdapter pagerAdapter = null;
  private MyCommonNavigator commonNavigator = null;
  private LuxuryCarNavigatorAdapter navigatorAdapter = null;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_luxury_car_list;
  }

  /**
   * Sends {"pageNo":1,"pageSize":15} as JSON under request code 1058 without retry. Only this
   * first page is ever asked for, so no further categories are loaded.
   */
  private void loadClassify() {
    navigatorAdapter = new LuxuryCarNavigatorAdapter();
    pagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager(), 1);
    commonNavigator = new MyCommonNavigator(LuxuryCarListActivity.this);
    Map<String, Object> map = new HashMap<>();
    map.put("pageNo", 1);
    map.put("pageSize", 15);
    String json = GsonUtils.beanToJson(map);
    ChatApi.postTuiwenNoRetry(this, "1058", json, new HttpCallback() {
      @Override
      public void onSuccess(String json) {
        // The TypeToken keeps the generic BaseNetBean<LuxuryCarClassifyList> type, which a plain
        // class literal would erase, so getData() returns the typed list.
        BaseNetBean<LuxuryCarClassifyList> bean = GsonUtils.buildGson().fromJson(json, new TypeToken<BaseNetBean<LuxuryCarClassifyList>>() {
        }.getType());
        // Any code other than 200 only shows the server message. onFailed only shows the error
        // message, so a failed request leaves the pager and tabs empty.
        if (bean.getCode() == 200) {
          List<String> titles = new ArrayList<>();
          ArrayList<Fragment> fragmentList = new ArrayList<>();
          List<LuxuryCarClassify> luxuryCarClassifies = bean.getData().getRecord();
          int size = luxuryCarClassifies.size();
          for (int i = 0; i < size; i++) {
            LuxuryCarClassify luxuryCarClassify = luxuryCarClassifies.get(i);
            // The fragment and its title are added at the same index, so tab i shows category i's
            // fragment.
            fragmentList.add(LuxuryCarFragment.newInstance(luxuryCarClassify.getTypeCode()));
            titles.add(luxuryCarClassify.getTypeName());
          }
          pagerAdapter.setFragments(fragmentList);
          luxuryCarPager.setAdapter(pagerAdapter);
          // With the limit set to the fragment count, every category page stays alive. For
          // example, 4 categories keep all 4 fragments while swiping.
          luxuryCarPager.setOffscreenPageLimit(fragmentList.size());
          luxuryCarPager.setCurrentItem(0);
          navigatorAdapter.setViewPager(luxuryCarPager);
          // The titles go into the navigator adapter before it is attached to the navigator and
          // indicator, so the tabs are built from the full list.
          navigatorAdapter.setTitles(titles);
          commonNavigator.setAdapter(navigatorAdapter);
          classifyIndicator.setNavigator(commonNavigator);
          // Marks the first tab selected to match setCurrentItem(0), because no page-change event
          // has fired yet.
          classifyIndicator.onPageSelected(0);
          commonNavigator.setSkimOver(true);
          // Binding last makes later pager scrolls and page changes move the indicator in step.
          ViewPagerHelper.bind(classifyIndicator, luxuryCarPager);
        } else {
          showToast(bean.getMessage());
        }
      }

      @Override
      public void onFailed(String message) {
        showToast(message);
      }
    });
  }

  @Override
  protected void initView() {
    Utils.setStatusBar(this, mRootLl);
    loadClassify();
  }

  @OnClick({R.id.m_back_iv})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.m_back_iv) {
      finish();
    }
  }
}
