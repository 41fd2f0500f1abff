/*
 * Shows a paged recipe list with a slide-in filter panel, loading ten rows per request from the
 * RecipeListV2 endpoint. The hosting activity passes its SwipeRefreshLayout through newInstance
 * into a static field. The scroll listeners enable that layout only while the visible list is at
 * its top, and every request callback stops its spinner. reLoadData fills the main list and the
 * filter entries, and reLoadDataSubCat fills the sub list for a category id. Both write into the
 * same RecipeNewMenuAdapter, wrapped by one CommonEndlessAdapter that calls endlessLoadNextPage
 * when more rows are wanted.
 */
package com.fenrano.mall.module.main.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.home.bean.RecipeListFilter;
import com.fenrano.mall.module.main.home.bean.RecipeListNew;
import com.fenrano.mall.module.main.home.view.RecipeFilterAdapter;
import com.fenrano.mall.module.main.home.view.RecipeNewMenuAdapter;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;

/**
 * 配方
 */
public class RecipeNewMenuFragment extends BaseProgressFragment implements CommonEndlessAdapter.ILoadNextListener, View.OnClickListener {

    /**
     * Main recipe list; it receives the endless adapter on the first reload that returns rows.
     */
    @ViewInject(R.id.listview)
    public ListView listview;
    /**
     * Category list filled by reLoadDataSubCat; it shares adapter and commonEndlessAdapter with
     * listview, and endlessLoadNextPage pages whichever of the two is visible.
     */
    @ViewInject(R.id.listview_sub)
    public ListView listviewSub;
    /**
     * Holds the recipe rows for both lists; its row count drives the next page number.
     */
    private RecipeNewMenuAdapter adapter;
    /**
     * Page last requested for the main list, counted from 1 and reset on each reload.
     */
    private int page = 1;
    private int pageSub = 1;
    private CommonEndlessAdapter commonEndlessAdapter;
    /**
     * Backing list handed to RecipeNewMenuAdapter when it is constructed.
     */
    private ArrayList<RecipeListNew> oreditBeans = new ArrayList<>();
    /**
     * Static, so every instance shares it and newInstance sets it; each use null-checks it because
     * onDestroy may clear it.
     */
    public static SwipeRefreshLayout swipe_view;
    /**
     * Root inflated in onCreateView and handed to the progress base class in onActivityCreated.
     */
    private View view;

    @ViewInject(R.id.cancel_view)
    private ImageView mCancelView;
    @ViewInject(R.id.filter_view)
    private View mFilterView;
    @ViewInject(R.id.filter_list)
    private ListView mFilterList;

    private RecipeFilterAdapter mRecipeFilterAdapter;
    /**
     * Filter entries shown in mFilterList; cleared and refilled from the response's filters array.
     */
    private ArrayList<RecipeListFilter> recipeListFilter = new ArrayList<>();
    /**
     * Static open state of the filter panel; showFilterPage and hideFilterPage set it and the
     * hosting activity reads it.
     */
    public static boolean isShow = false;
    /**
     * Category id passed to reLoadDataSubCat when the sub list asks for its next page.
     */
    public String id = "";
    @ViewInject(R.id.bk)
    private View bk;

