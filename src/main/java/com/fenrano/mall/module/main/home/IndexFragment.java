/*
 * Builds the shop's home screen: a GET to HOMEV2 returns a BaseResponse whose data string is
 * parsed a second time into NewHomeShopBean2. That bean then fills the top banner and is flattened
 * into mHomeShopSubDesList, a list of HomeShopPair rows shown by New2ShopAdapter in a
 * NestedListView. The first load (getDataNew, dataFormatNew) also builds the banner, wires the
 * four tiles and creates the adapter. Pull-down refresh runs GetDataTask, which calls
 * getDataUpdate and dataFormatUpdate; these rebuild the same list in place and reuse the adapter
 * when one exists. Callbacks switch BaseProgressFragment between its progress, empty and content
 * states, and stop the shared static swipe layout when it is set. Tile clicks pick a target screen
 * from the stored language setting, the system locale and the login flag.
 */
package com.fenrano.mall.module.main.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
import com.fenrano.mall.module.main.home.bean.HomeShopPair;
import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.fenrano.mall.module.main.home.convienientview.CBViewHolderCreator;
import com.fenrano.mall.module.main.home.convienientview.ConvenientBanner;
import com.fenrano.mall.module.main.home.convienientview.NetworkImageHolderView;
import com.fenrano.mall.module.main.home.view.NestedListView;
import com.fenrano.mall.module.main.me.MyOrderFragmentActivity;
import com.fenrano.mall.module.main.sort.adapter.New2ShopAdapter;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.usage.Animation.MyAnimation;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Home tab fragment. The banner, list and tile listeners are only set up after the first
 * successful response reaches dataFormatNew.
 */
