/*
 * Shows a recipe detail loaded from the server and lets the user add the recipe's checked products
 * to the cart or share the recipe. onCreateView reads recipe_id, is_first and productstr from the
 * host activity's intent and calls getData; on a successful response initView(bean) fills the text
 * views, both product lists and the step HTML, and stores the share fields in static strings.
 * setMoney and updateNumber both build a "product_id:quantity|" string from the checked rows of
 * the two adapters. setMoney posts it to the cart through cartAdd, while updateNumber sends it
 * back to the detail endpoint to refresh the lists and total. The swipe layout and share fields
 * are static, so every instance reads and overwrites the same values.
 */
package com.fenrano.mall.module.main.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.home.bean.RecipeNewDetailBean;
import com.fenrano.mall.module.main.home.view.NestedListView;
import com.fenrano.mall.module.main.home.view.NewRecipeCoreAdapter;
import com.fenrano.mall.module.main.home.view.NewRecipeOtherAdapter;
import com.fenrano.mall.module.main.sinaShare.sinaShareClass;
import com.fenrano.mall.module.main.sort.ImageLoaderSina;
import com.fenrano.mall.module.main.sort.SelectPicPopupWindow;
import com.fenrano.mall.module.main.wxshare.wxShare;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.meinterface.RequestSuccess;
import com.fenrano.mall.wxapi.WXEntryActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Relies on BaseProgressFragment for the loading, empty and content states, and is itself the
 * click listener for the buy, back and share views.
 */
public class RecipeNewDetailFragment extends BaseProgressFragment implements android.view.View.OnClickListener {
    /**
     * Inflated layout kept so onActivityCreated can pass it to setContentView; onCreateView
     * returns the base class view instead of this one.
     */
    private View view;
    @ViewInject(R.id.tv_good_desc)
    private TextView mTvGoodDesc;
    @ViewInject(R.id.fuzhu_food)
    private TextView mFuzhuFood;
    @ViewInject(R.id.fuzhu_food_yongliang)
    private TextView mFuzhuYong;
    @ViewInject(R.id.title)
    private TextView mTitleTextView;
    @ViewInject(R.id.ready_time)
    private TextView mReadyTime;
    @ViewInject(R.id.time_long)
    private TextView mTimeLong;
    @ViewInject(R.id.time_number)
    private TextView mTimeNumber;
    @ViewInject(R.id.time_danwei)
    private TextView mTimeDanwei;
    @ViewInject(R.id.time_number_long)
    private TextView mTimeNumberLong;
    @ViewInject(R.id.time_danwei_long)
    private TextView mTimeDanweiLong;
    @ViewInject(R.id.time_number_count)
    private TextView mTimeNumberCount;
    @ViewInject(R.id.time_danwei_count)
    private TextView mTimeDanweiCount;
    @ViewInject(R.id.tv_liaoliren)
    private TextView mTvLiaoliren;
   @ViewInject(R.id.coocker_name)
    private TextView mCookName;
    @ViewInject(R.id.nicole_big_rectangle)
    private ImageView mImgRecipe;
    @ViewInject(R.id.nicole_header)
    private CircleImageViewLi mRecipeHeader;
    @ViewInject(R.id.liaoliren_introduce_title)
    private TextView mLiaoLiRenIntroduceTitle;
    @ViewInject(R.id.liaoliren_introduce)
    private TextView mLiaoLiRenIntroduce;
    @ViewInject(R.id.shicai_ready)
    private TextView mShicaiReady;
    @ViewInject(R.id.main_food)
    private TextView mMainFood;
    @ViewInject(R.id.main_food_yongliang)
    private TextView mMainFoodYong;
   @ViewInject(R.id.notice_layout)
    private View ly_notice;
    @ViewInject(R.id.tv_notice)
    private TextView mNotice;
    @ViewInject(R.id.use_count)
    private TextView mUseCount;
   @ViewInject(R.id.total_info)
    private TextView mTotalInfo;
    @ViewInject(R.id.bt_one_key_buy)
    private Button mBuy;
    @ViewInject(R.id.tv_goods_name)
    private TextView mGoodsName;
    @ViewInject(R.id.webview)
    private WebView mWebView;
    @ViewInject(R.id.zhizuo_buzhou)
    private TextView mZhizuo;
    @ViewInject(R.id.core_product)
    private  NestedListView ListViewCore;
    private NewRecipeCoreAdapter mAdapter;
    /**
     * Backing list for mAdapter; it is cleared and refilled in place, so the adapter built in
     * initView() sees the new rows without being recreated.
     */
    private ArrayList<RecipeNewDetailBean.RealList> mGVCore = new ArrayList<>();
    @ViewInject(R.id.tiaoliao_product)
    private NestedListView ListViewTiaoliao;
    private NewRecipeOtherAdapter mOtherAdapter;
    /**
     * Backing list for mOtherAdapter, refilled in place in the same way as mGVCore.
     */
    private ArrayList<RecipeNewDetailBean.RealList> mTiaoliaoList = new ArrayList<>();
    @ViewInject(R.id.img_return)
    private ImageView mBack;
    @ViewInject(R.id.img_share)
    private ImageView mShareImageView;

