/*
 * Shows the user's orders as a paged list of ten per request, with more pages loaded as the list
 * reaches its end. OreditAdapter holds the rows, and CommonEndlessAdapter wraps it and calls
 * endlessLoadNextPage when more rows are needed. reLoadData(true) fetches page 1 and replaces the
 * rows; reLoadData(false) works out the next page from the adapter's count and appends.
 * appendDataEnd tells the endless adapter whether another page may follow. A static
 * SwipeRefreshLayout is shared with newInstance callers, and onResume reloads when
 * MallApplication.OnrefreshOrder is set.
 */
package com.fenrano.mall.module.main.me;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.me.adapter.OreditAdapter;
import com.fenrano.mall.module.main.me.bean.OreditBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderFragment extends BaseProgressFragment implements CommonEndlessAdapter.ILoadNextListener {

    private View view;
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * Shared by every instance; newInstance replaces it, and onDestroy clears it when its activity
     * is finishing.
     */
    public static SwipeRefreshLayout swipe_view;


    private OreditAdapter adapter;
    private CommonEndlessAdapter commonEndlessAdapter;
    private ArrayList<OreditBean> oreditBeans = new ArrayList<OreditBean>();
    /**
     * Page number sent as the "page" query parameter; reLoadData resets or recomputes it before
     * each request.
     */
    private int page = 1;

    public static MyOrderFragment newInstance(SwipeRefreshLayout swipe_container) {
        MyOrderFragment fragment = new MyOrderFragment();
        swipe_view = swipe_container;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(view);
        setEmptyText(getString(R.string.have_nothing_data));
        setContentEmpty(true);
        setContentShown(false);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.public_fragment_view, container, false);
        ViewUtils.inject(this, view);
        initView();
        reLoadData(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reloads from the first page; onResume calls this when the refresh flag is set.
     */
    public void onRefresh() {
        page = 1;
        reLoadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();


        if (MallApplication.OnrefreshOrder) {
            // The flag is cleared before refreshing, so each time it is set leads to one reload.
            MallApplication.OnrefreshOrder = false;
            onRefresh();
        }
        StatService.onPageStart(getActivity(), "order_history");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "order_history");
    }

    @Override
    public void onDestroy() {
        if (swipe_view != null && swipe_view.getContext() == getActivity() && getActivity().isFinishing()) {
            swipe_view = null;
        }
        super.onDestroy();
    }

    private void initView() {
        // The endless wrapper is created here, but it is set on the ListView only after the first
        // non-empty reload.
        adapter = new OreditAdapter(oreditBeans, getActivity(), listview);
        commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter, this);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (swipe_view == null) {
                    return;
                }
                // Pull-to-refresh is enabled only when the first row is both visible and
                // unscrolled, using the estimate from getScrollY.
                if (firstVisibleItem == 0 && getScrollY() == 0) {
                    swipe_view.setEnabled(true);
                } else {
                    swipe_view.setEnabled(false);
                }
            }
        });
    }


    /**
     * Estimates the list's scroll offset by treating every row as tall as the first visible child;
     * for example, position 2, height 100 and top -30 give 30 + 200 = 230. It returns 0 when there
     * are no children.
     */
    public int getScrollY() {
        int scrollY = 0;
        View c = listview.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = listview.getFirstVisiblePosition();
            int top = c.getTop();
            scrollY = -top + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }


    private void reLoadData(final boolean isReload) {
        if (isReload) {
            page = 1;
        } else {
            // The adapter count is divided by 10 as integers before ceil, so 25 rows give 2, then
            // 2.0, then 3; 20 rows also give page 3.
            page = (int) (Math.ceil(adapter.getCount() / 10 * 1.0) + 1.0);
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("limit", "" + 10);
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.ACCOUNTORDER, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (swipe_view != null) {
                    swipe_view.setRefreshing(false);
                }
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                    return;
                }

                BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                // An envelope that cannot be decoded only stops further page loads and leaves the
                // current rows and state as they are.
                if (baseResponse == null) {
                    commonEndlessAdapter.appendDataEnd(false);
                    return;
                } else if (baseResponse.isSuccess()) {
                    // Rows are read from the "list" key inside the response's data object.
                    ArrayList<OreditBean> temp = CommonUtil.strToList(JSON.parseObject(baseResponse.getData()).getString("list"), OreditBean.class);
                    // An empty first page clears old rows only on a reload, then shows the empty
                    // state and stops paging.
                    if (page == 1 && temp.size() == 0) {
                        if (isReload) {
                            adapter.getOreditBeans().clear();
                            adapter.notifyDataSetChanged();
                        }
                        commonEndlessAdapter.appendDataEnd(false);
                        setContentEmpty(true);
                        setContentShown(true);
                    } else {
                        if (isReload) {
                            adapter.getOreditBeans().clear();
                            adapter.addAllData(temp);
                            // The wrapper is attached once; later reloads only notify the adapter
                            // of the new rows.
                            if (listview.getAdapter() == null) {
                                listview.setAdapter(commonEndlessAdapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            adapter.addAllData(temp);
                            adapter.notifyDataSetChanged();
                        }
                        // A full page means another may exist: 10 rows keep paging on, and 7 rows
                        // end it.
                        if (temp.size() == 10) {
                            commonEndlessAdapter.appendDataEnd(true);
                        } else {
                            commonEndlessAdapter.appendDataEnd(false);
                        }
                        setContentEmpty(false);
                        setContentShown(true);
                    }
                } else {
                    // The server's error text is shown when present; otherwise a fixed fallback
                    // text is shown.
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
                new Handler().postDelayed(new Runnable() { // stop the refresh indicator after five seconds
                    @Override
                    public void run() {
                        if (swipe_view != null) {
                            swipe_view.setRefreshing(false);
                        }
                    }
                }, 5 * 1000);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (swipe_view != null) {
                    swipe_view.setRefreshing(false);
                }
                // Ending the endless loading on failure keeps the wrapper from waiting on a page
                // that will not arrive.
                commonEndlessAdapter.appendDataEnd(false);
                setEmptyText("");
                setContentEmpty(true);
                setContentShown(true);
            }
        });
    }


    @Override
    public void endlessLoadNextPage() {
        reLoadData(false);
    }
}
