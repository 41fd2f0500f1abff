/*
 * Hosts a category list and a category detail list as two child fragments stacked in one
 * container, and moves between them by hiding one and showing the other. onCreateView builds both
 * children, hands each the same SwipeRefreshLayout, adds both with only the list shown, and then
 * calls initView. Choosing a category in the list loads the detail for that category and slides to
 * it. The title bar's left button returns to the list, and its right button toggles the detail's
 * filter layout. A pull to refresh is routed to whichever child is visible.
 */
package com.fenrano.mall.module.main.sort;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.sort.bean.SortBean;
import com.fenrano.mall.module.main.sort.callback.OnFragmentChoose;

/**
 * 分类主页面
 */
public class SortFragmentActivity extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so the last chosen category name is shared by every instance of this fragment; it is
     * written only by the choose callback in initView.
     */
    public static String mTitleString;
    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout swipe_container;
    private View mContentView;

    private FragmentManager childFragmentManager;
    public SortFragment newInstance;
    public SortDetailFragment SortFragnewInstance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_fragment_view, null);
        ViewUtils.inject(this, mContentView);
        // Both children receive the single SwipeRefreshLayout owned by this fragment, and a new
        // pair is created each time the view is built.
        newInstance = SortFragment.newInstance(swipe_container);
        SortFragnewInstance = SortDetailFragment.newInstance(swipe_container);
        childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // When the view is rebuilt, the child manager may still hold fragments under these tags,
        // and removing them stops old and new copies from stacking in rl_content.
        Fragment oldList = childFragmentManager.findFragmentByTag("sort_list");
        if (oldList != null) {
            transaction.remove(oldList);
        }
        Fragment oldDetail = childFragmentManager.findFragmentByTag("sort_detail");
        if (oldDetail != null) {
            transaction.remove(oldDetail);
        }
        // Both children share rl_content, and hide and show decide which one is seen;
        // commitAllowingStateLoss lets this run even after instance state has been saved.
        transaction.add(R.id.rl_content, newInstance, "sort_list").add(R.id.rl_content, SortFragnewInstance, "sort_detail").show(newInstance).hide(SortFragnewInstance).commitAllowingStateLoss();
        // Must come after the children are created, because it registers the choose callback on
        // newInstance.
        initView();
        return mContentView;
    }

    /**
     * Needs childFragmentManager, so it only works after onCreateView; plain commit() throws if it
     * is called after the host's state is saved.
     */
    public void switchContent(Fragment from, Fragment to, int in, int out) {
        FragmentTransaction add = childFragmentManager.beginTransaction().setCustomAnimations(in, out);
        add.hide(from).show(to).commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(MallApplication.lanParseObject.getString("category"));
    }

    private void initView() {
        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        newInstance.setSetOnFragmentChoose(new OnFragmentChoose() {
            @Override
            public void setOnFragmentChoose(final Object objectBean) {
                // objectBean must be a SortBean, or the cast throws ClassCastException.
                mTitleString = ((SortBean) objectBean).getName();

                setTitle(R.drawable.arrow_return, mTitleString, R.drawable.filter);
                SortFragnewInstance.category_id = ((SortBean) objectBean).getCategory_id();
                // Resetting page to 1 before refresh makes the detail load the first page of the
                // newly chosen category rather than continuing the previous one's paging.
                SortFragnewInstance.page = 1;
                SortFragnewInstance.refresh();

                switchContent(newInstance, SortFragnewInstance, R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void setLeftOnclick() {
        // Going back restores the category title, slides back to the list, and resets the detail
        // to its closed filter layout with listview shown instead of listviewSub, so the next
        // category opens in that state.
        super.setLeftOnclick();
        setTitle(MallApplication.lanParseObject.getString("category"));
        switchContent(SortFragnewInstance, newInstance, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        if (SortFragnewInstance.mFrgamentLayout.getVisibility() == View.VISIBLE) {
            SortFragnewInstance.mFrgamentLayout.setVisibility(View.GONE);
        }
        SortFragnewInstance.listviewSub.setVisibility(View.GONE);
        SortFragnewInstance.listview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Each child is checked separately, so only the one currently shown reloads.
        if (newInstance.isVisible()) {
            newInstance.Onrefesh();
        }
        if (SortFragnewInstance.isVisible()) {
            SortFragnewInstance.Onrefesh();
        }
    }

    @Override
    public void setRightOnclick() {
        super.setRightOnclick();
        // Each right-button tap flips the detail's filter layout between VISIBLE and GONE.
        if (SortFragnewInstance.mFrgamentLayout.getVisibility() == View.GONE) {
            SortFragnewInstance.mFrgamentLayout.setVisibility(View.VISIBLE);
        } else {
            SortFragnewInstance.mFrgamentLayout.setVisibility(View.GONE);

        }
    }
}