    @ViewInject(R.id.tv_point)
    private TextView tv_point;

    /**
     * Set by newInstance and shared by all instances, so the most recent call decides which layout
     * gets disabled or released.
     */
    public static SwipeRefreshLayout swipe_view;

    /**
     * The layout is stored in the static field, not in the fragment arguments, so a fragment
     * recreated by the system without this call finds whatever was stored last.
     */
    public static RecipeNewDetailFragment newInstance(SwipeRefreshLayout swipe_container) {
        RecipeNewDetailFragment fragment = new RecipeNewDetailFragment();
        swipe_view = swipe_container;
        return fragment;
    }

    /**
     * Read from the intent in onCreateView and reused by updateNumber and by every share path's
     * data collection call.
     */
    private String recipe_id;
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

            }
        });
    }

    private String is_first;
    private String productstr;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected into the inflated layout before getData and initView() run, because
        // both touch the injected fields.
        view = inflater.inflate(R.layout.nicole_recipe_detail, container, false);
        ViewUtils.inject(this, view);
        recipe_id = getActivity().getIntent().getStringExtra("recipe_id");
        is_first = getActivity().getIntent().getStringExtra("is_first");
        productstr = getActivity().getIntent().getStringExtra("productstr");
        // getData() runs before initView(), so the adapters that initView(bean) attaches exist
        // only if the response arrives after this method has finished.
        getData();
        initView();
        // The base class view is returned; the recipe layout reaches the screen through
        // setContentView in onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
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
        // The static layout is let go when its screen closes, so it does not keep that screen alive.
        if (swipe_view != null && swipe_view.getContext() == getActivity() && getActivity().isFinishing()) {
            swipe_view = null;
        }
        super.onDestroy();
    }

    private void initView() {
        // Pull-to-refresh is turned off while this detail is shown.
        if (swipe_view != null) swipe_view.setEnabled(false);
        mBuy.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);
        // Both adapters receive the backing lists and this fragment.
        mAdapter = new NewRecipeCoreAdapter(mGVCore,getActivity(),this);
        mOtherAdapter = new NewRecipeOtherAdapter(mTiaoliaoList,getActivity(),this);
    }

    /**
     * Loads the recipe with the intent parameters and fills the screen. On a failed response or
     * network error the empty view is shown.
     */
    public void getData() {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("recipe_id",recipe_id);
            params.addQueryStringParameter("is_first",is_first);
            params.addQueryStringParameter("productstr",productstr);
            RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.RecipeDetailV2, params, new IBaseResponseCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(String responseInfo) {
                    BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    // When the server reports failure, initView(bean) is skipped and the empty
                    // view is shown instead of a loading state.
                    if (strToBean.isSuccess()) {
                        RecipeNewDetailBean mRecipeBean = CommonUtil.strToBean(strToBean.getData(),RecipeNewDetailBean.class);
                        initView(mRecipeBean);
                        // Content is marked non-empty before being shown, so the recipe, not the
                        // empty text, becomes visible.
                        setContentEmpty(false);
                        setContentShown(true);
                    } else {
                        setContentEmpty(true);
                        setContentShown(true);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    setContentEmpty(true);
                    setContentShown(true);
                }
            });
    }


    /**
     * Only rows whose is_checked equals "1" are included; e.g. checked core rows (id 12, qty 2)
     * and (id 7, qty 1) plus checked ingredient (id 30, qty 3) give "12:2|7:1|30:3|", trailing
     * separator kept. With nothing checked, an empty string is still posted.
     */
    public void setMoney(){
        String str_productString = "";

        ArrayList<RecipeNewDetailBean.RealList> products2 = mAdapter.getProducts();
        String str_products = "";
        if (products2 != null && products2.size() > 0) {
            for (int i = 0; i < products2.size(); i++) {
                RecipeNewDetailBean.RealList products = products2.get(i);
                if (products.getIs_checked().equals("1")) {
                    str_products = str_products+products.getProduct_id() + ":" +
                            products.getQuantity() +"|";
                }
            }
        }
        ArrayList<RecipeNewDetailBean.RealList> products3 = mOtherAdapter.getProducts();
        String str_products1 = "";
        if (products3 != null && products3.size() > 0) {
            for (int i = 0; i < products3.size(); i++) {
                RecipeNewDetailBean.RealList products = products3.get(i);
                if (products.getIs_checked().equals("1")) {
                    str_products1 = str_products1+products.getProduct_id() + ":" +
                            products.getQuantity() +"|";
                }
            }
        }
        // Core entries always come first, followed by the ingredient entries.
        str_productString = str_products+str_products1;

        cartAdd(getActivity(), str_productString, new RequestSuccess() {
            @Override
            public void onSuccess() {
                // The toast text is looked up under the key "addSucc" in
                // MallApplication.lanParseObject.
                ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("addSucc") );
            }
        });
    }

    /**
     * Static, so it needs only an activity and a callback; the body is the JSON object
     * {"products": product_ids} sent as UTF-8 by POST to PILIANG, and requestSuccess runs only
     * when the response passes both checks below.
     */
    public static void cartAdd(final FragmentActivity fragmentActivity,String product_ids,final RequestSuccess requestSuccess){
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("products",product_ids);
        String json = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.PILIANG, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(String responseInfo) {
                // CheckUtil.isResStrError is consulted before parsing; when it returns true the
                // response is dropped and requestSuccess is not called.
                if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                    return;
                }
                BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if(strToBean.isSuccess()){
                    requestSuccess.onSuccess();

                }
            }

            // A network failure calls nothing, so the caller gets no callback on failure.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }


    public void Onrefesh() {
        // Writes the cart total into tv_point through CommonUtil.getCartTotals.
        CommonUtil.getCartTotals(getActivity(),tv_point);
    }

    // Reloads the recipe with the currently checked products to refresh lists and totals
    public void updateNumber(){
        String str_productString = "";

        ArrayList<RecipeNewDetailBean.RealList> products2 = mAdapter.getProducts();
        String str_products = "";
        if (products2 != null && products2.size() > 0) {
            for (int i = 0; i < products2.size(); i++) {
                RecipeNewDetailBean.RealList products = products2.get(i);
                if (products.getIs_checked().equals("1")) {
                    str_products = str_products+products.getProduct_id() + ":" +
                            products.getQuantity() +"|";
                }
            }
        }
        ArrayList<RecipeNewDetailBean.RealList> products3 = mOtherAdapter.getProducts();
        String str_products1 = "";
        if (products3 != null && products3.size() > 0) {
            for (int i = 0; i < products3.size(); i++) {
                RecipeNewDetailBean.RealList products = products3.get(i);
                if (products.getIs_checked().equals("1")) {
                    str_products1 = str_products1+products.getProduct_id() + ":" +
                            products.getQuantity() +"|";
                }
            }
        }
        str_productString = str_products+str_products1;

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("recipe_id",recipe_id);
        // is_first is sent as "0" here, unlike getData, which forwards the value from the intent.
        params.addQueryStringParameter("is_first","0");
        params.addQueryStringParameter("productstr",str_productString);
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.RecipeDetailV2, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(String responseInfo) {
                BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if (strToBean.isSuccess()) {
                    RecipeNewDetailBean mRecipeBean = CommonUtil.strToBean(strToBean.getData(),RecipeNewDetailBean.class);
                    // Each list is replaced only when the new one is non-empty; an empty list in
                    // the response leaves the old rows on screen.
                    if (mRecipeBean.getProducts().getCore().getList().size()>0){
                        mGVCore.clear();
                        mGVCore.addAll(mRecipeBean.getProducts().getCore().getList());
                        ListViewCore.setAdapter(mAdapter);
                    }
                    if (mRecipeBean.getProducts().getIngred().getList().size()>0){
                        mTiaoliaoList.clear();
                        mTiaoliaoList.addAll(mRecipeBean.getProducts().getIngred().getList());
                        ListViewTiaoliao.setAdapter(mOtherAdapter);
                    }
                    // The total is rendered as HTML, the same as in initView(bean).
                    mTotalInfo.setText(Html.fromHtml(mRecipeBean.getProducts().getHeader().getTotal_string()));
                    setContentEmpty(false);
                    setContentShown(true);
                }
            }

            // A failed reload changes nothing on screen.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                getActivity().finish();
                break;
            case R.id.img_share:
                // The clicked view, which is attached to the window, is the parent for showAtLocation.
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick, true,true,true);
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // mBitmap is set only when the loader calls back, so a share picked before then
                // uses whatever bitmap was stored earlier.
                MallApplication.imageLoaderSina.display(mLinkString,new ImageLoaderSina.getBitmap() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mBitmap = bitmap;
                    }
                });
                break;
            case R.id.bt_one_key_buy:
                // Adds the checked products to the cart using the current quantities from both
                // adapters.
                setMoney();
                break;
        }
    }

    /**
     * 分享
     */
    SelectPicPopupWindow menuWindow;

    /**
     * Filled by initView(bean) and read by the share methods; static, so the last loaded recipe's
     * values are used by every instance.
     */
    public static String mLinkString;
    public static String mDescription;
    public static String mTitleWeb;
    public static String mActionUrl;

    private Bitmap mBitmap;


    /**
     * The popup is dismissed before dispatching; the two WeChat paths differ only in the last
     * argument to sendToWx and the channel name passed to helpCollectData.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v){
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.weixin_friend://朋友圈分享
                    WXShareImage();
                    break;
                case R.id.weixin://微信分享
                    WXShare();
                    break;
                case R.id.sina:
                    SinaWeibo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends to WeChat with 1 as the last argument and records the share under "weixinquan".
     */
    private void WXShareImage() {
        wxShare.checkInstallWX();
        wxShare.sendToWx(mActionUrl,mTitleWeb,mDescription,mBitmap,1);
        WXEntryActivity.helpCollectData("recipe",recipe_id,"weixinquan",mTitleWeb,mDescription,mActionUrl,mLinkString);
    }

    /**
     * Sends to WeChat with 0 as the last argument and records the share under "weixinfriend".
     */
    private void WXShare() {
        wxShare.checkInstallWX();
        wxShare.sendToWx(mActionUrl,mTitleWeb,mDescription,mBitmap,0);
        WXEntryActivity.helpCollectData("recipe",recipe_id,"weixinfriend",mTitleWeb,mDescription,mActionUrl,mLinkString);
    }

    /**
     * Records the share through MainActivity.helpCollectData, which takes no channel name, unlike
     * the WeChat paths.
     */
    private void SinaWeibo() {
        sinaShareClass.checkSinaVersin();
        sinaShareClass.sendMultiMessage(false,false,true,false,false,false,
                mTitleWeb,mDescription,mBitmap,mActionUrl);
        MainActivity.helpCollectData("recipe",recipe_id,mTitleWeb,mDescription,mActionUrl,mLinkString);
    }





    /**
     * Share fields are stored first, so sharing works with this recipe's values even if the popup
     * opens right after the load.
     */
    private void initView(RecipeNewDetailBean bean) {
        RecipeNewDetailBean.Share shareBean = bean.getShareData();
        mTitleWeb = shareBean.getTitle();
        mActionUrl = shareBean.getUrl();
        mDescription = shareBean.getDescription();
        mLinkString = shareBean.getThumb();

       mTitleTextView.setText(bean.getHeader().getTitle());
        RecipeNewDetailBean.RecipeInfo mRecipeInfo = bean.getRecipe();
        mGoodsName.setText(mRecipeInfo.getRecipe_title());
        mTvGoodDesc.setText(mRecipeInfo.getRecipe_content());
        // Each "_pre" field fills a label view, and the matching value and "_suff" fields fill the
        // number and unit views below it.
        mReadyTime.setText(mRecipeInfo.getRecipe_ready_time_pre());
        mTimeLong.setText(mRecipeInfo.getRecipe_cook_time_pre());
        mUseCount.setText(mRecipeInfo.getRecipe_portions_pre());

        mTimeNumber.setText(mRecipeInfo.getRecipe_ready_time());
        mTimeDanwei.setText(mRecipeInfo.getRecipe_ready_time_suff());
        mTimeNumberLong.setText(mRecipeInfo.getRecipe_cook_time());
        mTimeDanweiLong.setText(mRecipeInfo.getRecipe_ready_time_suff());
        mTimeNumberCount.setText(mRecipeInfo.getRecipe_portions());
        mTimeDanweiCount.setText(mRecipeInfo.getRecipe_portions_suff());

        MallApplication.imageLoader.display(mImgRecipe,mRecipeInfo.getRecipe_image());
        RecipeNewDetailBean.Cooker mCooker = bean.getCooker();
        mTvLiaoliren.setText(mCooker.getCook_name_pre());
        mCookName.setText(mCooker.getCook_name());
        mLiaoLiRenIntroduceTitle.setText(mCooker.getCook_description_pre());
        mLiaoLiRenIntroduce.setText(mCooker.getCook_description());
        // The cook's avatar is loaded through the ImageLoader singleton, while the recipe image
        // uses MallApplication.imageLoader.
        ImageLoader.getInstance().displayImage(mCooker.getCook_image(), mRecipeHeader);

        RecipeNewDetailBean.HeaderProduct mHeaderProduct = bean.getProducts().getHeader();
        mShicaiReady.setText(mHeaderProduct.getTitle());
        RecipeNewDetailBean.CoreProduct mCoreProduct = bean.getProducts().getCore();
        mMainFood.setText(mCoreProduct.getHeader().getTitle());//主料
        mMainFoodYong.setText(mHeaderProduct.getDosage());
        // The list is replaced and the adapter re-attached only when the server sends rows; an
        // empty list leaves the list view as it was.
        if (mCoreProduct.getList().size()>0){
            mGVCore.clear();
            mGVCore.addAll(bean.getProducts().getCore().getList());
            ListViewCore.setAdapter(mAdapter);
        }
        RecipeNewDetailBean.IngredProduct mIngredProduct = bean.getProducts().getIngred();
        mFuzhuFood.setText(mIngredProduct.getHeader().getTitle());
        mFuzhuYong.setText(mHeaderProduct.getDosage());
        if (mIngredProduct.getList().size()>0){
            mTiaoliaoList.clear();
            mTiaoliaoList.addAll(bean.getProducts().getIngred().getList());
            ListViewTiaoliao.setAdapter(mOtherAdapter);
        }
        // The notice block is made visible only when html_tips is non-empty and is never hidden
        // again here.
        if (!CheckUtil.isEmpty(bean.getProducts().getHtml_tips())){
            ly_notice.setVisibility(View.VISIBLE);
            mNotice.setText(Html.fromHtml(bean.getProducts().getHtml_tips()));
        }
        mTotalInfo.setText(Html.fromHtml(mHeaderProduct.getTotal_string()));
        // The buy button's text comes from the server header, not from a resource.
        mBuy.setText(mHeaderProduct.getButton());
        RecipeNewDetailBean.RecipeStep mRecipeStep = bean.getSteps();
        mZhizuo.setText(mRecipeStep.getHeader().getTitle());
        // loadDataWithBaseURL takes the HTML as is, so percent and hash characters need no encoding.
        mWebView.loadDataWithBaseURL(null, mRecipeStep.getHtml_content(), "text/html", "UTF-8", null);
    }

}
