/*
 * Shows the delivery shop's products in a two-column grid and a slide-up cart panel with totals,
 * filled by two GET requests sent when the view is created. The product response fills the header
 * texts, the banner, the paired rows behind ssShopAdapter and the texts of a leave dialog. The
 * cart response refills mCartList in place and switches the cart icon, the submit button and the
 * count badges between an empty and a non-empty state. One onClick handles every click: opening
 * and closing the panel, clearing the cart (a DELETE followed by a cart reload), going to order
 * confirmation or address editing, and showing the back-home dialog. A SwipeRefreshLayout handed
 * in by the hosting activity is kept in a static field shared by all instances, disabled while the
 * grid scrolls and released in onDestroy.
 */
package com.fenrano.mall.shansong.shopAndCart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.home.view.NestedListView;
import com.fenrano.mall.shansong.adapters.ssCartAdapter;
import com.fenrano.mall.shansong.adapters.ssShopAdapter;
import com.fenrano.mall.shansong.bean.cartListBean;
import com.fenrano.mall.shansong.bean.shopListBean;
import com.fenrano.mall.shansong.bean.ssShopPair;
import com.fenrano.mall.shansong.modifyaddress.ModifyAddressFromShopListFragment;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.util.ArrayList;

public class ssShopListFragment extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Cart panel adapter, built in initView over mCartList, so refilling that list and calling
     * notifyDataSetChanged updates the panel.
     */
    public ssCartAdapter mSSCartAdapter;
    /**
     * Product grid, where each row is one ssShopPair holding up to two products.
     */
    @ViewInject(R.id.listview)
    private NestedListView mListView;
  @ViewInject(R.id.ss_peisong) private TextView mSSPeiSongText;
  @ViewInject(R.id.btn_add_shop) private Button mSubmit;
    @ViewInject(R.id.shop_list)
    private ListView cartLisView;
    @ViewInject(R.id.songzhi_rela) private RelativeLayout songzhi_rela;
    @ViewInject(R.id.dw_text) private TextView mDWText;
    @ViewInject(R.id.dw_address) private TextView mDWAddress;
    @ViewInject(R.id.more) private TextView mMoreText;
    @ViewInject(R.id.more_add) private TextView mMoreAddText;
    @ViewInject(R.id.img_cart) private ImageView imgCart;
    @ViewInject(R.id.img_guanggao) private ImageView img_guanggao;
    /**
     * Bound to the view with id tv_point_pop; getCartList writes the cart count into it, but
     * onClick never shows or hides it.
     */
    @ViewInject(R.id.tv_point_pop) private TextView tv_point_ss;
    /**
     * Bound to the view with id tv_point_ss; this badge is hidden while the panel is open or the
     * cart is empty, and shown again when the panel closes.
     */
    public  @ViewInject(R.id.tv_point_ss)TextView tv_point;
    /**
     * Layout inflated in onCreateView and passed to setContentView in onActivityCreated, so the
     * base class can swap it with its loading and empty views.
     */
    private View view;
    @ViewInject(R.id.lly_bottom)
    private LinearLayout lly_bottom;
    @ViewInject(R.id.cart_view) private LinearLayout mCartViewNew;
    /**
     * Backdrop shown and hidden together with the cart panel.
     */
    @ViewInject(R.id.bk) private LinearLayout bk;
    @ViewInject(R.id.img_cart_pop) private ImageView mCartPop;
    @ViewInject(R.id.clear) private TextView mClear;
    @ViewInject(R.id.total_products) private TextView mTotalText;
    @ViewInject(R.id.btn_confirm) private Button mBtnComfirm;
    /**
     * title, message, gohome and goshansong hold the leave dialog's texts, copied from the last
     * successful product response; they stay null until one arrives.
     */
    private String title;
    private String message;
    private ssShopAdapter mAdapter;
    /**
     * Grid rows, rebuilt in place by dataFormat because ssShopAdapter was given this same list.
     */
    private ArrayList<ssShopPair> mSSShop;
    private String gohome;
    private String goshansong;
    /**
     * This instance is never replaced, only cleared and refilled, because ssCartAdapter was built
     * over it.
     */
    private ArrayList<cartListBean.subList> mCartList = new ArrayList<>();
    /**
     * Static, so every instance shares one layout and each newInstance call overwrites it; each
     * use checks for null because onDestroy may clear it.
     */
    private static SwipeRefreshLayout swipe_container_fragment;

    /**
     * Stores the caller's refresh layout in the shared static field, then returns a fragment with
     * no arguments.
     */
    public static ssShopListFragment newInstance(SwipeRefreshLayout swipe_container) {

        ssShopListFragment fragment = new ssShopListFragment();
        swipe_container_fragment = swipe_container;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must follow onCreateView, which inflates view; starting empty and hidden keeps the
        // loading view up until a request callback calls setContentShown(true).
        setContentView(view);
        setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
        setContentEmpty(true);
        setContentShown(false);
        setFailViewOnClick(new ProgressFragment.failViewOnClick() {
            @Override
            public void onClick() {
                // Retrying from the fail view resets to loading and requests only the products;
                // the cart is not reloaded.
                setContentEmpty(true);
                setContentShown(false);
                getData();
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Inflate and inject first, because initView and both requests touch the injected views; the
      // base class's own view is returned, and onActivityCreated places this layout in it.
      view = inflater.inflate(R.layout.ss_shop_list, container, false);
        ViewUtils.inject(this, view);
        initView();
        // Both requests are sent independently, so their callbacks can arrive in either order.
        getData();
        getCartList();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The static layout is let go when its screen closes, so it does not keep that screen alive.
        if (swipe_container_fragment != null && swipe_container_fragment.getContext() == getActivity() && getActivity().isFinishing()) {
            swipe_container_fragment = null;
        }
        super.onDestroy();
    }

    private void initView() {
        // Stops any refresh spinner the host left running.
        if (swipe_container_fragment != null) swipe_container_fragment.setRefreshing(false);
        imgCart.setOnClickListener(this);

        mSSShop = new ArrayList<>();
        mListView.setFocusable(false);
        mAdapter = new ssShopAdapter(getActivity(), mSSShop, this);
        mListView.setAdapter(mAdapter);


        mSSCartAdapter = new ssCartAdapter(mCartList, getActivity(), this);
        cartLisView.setAdapter(mSSCartAdapter);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Both branches disable the shared refresh layout, so the host's pull-to-refresh
                // stays off whenever this grid reports a scroll.
                if (firstVisibleItem == 0 && getScrollY() == 0) {
                    if (swipe_container_fragment != null) swipe_container_fragment.setEnabled(false);
                } else {
                    if (swipe_container_fragment != null) swipe_container_fragment.setEnabled(false);
                }
            }
        });
        mClear.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mCartPop.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);
        songzhi_rela.setOnClickListener(this);
    }

    /**
     * Estimates the grid's scroll offset in pixels from the first visible child, assuming every
     * row is as tall as that child. Example: first visible position 3, row height 200, child top
     * -50 gives 50 + 3 * 200 = 650. With no children it returns 0.
     */
    public int getScrollY() {
        View c = mListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    private void getData() {


        RequestParams params = new RequestParams();


        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.GOODS_LIST,
                params, new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        // A response that CheckUtil flags as an error shows the empty view with
                        // blank text instead of the shared "nothing" text.
                        if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                            setEmptyText("");
                            setContentEmpty(true);
                            setContentShown(true);
                        } else {
                            try {
                                BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                                // If isSuccess is false, nothing changes and the last content
                                // state stays.
                                if (strToBean.isSuccess()) {
                                    shopListBean mShopListBean = CommonUtil.strToBean(strToBean.getData(), shopListBean.class);


                                    // dataFormat rebuilds mSSShop before the notify, so the
                                    // adapter redraws with the complete new rows.
                                    dataFormat(mShopListBean);
                                    mAdapter.notifyDataSetChanged();
                                    title = mShopListBean.getText().getBack_alert().getTitle();
                                    message = mShopListBean.getText().getBack_alert().getMessage();
                                    gohome = mShopListBean.getText().getBack_alert().getButton_gohome();
                                    goshansong = mShopListBean.getText().getBack_alert().getButton_goshansong();
                                    setContentEmpty(false);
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
                    public void onFailure(String errorMsg) {
                        // A network failure shows the same blank empty state as an error response.
                        setEmptyText("");
                        setContentEmpty(true);
                        setContentShown(true);
                    }
                });


    }

    /**
     * Reloads only the product data; the cart is refreshed only through getCartList.
     */
    public void onRefresh() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    private void dataFormat(shopListBean bean) {
        // Only the first banner entry's image is shown; an empty list hides the banner view.
        if(bean.getShansong_kv().size() > 0){
            MallApplication.imageLoader.display(img_guanggao, bean.getShansong_kv().get(0).getImage());
        }else {
            img_guanggao.setVisibility(View.GONE);
        }
        mDWText.setText(bean.getText().getShipping_to());
        mDWAddress.setText(bean.getText().getShipping_address());
        mSSPeiSongText.setText(bean.getDelivery_station());
        mMoreText.setText(bean.getText().getBack_home().getMessage());
        // The back-home message arrives as HTML and is rendered with Html.fromHtml.
        mMoreAddText.setText(Html.fromHtml(bean.getText().getBack_home().getHtml_message()));
        mBtnComfirm.setText(bean.getText().getBack_home().getButton());
        ArrayList<shopListBean.ssProducts> products = bean.getProducts();

        // Clearing first makes a reload replace the rows instead of appending to them.
        mSSShop.clear();
        ssShopPair shopPair = null;

        // Products are paired left then right, and a pair is added only once both slots are
        // filled. Example: five products give the pairs (1,2) and (3,4) here, with product 5 left
        // waiting in shopPair.
        for (int i = 0; i < products.size(); i++) {

            shopListBean.ssProducts mDetail = products.get(i);
            if (shopPair == null) {
                shopPair = new ssShopPair();
            }
            if (shopPair.getmLeftShop() == null) {
                shopPair.setmLeftShop(mDetail);
            } else if (shopPair.getmRightShop() == null) {
                shopPair.setmRightShop(mDetail);
                mSSShop.add(shopPair);
                shopPair = null;
            }

        }

        // An odd count leaves one half-filled pair, which becomes the last row. With an even count
        // shopPair is null here, and the size check stops before it is dereferenced.
        if (products.size() % 2 != 0 && shopPair.getmLeftShop() != null) {
            mSSShop.add(shopPair);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                createDialog();
                break;
            case R.id.clear:
                // clearCart is asynchronous; the icon, badge and submit button are set to the
                // empty state at once, not after the server answers.
                clearCart();
              imgCart.setVisibility(View.VISIBLE);
              imgCart.setImageResource(R.drawable.shop_cart_ss_gray);
              imgCart.setEnabled(false);
              tv_point.setVisibility(View.GONE);
              mSubmit.setEnabled(false);
              mSubmit.setBackgroundColor(getResources().getColor(R.color.ss_submit));
                break;
            case R.id.img_cart:
                // Panel height is 80dp per item for up to four items and a fixed 350dp beyond
                // that, so longer carts scroll. Example: 3 items give 240dp and 7 give 350dp; an
                // empty cart gives height 0.
                if (mSSCartAdapter.getProducts().size() <= 4) {
                    cartLisView.setLayoutParams(new LinearLayout.LayoutParams(-1, CheckUtil.dip2px(getActivity(), 80f) * mSSCartAdapter.getProducts().size()));
                } else {
                    cartLisView.setLayoutParams(new LinearLayout.LayoutParams(-1, CheckUtil.dip2px(getActivity(), 350f)));
                }
                bk.setVisibility(View.VISIBLE);
                mCartViewNew.setVisibility(View.VISIBLE);
                // The panel slides in while the floating cart icon and its badge are hidden.
                Animation translate = AnimationUtils.loadAnimation(getActivity(), R.anim.cart_move_in);
                mCartViewNew.startAnimation(translate);
                imgCart.setVisibility(View.GONE);
                tv_point.setVisibility(View.GONE);

                break;
            case R.id.btn_add_shop:
                // Opens order confirmation with no extras.
                Intent intent = new Intent(getActivity(), ssConfirmOrderFragmentActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.img_cart_pop:

              // The panel and backdrop are hidden only in onAnimationEnd, so the slide-out plays
              // while they are still visible.
              Animation translateDown = AnimationUtils.loadAnimation(getActivity(), R.anim.cart_move_out);
              mCartViewNew.startAnimation(translateDown);
              translateDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                  mCartViewNew.setVisibility(View.GONE);

                  bk.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
              });
                // The icon colour comes from the cart as last loaded; the getCartList call below
                // may then change it.
                if (mCartList.size() > 0) {
                    imgCart.setImageResource(R.drawable.shop_cart_ss);
                } else {
                    imgCart.setImageResource(R.drawable.shop_cart_ss_gray);
                }
                imgCart.setVisibility(View.VISIBLE);
                tv_point.setVisibility(View.VISIBLE);
                getCartList();
                break;
            case R.id.songzhi_rela:
                Intent toMainIntent = new Intent();
                toMainIntent.setClass(getActivity(), ModifyAddressFromShopListFragment.class);
                // A flag is set on the application before the address screen is started.
                MallApplication.showIcon = true;
                startActivity(toMainIntent);
                break;
        }
    }

    /**
     * Fetches the cart with GET CART_LIST and applies it to the panel, totals, icon, submit button
     * and badges. It is called at view creation, when the panel closes and after a successful
     * clear.
     */
    public void getCartList() {
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.CART_LIST,
                params, new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        // The response can arrive after the fragment has detached, when
                        // getActivity is null and dip2px and getResources would fail, so it is
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                        if (strToBean.isSuccess()) {
                            cartListBean mCartListBean = CommonUtil.strToBean(strToBean.getData(), cartListBean.class);

                            mTotalText.setText(Html.fromHtml(mCartListBean.getHtml_totals()));
                            mSubmit.setText(mCartListBean.getTotals().getText_confirm());
                            // Refilled in place so the adapter, built over this list, sees the new
                            // items.
                            mCartList.clear();
                            mCartList.addAll(mCartListBean.getProducts().getList());
                            mSSCartAdapter.notifyDataSetChanged();
                            // Uses the same sizing rule as opening the panel, so an open panel
                            // follows the new item count.
                            if (mSSCartAdapter.getProducts().size() <= 4) {
                                cartLisView.setLayoutParams(new LinearLayout.LayoutParams(-1, CheckUtil.dip2px(getActivity(), 80f) * mSSCartAdapter.getProducts().size()));
                            } else {
                                cartLisView.setLayoutParams(new LinearLayout.LayoutParams(-1, CheckUtil.dip2px(getActivity(), 350f)));
                            }


                            // An empty cart closes the panel and disables and greys both the icon
                            // and the submit button.
                            if (mSSCartAdapter.getProducts().size() == 0) {
                              mCartViewNew.setVisibility(View.GONE);
                              bk.setVisibility(View.GONE);
                                imgCart.setEnabled(false);
                                imgCart.setVisibility(View.VISIBLE);
                                tv_point.setVisibility(View.GONE);
                                imgCart.setImageResource(R.drawable.shop_cart_ss_gray);
                                mSubmit.setEnabled(false);
                                mSubmit.setBackgroundColor(getResources().getColor(R.color.ss_submit));
                            }
                            // The isEnabled check means the non-empty state is applied only when
                            // the icon goes from disabled to enabled; if it is already enabled,
                            // the icon image and button colour are left as they are.
                            if (mCartList.size() > 0 && !imgCart.isEnabled()) {
                              imgCart.setEnabled(true);
                                imgCart.setImageResource(R.drawable.shop_cart_ss);
                                mSubmit.setEnabled(true);
                                mSubmit.setBackgroundColor(getResources().getColor(R.color.ss_submit_on));
                            }
                            // Both badges are filled by CommonUtil.getCartSSTotals, separately
                            // from the list loaded here.
                            CommonUtil.getCartSSTotals(getActivity(),tv_point );
                            CommonUtil.getCartSSTotals(getActivity(),tv_point_ss);
                        }

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Sends DELETE to CART_CLEAR. On success it hides the panel and backdrop and reloads the cart,
     * and the empty-list branch of that reload resets the icon and button. A failure is ignored.
     */
    public void clearCart() {
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.DELETE, HttpAddressStatic.CART_CLEAR,
                params, new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                      mCartViewNew.setVisibility(View.GONE);
                        getCartList();
                      bk.setVisibility(View.GONE);
                      mCartViewNew.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Builds the leave dialog from the texts stored by getData. The positive button opens
     * MainActivity and finishes the host activity; the negative handler is empty, so that button
     * only closes the dialog.
     */
    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(gohome, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent_back = new Intent();
                        intent_back.setClass(getActivity(), MainActivity.class);
                        startActivity(intent_back);
                        getActivity().finish();
                    }
                }).setNegativeButton(goshansong, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        // Together with the key listener consuming the back key, this means the dialog closes only
        // through one of its two buttons.
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        builder.show();
    }
}
