/*
 * Shows the user's coupons as a paged list loaded by GET from HttpAddressStatic.COUPON, ten items
 * per request. reLoadData(true) fetches page 1 and replaces the adapter's items. reLoadData(false)
 * is reached through endlessLoadNextPage when CommonEndlessAdapter asks for more; it derives the
 * next page from the item count and appends. Each response updates the base class's content and
 * empty states, and tells the endless adapter through appendDataEnd whether another full page may
 * follow. An optional outer SwipeRefreshLayout is enabled only while the list sits at its top, and
 * Onrefesh is the hook for a refresh started from outside.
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
import com.alibaba.fastjson.JSONObject;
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
import com.fenrano.mall.module.main.cart.adapter.CouponAdapter;
import com.fenrano.mall.module.main.cart.bean.CouponBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;

public class MyCouponFragment extends BaseProgressFragment implements CommonEndlessAdapter.ILoadNextListener {
    private View view;
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * Backing list handed to CouponAdapter in initView; responses change it through
     * adapter.getCouponBeans() and addAllData.
     */
    private ArrayList<CouponBean> couponBeans = new ArrayList<CouponBean>();
    private CouponAdapter adapter;
    /**
     * Page last requested; reLoadData sets it before each request, and the success callback reads
     * it to spot an empty first page.
     */
    public int page = 1;
    /**
     * The refresh layout passed to newInstance; the scroll listener and callbacks drive this view.
     * It is null when the fragment is recreated through the empty constructor.
     */
    private SwipeRefreshLayout swip_view;
    /**
     * Wraps adapter so the list can ask for the next page through endlessLoadNextPage.
     */
    private CommonEndlessAdapter commonEndlessAdapter;
    public MyCouponFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment and stores the refresh layout on it; the callbacks skip swip_view
     * when it is not set.
     */
    public static MyCouponFragment newInstance(SwipeRefreshLayout swipe_container) {
        MyCouponFragment fragment = new MyCouponFragment();
        fragment.swip_view=swipe_container;
        return fragment;
    }

    /**
     * Installs the view inflated in onCreateView, which the fragment lifecycle runs first, as the
     * progress fragment's content, and starts with the coupon empty text and content hidden.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(view);
        setEmptyText(MallApplication.lanParseObject.getString("tipsCoupons"));
        setContentShown(false);
        setContentEmpty(true);
        // Tapping the failure view returns to the hidden state and reloads from page 1.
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
        // This view is not returned; the base class's view is, and this one goes inside it through
        // setContentView in onActivityCreated.
        view = inflater.inflate(R.layout.public_fragment_view, container, false);
        // Injection fills listview, so it must come before initView.
        ViewUtils.inject(this, view);
        initView();
        reLoadData(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        adapter = new CouponAdapter(couponBeans,getActivity());
        commonEndlessAdapter=new CommonEndlessAdapter(getActivity(),adapter,this);
        // Refresh is enabled only at the list's very top, so a downward drag inside a scrolled
        // list scrolls it instead of starting the outer refresh.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (swip_view == null) {
                    return;
                }
                if (firstVisibleItem == 0 && getScrollY() == 0) {
                    swip_view.setEnabled(true);
                } else {
                    swip_view.setEnabled(false);
                }
            }
        });
    }
    /**
     * Estimates the scroll offset from the first visible row, assuming every row shares its
     * height: position 2, rows 100 px high, top at -30 gives 30 + 200 = 230. With no child rows it
     * returns 0.
     */
    public int getScrollY() {
        int scrollY = 0;
        View firstVisibleChild = listview.getChildAt(0);
        if (firstVisibleChild != null) {
            int firstVisiblePosition = listview.getFirstVisiblePosition();
            scrollY = -firstVisibleChild.getTop() + firstVisiblePosition * firstVisibleChild.getHeight();
        }
        return scrollY;
    }
    /**
     * Entry point for an outside pull-to-refresh; reLoadData(true) also resets page to 1.
     */
    public void Onrefesh() {
        page=1;
        reLoadData(true);
    }

    private void reLoadData(final boolean isReload){
        if (isReload){
            page=1;
        }else{
            // The integer division runs before the multiply, so Math.ceil sees a whole number: 20
            // items give 2, then page 3; 7 items give 0, then page 1.
            page=(int)(Math.ceil(adapter.getCount()/10*1.0)+1);
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("limit", "" + 10);

        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.COUPON, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // The spinner stops on every success response, whatever its content.
                if (swip_view != null) {
                    swip_view.setRefreshing(false);
                }
                // CheckUtil judges whether the raw response is an error; if so the empty text is
                // cleared and content is left not shown.
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(false);
                } else {
                    BaseResponse res = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    // An unparseable response only ends paging; the displayed state stays as it
                    // was.
                    if (res==null){
                        commonEndlessAdapter.appendDataEnd(false);
                    }else if (res.isSuccess()){

                        // The data field holds a JSON object whose list field carries the coupons.
                        JSONObject datajson = JSON.parseObject(res.getData());
                        ArrayList<CouponBean> dataToList = CommonUtil.strToList(datajson.getString("list"), CouponBean.class);


                        // Empty first page: old items are dropped only on a reload, paging ends
                        // and the empty state shows. An append can also land here, since fewer
                        // than ten items compute page 1.
                        if (page==1 && dataToList.size()==0){
                            if (isReload){
                                adapter.getCouponBeans().clear();
                                adapter.notifyDataSetChanged();
                            }
                            commonEndlessAdapter.appendDataEnd(false);
                            setContentEmpty(true);
                            setContentShown(true);
                        }else{

                            if (isReload){
                                adapter.getCouponBeans().clear();
                                adapter.addAllData(dataToList);
                                // The endless adapter is attached on the first non-empty result;
                                // later results only notify the change.
                                if (listview.getAdapter()==null){
                                    listview.setAdapter(commonEndlessAdapter);
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                adapter.addAllData(dataToList);
                                adapter.notifyDataSetChanged();
                            }

                            // A full page of ten means more may follow; fewer ends paging. With
                            // exactly 20 coupons, the page-3 request returns nothing, takes the
                            // else branch above with an empty list, and ends paging there.
                            if (dataToList.size()==10){
                                commonEndlessAdapter.appendDataEnd(true);
                            }else{
                                commonEndlessAdapter.appendDataEnd(false);
                            }

                            setContentEmpty(false);
                            setContentShown(true);

                        }
                    }else{
                        // The server's error text becomes the empty message.
                        setEmptyText(res.getError());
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

                // Each onLoading call posts another runnable that stops the spinner 5000 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (swip_view != null) {
                            swip_view.setRefreshing(false);
                        }
                    }
                }, 5000);
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed request ends paging, stops the spinner and shows the empty state with
                // blank text.
                commonEndlessAdapter.appendDataEnd(false);
                if (swip_view != null) {
                    swip_view.setRefreshing(false);
                }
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

    @Override
    public void onResume() {
        super.onResume();
        // Statistics page timing under myaccount_coupon, closed by the matching onPageEnd in
        // onPause.
        StatService.onPageStart(getActivity(),"myaccount_coupon");

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),"myaccount_coupon");
    }

}
