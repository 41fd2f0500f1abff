/*
 * Shows one product's detail, loaded by id from the goods-detail endpoint, inside the base
 * fragment's progress, empty and fail states. newInstance and onCreateView put the id into the
 * static shopId_fragment, which every instance shares. onCreateView inflates and injects the
 * layout and starts getData, and onActivityCreated installs that layout as content in the loading
 * state. A successful response goes to initView, which fills the banner pager, chef block, HTML
 * extras, recipe, text fields and one button per unit product. Tapping a unit button replaces the
 * id and calls getData again, so the same views are refilled for the new product.
 */
package com.fenrano.mall.shansong.shopAndCart;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.fenrano.mall.module.main.home.HeadViewPage;
import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.fenrano.mall.module.main.sort.ScrollViewContainer;
import com.fenrano.mall.module.main.sort.bean.ShopDetailBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.SquareLayout;

import java.util.ArrayList;

/**
 * 商品详情界面
 **/
public class SSShopDetailFragment extends BaseProgressFragment {
    /**
     * The layout inflated in onCreateView, kept so onActivityCreated can pass it to
     * setContentView; onCreateView itself returns the base class's view.
     */
    private View view;
    private Dialog dialog;
    /* 商品ID */
    public static String shopId_fragment;
    @ViewInject(R.id.img_headimg)
    private ImageView img_headimg;
    @ViewInject(R.id.tv_chef_title)
    private TextView tv_chef_title;
    @ViewInject(R.id.tv_chef)
    private TextView tv_chef;
    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;
    @ViewInject(R.id.shangla_text)
    private TextView mShangla_text;

