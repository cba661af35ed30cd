/*
 * Shows the AI drawing home screen: a tabbed pager of drawing lists, one tab per paint type
 * fetched from the server, plus two buttons that open AIDrawSoleActivity in one of two modes.
 * initView runs initViews, which caches the binding views, creates the pager adapter and then
 * sends the request. The reply callback refills the shared titles and fragments lists and wires
 * the pager, adapter and indicator together, so pagerAdapter must exist before the reply arrives.
 * Each button starts the activity with an integer "key" extra of 0 or 1, through the listeners set
 * in bindClicks or through the annotated onViewClicked.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawSoleActivity;
import com.bl.twd.aiui.adapter.AiDrawTitleAdapter;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.adapter.NavigatorAdapter;
import com.bl.twd.binding.FragmentAiDrawBinding;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.SampleModelPaintTypeBean;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.widget.MyCommonNavigator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class AiDrawFragment extends BaseBindingFragment<FragmentAiDrawBinding> {

    AppBarLayout appBarLayout;
    Toolbar toolbar;
    MagicIndicator magicIndicator;
    ImageView ivBanner;
    ViewPager viewPager;
    private MaterialPagerAdapter pagerAdapter;
    /**
     * Tab labels, kept index-aligned with fragments; both lists are cleared and refilled on each
     * successful reply.
     */
    private final List<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    // Loads the paint types and builds one tab page per type
    private void loadPaintTypes() {
        // On failure only a toast is shown, and the pager keeps whatever it had before, which is
        // nothing on first load.
        ChatApi.requestStatus(requireContext(), "1194", "", new HttpCallback() {
            @Override
            public void onFailed(String msg) {
                showToast("数据异常");
            }

            @Override
            public void onSuccess(String info) {
                // A reply that comes after the fragment left has no views to fill.
                if (!isAdded()) {
                    return;
                }
                BaseNetBean<List<SampleModelPaintTypeBean>> result = GsonUtils.buildGson()
                        .fromJson(info, new TypeToken<BaseNetBean<List<SampleModelPaintTypeBean>>>() {
                        }.getType());

                // A reply that Gson parses to null, such as an empty body, takes the else branch
                // and shows the same error toast.
                if (result != null) {
                    titles.clear();
                    fragments.clear();
                    for (int i = 0; i < result.getList().size(); i++) {
                        String s = result.getList().get(i).getType_name();
                        titles.add(s);
                    }
                    // The loop is bounded by titles.size(), which equals result.getList().size()
                    // because one title was added per entry, so index i takes the id of the same
                    // entry whose name labels tab i; for example, three types give three titles
                    // and three DrawListFragment pages.
                    for (int i = 0; i < titles.size(); i++) {
                        DrawListFragment drawListFragment = DrawListFragment.newInstance(result.getList().get(i).getId());
                        fragments.add(drawListFragment);
                    }
                    pagerAdapter.setFragments(fragments);
                    viewPager.setAdapter(pagerAdapter);
                    // A limit equal to the page count keeps every list page alive while the user
                    // swipes, instead of recreating pages.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.addOnPageChangeListener(pageChangeListener);
                    // The navigator reads titles and drives viewPager, and ViewPagerHelper.bind
                    // forwards pager scroll and selection back to the indicator so the two stay in
                    // step.
                    MyCommonNavigator commonNavigator = new MyCommonNavigator(requireContext());
                    commonNavigator.setSkimOver(true);
                    NavigatorAdapter navigatorAdapter = new AiDrawTitleAdapter();
                    navigatorAdapter.setViewPager(viewPager);
                    navigatorAdapter.setTitles(titles);
                    commonNavigator.setAdapter(navigatorAdapter);
                    magicIndicator.setNavigator(commonNavigator);
                    ViewPagerHelper.bind(magicIndicator, viewPager);
                } else {
                    showToast("数据异常");
                }
            }
        });

    }

    private void initViews() {
        appBarLayout = getBinding().homeAppBarLayout;
        toolbar = getBinding().homeToolBar;
        magicIndicator = getBinding().magicIndicator;
        ivBanner = getBinding().bgIv;
        viewPager = getBinding().homeViewPager;
        initStatusBar(toolbar, true);
        // Created before loadPaintTypes so that the reply callback can hand it the fragments.
        pagerAdapter = new MaterialPagerAdapter(getChildFragmentManager(), 1);
        loadPaintTypes();
        bindClicks();
    }

    private void bindClicks() {
        // Method references send each button to its own opener, separately from the id switch in
        // onViewClicked.
        getBinding().ivTextToImg.setOnClickListener(this::openSoleFirst);
        getBinding().ivImgToImg.setOnClickListener(this::openSoleSecond);
    }

    private void openSoleFirst(View view) {
        Intent intent = new Intent(requireActivity(), AIDrawSoleActivity.class);
        intent.putExtra("key", 0);
        startActivity(intent);
    }

    private void openSoleSecond(View view) {
        Intent intent = new Intent(requireActivity(), AIDrawSoleActivity.class);
        intent.putExtra("key", 1);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        initViews();
    }

    /**
     * Wired through AiDrawFragment_ViewBinding. Each id maps to a "key" extra: text-to-image
     * sends 0, image-to-image sends 1.
     */
    @OnClick({R.id.iv_img_to_img, R.id.iv_text_to_img})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Ids outside the two cases fall through without starting anything.
        switch (view.getId()) {
            case R.id.iv_text_to_img:
                intent.setClass(getActivity(), AIDrawSoleActivity.class);
                intent.putExtra("key", 0);
                startActivity(intent);
                break;
            case R.id.iv_img_to_img:
                intent.setClass(getActivity(), AIDrawSoleActivity.class);
                intent.putExtra("key", 1);
                startActivity(intent);
                break;
        }
    }

    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Called with the position the pager has just reported as selected.
            viewPager.setCurrentItem(position);
        }
    };
}
