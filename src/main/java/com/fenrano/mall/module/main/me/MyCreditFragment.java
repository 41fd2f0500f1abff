/*
 * Shows the user's credit balance and a paged credit history loaded by GET from
 * HttpAddressStatic.ACCOUNTCREDIT, ten entries per request. reLoadData(true) fetches page 1 and
 * replaces the entries. endlessLoadNextPage calls reLoadData(false), which computes the next page
 * from the adapter count and appends. Each success response that carries data also writes the
 * balance into tv_banlance. An optional outer SwipeRefreshLayout is enabled only while the list is
 * scrolled to its top.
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
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.me.adapter.CreditAdapter;
import com.fenrano.mall.module.main.me.bean.MycreditBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;

public class MyCreditFragment extends BaseProgressFragment implements CommonEndlessAdapter.ILoadNextListener {
    private View view;
    private CommonEndlessAdapter commonEndlessAdapter;
    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.tv_banlance)
    private TextView tv_banlance;
    /**
     * Page last requested; the success callback reads it to detect an empty first page.
     */
    private int page = 1;
    /**
     * Entries backing CreditAdapter; responses change them through adapter.getPointsLists() and
     * addAllData.
     */
    private ArrayList<MycreditBean.MycreditList> pointsLists = new ArrayList<MycreditBean.MycreditList>();
    private CreditAdapter adapter;
    /**
     * The layout newInstance passed in, kept on this instance only.
     */
    private SwipeRefreshLayout swipe_view;

    public MyCreditFragment() {
        // Required empty public constructor
    }

    public static MyCreditFragment newInstance(SwipeRefreshLayout swipe_container) {
        MyCreditFragment fragment = new MyCreditFragment();
        fragment.swipe_view=swipe_container;
        return fragment;
    }

    /**
     * Uses the view inflated in onCreateView as content and starts with content hidden and the
     * have_nothing_data empty text; a tap on the failure view reloads page 1.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(view);
        setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
        setContentShown(false);
        setContentEmpty(true);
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
        view = inflater.inflate(R.layout.fragment_credit, container, false);
        ViewUtils.inject(this, view);
        // The callbacks use adapter and commonEndlessAdapter, both created by initView on the next
        // line.
        reLoadData(true);
        initView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        adapter = new CreditAdapter(pointsLists,getActivity());
        commonEndlessAdapter=new CommonEndlessAdapter(getActivity(),adapter,this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh may start only at the very top of the list; swipe_view is null when the
                // fragment was built with the empty constructor.
                if (firstVisibleItem == 0 && getScrollY() == 0) {
                    if (swipe_view != null) swipe_view.setEnabled(true);
                } else {
                    if (swipe_view != null) swipe_view.setEnabled(false);
                }
            }
        });

    }
    /**
     * Approximate offset from the first visible row, assuming equal row heights: position 1,
     * height 80, top -20 gives 100. With no rows it gives 0.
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
     * Entry point for an outside refresh; reLoadData(true) resets page to 1 itself.
     */
    public void Onrefesh() {
        reLoadData(true);
    }
    private void reLoadData(final boolean isReload) {
        if (isReload){
            page=1;
        }else{
            // Integer division comes before the multiply: 10 entries give 1, so page 2; 4 entries
            // give 0, so page 1.
            page=(int)(Math.ceil(adapter.getCount()/10*1.0)+1);
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("limit", "" + 10);
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.ACCOUNTCREDIT, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (swipe_view != null) swipe_view.setRefreshing(false);
                if (!CheckUtil.isResStrError(getActivity(), responseInfo)){
                    // The whole response parses into MycreditBean, whose data holds both the
                    // balance and the list.
                    MycreditBean res = CommonUtil.strToBean(responseInfo, MycreditBean.class);
                    if (res.isSuccess()){
                        MycreditBean.MycreditData data = res.getData();
                        if (data!=null){
                            // The balance is rewritten on every successful response, appended
                            // pages included.
                            tv_banlance.setText(""+data.getCredit_banlance());
                        }
                        // Missing data counts as an empty list, so on page 1 the empty state
                        // shows.
                        ArrayList<MycreditBean.MycreditList> list = data != null ? data.getList() : new ArrayList<MycreditBean.MycreditList>();
                        // Empty first page: old entries are cleared only on a reload, paging ends,
                        // and the empty state shows.
                        if (page==1 && list.size()==0){
                            if (isReload){
                                adapter.getPointsLists().clear();
                                adapter.notifyDataSetChanged();
                            }
                            commonEndlessAdapter.appendDataEnd(false);
                            setContentEmpty(true);
                            setContentShown(true);
                        }else{
                            if (isReload){
                                adapter.getPointsLists().clear();
                                adapter.addAllData(list);
                                // The endless adapter is attached on the first non-empty result;
                                // afterwards changes are only notified.
                                if (listview.getAdapter()==null){
                                    listview.setAdapter(commonEndlessAdapter);
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                adapter.addAllData(list);
                                adapter.notifyDataSetChanged();
                            }
                            // Exactly ten entries means another page may exist; fewer ends paging.
                            if (list.size()==10){
                                commonEndlessAdapter.appendDataEnd(true);
                            }else{
                                commonEndlessAdapter.appendDataEnd(false);
                            }
                            setContentEmpty(false);
                            setContentShown(true);

                        }

                    }else{
                        // Server-reported failure: its error text becomes the empty message.
                        setEmptyText(res.getError());
                        setContentShown(true);
                        setContentEmpty(true);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Every onLoading call posts a runnable that stops the spinner after 5000 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                    }
                }, 5000);
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the spinner stops and the empty state shows with blank text.
                if (swipe_view != null) swipe_view.setRefreshing(false);
                setEmptyText("");
                setContentShown(true);
                setContentEmpty(true);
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
        // Statistics page timing named myaccount_credit, ended in onPause.
        StatService.onPageStart(getActivity(),"myaccount_credit");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "myaccount_credit");
    }

}
