/*
 * Shows the detail page of one product. It fetches the product by id, fills the layout from the
 * parsed bean, and handles quantity, cart, favourite, comment and share actions. onCreateView
 * reads the id from the arguments into the static shopId_fragment, binds views and listeners in
 * initView(View) and calls getData. On success, getData fills every section through
 * initView(ShopDetailNewBean) and switches the progress base class to showing content. The
 * favourite, cart and share handlers all read shopId_fragment, and the share popup reads the
 * static share fields that the last loaded bean set. Scrolling drives titleAnim, which fades the
 * header backgrounds in as the page moves down.
 */
package com.fenrano.mall.module.main.sort;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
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
import com.fenrano.mall.module.main.cart.MyCartActivity;
import com.fenrano.mall.module.main.home.CircleImageViewLi;
import com.fenrano.mall.module.main.home.HeadViewPage;
import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.fenrano.mall.module.main.home.view.NestedListView;
import com.fenrano.mall.module.main.home.view.NewShopDetailCommentAdapter;
import com.fenrano.mall.module.main.home.view.NewShopDetailRecipeAdapter;
import com.fenrano.mall.module.main.home.view.NewShopDetailUnitAdapter;
import com.fenrano.mall.module.main.me.view.MyScrollView;
import com.fenrano.mall.module.main.sinaShare.sinaShareClass;
import com.fenrano.mall.module.main.sort.bean.ShopDetailNewBean;
import com.fenrano.mall.module.main.wxshare.wxShare;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.meinterface.RequestSuccess;
import com.fenrano.mall.usage.view.SquareLayout;
import com.fenrano.mall.wxapi.WXEntryActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 新版商品详情
 */
