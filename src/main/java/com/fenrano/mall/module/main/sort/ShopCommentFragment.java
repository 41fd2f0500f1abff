/*
 * Shows a product's reviews ten per page, in a list with an endless-loading footer and a header
 * holding the overall score. onCreateView inflates and injects the layout, wires the adapters and
 * starts the first request. onActivityCreated then places that view inside the base progress
 * frame, empty and hidden until a response arrives. Each response either replaces the list (on a
 * reload) or appends to it, and a full page of ten tells the endless adapter to offer another
 * page. The swipe refresh view belongs to the parent and is enabled only while the list sits at
 * its top.
 */
package com.fenrano.mall.module.main.sort;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.home.TabHeadView;
import com.fenrano.mall.module.main.home.bean.CommentDetailBean;
import com.fenrano.mall.module.main.home.view.ShopDetailCommentAdapter;
import com.fenrano.mall.module.main.progressbar.SpringProgressView;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;
import java.util.Random;

public class ShopCommentFragment extends BaseProgressFragment implements CommonEndlessAdapter.ILoadNextListener ,View.OnClickListener{



    /**
     * These are static and hold the values of the most recently created instance; each instance
     * keeps its own product id and refresh view below.
     */
    public static String shopId_fragment ;
    public static SwipeRefreshLayout swipe_view ;
    private String mShopId;
    private SwipeRefreshLayout mSwipeView;
    private View view;

    @ViewInject(R.id.listview)
    public ListView listview;


    /**
     * The 1-based page last requested. It is set before each request and read again in the
     * response handler to detect an empty first page.
     */
    private int page=1;
    private ArrayList<CommentDetailBean.Review> oreditBeans = new ArrayList<CommentDetailBean.Review>();
    private ShopDetailCommentAdapter adapter;
    private CommonEndlessAdapter commonEndlessAdapter;

    private Random random = new Random(System.currentTimeMillis());
    private TabHeadView tabHeadView;

    private TextView mZongheTitle,
                    mCommentScore,
                    mText01,
                    mText02,
                    mText03,
                    mText04,
                    mText05;

    private RatingBar mRatingBar;
    private SpringProgressView progressView;

    public static ShopCommentFragment newInstance(String shopId,SwipeRefreshLayout swipe_container){
        ShopCommentFragment shopFragment=new ShopCommentFragment();
        shopId_fragment = shopId;
        swipe_view = swipe_container;
        shopFragment.mShopId = shopId;
        shopFragment.mSwipeView = swipe_container;


        return shopFragment;
    }

    private String currentShopId(){
        // The instance value takes priority. The static value is used when the instance field is
        // null, as in an instance the system recreated through the no-argument constructor.
        return mShopId != null ? mShopId : shopId_fragment;
    }

