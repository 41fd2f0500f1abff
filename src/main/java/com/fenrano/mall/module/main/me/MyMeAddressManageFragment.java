/*
 * Shows the user's shipping addresses as a paged list, fetched by GET from the address endpoint
 * ten rows at a time. reLoadData drives every load. A reload from creation, pull-to-refresh or the
 * retry view fetches page 1 and replaces the rows, while the endless adapter's next-page callback
 * appends the following page. The pull-to-refresh layout belongs to the hosting activity and
 * reaches this fragment through a static field set in newInstance. Scrolling decides whether
 * pulling is allowed, and page start and end are reported to the statistics service.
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
import com.fenrano.mall.module.main.me.adapter.MyMeAddressMangeAdapter;
import com.fenrano.mall.module.main.me.bean.MyAddressBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;

/**
 * <p>
 * 收货地址管理
 */

public class MyMeAddressManageFragment extends BaseProgressFragment implements CommonEndlessAdapter.ILoadNextListener {


    /**
     * Static so newInstance can set it before the fragment exists; it holds the hosting activity's
     * layout, and every use checks for null because onDestroy may clear it.
     */
    private static SwipeRefreshLayout swipe_view;
    @ViewInject(R.id.listview)
    private ListView listview;
    private MyMeAddressMangeAdapter adapter;
    private CommonEndlessAdapter commonEndlessAdapter;
    private ArrayList<MyAddressBean> myAddressBeans = new ArrayList<MyAddressBean>();
    public static MyAddressBean myAddressBeanFrag;
    private int REQUESTCODE = 1;
    private View view;
    /**
     * 1-based page number sent to the server; set to 1 on every reload and recomputed from the
     * adapter's row count for next-page loads.
     */
    private int page = 1;

    public MyMeAddressManageFragment() {
    }

    /**
     * Stores the given layout in the static field before building the fragment; the activity calls
     * this even when it reuses a restored fragment, so the field follows the current activity's
     * layout.
     */
    public static MyMeAddressManageFragment newInstance(SwipeRefreshLayout swipe_container) {
        swipe_view = swipe_container;
        MyMeAddressManageFragment fragment = new MyMeAddressManageFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the view inflated in onCreateView to the progress base class; starting empty and
        // not shown keeps the loading state up until the first response arrives.
        setContentView(view);
        setEmptyText(MallApplication.lanParseObject
                .getString("have_nothing_data"));//设置无内容时显示的text
        setContentEmpty(true);
        setContentShown(false);
        // Retry from the failure view returns to the loading state and fetches page 1 again.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.public_fragment_view, container, false);//初始化父类的view
        // Injection has to come before initView, which uses the injected list view; the first page
        // request starts here, before the activity is fully created.
        ViewUtils.inject(this, view);
        initView();
        reLoadData(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // The static layout is let go when its screen closes, so it does not keep that screen alive.
        if (swipe_view != null && swipe_view.getContext() == getActivity() && getActivity().isFinishing()) {
            swipe_view = null;
        }
        super.onDestroy();
    }

    private void initView() {
        boolean isSelect = getActivity().getIntent().getBooleanExtra("isSelect", false);
        // The address adapter is wrapped in the endless adapter, which calls endlessLoadNextPage
        // on this fragment; the wrapper is set on the list view only once a non-empty page
        // arrives.
        adapter = new MyMeAddressMangeAdapter(myAddressBeans, this, isSelect);
        commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter, this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list sits at its very top, so a
                // downward drag in the middle of the list scrolls it instead of refreshing.
                if (firstVisibleItem == 0 && getScrollY() == 0) {
                    if (swipe_view != null) swipe_view.setEnabled(true);
                } else {
                    if (swipe_view != null) swipe_view.setEnabled(false);
                }
            }
        });


    }

    /**
     * Estimates the pixel offset by assuming every row has the first visible row's height: first
     * visible position 2, row height 100 and top -30 give 30 + 200 = 230; with no child rows it
     * returns 0.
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

    public void onRefresh() {
        page = 1;
        reLoadData(true);
    }

    /**
     * isReload true fetches page 1 and replaces the rows; false fetches the next page and appends
     * to them.
     */
    private void reLoadData(final boolean isReload) {
        if (isReload) {
            page = 1;
        } else {
            // The integer count is divided before the multiply, so after two full pages the count
            // 20 gives 2 and the next request asks for page 3.
            page = (int) (Math.ceil(adapter.getCount() / 10 * 1.0) + 1);
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("limit", "10");
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.ADDRESS, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onSuccess(String responseInfo) {
                        // The spinner stops on every response before it is inspected; a response
                        // CheckUtil flags falls back to the empty state with no text.
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                        if (CheckUtil.isResStrError(getActivity(), responseInfo)) {

                            setEmptyText("");
                            setContentEmpty(true);
                            setContentShown(true);
                        } else {

                            BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                            if (baseResponse.isSuccess()) {
                                // The rows sit under the "list" key inside the JSON string held as
                                // the base response's data.
                                ArrayList<MyAddressBean> addressBeanArrayList = CommonUtil.strToList(JSON
                                        .parseObject(baseResponse.getData()).getString("list"), MyAddressBean.class);
                                // An empty first page clears any old rows on reload and calls
                                // appendDataEnd(false), the same call a short page gets, before
                                // showing the empty state.
                                if (page == 1 && addressBeanArrayList.size() == 0) {
                                    if (isReload) {
                                        adapter.getMyAddressBeans().clear();
                                        adapter.notifyDataSetChanged();
                                    }

                                    commonEndlessAdapter.appendDataEnd(false);
                                    setContentEmpty(true);
                                    setContentShown(true);
                                } else {
                                    if (isReload) {
                                        adapter.getMyAddressBeans().clear();
                                        adapter.addAllData(addressBeanArrayList);

                                        // The endless wrapper is attached lazily, on the first
                                        // page that has rows; later reloads only notify the
                                        // adapter.
                                        if (listview.getAdapter() == null) {
                                            listview.setAdapter(commonEndlessAdapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.addAllData(addressBeanArrayList);
                                        adapter.notifyDataSetChanged();
                                    }

                                    // Only a page holding exactly the requested limit of 10 passes
                                    // true; a shorter page is handled like the empty first page.
                                    if (addressBeanArrayList.size() == 10) {
                                        commonEndlessAdapter.appendDataEnd(true);
                                    } else {
                                        commonEndlessAdapter.appendDataEnd(false);
                                    }
                                    setContentEmpty(false);
                                    setContentShown(true);
                                }


                            } else {
                                // When the server reports failure, its error text becomes the
                                // empty-view message.
                                setEmptyText(baseResponse.getError());
                                setContentEmpty(true);
                                setContentShown(true);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Each progress callback schedules a spinner stop 5 seconds later,
                        // bounding how long it spins while data is still arriving.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (swipe_view != null) swipe_view.setRefreshing(false);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                        setEmptyText("");
                        setContentEmpty(true);
                        setContentShown(true);
                    }
                }
        );
    }


    @Override
    public void endlessLoadNextPage() {
        // Called by the endless adapter when it wants more rows; appends the next page.
        reLoadData(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the two statistics calls pair up.
        StatService.onPageStart(getActivity(), "checkout_address");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "checkout_address");
    }
}