public class ShopNewDetailFragment extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView and handed to the progress base class in onActivityCreated, so
     * onCreateView must run first.
     */
    private View view;
    /**
     * Their background drawables are faded by titleAnim; lineNavBar is also switched as a whole
     * view between fully transparent and opaque.
     */
    private View nav_bar, lineNavBar;
    private View btnBack, btnShare;
    /**
     * Written by newInstance, restored from the fragment arguments, and read by every request and
     * analytics event in this class.
     */
    public static String shopId_fragment;
    @ViewInject(R.id.scroll_bottom)
    private ScrollView mScrollViewBottom;
    @ViewInject(R.id.wv_content_shop)
    private WebView mWebView;
    @ViewInject(R.id.shop_name)
    private TextView mShopName;
    @ViewInject(R.id.sub_name)
    private TextView mSubName;
    @ViewInject(R.id.zhuangxiang)
    private TextView mAppZhuan;
    @ViewInject(R.id.text_price)
    private TextView mTextPrice;
    @ViewInject(R.id.ll_text_price)
    private View ll_text_price;
    @ViewInject(R.id.tv_original_price)
    private TextView mTVOriginalPrice;
    @ViewInject(R.id.tv_original_price_content)
    private TextView mTvOriginalContent;
    @ViewInject(R.id.fav_text)
    private TextView mFavText;
    @ViewInject(R.id.early_arraive)
    private TextView mEarlyArrive;
    @ViewInject(R.id.eraly_arrive_text)
    private TextView mEarlyArriveText;
    @ViewInject(R.id.early_tip)
    private TextView mEarlyTip;
    @ViewInject(R.id.unit_title)
    private TextView mUnitTitle;
    @ViewInject(R.id.Shop_info)
    private TextView mShopInfo;
    @ViewInject(R.id.origin_title)
    private TextView mOriginTitle;
    @ViewInject(R.id.origin_content)
    private TextView mOriginContent;
    @ViewInject(R.id.brand_title)
    private TextView mBranTitle;
    @ViewInject(R.id.brand_content)
    private TextView mBrandcontent;
    @ViewInject(R.id.shelf_title)
    private TextView mShelfTitle;
    @ViewInject(R.id.shelf_content)
    private TextView mShelfContent;
    @ViewInject(R.id.storage_title)
    private TextView mStorageTitle;
    @ViewInject(R.id.storage_content)
    private TextView mStorageContent;
    @ViewInject(R.id.share_title)
    private TextView mShareTitle;
    @ViewInject(R.id.share_content)
    private TextView mShareContent;
    @ViewInject(R.id.ingredients_title)
    private TextView mIngreTitle;
    @ViewInject(R.id.ingredients_content)
    private TextView mIngreContent;
    @ViewInject(R.id.combine_title)
    private TextView mCombineTitle;
    @ViewInject(R.id.combine_content)
    private TextView mCombineContent;
    @ViewInject(R.id.recipe_title)
    private TextView mRecipeTitle;
    @ViewInject(R.id.ll_share)
    private View ll_share;
    @ViewInject(R.id.ll_ingredients)
    private View ll_ingredients;
    @ViewInject(R.id.ll_combine)
    private View ll_combine;
    @ViewInject(R.id.rl_table_say)
    private View mRlTableSay;
    @ViewInject(R.id.meishijia_head)
    private CircleImageViewLi mTableSayImg;
    @ViewInject(R.id.table_say)
    private TextView mTvTableSay;
    @ViewInject(R.id.blog_desc_detail)
    private TextView mTVTableSayDesc;
    @ViewInject(R.id.ll_recipe)
    private View mRecipe;
    @ViewInject(R.id.related_recipe)
    private NestedListView mRelatedRecipeListView;
    /**
     * The three lists are recreated empty at the start of initView(ShopDetailNewBean) and then
     * replaced by the lists taken from the bean.
     */
    private ArrayList<ShopDetailNewBean.RecipeRelated> mRecipeArray;
    private NewShopDetailRecipeAdapter mRecipeAdapter;
    @ViewInject(R.id.unit_product)
    private NestedListView mUnitProduct;
    private ArrayList<ShopDetailNewBean.Unit> mUnitArray;
    private NewShopDetailUnitAdapter mUnitAdapter;
    @ViewInject(R.id.ll_no_more)
    private View ll_no_more;
    @ViewInject(R.id.comment_title)
    private TextView mCommentTitle;
    @ViewInject(R.id.comment_list)
    private NestedListView mCommentList;
    private NewShopDetailCommentAdapter mCommentAdapter;
    private ArrayList<ShopDetailNewBean.ReviewShop> mCommentArray;
    @ViewInject(R.id.comment_area)
    private View mCommentArea;
    @ViewInject(R.id.ll_comment)
    private View ll_comment;
    @ViewInject(R.id.no_more_comment)
    private TextView mNoMoreComment;
    @ViewInject(R.id.fav_yes)
    private ImageView mFavYes;
    @ViewInject(R.id.fav_no)
    private ImageView mFavNo;
    @ViewInject(R.id.shangla_text)
    private TextView mShangla_text;
    @ViewInject(R.id.more_comment)
    private TextView mMoreComment;
    private SquareLayout ll_imgs;
    @ViewInject(R.id.btn_add)
    private Button mAddShop;
    @ViewInject(R.id.sub)
    private ImageView mSub;
    @ViewInject(R.id.add)
    private ImageView mAdd;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    /**
     * Quantity to add to the cart, kept in step with tv_number. The minus button keeps it at one
     * or more, while the plus button has no upper bound.
     */
    private int mNumber;
    @ViewInject(R.id.img_cart)
    private ImageView mCart;
    @ViewInject(R.id.tv_point)
    private TextView tv_point;
    /**
     * Favourite flag as sent by the server; only the strings "true" and "false" change the heart
     * icons.
     */
    private String is_favorite = "";
    private String product_name = "";
    @ViewInject(R.id.rl_fav)
    private View rl_fav;
    @ViewInject(R.id.rl_more_comment)
    private View rl_more_comment;
    @ViewInject(R.id.layout)
    private MyScrollView mScrollView;
    private Boolean isFirst = true;
    /**
     * Starts as an empty placeholder; getData replaces it with the real loading dialog in onStart
     * when asked to show one.
     */
    DialogFragment showLoadingDialogUpdate;//加载对话框
    SelectPicPopupWindow menuWindow; // 自定义的弹出框类
    /**
     * Share texts and cover image link from the last loaded product. Being static, they are shared
     * by every instance, and itemsOnClick reads whatever the latest load wrote.
     */
    public static String mActionUrl, mTitleWeb, mDescription, mLinkString;
    /**
     * Cover image for sharing, filled asynchronously after the share button is tapped; stays null
     * until the first image arrives.
     */
    private Bitmap mBitmap;

    /**
     * The product id is kept in the fragment arguments and copied into a static field when the
     * view is created and on resume. newInstance must run before onCreateView, which reads the id.
     */
    public static ShopNewDetailFragment newInstance(String shopId) {
        // The id is set on the static field at once as well as in the arguments, so it is
        // available even before the fragment's view is created.
        shopId_fragment = shopId;
        ShopNewDetailFragment fragment = new ShopNewDetailFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setContentView hands the layout inflated in onCreateView to the base class; the page
        // starts hidden and empty until getData reports back.
        super.onActivityCreated(savedInstanceState);
        setContentView(view);
        setEmptyText(getString(R.string.have_nothing_data));
        setContentShown(false);
        setContentEmpty(true);
        // A tap on the failure view resets to the loading state and fetches the same product again
        // without a dialog.
        setFailViewOnClick(new ProgressFragment.failViewOnClick() {
            @Override
            public void onClick() {
                setContentEmpty(true);
                setContentShown(false);
                getData(shopId_fragment, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading the id back from the arguments restores this instance's own product, since the
        // static field may have been overwritten by another instance.
        if (getArguments() != null) {
            shopId_fragment = getArguments().getString("shopId");
        }
        view = inflater.inflate(R.layout.fragment_shop_new, container, false);
        ViewUtils.inject(this, view);
        initView(view);
        // The request starts before onActivityCreated has given the layout to the base class; the
        // false flag keeps it from opening a loading dialog.
        getData(shopId_fragment, false);
        // The base class builds the returned view; the inflated layout is attached later through
        // setContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView(View view) {
        showLoadingDialogUpdate = new DialogFragment();
        // The starting quantity comes from the layout's text for tv_number, which must hold a
        // plain integer or parseInt throws.
        mNumber = Integer.parseInt(tv_number.getText().toString());
        rl_fav.setOnClickListener(this);
        mSub.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mAddShop.setOnClickListener(this);
        rl_more_comment.setOnClickListener(this);
        mCart.setOnClickListener(this);
        mRelatedRecipeListView.setFocusable(false);
        mUnitProduct.setFocusable(false);
        nav_bar = view.findViewById(R.id.nav_bar);
        ll_imgs = (SquareLayout) view.findViewById(R.id.ll_imgs);
        lineNavBar = view.findViewById(R.id.line_nav_bar);
        btnBack = view.findViewById(R.id.iv_back);
        btnShare = view.findViewById(R.id.iv_share);
        // The background drawables are kept so titleAnim can change their alpha directly. The nav
        // bar and its line start at alpha zero, so the header is see-through at the top of the
        // page.
        bgBackDrawable = btnBack.getBackground();
        bgShareDrawable = btnShare.getBackground();
        bgNavBarDrawable = nav_bar.getBackground();
        bglineNavBarDrawable = lineNavBar.getBackground();
        bgNavBarDrawable.setAlpha(0);
        bglineNavBarDrawable.setAlpha(0);
        // Every scroll change passes the old and new vertical offsets to titleAnim.
        mScrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                if (isFirst) {
                    isFirst = false;
                }
                titleAnim(oldy, y);
            }
        });
        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        // Fills the cart badge tv_point; Onrefesh repeats this after a cart add and on resume.
        CommonUtil.getCartTotals(getActivity(), tv_point);
    }

    /**
     * Set once in initView(View) and changed afterwards only by titleAnim.
     */
    private Drawable bgBackDrawable;
    private Drawable bgShareDrawable;
    private Drawable bgNavBarDrawable;
    private Drawable bglineNavBarDrawable;


    /**
     * Fills every section of the page from one parsed product; optional sections are shown only
     * when their field has content.
     */
    private void initView(ShopDetailNewBean strToBean) {
        product_name = strToBean.getText_locationName();
        mRecipeArray = new ArrayList<ShopDetailNewBean.RecipeRelated>();
        mUnitArray = new ArrayList<ShopDetailNewBean.Unit>();
        mCommentArray = new ArrayList<ShopDetailNewBean.ReviewShop>();
        ArrayList<String> images = strToBean.getImages();
        ArrayList<NewHomeShopBean2.BannersContent> bannersBeans = new ArrayList<>();
        // Each image URL is wrapped in a banner bean, the type the header pager takes.
        for (int i = 0; i < images.size(); i++) {
            NewHomeShopBean2.BannersContent bannersBean = new NewHomeShopBean2.BannersContent();
            bannersBean.setImage(images.get(i));
            bannersBeans.add(bannersBean);
        }
        // The pager of the previous load (another unit) gives way to this one.
        HeadViewPage viewPage = new HeadViewPage(this);
        viewPage.setImgUrl(bannersBeans);
        viewPage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_imgs.removeAllViews();
        ll_imgs.addView(viewPage);
        //判断是否返回来HTML数据
        if (!CheckUtil.isEmpty(strToBean.getContent())) {
            // loadDataWithBaseURL takes the HTML as is, with UTF-8 as its encoding, so non-ASCII
            // text and characters such as hash or percent signs display correctly.
            mWebView.loadDataWithBaseURL(null, strToBean.getContent(), "text/html", "UTF-8", null);
            mShangla_text.setText(MallApplication.lanParseObject.getString("morepic"));
            // The lower scroll area holding the web content is shown only when the product has
            // HTML content.
            mScrollViewBottom.setVisibility(View.VISIBLE);
        } else {
            mScrollViewBottom.setVisibility(View.GONE);
        }
        mShopName.setText(strToBean.getName());
        mSubName.setText(strToBean.getSubname());
        if (!CheckUtil.isEmpty(strToBean.getPrice_app())) {
            mAppZhuan.setText(strToBean.getPrice_app());
            mAppZhuan.setVisibility(View.VISIBLE);
        } else {
            mAppZhuan.setVisibility(View.GONE);
        }
        // With a special price, the special becomes the main price and the regular price moves to
        // the original-price row with its label. Without one, the regular price is the main price
        // and that row is hidden.
        if (!CheckUtil.isEmpty(strToBean.getSpecial())) {
            ll_text_price.setVisibility(View.VISIBLE);
            mTVOriginalPrice.setText(strToBean.getText_price());
            mTvOriginalContent.setText(strToBean.getPrice());
            mTextPrice.setText(strToBean.getSpecial());
        } else {
            mTextPrice.setText(strToBean.getPrice());
            ll_text_price.setVisibility(View.GONE);
        }
        mFavText.setText(strToBean.getText_is_favorite());
        mEarlyArrive.setText(strToBean.getText_delivery());
        mEarlyArriveText.setText(strToBean.getDelivery());
        mEarlyTip.setText(strToBean.getDelivery_tip());
        mUnitTitle.setText(strToBean.getText_unit());
        mShopInfo.setText(strToBean.getText_product_info());
        mOriginTitle.setText(strToBean.getText_locationName());
        mOriginContent.setText(strToBean.getLocationName());
        mBranTitle.setText(strToBean.getText_brand());
        mBrandcontent.setText(strToBean.getBrand());
        mShelfTitle.setText(strToBean.getText_shelf_life());
        mShelfContent.setText(strToBean.getShelf_life());
        mStorageTitle.setText(strToBean.getText_stroage());
        mStorageContent.setText(strToBean.getStroage());
        // Servings, ingredients and combinations follow the same rule: the row is shown with its
        // label only when the value is non-empty.
        if (!CheckUtil.isEmpty(strToBean.getHow_many_use())) {
            ll_share.setVisibility(View.VISIBLE);
            mShareTitle.setText(strToBean.getText_how_many_use());
            mShareContent.setText(strToBean.getHow_many_use());
        } else {
            ll_share.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(strToBean.getDosing())) {
            ll_ingredients.setVisibility(View.VISIBLE);
            mIngreTitle.setText(strToBean.getText_dosing());
            mIngreContent.setText(strToBean.getDosing());
        } else {
            ll_ingredients.setVisibility(View.GONE);
        }
        //判断相宜搭有没有数据
        if (!CheckUtil.isEmpty(strToBean.getHtml_combine())) {
            ll_combine.setVisibility(View.VISIBLE);
            mCombineTitle.setText(strToBean.getText_combines());
            // The combination text arrives as HTML and is rendered as styled text rather than
            // shown raw.
            mCombineContent.setText(Html.fromHtml(strToBean.getHtml_combine()));
        } else {
            ll_combine.setVisibility(View.GONE);
        }
        //饭桌上的话
        ShopDetailNewBean.TableLady mTableLady = strToBean.getTablelady();
        // Only a null description hides the table row; an empty description still shows it. The
        // avatar is shown separately, only when an image URL is present.
        if (mTableLady.getDescription() != null) {
            mRlTableSay.setVisibility(View.VISIBLE);
            if (!CheckUtil.isEmpty(mTableLady.getImage())) {
                mTableSayImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mTableLady.getImage(), mTableSayImg);
            } else {
                mTableSayImg.setVisibility(View.GONE);
            }
            mTvTableSay.setText(mTableLady.getName());
            // Eight leading spaces indent the first line of the description.
            mTVTableSayDesc.setText("        " + mTableLady.getDescription());
        } else {
            mRlTableSay.setVisibility(View.GONE);
        }
        // The bean's recipe list replaces the empty one created above; it must not be null, since
        // size() is called on it.
        mRecipeArray = strToBean.getRecipes();
        if (mRecipeArray.size() > 0) {
            mRecipe.setVisibility(View.VISIBLE);
            mRecipeAdapter = new NewShopDetailRecipeAdapter(mRecipeArray, getActivity());
            mRelatedRecipeListView.setAdapter(mRecipeAdapter);
            mRecipeAdapter.notifyDataSetChanged();
            mRecipeTitle.setText(strToBean.getText_recipes());
        } else {
            mRecipe.setVisibility(View.GONE);
        }
        is_favorite = strToBean.getIs_favorite();
        // The heart icons follow the server flag; onClick later reads these icons, not
        // is_favorite, to choose between adding and removing.
        if ("false".equals(is_favorite)) {
            mFavYes.setVisibility(View.GONE);
            mFavNo.setVisibility(View.VISIBLE);
        } else if ("true".equals(is_favorite)) {
            mFavYes.setVisibility(View.VISIBLE);
            mFavNo.setVisibility(View.GONE);
        }

        //判断这个商品没货了，置灰
        String is_sale = strToBean.getIs_sale();
        // An is_sale value of "0" disables the add button and greys the cart icon; any other value
        // keeps the normal label and icon.
        if ("0".equals(is_sale)) {
            mAddShop.setEnabled(false);
            mAddShop.setText(MallApplication.lanParseObject.getString("text_out_of_stock"));
            mCart.setImageResource(R.drawable.list_cart_gray);
        } else {
            mAddShop.setText(MallApplication.lanParseObject.getString("add_to_cart"));
            mCart.setImageResource(R.drawable.list_cart);
        }
        mUnitArray = strToBean.getUnit_products();
        if (mUnitArray.size() > 0) {
            mUnitAdapter = new NewShopDetailUnitAdapter(mUnitArray, getActivity(), this);
            mUnitProduct.setAdapter(mUnitAdapter);
            mUnitAdapter.notifyDataSetChanged();
        }
        //分享
        ShopDetailNewBean.Share shareBean = strToBean.getShareData();
        // These four values feed the share popup and the share analytics in itemsOnClick.
        mTitleWeb = shareBean.getTitle();//图文分享标题
        mActionUrl = shareBean.getUrl();
        mDescription = shareBean.getDescription();
        mLinkString = shareBean.getThumb();
        //评论
        ShopDetailNewBean.CommentShop comments = strToBean.getComments();
        // Comments use the header title and the review list; the see-all row appears only when the
        // server sends its button text.
        if (comments.getReviews().size() > 0) {
            ll_comment.setVisibility(View.VISIBLE);
            mCommentTitle.setText(comments.getHeader().getText_comment_title());
            mCommentArray = comments.getReviews();
            mCommentAdapter = new NewShopDetailCommentAdapter(mCommentArray, getActivity());
            mCommentList.setAdapter(mCommentAdapter);
            mCommentAdapter.notifyDataSetChanged();
            if (CheckUtil.isEmpty(comments.getButton_comment_all())) {
                rl_more_comment.setVisibility(View.GONE);
            } else {
                rl_more_comment.setVisibility(View.VISIBLE);
                mMoreComment.setText(comments.getButton_comment_all());
            }
        } else {
            mCommentArea.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one product by id with a GET request and, on success, fills the page. show decides
     * whether a blocking loading dialog is used: it opens in onStart and closes on download
     * progress, success or failure. A server error string or an unsuccessful response leaves the
     * page in its empty state.
     */
    public void getData(String shopId_fragment, Boolean show) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("product_id", shopId_fragment);
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.SHOPDETAILV2, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {

                // Closes the dialog before parsing, only when this call was asked to show one.
                if (show) {
                    if (showLoadingDialogUpdate != null && showLoadingDialogUpdate.isVisible()) {
                        showLoadingDialogUpdate.dismiss();
                    }
                }
                // An error response ends in the empty state with content shown, the same as an
                // unsuccessful one.
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    setContentEmpty(true);
                    setContentShown(true);
                } else {
                    BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (strToBean.isSuccess()) {
                        ShopDetailNewBean mShopBean = CommonUtil.strToBean(strToBean.getData(), ShopDetailNewBean.class);
                        // The loaded id is written to both the static field and the arguments, so
                        // onResume and the retry handler keep using the product now shown instead
                        // of an older id.
                        ShopNewDetailFragment.shopId_fragment = shopId_fragment;
                        if (getArguments() != null) {
                            getArguments().putString("shopId", shopId_fragment);
                        }
                        initView(mShopBean);
                        setContentEmpty(false);
                        setContentShown(true);
                    } else {
                        setContentEmpty(true);
                        setContentShown(true);
                    }
                }
            }

            @Override
            public void onStart() {
                // The dialog is created only here; with show false, showLoadingDialogUpdate stays
                // as it was.
                if (show) {
                    showLoadingDialogUpdate = DialogManager.showLoadingDialog(getActivity(), MallApplication.lanParseObject.getString("tips_waiting"), false);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (show) {
                    // The dialog closes as soon as download progress arrives, which can be before
                    // the response has been parsed.
                    if (!isUploading) {
                        if (showLoadingDialogUpdate != null && showLoadingDialogUpdate.isVisible()) {
                            showLoadingDialogUpdate.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (show) {
                    if (showLoadingDialogUpdate != null && showLoadingDialogUpdate.isVisible()) {
                        showLoadingDialogUpdate.dismiss();
                    }
                }
                // Clearing the empty text leaves the empty view blank after a network failure,
                // unlike the have_nothing_data text set at start.
                setEmptyText("");
                setContentEmpty(true);
                setContentShown(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView(View); the popup items have their own
        // listener, itemsOnClick.
        switch (v.getId()) {
            case R.id.btn_add:
                // The cart entry is the id and quantity joined by a colon; for product 123 with
                // quantity 2 the request sends products "123:2". The badge refresh and toast run
                // only on a successful response.
                cartAdd(getActivity(), shopId_fragment + ":" + tv_number.getText().toString(), new RequestSuccess() {
                    @Override
                    public void onSuccess() {

                        Onrefesh();
                        ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("addSucc"));
                    }
                });
                // The analytics event is logged at tap time, whether or not the cart request later
                // succeeds; its label is the id followed directly by the product name.
                StatService.onEvent(getActivity(), "detail_addtoshopcart", shopId_fragment + product_name);
                break;
            case R.id.img_cart:
                Intent intent = new Intent(getActivity(), MyCartActivity.class);
                getActivity().startActivity(intent);
                // Finishing the host activity after opening the cart means Back from the cart does
                // not return to this product page.
                getActivity().finish();
                break;
            case R.id.rl_fav:
                // The action depends on which heart icon is visible; if both or neither are
                // visible, the tap does nothing.
                if (mFavYes.getVisibility() == View.GONE && mFavNo.getVisibility() == View.VISIBLE) {
                    addFavourite();
                } else if (mFavNo.getVisibility() == View.GONE && mFavYes.getVisibility() == View.VISIBLE) {
                    removeFavourite();
                }
                break;
            case R.id.rl_more_comment://查看更多评价
                Intent intent_comment = new Intent(getActivity(), ShopCommentFragmentActivity.class);
                intent_comment.putExtra("shopId", shopId_fragment);
                getActivity().startActivity(intent_comment);
                break;
            case R.id.sub:
                // The quantity cannot go below one; at one, a toast is shown instead.
                if (mNumber > 1) {
                    mNumber--;
                    tv_number.setText(mNumber + "");
                } else {
                    ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("goodsNum"));
                }
                break;
            case R.id.add:
                mNumber++;
                tv_number.setText(mNumber + "");
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_share:
                //实例化SelectPicPopupWindow
                // The popup is created on every tap. The cover image load starts after the popup
                // is shown, so a quick pick may share the previous image, or none.
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick, true, true, true);
                //显示窗口
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The loaded bitmap is stored for the next share action; mLinkString is the
                // thumbnail link from the last loaded product.
                MallApplication.imageLoaderSina.display(mLinkString, new ImageLoaderSina.getBitmap() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mBitmap = bitmap;
                    }
                });
                break;
        }
    }

    //更新购物车数
    public void Onrefesh() {
        // Reloads the cart count into tv_point; it runs after a successful cart add and on each
        // resume.
        CommonUtil.getCartTotals(getActivity(), tv_point);

    }

    //加入收藏
    private void addFavourite() {
        // Adds the product to the wishlist with a POST whose JSON body holds product_id. The icons
        // swap, a toast shows and an analytics event is logged only when the server reports
        // success; failures leave the page unchanged with no message.
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", shopId_fragment);
        String json = JSON.toJSON(map).toString();
        try {
            // UTF-8 is a standard charset in Java, so the catch is not expected to run; if it did,
            // the request would go out without a body.
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.WISHLIST, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (!CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    Log.d("hello", "addf" + responseInfo);
                    BaseResponse response = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (response.isSuccess()) {
                        Log.d("hello", "success");
                        mFavYes.setVisibility(View.VISIBLE);
                        mFavNo.setVisibility(View.GONE);
                        ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("addfav_success"));
                        StatService.onEvent(getActivity(), "detail_fav", shopId_fragment + product_name);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    //从收藏中移除
    private void removeFavourite() {
        // Mirrors addFavourite, sending the same body as a DELETE; it logs no analytics event.
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", shopId_fragment);
        String json = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.DELETE, HttpAddressStatic.WISHLIST, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (!CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    BaseResponse response = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (response.isSuccess()) {
                        mFavYes.setVisibility(View.GONE);
                        mFavNo.setVisibility(View.VISIBLE);
                        ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("delfav_success"));
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    //加入购物车
    public static void cartAdd(final FragmentActivity fragmentActivity, String product_ids, final RequestSuccess requestSuccess) {
        // Static, so it needs only an activity and no fragment instance; product_ids is sent as
        // the products value of a JSON body. requestSuccess runs only when the response is neither
        // an error string nor unsuccessful, and nothing is reported on failure.
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("products", product_ids);
        String json = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.PILIANG, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (!CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                    BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (strToBean.isSuccess()) {
                        requestSuccess.onSuccess();
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }


    //页面统计
    @Override
    public void onResume() {
        // Each resume restores this instance's id from the arguments, which getData keeps current,
        // and refreshes the cart badge, which may have changed on another screen.
        super.onResume();
        if (getArguments() != null) {
            shopId_fragment = getArguments().getString("shopId");
        }
        Onrefesh();
        StatService.onPageStart(getActivity(), "detail");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible period of the page is counted under
        // "detail".
        StatService.onPageEnd(getActivity(), "detail");
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before any branch runs, so a tap on anything other than the
            // three share items just closes it.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.weixin_friend://微信朋友圈
                    wxShare.checkInstallWX();
                    // The two WeChat branches differ only in the last sendToWx argument and the
                    // channel name passed to helpCollectData; mBitmap may still be null if the
                    // image has not loaded.
                    wxShare.sendToWx(mActionUrl, mTitleWeb, mDescription, mBitmap, 1);
                    WXEntryActivity.helpCollectData("product", shopId_fragment, "weixinquan", mTitleWeb, mDescription, mActionUrl, mLinkString);
                    break;
                case R.id.weixin://微信好友
                    wxShare.checkInstallWX();
                    wxShare.sendToWx(mActionUrl, mTitleWeb, mDescription, mBitmap, 0);
                    WXEntryActivity.helpCollectData("product", shopId_fragment, "weixinfriend", mTitleWeb, mDescription, mActionUrl, mLinkString);
                    break;
                case R.id.sina://新浪微博
                    // Weibo sharing sends the same title, description, bitmap and link, and
                    // records the share through MainActivity rather than WXEntryActivity.
                    sinaShareClass.checkSinaVersin();
                    sinaShareClass.sendMultiMessage(false, false, true, false, false, false, mTitleWeb, mDescription, mBitmap, mActionUrl);
                    MainActivity.helpCollectData("product", shopId_fragment, mTitleWeb, mDescription, mActionUrl, mLinkString);
                    break;
                default:
                    break;
            }

        }

    };

    //对标头的透明度进行操作
    private void titleAnim(int oldy, int y) {
        // Fades the header in over the first part of the scroll. Below an offset of 800, the nav
        // bar and line backgrounds take alpha y/3, capped at 255, and the back and share button
        // backgrounds take the complement; at y = 300 that is 100 and 155. The cap is reached from
        // y = 765 on, and from 800 everything jumps to its final state.
        if (y < 800) {
            int alpha = y / 3;
            if (alpha > 255) alpha = 255;
            bgNavBarDrawable.setAlpha(alpha);
            bglineNavBarDrawable.setAlpha(alpha);
            bgShareDrawable.setAlpha(255 - alpha);
            bgBackDrawable.setAlpha(255 - alpha);
            // The line view itself stays fully transparent until the offset reaches 800, where it
            // is made fully opaque.
            lineNavBar.setAlpha(0);
        } else {
            bgShareDrawable.setAlpha(0);
            bgBackDrawable.setAlpha(0);
            lineNavBar.setAlpha(1);
            bgNavBarDrawable.setAlpha(255);
            bglineNavBarDrawable.setAlpha(255);
        }
    }
}