    private SwipeRefreshLayout currentSwipeView(){
        return mSwipeView != null ? mSwipeView : swipe_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view inflated in onCreateView becomes the content of the progress frame returned
        // there, so onCreateView must have run first. The content starts hidden and marked empty.
        setContentView(view);
        setEmptyText(getString(R.string.have_nothing_data));
        setContentEmpty(true);
        setContentShown(false);
        // Tapping the failure view hides the content again and restarts from page 1.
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
        view = inflater.inflate(R.layout.shop_comment_more, container, false);

        ViewUtils.inject(this,view);

        initView();
        reLoadData(true);

        // Returns the base class's frame rather than the inflated layout; the layout is attached
        // later, in onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Does the same as reLoadData(true), which also sets the page back to 1.
     */
    public void onRefresh() {
        page=1;
        reLoadData( true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
       super.onPause();
    }

    private void initView(){
        adapter=new ShopDetailCommentAdapter(oreditBeans,getActivity());
        commonEndlessAdapter=new CommonEndlessAdapter(getActivity(),adapter,this);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 只有列表滚动到顶部时才允许下拉刷新
                if (firstVisibleItem == 0 && getScrollY()==0) {
                    currentSwipeView().setEnabled(true);
                } else {
                    currentSwipeView().setEnabled(false);
                }
            }
        });
    }

    public int getScrollY() {

        int i = 0;
        // 这是一个监测当前listView滚动的距离。
        View c = listview.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = listview.getFirstVisiblePosition();
            int top = c.getTop();

            // This is an estimate that assumes every row has the first child's height. For
            // example, with first visible position 2, rows 100 px tall and the top child at -30,
            // the result is 30 + 200 = 230. The result is 0 when the list has no children.
            i = -top + firstVisiblePosition * c.getHeight();
        }

        return i;
    }

    private void reLoadData(boolean isReload){
        if(isReload){
            page=1;
        }else{
            // The next page follows from the loaded count. With 20 items loaded, 20/10 is 2 under
            // integer division, so page 3 is requested.
            page=(int)(Math.ceil(adapter.getCount()/10*1.0d)+1);
        }
        final RequestParams params = new RequestParams();
        // The limit of 10 must match the page size used in the page computation above and in the
        // full-page check in the response handler.
        params.addQueryStringParameter("product_id", currentShopId());
        params.addQueryStringParameter("page",page+"");
        params.addQueryStringParameter("limit","10");
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.COMMENT_DETAIL, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {

                currentSwipeView().setRefreshing(false);
                // When CheckUtil judges the response string an error, the empty view is shown with
                // no text and handling stops here.
                if(CheckUtil.isResStrError(getActivity(), responseInfo)){
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                    return;
                }
                BaseResponse baseResponse= CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if(baseResponse==null  ){
                    // An unparsable response only stops endless loading; the content state stays
                    // as it was.
                    commonEndlessAdapter.appendDataEnd(false);
                }else{
                    if(baseResponse.isSuccess()){
                        CommentDetailBean  mCommentBean = CommonUtil.strToBean(baseResponse.getData(),CommentDetailBean.class );

                        // The overall score header is filled from every successful response,
                        // appended pages included.
                        addHeader(mCommentBean);

                        oreditBeans = mCommentBean.getReviews();
                        // An empty first page clears any earlier rows on a reload and then shows
                        // the empty view.
                        if (page == 1 && oreditBeans.size() == 0){
                            if(isReload){
                                adapter.getProducts().clear();
                                adapter.notifyDataSetChanged();
                            }
                            commonEndlessAdapter.appendDataEnd(false);
                            setContentEmpty(true);
                            setContentShown(true);
                        }else{
                            if(isReload){
                                adapter.getProducts().clear();
                                adapter.addAllData(oreditBeans);
                                // The endless adapter, which wraps the review adapter, is attached
                                // on the first load that has rows. Later reloads only notify the
                                // review adapter.
                                if(listview.getAdapter()==null){
                                    listview.setAdapter(commonEndlessAdapter);
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                adapter.addAllData(oreditBeans);
                                adapter.notifyDataSetChanged();
                            }
                            // A full page of 10 means more reviews may follow, so the endless
                            // adapter keeps asking for pages, while a shorter page ends loading.
                            // With 23 reviews, the two pages of 10 keep it on and the page of 3
                            // turns it off.
                            if(oreditBeans.size()==10){
                                commonEndlessAdapter.appendDataEnd(true);
                            }else{
                                commonEndlessAdapter.appendDataEnd(false);
                            }
                            setContentEmpty(false);
                            setContentShown(true);
                        }
                    }else{
                        // A server-side failure shows the server's error text, or a fixed no-data
                        // text when that text is empty.
                        setEmptyText(CheckUtil.isEmpty(baseResponse.getError())?"暂无数据":baseResponse.getError());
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
                // Every progress callback posts its own delayed stop, so the indicator is stopped
                // even if the response has not yet arrived.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        currentSwipeView().setRefreshing(false);
                    }
                }, 5000); // 5秒后停止刷新动画
            }

            @Override
            public void onFailure(String errorMsg) {
                currentSwipeView().setRefreshing(false);
                commonEndlessAdapter.appendDataEnd(false);
                // Only a reload replaces the content with the empty view; a failed next page keeps
                // the rows already shown.
                if (isReload) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                }
            }
        });

    }

    @Override
    public void endlessLoadNextPage() {
        reLoadData(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


    private void addHeader(CommentDetailBean mCommentBean){

               tabHeadView = new TabHeadView(this);



        mZongheTitle = (TextView)tabHeadView.findViewById(R.id.zonghe_title);
        mCommentScore = (TextView)tabHeadView.findViewById(R.id.comment_score);
        mRatingBar = (RatingBar)tabHeadView.findViewById(R.id.rating_bar);
        if (listview.getHeaderViewsCount() == 0) {
            listview.addHeaderView(tabHeadView);
        }


        progressView = (SpringProgressView)tabHeadView.findViewById(R.id.spring_progress_view);
        progressView.setMaxCount(1000.0f);
        progressView.setCurrentCount(800.0f);

        mZongheTitle.setText(mCommentBean.getOverall().getText_overall_title());
        mCommentScore.setText(mCommentBean.getOverall().getAvgscore());
        // The average score text must parse as a float, or Float.parseFloat throws
        // NumberFormatException.
        mRatingBar.setRating(Float.parseFloat(mCommentBean.getOverall().getAvgscore()));
    }





}