    /**
     * Stores the container in the static field rather than in the fragment arguments, so a
     * fragment the system recreates only gets it when newInstance is called again.
     */
    public static RecipeNewMenuFragment newInstance(SwipeRefreshLayout swipe_container) {
        RecipeNewMenuFragment fragment = new RecipeNewMenuFragment();
        swipe_view = swipe_container;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base class wraps view with loading, empty and content states; starting empty and not
        // shown displays the loading state until the first response.
        setContentView(view);
        setEmptyText(getString(R.string.have_nothing_data));
        setContentEmpty(true);
        setContentShown(false);

        // Retry from the failure view returns to the loading state and repeats a full first-page
        // load.
        setFailViewOnClick(new ProgressFragment.failViewOnClick() {
            @Override
            public void onClick() {
                setContentEmpty(true);
                setContentShown(false);
                reLoadData(true);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.public_fragment_view, container, false);
        // Injection must run before initView, which uses the injected views.
        ViewUtils.inject(this, view);
        initView();
        reLoadData(true);
        // Returns the base class container, not view; view is attached later through
        // setContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called by the activity's pull-to-refresh; reloads page one of the main list and jumps back
     * to its first row.
     */
    public void onRefresh() {
        page = 1;
        reLoadData(true);
        listview.setSelection(0);
    }


    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the shared static reference only when it belongs to this activity and that
        // activity is finishing, so a container set by a newer newInstance call is left alone.
        if (swipe_view != null && swipe_view.getContext() == getActivity() && getActivity().isFinishing()) {
            swipe_view = null;
        }
        super.onDestroy();
    }

    private void initView() {

        mCancelView.setOnClickListener(this);
        adapter = new RecipeNewMenuAdapter(oreditBeans, getActivity());
        mRecipeFilterAdapter = new RecipeFilterAdapter(getActivity(), recipeListFilter, this);
        commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter, this);

        // Pull-to-refresh is enabled only while the first row is showing and sits flush with the
        // top; anywhere else a downward drag scrolls the list.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (swipe_view == null) {
                    return;
                }
                if (firstVisibleItem == 0 && getScrollY() == 0) {
                    //滚动到顶部
                    swipe_view.setEnabled(true);
                } else {
                    swipe_view.setEnabled(false);
                }
            }
        });
        // Same rule for the category list, using that list's own offset.
        listviewSub.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (swipe_view == null) {
                    return;
                }
                if (firstVisibleItem == 0 && getScrollYSub() == 0) {
                    //滚动到顶部
                    swipe_view.setEnabled(true);
                } else {
                    swipe_view.setEnabled(false);
                }
            }
        });
    }

    /**
     * Estimates how far listview is scrolled, treating every row as the height of the first
     * visible child: first position 2, row height 100 and child top -30 give 30 + 200 = 230. A
     * list with no children returns 0.
     */
    public int getScrollY() {
        View c = listview.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listview.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Same estimate as getScrollY, for listviewSub.
     */
    public int getScrollYSub() {
        View c = listviewSub.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listviewSub.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }


    /**
     * Fetches one page of ten recipes for the main list; isReload true replaces the rows with page
     * one, false appends the next page.
     */
    private void reLoadData(final boolean isReload) {

        if (isReload) {
            page = 1;
        } else {
            // Next page is derived from the rows already held: 20 rows gives 20 / 10 = 2, so page
            // 3.
            page = (int) (Math.ceil(adapter.getCount() / 10 * 1.0) + 1);
        }

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("limit", 10 + "");

        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.RecipeListV2, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // Stops the pull-to-refresh spinner whether the body turns out good or bad.
                if (swipe_view != null) swipe_view.setRefreshing(false);
                // An error body shows the empty state with blank text.
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                    return;
                }
                BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                // An envelope that cannot be parsed stops endless loading and leaves the displayed
                // state unchanged.
                if (baseResponse == null) {
                    commonEndlessAdapter.appendDataEnd(false);
                    return;
                }

                if (baseResponse.isSuccess()) {
                    JSONObject obj = JSON.parseObject(baseResponse.getData());
                    // Filters are replaced on every successful response, next-page loads included,
                    // and the filter adapter is reattached each time.
                    ArrayList<RecipeListFilter> filterlist = CommonUtil.strToList(obj.getString("filters"), RecipeListFilter.class);
                    recipeListFilter.clear();
                    recipeListFilter.addAll(filterlist);
                    mFilterList.setAdapter(mRecipeFilterAdapter);
                    mRecipeFilterAdapter.notifyDataSetChanged();
                    ArrayList<RecipeListNew> recipeListBean = CommonUtil.strToList(obj.getString("lists"), RecipeListNew.class);
                    // Nothing on page one: a reload clears the old rows, endless loading stops and
                    // the empty state shows.
                    if (page == 1 && recipeListBean.size() == 0) {
                        if (isReload) {
                            adapter.getRecipeListBeanArrayList().clear();
                            adapter.notifyDataSetChanged();
                        }
                        commonEndlessAdapter.appendDataEnd(false);
                        setContentEmpty(true);
                        setContentShown(true);
                        return;
                    }

                    if (isReload) {
                        adapter.getRecipeListBeanArrayList().clear();
                        adapter.addAllData(recipeListBean);
                        // The endless wrapper is attached on the first reload that returns rows;
                        // later reloads only notify.
                        if (listview.getAdapter() == null) {
                            listview.setAdapter(commonEndlessAdapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter.addAllData(recipeListBean);
                        adapter.notifyDataSetChanged();
                    }

                    // A full page of ten means more may follow, so the endless adapter keeps
                    // asking; fewer rows mark the end.
                    if (recipeListBean.size() == 10) {
                        commonEndlessAdapter.appendDataEnd(true);
                    } else {
                        commonEndlessAdapter.appendDataEnd(false);
                    }

                    setContentEmpty(false);
                    setContentShown(true);

                } else {
                    // A refused request shows the server's error text, or 暂无数据 when it sent none.
                    setEmptyText(CheckUtil.isEmpty(baseResponse.getError()) ? "暂无数据" : baseResponse.getError());
                    setContentEmpty(true);
                    setContentShown(true);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Each progress event schedules a spinner stop five seconds later, so the spinner
                // stops even while the request is still running.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                    }
                }, 5000);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (swipe_view != null) swipe_view.setRefreshing(false);
                commonEndlessAdapter.appendDataEnd(false);
                // Only a failed reload switches to the empty state; a failed next page keeps the
                // rows already shown.
                if (isReload) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                }
            }
        });
    }

    /**
     * Called by CommonEndlessAdapter when it needs more rows; pages whichever list is currently
     * visible.
     */
    @Override
    public void endlessLoadNextPage() {

        if (listview.getVisibility() == View.VISIBLE) {
            reLoadData(false);
        }
        if (listviewSub.getVisibility() == View.VISIBLE) {
            pageSub = 1;
            reLoadDataSubCat(false,id);
        }

    }

    /**
     * Opens the filter panel over the background view bk, scrolls the main list to its top and
     * slides the panel in.
     */
    public void showFilterPage() {
        isShow = true;
        bk.setVisibility(View.VISIBLE);
        mFilterView.setVisibility(View.VISIBLE);
        listview.setSelection(0);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.recipe_move_in);
        mFilterView.startAnimation(anim);
    }

    /**
     * Closes the panel and also hides listviewSub, which leaves the main list in view, then plays
     * the slide-out animation.
     */
    public void hideFilterPage() {
        isShow = false;
        bk.setVisibility(View.GONE);
        mFilterView.setVisibility(View.GONE);
        listviewSub.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.recipe_move_out);
        mFilterView.startAnimation(anim);
    }

    /**
     * Receives clicks from the cancel icon and from RecipeFilterAdapter, which was given this
     * fragment as its listener; only cancel_view is handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_view:
                hideFilterPage();
                break;
        }
    }



    /**
     * Loads the recipes of category id into listviewSub with the same ten-row paging as
     * reLoadData; pageSub follows the same count rule, so 20 rows held gives page 3.
     */
    public void reLoadDataSubCat(final boolean isReload, String id) {
        if (isReload) {
            pageSub = 1;
        } else {
            pageSub = (int) (Math.ceil(adapter.getCount() / 10 * 1.0) + 1);
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", pageSub + "");
        params.addQueryStringParameter("limit", 10 + "");
        // The category id is sent as catid; the id field is not updated here.
        params.addQueryStringParameter("catid", id);

        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.RecipeListV2, params, new IBaseResponseCallback() {

            @Override
            public void onSuccess(String responseInfo) {
                if (swipe_view != null) swipe_view.setRefreshing(false);
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                    return;
                }

                BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if (baseResponse == null) {
                    commonEndlessAdapter.appendDataEnd(false);
                    return;
                }

                if (baseResponse.isSuccess()) {
                    JSONObject obj = JSON.parseObject(baseResponse.getData());
                    ArrayList<RecipeListNew> recipeListBean = CommonUtil.strToList(obj.getString("lists"), RecipeListNew.class);
                    // Empty first page: a reload clears the rows and the empty state shows, and
                    // unlike reLoadData the filter entries stay as they were.
                    if (pageSub == 1 && recipeListBean.size() == 0) {
                        if (isReload) {
                            adapter.getRecipeListBeanArrayList().clear();
                            adapter.notifyDataSetChanged();
                        }
                        commonEndlessAdapter.appendDataEnd(false);
                        setContentEmpty(true);
                        setContentShown(true);
                    } else {
                        if (isReload) {
                            // Filters are refreshed only on a reload that returned rows, not on
                            // next-page loads.
                            ArrayList<RecipeListFilter> filterlist = CommonUtil.strToList(obj.getString("filters"), RecipeListFilter.class);
                            recipeListFilter.clear();
                            recipeListFilter.addAll(filterlist);
                            mRecipeFilterAdapter.notifyDataSetChanged();
                            adapter.getRecipeListBeanArrayList().clear();
                            adapter.addAllData(recipeListBean);
                            // Attaches the shared endless wrapper to the sub list on its first
                            // reload that returns rows.
                            if (listviewSub.getAdapter() == null) {
                                listviewSub.setAdapter(commonEndlessAdapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            adapter.addAllData(recipeListBean);
                            adapter.notifyDataSetChanged();
                        }
                        // Ten rows keep endless loading on; fewer end it.
                        if (recipeListBean.size() == 10) {
                            commonEndlessAdapter.appendDataEnd(true);
                        } else {
                            commonEndlessAdapter.appendDataEnd(false);
                        }

                        setContentEmpty(false);
                        setContentShown(true);
                    }
                } else {
                    setEmptyText(CheckUtil.isEmpty(baseResponse.getError()) ? "暂无数据" : baseResponse.getError());
                    setContentEmpty(true);
                    setContentShown(true);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Same five-second spinner stop as in reLoadData.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                    }
                }, 5000);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (swipe_view != null) swipe_view.setRefreshing(false);
                commonEndlessAdapter.appendDataEnd(false);
                // Only a failed reload shows the empty state; existing rows survive a failed next
                // page.
                if (isReload) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                }
            }
        });
    }
}