public class IndexFragment extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance, and the last call to newInstance wins.
     * Each use checks for null first, and onDestroy may clear it.
     */
    private static SwipeRefreshLayout swipe_container_fragment;

    /**
     * Injected by ViewUtils.inject in onCreateView. Its refresh listener starts a new GetDataTask
     * for each pull.
     */
    @ViewInject(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Inner ScrollView of the pull-to-refresh view, read after the pull labels are set.
     */
    ScrollView mScrollView;

    /**
     * Created in onCreateView together with its view group; onLowMemory empties that group.
     */
    private MyAnimation animation;
    @ViewInject(R.id.img_season_re)
    private View mRecipeLayout;// 食谱

    @ViewInject(R.id.img_deals_re)
    private View mYouhuiLayout;// 优惠专区

    @ViewInject(R.id.img_specialties_re)
    private View mNewHomeLayout;// 新品上架

    /**
     * Root layout inflated in onCreateView. onActivityCreated runs later and passes it to
     * setContentView, so it is never null there.
     */
    private View view;

    @ViewInject(R.id.tv_office)
    private TextView myOrder;// 我的订单

    @ViewInject(R.id.img_office_re)
    private View myOrderLayout;

    @ViewInject(R.id.tv_specialties)
    private TextView mNewHome;// 新品上架

    @ViewInject(R.id.tv_season)
    private TextView mRecipeHome;// 食谱

    @ViewInject(R.id.tv_deals)
    private TextView mYouhuiHome;// 优惠专区

    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;//顶部可左右滑动广告

    /**
     * List inside the scroll view. Its adapter and scroll listener are attached only in
     * initViewNew.
     */
    @ViewInject(R.id.listview)
    private NestedListView listview;
    TabHeadView tabHeadView;
    private New2ShopAdapter mAdapter;
    /**
     * One list for the fragment's whole life. The adapter holds this same reference, and both
     * format methods clear and refill it in place, so notifyDataSetChanged is enough to show new
     * rows. Each element is one row, using its left slot alone or both slots.
     */
    private List<HomeShopPair> mHomeShopSubDesList = new ArrayList<HomeShopPair>();

    /**
     * Replaced on every first-load format and passed to convenientBanner.setPages.
     */
    private ArrayList<NewHomeShopBean2.BannersContent> networkImages;

    /**
     * 实例化
     */
    public static IndexFragment newInstance(SwipeRefreshLayout swipe_container) {
        // The layout is kept in a static field, not in fragment arguments, so it is not tied to
        // this instance.
        IndexFragment newInstance = new IndexFragment();
        swipe_container_fragment = swipe_container;
        return newInstance;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //把赋予好的view设置进去
        setContentView(view);
        // The content starts hidden behind the progress view. Only a request callback calls
        // setContentShown(true), either with the list or with the empty view.
        setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
        setContentShown(false);  //第一次是不显示，显示过度界面
        setContentEmpty(true);
        // The failure view retries through the first-load path, which also rebuilds the banner and
        // the adapter.
        setFailViewOnClick(new ProgressFragment.failViewOnClick() {
            @Override
            public void onClick() {
                getDataNew();
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container. Injection must follow at once, because the
        // @ViewInject fields used below are null until then.
        view = inflater.inflate(R.layout.public_fragment_view_banner, container, false);
        ViewUtils.inject(IndexFragment.this, view);
        animation = new MyAnimation(getActivity());
        animation.animation_viewGroup = animation.createAnimLayout();
        // Publishes this banner through a static field of MallApplication.
        MallApplication.viewPager = convenientBanner;
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new GetDataTask().execute();
            }
        });
        // Starts the first request here. Its result arrives later through the callback, after
        // onActivityCreated has set the content view.
        getDataNew();
        // Only pull-down is enabled, and the pull, refreshing and release labels all show the same
        // localized string.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(MallApplication.lanParseObject.getString("taste_more"));
        mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(MallApplication.lanParseObject.getString("taste_more"));
        mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(MallApplication.lanParseObject.getString("taste_more"));
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        CommonUtil.isLogin(getActivity());
        // Returns the base class's view, not the inflated one; that one reaches the base class
        // through setContentView in onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 模拟Listview 的getScrollY方法 {listview内容滑动的距离}
     */
    public int getScrollY() {
        // Child 0 is the first visible row. The result assumes all rows have that row's height.
        // Example: first visible position 3, row height 200 and top -50 give 50 + 3 * 200 = 650.
        View c = listview.getChildAt(0);
        // No child yet, because the list is empty or not laid out, counts as scrolled to the top.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listview.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Empty hook, called from onResume.
     */
    public void Onrefesh() {
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // The four ids match the tile layouts registered in initViewNew. Until a first load
        // succeeds, no tile has a listener.
        switch (v.getId()) {
            case R.id.img_season_re:// 食谱
                //食谱列表直接进入
                Intent intent = new Intent(getActivity(), RecipeNewMenuFragmentActivity.class);
                getActivity().startActivity(intent);

                StatService.onEvent(getActivity(), "home_icon", "壹桌食谱");
                break;
            case R.id.img_deals_re://优惠专区
                // The deals list is opened with code "deals", shop_type "1", isIndex true and the
                // tab 02 label as its title.
                Intent intent_deals = new Intent(getActivity(), ShopSortActivity.class);
                intent_deals.putExtra("isIndex", true);
                intent_deals.putExtra("code", "deals");
                intent_deals.putExtra("sortName", MallApplication.lanParseObject.getString("text_home_tab_02"));
                intent_deals.putExtra("shop_type", "1");
                getActivity().startActivity(intent_deals);
                StatService.onEvent(getActivity(), "home_icon", "优惠专区");
                break;
            case R.id.img_specialties_re://新商品上架
                // Same screen and extras as the deals tile, but with code "season" and the tab 03
                // label. The event is logged before the screen starts here.
                Intent intent_spe = new Intent(getActivity(), ShopSortActivity.class);
                intent_spe.putExtra("isIndex", true);
                intent_spe.putExtra("code", "season");
                intent_spe.putExtra("shop_type", "1");
                intent_spe.putExtra("sortName", MallApplication.lanParseObject.getString("text_home_tab_03"));
                StatService.onEvent(getActivity(), "home_icon", "新品上架");
                getActivity().startActivity(intent_spe);
                break;
            case R.id.img_office_re://我的订单
                // The language setting is read on every click. In the English branch, the target
                // depends on the login flag: the order list when logged in, otherwise the login
                // screen. Each branch also writes MallApplication.language.
                if ("1".equals(SharedPreferenceGenerator.getValueInSharedPreferences(getActivity(), MallApplication.languagesettinsString))) {
                    //选择英文
                    StatService.onEvent(getActivity(), "home_icon", "我的订单");
                    MallApplication.language = "1";
                    if (MallApplication.islogin) {
                        Intent intent_office = new Intent(getActivity(), MyOrderFragmentActivity.class);
                        getActivity().startActivity(intent_office);
                    } else {
                        Intent intent_office = new Intent(getActivity(), RegistrationOrLoginActivity.class);
                        getActivity().startActivity(intent_office);
                    }

                } else if ("2".equals(SharedPreferenceGenerator.getValueInSharedPreferences(getActivity(), MallApplication.languagesettinsString))) {
                    //选择中文
                    StatService.onEvent(getActivity(), "home_icon", "美食家说");
                    MallApplication.language = "2";
                    // The Chinese branch opens this screen whatever the login state.
                    Intent intent_office = new Intent(getActivity(), shareMenuActivity.class);
                    getActivity().startActivity(intent_office);
                } else {
                    //跟随系统
                    StatService.onEvent(getActivity(), "home_icon", "美食家说");
                    // With no stored choice, the system locale's language code is used, for
                    // example "zh" or "en", and then replaced by "2" or "1" below.
                    Locale locale = getResources().getConfiguration().locale;
                    MallApplication.language = locale.getLanguage();
                    // When following the system, only zh and en are handled. Any other locale
                    // starts nothing.
                    if (MallApplication.language.endsWith("zh")) {
                        //中文
                        MallApplication.language = "2";
                        Intent intent_office = new Intent(getActivity(), shareMenuActivity.class);
                        getActivity().startActivity(intent_office);
                    } else if (MallApplication.language.endsWith("en")) {
                        //英文
                        MallApplication.language = "1";
                        // Logs a second event; the "美食家说" event above has already been sent in
                        // this branch.
                        StatService.onEvent(getActivity(), "home_icon", "我的订单");
                        if (MallApplication.islogin) {
                            Intent intent_office = new Intent(getActivity(), MyOrderFragmentActivity.class);
                            getActivity().startActivity(intent_office);
                        } else {
                            Intent intent_office = new Intent(getActivity(), RegistrationOrLoginActivity.class);
                            getActivity().startActivity(intent_office);
                        }
                    }
                }
                break;
        }
    }


    /**
     * 低内存
     */
    @Override
    public void onLowMemory() {
        // Clean mode stays on only while the animation group is emptied. A thrown exception is
        // printed, so clean mode is still reset and super.onLowMemory still runs.
        animation.setClean(true);
        try {
            animation.animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        animation.setClean(false);
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        Onrefesh();
        // Page start here pairs with page end in onPause, under the same "home" page name.
        StatService.onPageStart(getActivity(), "home");

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "home");
    }

    /**
     * 获取首页数据
     */
    private void getDataNew() {
        // No query parameters; the home data comes from the fixed HOMEV2 address.
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.HOMEV2, params, new IBaseResponseCallback() {

            @Override
            public void onSuccess(String responseInfo) {//onSuccess
                // The swipe indicator is stopped first, whatever the outcome. The same holds in
                // onFailure.
                if (swipe_container_fragment != null) swipe_container_fragment.setRefreshing(false);
                // Three cases end on the empty view: an error string (blank text), a server error
                // (its message), and an unparsable body (the localized no-data text). Only a
                // successful response reaches dataFormatNew, which shows the content.
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {//返回error
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);

                } else {//返回success
                    BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (strToBean != null) {//请求结果不为null
                        if (strToBean.isSuccess()) {//请求成功
                            // The data field is itself a JSON string, so it is parsed a second
                            // time into the home bean.
                            NewHomeShopBean2 strToBean1 = CommonUtil.strToBean(strToBean.getData(), NewHomeShopBean2.class);
                            dataFormatNew(strToBean1);
                        } else {//请求失败
                            setEmptyText(strToBean.getError());
                            setContentEmpty(true);
                            setContentShown(true);
                        }
                    } else {//请求结果为null

                        setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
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
                // Each progress callback posts its own 5000 ms delayed stop of the swipe
                // indicator, on the looper of the thread that calls it.
                new Handler().postDelayed(new Runnable() {    //使用handler的postDelayed实现延时5s
                    public void run() {
                        if (swipe_container_fragment != null) swipe_container_fragment.setRefreshing(false);
                    }
                }, 5000);
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed request shows the empty view with blank text; the retry in
                // onActivityCreated can reload from there.
                if (swipe_container_fragment != null) swipe_container_fragment.setRefreshing(false);
                setEmptyText("");
                setContentEmpty(true);
                setContentShown(true);
            }
        });
    }

    /**
     * 初始化界面数据
     */
    private void initViewNew(boolean isShowHeader) {
        // The list must not take focus inside the scroll view.
        listview.setFocusable(false);
        // 食谱/新品
        mRecipeLayout.setOnClickListener(this);
        mYouhuiLayout.setOnClickListener(this);
        mNewHomeLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);

        // Tile labels come from the language object, keys text_home_tab_01 to 04, in the same
        // order as the layouts above.
        mRecipeHome.setText(MallApplication.lanParseObject.getString("text_home_tab_01"));
        mYouhuiHome.setText(MallApplication.lanParseObject.getString("text_home_tab_02"));
        mNewHome.setText(MallApplication.lanParseObject.getString("text_home_tab_03"));
        myOrder.setText(MallApplication.lanParseObject.getString("text_home_tab_04"));
        // A new adapter is created on each call over the shared row list. getDataUpdate calls this
        // only while no adapter exists.
        mAdapter = new New2ShopAdapter(getActivity(), mHomeShopSubDesList);
        listview.setAdapter(mAdapter);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 列表位于顶部时
                if (firstVisibleItem == 0 && getScrollY() == 0) {
                    if (swipe_container_fragment != null) swipe_container_fragment.setEnabled(false);

                } else {
                    if (swipe_container_fragment != null) swipe_container_fragment.setEnabled(false);
                }
            }
        });

    }

    /**
     * 获取数据完毕后填充值到List集合
     */
    private void dataFormatNew(NewHomeShopBean2 strToBean) {
        strToBean.getBean();

        //轮播图准备
        networkImages = new ArrayList<NewHomeShopBean2.BannersContent>();
        // Each step of this chain must be non-null in the response; only the final list is
        // checked.
        ArrayList<NewHomeShopBean2.BannersContent> banners = strToBean.getBanners().getData().getList();
        if (banners != null && !banners.isEmpty()) {
            for (int i = 0; i < banners.size(); i++) {
                networkImages.add(banners.get(i));
            }
        }
        // The indicator drawables are the unfocused and the focused dot, in that order.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                        //设置两个点圆点
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        //设置翻页效果
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

        // Old rows are dropped only after the banner is set and before the ads are added, so the
        // ad rows come first.
        mHomeShopSubDesList.clear();

        //广告格子
        ArrayList<NewHomeShopBean2.HomeAdsSubList> mAdas = strToBean.getAds().getData().getList();
        HomeShopPair sHomeShopPair1 = null;
        for (int i = 0; i < mAdas.size(); i++) {
            NewHomeShopBean2.ProductListSubList mPair = new NewHomeShopBean2.ProductListSubList();
            mPair.setTitle(mAdas.get(i).getTitle());
            mPair.setType(mAdas.get(i).getType());
            mPair.setCode(mAdas.get(i).getCode());
            mPair.setImage(mAdas.get(i).getImage());
            mPair.setShowType("1");

            if (sHomeShopPair1 == null) {
                sHomeShopPair1 = new HomeShopPair();
            }
            if (sHomeShopPair1.getmLeftShopDetail() == null) {
                sHomeShopPair1.setmLeftShopDetail(mPair);
                mHomeShopSubDesList.add(sHomeShopPair1);
                sHomeShopPair1 = null;
            }
        }


        // Sections are added in response order. Only those with is_hidden "0" are shown, and types
        // not matched below add nothing.
        ArrayList<NewHomeShopBean2.ProductList> mContents = strToBean.getList_view();
        for (int a = 0; a < mContents.size(); a++) {
            if (mContents.get(a).getIs_hidden().equals("0")) {//判断是否隐藏
                // For these four product types, a header row with showType "0" carries the head's
                // title (as both grouping and title), type, code and more flag, in the left slot.
                if (mContents.get(a).getType().equals("discounts") || mContents.get(a).getType().equals("hots") || mContents.get(a).getType().equals("news") || mContents.get(a).getType().equals("enjoys")) {

                    // 标头数据
                    NewHomeShopBean2.ProductListSubList sBeanTitle = new NewHomeShopBean2.ProductListSubList();
                    sBeanTitle.setGrouping(mContents.get(a).getData().getHead().getTitle());
                    sBeanTitle.setType(mContents.get(a).getData().getHead().getType());
                    sBeanTitle.setTitle(mContents.get(a).getData().getHead().getTitle());
                    sBeanTitle.setCode(mContents.get(a).getData().getHead().getCode());
                    sBeanTitle.setShowMore(mContents.get(a).getData().getHead().getMore());
                    sBeanTitle.setShowType("0");
                    HomeShopPair sHomeShopPair = new HomeShopPair();
                    sHomeShopPair.setmLeftShopDetail(sBeanTitle);
                    mHomeShopSubDesList.add(sHomeShopPair);
                    HomeShopPair sHomeShopPair2 = null;
                    // Products are packed two per row: the first fills the left slot and the
                    // second fills the right slot, then the row is added. With an odd count, the
                    // last product is added in a row of its own.
                    for (int b = 0; b < mContents.get(a).getData().getList().size(); b++) {
                        // Each product's own title is overwritten in the response object with the
                        // section head's title before it is placed in a row.
                        mContents.get(a).getData().getList().get(b).setTitle(mContents.get(a).getData().getHead().getTitle());
                        NewHomeShopBean2.ProductListSubList mDetail = mContents.get(a).getData().getList().get(b);
                        mDetail.setShowType("0");
                        // Example: 5 products give rows [p1, p2] and [p3, p4] here, and the check
                        // after the loop adds [p5].
                        if (sHomeShopPair2 == null) {
                            sHomeShopPair2 = new HomeShopPair();
                        }
                        if (sHomeShopPair2.getmLeftShopDetail() == null) {
                            sHomeShopPair2.setmLeftShopDetail(mDetail);
                        } else if (sHomeShopPair2.getmRightShopDetail() == null) {
                            sHomeShopPair2.setmRightShopDetail(mDetail);
                            mHomeShopSubDesList.add(sHomeShopPair2);
                            sHomeShopPair2 = null;
                        }

                    }
                    if (sHomeShopPair2 != null) {
                        mHomeShopSubDesList.add(sHomeShopPair2);
                    }

                } else if (mContents.get(a).getType().equals("blogs")) {
                    HomeShopPair sHomeShopPair4 = null;
                    for (int b = 0; b < mContents.get(a).getData().getList().size(); b++) {
                        NewHomeShopBean2.ProductListSubList mDetail = mContents.get(a).getData().getList().get(b);
                        mDetail.setShowType("3");
                        if (sHomeShopPair4 == null) {
                            sHomeShopPair4 = new HomeShopPair();
                        }
                        if (sHomeShopPair4.getmLeftShopDetail() == null) {
                            sHomeShopPair4.setmLeftShopDetail(mDetail);
                            mHomeShopSubDesList.add(sHomeShopPair4);
                            sHomeShopPair4 = null;
                        }

                    }


                } else if (mContents.get(a).getType().equals("recipes")) {
                    HomeShopPair sHomeShopPair3 = null;
                    // 食谱标题
                    NewHomeShopBean2.ProductListSubList sBeanTitle1 = new NewHomeShopBean2.ProductListSubList();
                    sBeanTitle1.setGrouping(mContents.get(a).getData().getHead().getTitle());
                    sBeanTitle1.setShowType("2");
                    sBeanTitle1.setShowMore(mContents.get(a).getData().getHead().getMore());
                    HomeShopPair sHomeShopPair4 = new HomeShopPair();
                    sHomeShopPair4.setmLeftShopDetail(sBeanTitle1);//食谱标题
                    mHomeShopSubDesList.add(sHomeShopPair4);
                    for (int b = 0; b < mContents.get(a).getData().getList().size(); b++) {
                        NewHomeShopBean2.ProductListSubList mDetail = mContents.get(a).getData().getList().get(b);
                        mDetail.setShowType("2");
                        if (sHomeShopPair3 == null) {
                            sHomeShopPair3 = new HomeShopPair();
                        }
                        if (sHomeShopPair3.getmLeftShopDetail() == null) {
                            sHomeShopPair3.setmLeftShopDetail(mDetail);
                            mHomeShopSubDesList.add(sHomeShopPair3);
                            sHomeShopPair3 = null;
                        }

                    }

                }
            }

        }
        // Listeners and the adapter are set only after the list is full, and the content replaces
        // the progress view at the end.
        initViewNew(true);
        setContentEmpty(false);
        setContentShown(true);
    }

    /**
     * 下拉刷新
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {//线程方式请求数据首页
                getDataUpdate();
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Runs on the UI thread and ends the pull-to-refresh animation.
            mPullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * 首页请求2.0刷新数据
     */
    private void getDataUpdate() {
        // Same request as getDataNew. Here parsing and formatting sit in a try block, and an
        // existing adapter is reused.
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.HOMEV2, params, new IBaseResponseCallback() {

            @Override
            public void onSuccess(String responseInfo) {
                if (swipe_container_fragment != null) swipe_container_fragment.setRefreshing(false);
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {//返回error
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                } else {//返回success
                    // Any exception while parsing or rebuilding the rows ends on the empty view
                    // with blank text.
                    try {
                        BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                        if (strToBean != null) {//请求结果不为null
                            if (strToBean.isSuccess()) {//请求成功
                                NewHomeShopBean2 strToBean1 = CommonUtil.strToBean(strToBean.getData(), NewHomeShopBean2.class);
                                dataFormatUpdate(strToBean1);
                                // The adapter is still null when no first load has succeeded, so
                                // the tiles and list are set up now. Otherwise the shared list
                                // changed in place, and a notify is enough.
                                if (mAdapter == null) {
                                    initViewNew(true);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                setContentEmpty(false);
                                setContentShown(true);
                            } else {
                                setEmptyText(strToBean.getError());
                                setContentEmpty(true);
                                setContentShown(true);
                            }
                        } else {//请求结果为null
                            setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
                            setContentEmpty(true);
                            setContentShown(true);

                        }
                    } catch (Exception e) {
                        setEmptyText("");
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
                new Handler().postDelayed(new Runnable() {    //使用handler的postDelayed实现延时5s
                    public void run() {
                        if (swipe_container_fragment != null) swipe_container_fragment.setRefreshing(false);
                    }
                }, 5000);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (swipe_container_fragment != null) swipe_container_fragment.setRefreshing(false);
                setEmptyText("");
                setContentEmpty(true);
                setContentShown(true);
            }
        });
    }

    /**
     * 数据集合data点击刷新数据
     */
    private void dataFormatUpdate(NewHomeShopBean2 strToBean) {
        // Rebuilds the rows exactly as dataFormatNew does, but leaves the banner with its earlier
        // pages and leaves view setup and content state to getDataUpdate.
        mHomeShopSubDesList.clear();

        //广告格子
        ArrayList<NewHomeShopBean2.HomeAdsSubList> mAdas = strToBean.getAds().getData().getList();
        HomeShopPair sHomeShopPair1 = null;
        for (int i = 0; i < mAdas.size(); i++) {
            NewHomeShopBean2.ProductListSubList mPair = new NewHomeShopBean2.ProductListSubList();
            mPair.setTitle(mAdas.get(i).getTitle());
            mPair.setType(mAdas.get(i).getType());
            mPair.setCode(mAdas.get(i).getCode());
            mPair.setImage(mAdas.get(i).getImage());
            mPair.setShowType("1");

            if (sHomeShopPair1 == null) {
                sHomeShopPair1 = new HomeShopPair();
            }
            if (sHomeShopPair1.getmLeftShopDetail() == null) {
                sHomeShopPair1.setmLeftShopDetail(mPair);
                mHomeShopSubDesList.add(sHomeShopPair1);
                sHomeShopPair1 = null;
            }
        }

        // Only sections with is_hidden "0" are shown, and types not matched below add nothing.
        ArrayList<NewHomeShopBean2.ProductList> mContents = strToBean.getList_view();
        for (int a = 0; a < mContents.size(); a++) {
            if (mContents.get(a).getIs_hidden().equals("0")) {//判断是否隐藏
                if (mContents.get(a).getType().equals("discounts") || mContents.get(a).getType().equals("hots") || mContents.get(a).getType().equals("news") || mContents.get(a).getType().equals("enjoys")) {

                    // 标头数据
                    NewHomeShopBean2.ProductListSubList sBeanTitle = new NewHomeShopBean2.ProductListSubList();
                    sBeanTitle.setGrouping(mContents.get(a).getData().getHead().getTitle());
                    sBeanTitle.setType(mContents.get(a).getData().getHead().getType());
                    sBeanTitle.setTitle(mContents.get(a).getData().getHead().getTitle());
                    sBeanTitle.setCode(mContents.get(a).getData().getHead().getCode());
                    sBeanTitle.setShowMore(mContents.get(a).getData().getHead().getMore());
                    sBeanTitle.setShowType("0");
                    HomeShopPair sHomeShopPair = new HomeShopPair();
                    sHomeShopPair.setmLeftShopDetail(sBeanTitle);
                    mHomeShopSubDesList.add(sHomeShopPair);
                    // Products fill left then right slots; an odd last product is added alone
                    // after the loop. For example, 3 products give [p1, p2] and [p3].
                    HomeShopPair sHomeShopPair2 = null;
                    for (int b = 0; b < mContents.get(a).getData().getList().size(); b++) {
                        mContents.get(a).getData().getList().get(b).setTitle(mContents.get(a).getData().getHead().getTitle());
                        NewHomeShopBean2.ProductListSubList mDetail = mContents.get(a).getData().getList().get(b);
                        mDetail.setShowType("0");
                        if (sHomeShopPair2 == null) {
                            sHomeShopPair2 = new HomeShopPair();
                        }
                        if (sHomeShopPair2.getmLeftShopDetail() == null) {
                            sHomeShopPair2.setmLeftShopDetail(mDetail);
                        } else if (sHomeShopPair2.getmRightShopDetail() == null) {
                            sHomeShopPair2.setmRightShopDetail(mDetail);
                            mHomeShopSubDesList.add(sHomeShopPair2);
                            sHomeShopPair2 = null;
                        }

                    }
                    if (sHomeShopPair2 != null) {
                        mHomeShopSubDesList.add(sHomeShopPair2);
                    }

                } else if (mContents.get(a).getType().equals("blogs")) {
                    // Blogs get no header; each is one row with showType "3".
                    HomeShopPair sHomeShopPair4 = null;
                    for (int b = 0; b < mContents.get(a).getData().getList().size(); b++) {
                        NewHomeShopBean2.ProductListSubList mDetail = mContents.get(a).getData().getList().get(b);
                        mDetail.setShowType("3");
                        if (sHomeShopPair4 == null) {
                            sHomeShopPair4 = new HomeShopPair();
                        }
                        if (sHomeShopPair4.getmLeftShopDetail() == null) {
                            sHomeShopPair4.setmLeftShopDetail(mDetail);
                            mHomeShopSubDesList.add(sHomeShopPair4);
                            sHomeShopPair4 = null;
                        }

                    }


                } else if (mContents.get(a).getType().equals("recipes")) {
                    // One header row with showType "2", then each recipe on a row of its own, also
                    // with showType "2".
                    HomeShopPair sHomeShopPair3 = null;
                    // 食谱标题
                    NewHomeShopBean2.ProductListSubList sBeanTitle1 = new NewHomeShopBean2.ProductListSubList();
                    sBeanTitle1.setGrouping(mContents.get(a).getData().getHead().getTitle());
                    sBeanTitle1.setShowType("2");
                    sBeanTitle1.setShowMore(mContents.get(a).getData().getHead().getMore());
                    HomeShopPair sHomeShopPair4 = new HomeShopPair();
                    sHomeShopPair4.setmLeftShopDetail(sBeanTitle1);//食谱标题
                    mHomeShopSubDesList.add(sHomeShopPair4);
                    for (int b = 0; b < mContents.get(a).getData().getList().size(); b++) {
                        NewHomeShopBean2.ProductListSubList mDetail = mContents.get(a).getData().getList().get(b);
                        mDetail.setShowType("2");
                        if (sHomeShopPair3 == null) {
                            sHomeShopPair3 = new HomeShopPair();
                        }
                        if (sHomeShopPair3.getmLeftShopDetail() == null) {
                            sHomeShopPair3.setmLeftShopDetail(mDetail);
                            mHomeShopSubDesList.add(sHomeShopPair3);
                            sHomeShopPair3 = null;
                        }

                    }

                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // The static layout is let go when its screen closes, so it does not keep that screen alive.
        if (swipe_container_fragment != null && swipe_container_fragment.getContext() == getActivity() && getActivity().isFinishing()) {
            // Cleared only when the layout belongs to this fragment's activity and that activity
            // is finishing. A layout from another activity, or one seen during a configuration
            // change, where isFinishing is false, is kept.
            swipe_container_fragment = null;
        }
        // The base teardown runs after the static reference is dealt with.
        super.onDestroy();
    }
}