    @ViewInject(R.id.lly_bottom)
    private LinearLayout lly_bottom;
    /* 轮播图 */
    @ViewInject(R.id.ll_imgs)
    private SquareLayout ll_imgs;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_title_desc)
    private TextView tv_title_desc;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.lly_especially)
    private LinearLayout lly_especially;
    @ViewInject(R.id.tv_special)
    private TextView tv_special;
    @ViewInject(R.id.tv_detail_title)
    private TextView tv_detail_title;

    @ViewInject(R.id.tv_sku)
    private TextView mTVSKU;
    @ViewInject(R.id.tv_origns)
    private TextView mTvOrigns;
    @ViewInject(R.id.tv_storage)
    private TextView mTvStorage;
    @ViewInject(R.id.tv_pl)
    private TextView mTvPeiliao;
    @ViewInject(R.id.tv_product_desc)
    private TextView mTvProductDesc;

    @ViewInject(R.id.tv_shelf)
    private TextView tv_shelf;
    @ViewInject(R.id.tv_shelf_title)
    private TextView mShelfTextView;

    @ViewInject(R.id.tv_note_shelflife)
    private TextView tv_note_shelflife;
    @ViewInject(R.id.tv_dosing)
    private TextView tv_dosing;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @ViewInject(R.id.tv_point)
    private TextView tv_point;

    @ViewInject(R.id.scroll_top)
    private ScrollView mScrollViewTop;
    /**
     * Lower scroll view that holds the HTML extras; initView hides it when the product has no
     * content_more.
     */
    @ViewInject(R.id.scroll_bottom)
    private ScrollView mScrollView;
    @ViewInject(R.id.lly_scroll)
    private ScrollViewContainer mContainer;
    @ViewInject(R.id.wv_content_shop)
    private WebView mWebView;

    @ViewInject(R.id.tv_distribution)
    private TextView tv_distribution;
    @ViewInject(R.id.tv_next_delivery_time)
    private TextView tv_next_delivery_time;
    @ViewInject(R.id.img_next_delivery_time_title)
    private ImageView mNextImageView;
    @ViewInject(R.id.tv_next_delivery_time_title)
    private TextView mNexTitleTextView;
    @ViewInject(R.id.tv_specifications)
    private TextView tv_specifications;
    @ViewInject(R.id.tv_locationName)
    private TextView tv_locationName;
    @ViewInject(R.id.lly_relative_recipe)
    private RelativeLayout mRelativeLayout;
    @ViewInject(R.id.img_relative_recipe)
    private ImageView mRelativeImageView;
    @ViewInject(R.id.label_relative_recipe)
    private TextView mLabel;
    @ViewInject(R.id.tv_relative_recipe_text)
    private TextView mTvRelativeRecipe;
    @ViewInject(R.id.rl_ingredients)
    private RelativeLayout mIngredients;
    @ViewInject(R.id.shelflist)
    private RelativeLayout mShelflist;

    private String product_id = "";
    private String product_name = "";

    /**
     * Injected from tv_especially but filled with the "unit" label text from lanParseObject.
     */
    @ViewInject(R.id.tv_especially)
    private TextView mTvUnit;

    /**
     * Both this view and mGoumaisheng are shown only while their text field in the loaded data is
     * non-empty.
     */
    @ViewInject(R.id.zhuangxiang)
    private TextView mZhuangxiang;
    @ViewInject(R.id.goumaisheng)
    private TextView mGoumaisheng;
    @ViewInject(R.id.img_shelf)
    private ImageView mShelfImageView;

    /**
     * Each unit button built by initView is appended here, and setBtn walks the whole list to
     * restyle them.
     */
    private ArrayList<Button> btns = new ArrayList<Button>();

    /**
     * The id is kept in the fragment's arguments and copied into the static field when the view is
     * created, so a fragment the system recreates loads its own product again.
     */
    public static SSShopDetailFragment newInstance(String shopId) {
        SSShopDetailFragment myFragment = new SSShopDetailFragment();
        // The static field is set at once, so any getData that runs before onCreateView already
        // requests this id.
        shopId_fragment = shopId;
        Bundle args = new Bundle();
        // The "shopId" key must match the one read in onCreateView and rewritten by the
        // unit-button click.
        args.putString("shopId", shopId);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so view is already inflated and injected when it is installed
        // as content.
        super.onActivityCreated(savedInstanceState);
        setContentView(view);
        setEmptyText(getString(R.string.have_nothing_data));
        setContentShown(false);//激活显示模式 false为显示进度条
        setContentEmpty(true);
        // A retry puts the screen back into loading and requests again with whatever id the static
        // field holds at that moment.
        setFailViewOnClick(new ProgressFragment.failViewOnClick() {
            @Override
            public void onClick() {
                setContentEmpty(true);
                setContentShown(false);
                getData();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            shopId_fragment = getArguments().getString("shopId");
        }
        // attachToRoot is false because this view is not returned directly; the base fragment
        // hosts it once onActivityCreated runs.
        view = inflater.inflate(R.layout.fragment_shopdetail_view_fff, container, false);
        // Injection must come before getData, since the response callback writes into the injected
        // fields.
        ViewUtils.inject(this, view);
        getData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView(ShopDetailBean.ShopDetailBeanData strToBean) {
        if (strToBean != null) {
            //轮播图
            ArrayList<String> images = strToBean.getImages();
            // Each URL is wrapped in a BannersContent so the existing HeadViewPage can be reused;
            // three URLs give a three-page pager.
            ArrayList<NewHomeShopBean2.BannersContent> bannersBeans = new ArrayList<NewHomeShopBean2.BannersContent>();
            for (int i = 0; i < images.size(); i++) {
                NewHomeShopBean2.BannersContent bannersBean = new NewHomeShopBean2.BannersContent();
                bannersBean.setImage(images.get(i));
                bannersBeans.add(bannersBean);
            }
            HeadViewPage viewPage = new HeadViewPage(this);
            viewPage.setImgUrl(bannersBeans);
            // -1, -1 are MATCH_PARENT, so the pager fills the square layout.
            viewPage.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            // The pager of the previous load (another unit) gives way to this one.
            ll_imgs.removeAllViews();
            ll_imgs.addView(viewPage);

            ShopDetailBean.Cooker cooker = strToBean.getCooker();
            if (cooker != null) {
                // The image loader is called even for an empty URL; the check below decides
                // whether the block shows.
                MallApplication.imageLoader.display(img_headimg, cooker.getImage());
                tv_chef_title.setText(cooker.getPosition());
                tv_chef.setText(cooker.getName());
                tv_desc.setText(cooker.getComment());
                // The chef block is hidden only when all four fields are empty. If any one of them
                // has a value, all four views show (again, after a unit without a chef) and the
                // empty ones stay blank.
                if (CheckUtil.isEmpty(cooker.getImage()) && CheckUtil.isEmpty(cooker.getPosition()) && CheckUtil.isEmpty(cooker.getName()) && CheckUtil.isEmpty(cooker.getComment())) {
                    img_headimg.setVisibility(View.GONE);
                    tv_chef_title.setVisibility(View.GONE);
                    tv_chef.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.GONE);
                } else {
                    img_headimg.setVisibility(View.VISIBLE);
                    tv_chef_title.setVisibility(View.VISIBLE);
                    tv_chef.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.VISIBLE);
                }
            } else {
                img_headimg.setVisibility(View.GONE);
                tv_chef_title.setVisibility(View.GONE);
                tv_chef.setVisibility(View.GONE);
                tv_desc.setVisibility(View.GONE);
            }

            if (!CheckUtil.isEmpty(strToBean.getContent_more())) {
                // loadDataWithBaseURL takes the HTML as is, so percent and hash characters need no
                // encoding. The pull-up hint and bottom scroll view are shown only when
                // there is extra content to reveal.
                mWebView.loadDataWithBaseURL(null, strToBean.getContent_more(), "text/html", "UTF-8", null);
                mShangla_text.setText(MallApplication.lanParseObject.getString("morepic"));
                mScrollView.setVisibility(View.VISIBLE);
            } else {
                mScrollView.setVisibility(View.GONE);
            }

            ArrayList<ShopDetailBean.ShopDetailBeanData.Recipe> recipeArraylist = strToBean.getRecipe();
            // Only the first recipe is shown, even when the list holds several.
            if (recipeArraylist != null && !recipeArraylist.isEmpty()) {
                mRelativeLayout.setVisibility(View.VISIBLE);
                MallApplication.imageLoader.display(mRelativeImageView, strToBean.getRecipe().get(0).getImage());
                mLabel.setText(strToBean.getRecipe().get(0).getTitle());
            } else {
                mRelativeLayout.setVisibility(View.GONE);
            }

            // 顶部信息
            tv_title.setText(strToBean.getName());
            tv_title_desc.setText(strToBean.getSubname());
            tv_price.setText(strToBean.getPrice());
            tv_distribution.setText(MallApplication.lanParseObject.getString("delivery_and_quality_assurance"));
            mNexTitleTextView.setText(MallApplication.lanParseObject.getString("expected_delivery_time"));
            mShelfTextView.setText(MallApplication.lanParseObject.getString("shelf_life"));
            mTvUnit.setText(MallApplication.lanParseObject.getString("unit"));
            mTvRelativeRecipe.setText(MallApplication.lanParseObject.getString("recipes"));
            tv_special.setText(strToBean.getSpecial());
            // setFlags replaces the paint's whole flag set with the strike-through flag alone,
            // rather than adding to it.
            tv_special.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_detail_title.setText(MallApplication.lanParseObject.getString("more_products_details"));
            mTVSKU.setText(MallApplication.lanParseObject.getString("sku"));
            mTvOrigns.setText(MallApplication.lanParseObject.getString("origins"));
            mTvStorage.setText(MallApplication.lanParseObject.getString("storage"));
            mTvPeiliao.setText(MallApplication.lanParseObject.getString("ingredients"));
            mTvProductDesc.setText(MallApplication.lanParseObject.getString("product_des"));

            tv_next_delivery_time.setText(strToBean.getDelivery());
            tv_specifications.setText(strToBean.getSku());

            tv_locationName.setText(strToBean.getLocationName());
            // Saved from each loaded product, so it follows the unit last switched to.
            product_id = strToBean.getProduct_id();
            tv_dosing.setText(strToBean.getDosing());
            // These labels show only while the loaded product (unit) has their text.
            if (!CheckUtil.isEmpty(strToBean.getText_price_app())) {
                mZhuangxiang.setVisibility(View.VISIBLE);
                mZhuangxiang.setText(strToBean.getText_price_app());
            } else {
                mZhuangxiang.setVisibility(View.GONE);
            }
            if (!CheckUtil.isEmpty(strToBean.getText_price_app_less())) {
                mGoumaisheng.setVisibility(View.VISIBLE);
                mGoumaisheng.setText(strToBean.getText_price_app_less());
            } else {
                mGoumaisheng.setVisibility(View.GONE);
            }

            // A section hidden for one unit shows again after switching to a unit that has data.
            if (CheckUtil.isEmpty(strToBean.getDosing())) {
                mIngredients.setVisibility(View.GONE);
            } else {
                mIngredients.setVisibility(View.VISIBLE);
            }
            // The storage text goes to tv_note_shelflife, and the shelf-life value goes to
            // tv_shelf, whose row is hidden below when empty.
            tv_note_shelflife.setText(strToBean.getStorage());
            tv_shelf.setText(strToBean.getShelf_life());
            if (CheckUtil.isEmpty(strToBean.getShelf_life())) {
                mShelflist.setVisibility(View.GONE);
            } else {
                mShelflist.setVisibility(View.VISIBLE);
            }
            tv_content.setText(strToBean.getContent());

            final ArrayList<ShopDetailBean.UnitProducts> unit_products = strToBean.getUnit_products();
            // Clearing first keeps a reload from stacking a second row of unit buttons after the
            // first.
            lly_especially.removeAllViews();
            if (unit_products != null && !unit_products.isEmpty()) {
                for (int i = 0; i < unit_products.size(); i++) {

                    final ShopDetailBean.UnitProducts unitProducts = unit_products.get(i);

                    // Inflated with no parent, so the inflated root gets no layout params and they
                    // are set explicitly below.
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.shopdetail_btn, null);

                    final Button btn_categorys = (Button) inflate.findViewById(R.id.btn_categorys);
                    btns.add(btn_categorys);
                    btn_categorys.setText(unitProducts.getUnit());

                    inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    btn_categorys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setBtn(btn_categorys);
                            // Switching unit replaces the id, in the static field and the
                            // arguments, before reloading, so any later getData call, including a
                            // retry from the fail view or a recreated fragment, fetches this unit's
                            // product.
                            shopId_fragment = unitProducts.getProduct_id();
                            getArguments().putString("shopId", shopId_fragment);
                            getData();
                        }
                    });
                    String selected = unitProducts.getSelected();
                    // The server's "selected" flag sets the initial highlight; "1".equals also
                    // treats a null flag as not selected. This styling does not call setSelected,
                    // so each button starts with isSelected false.
                    if ("1".equals(selected)) {
                        btn_categorys.setBackgroundResource(R.drawable.btn_corners_bg_oragen);
                        btn_categorys.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        btn_categorys.setBackgroundResource(R.drawable.btn_corners_bg_white_new);
                        btn_categorys.setTextColor(getResources().getColor(R.color.text_03));
                    }

                    lly_especially.addView(inflate);

                }

            }
            // Content is shown only after every view is filled; null data instead shows the empty
            // view with its current text.
            setContentEmpty(false);
            setContentShown(true);
        } else {
            setContentEmpty(true);
            setContentShown(true);
        }
    }

    /**
     * Toggles the tapped button and resets every other listed button to white. For example, with
     * A, B and C all unselected, tapping B makes B orange and selected while A and C stay white;
     * tapping B again turns it white.
     */
    private void setBtn(Button btn) {
        for (int i = 0; i < btns.size(); i++) {
            Button button = btns.get(i);
            if (button == btn) {
                if (btn.isSelected()) {
                    button.setBackgroundResource(R.drawable.btn_corners_bg_white);
                    button.setTextColor(getResources().getColor(R.color.text_03));
                    button.setSelected(false);
                } else {
                    button.setBackgroundResource(R.drawable.btn_corners_bg_oragen);
                    button.setTextColor(getResources().getColor(R.color.orange));
                    button.setSelected(true);
                }
            } else {
                button.setBackgroundResource(R.drawable.btn_corners_bg_white);
                button.setTextColor(getResources().getColor(R.color.text_03));
                button.setSelected(false);
            }
        }
    }

    /**
     * Reads shopId_fragment at call time, so the request always asks for the most recently stored
     * id.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("product_id", shopId_fragment);
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.GOODS_DETAIL, params, new IBaseResponseCallback() {

            @Override
            public void onSuccess(String result) {
                // When the fragment is no longer attached to an activity, the response is dropped
                // so no views or resources are touched.
                if (getActivity() == null) {
                    return;
                }
                // When CheckUtil.isResStrError flags the raw body, the empty state shows with
                // whatever empty text is already set.
                if (CheckUtil.isResStrError(getActivity(), result)) {
                    setContentEmpty(true);
                    setContentShown(true);
                } else {
                    Log.d("hello", result);
                    // The parsed bean is used without a null check, so strToBean must return an
                    // object for any body that passed the check above.
                    ShopDetailBean baseResponse = CommonUtil.strToBean(result, ShopDetailBean.class);
                    if (!baseResponse.isSuccess()) {
                        // When the server reports failure, its error text becomes the empty-view
                        // message.
                        setEmptyText(baseResponse.getError());
                        setContentEmpty(true);
                        setContentShown(true);
                    } else {
                        ShopDetailBean.ShopDetailBeanData data = baseResponse.getData();
                        initView(data);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure clears the empty text, so the empty view shows no message.
                setEmptyText("");
                setContentEmpty(true);
                setContentShown(true);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }
        });

    }

    public void Onrefesh() {
    }

    ;

    @Override
    public void onResume() {
        super.onResume();
        Onrefesh();
        // Page timing for "detail" starts here and is ended by the matching onPageEnd in onPause.
        StatService.onPageStart(getActivity(), "detail");

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "detail");
    }

}
