/*
 * Shows the shopping cart in two lists over one shared `products` list: a normal list where items
 * are ticked for checkout, and an edit list where items are marked for deletion. getData loads the
 * cart with a GET request and fills the products, totals, coupon tips and gift-offer texts.
 * Selection (setMoney), quantity change (updateNumber) and deletion (clearCart) each send their
 * own request and, on a successful reply, call getData again so the screen matches the server.
 * Checkout ticks live on each Products object, while edit-mode marks live in CartEditAdapter's
 * static typeList, indexed by product position. The static isEdit and canResume flags keep state
 * across instances: isEdit records which list is showing, and canResume makes onResume reload the
 * cart.
 */
package com.fenrano.mall.module.main.cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.adapter.CartAdapter;
import com.fenrano.mall.module.main.cart.adapter.CartEditAdapter;
import com.fenrano.mall.module.main.cart.bean.GiftsBean;
import com.fenrano.mall.module.main.cart.bean.Products;
import com.fenrano.mall.module.main.cart.bean.TotalsBean;
import com.fenrano.mall.module.main.me.MyCreditFragmentActivity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.meinterface.RequestSuccess;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyCartFragment extends BaseProgressFragment implements View.OnClickListener {
    /**
     * Adapter for the normal list; setMoney and the delete button read the product list back from
     * it with getProducts().
     */
    private CartAdapter adapter;
    /**
     * Adapter for the edit list; getData replaces it with a new one after every load, so a
     * reference to it is only valid until the next load.
     */
    private CartEditAdapter mCartEditAdapter;
    private View view;
    @ViewInject(R.id.order_formula)
    private TextView formula_text;
    @ViewInject(R.id.btn_check)
    private Button btn_check;
    @ViewInject(R.id.tv_moneyall)
    private TextView tv_moneyall;
    @ViewInject(R.id.rl_coupon)
    private View rl_coupon;
    @ViewInject(R.id.rl_coupon_no)
    private View rl_coupon_no;
    @ViewInject(R.id.rl_data)
    private View rl_data;
    @ViewInject(R.id.rl_no_data)
    private View rl_no_data;
    @ViewInject(R.id.btn_go_shopping)
    private Button btn_go_shopping;
    @ViewInject(R.id.rl_manzeng)
    private RelativeLayout mManzeng;// 子满赠
    @ViewInject(R.id.text_01)
    private TextView textView01;
    @ViewInject(R.id.text_02)
    private TextView textView02;
    @ViewInject(R.id.text_03)
    private TextView textView03;
    @ViewInject(R.id.clear)
    private RelativeLayout mClearRelativeLayout;//清空购物车
    @ViewInject(R.id.rl_button)
    private RelativeLayout mButtonrRelativeLayout;//父满赠和底部金额
    @ViewInject(R.id.coupon_use)
    private TextView mCoupon_use;
    @ViewInject(R.id.coupon_use_no)
    private TextView mCoupon_use_no;

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.listview_edit)
    private ListView listview_edit;
    @ViewInject(R.id.fit_198_text)
    private TextView m198TextView;
    /**
     * Single product list shared by both adapters; getData clears and refills it in place rather
     * than replacing it, so both adapters keep seeing the current items.
     */
    private ArrayList<Products> products = new ArrayList<Products>();
    /**
     * One-shot flag for setMoney: the "select all" click sets it, and setMoney sends the selection
     * only while it is true and resets it before sending.
     */
    public boolean isCheck = false;
    /**
     * Set only through newInstance; when true, the go-shopping button finishes the host activity
     * instead of switching MainActivity's page.
     */
    private boolean isEdit_fragment;
    @ViewInject(R.id.checkall)
    private CheckBox checkall;
    @ViewInject(R.id.checkall_edit)
    private CheckBox checkall_edit;
    @ViewInject(R.id.tv_total_title)//结算前总计标题
    private TextView mTotalTitle;
    /**
     * Static, so it is shared by every instance; isEdit() and updateEdit() keep it in step with
     * which list is visible, and getData passes it to the normal adapter.
     */
    public static boolean isEdit;//代表是编辑或者完成状态
    @ViewInject(R.id.btn_check_eidt)
    private Button mClearButton;//删除按钮
    public static ArrayList<GiftsBean.giftProductsClass> mList_detailArrayList;//各子满赠商品的合计及子满赠的标题、图片、优惠等信息
    /**
     * Static, and overwritten from the gift section of each successful getData response.
     */
    public static ArrayList<String> errorText;

    /**
     * 为true时onResume刷新购物车
     */
    public static boolean canResume;
    @ViewInject(R.id.tv_desc)
    private TextView tv_empty_shop;//空数据
    @ViewInject(R.id.img_right)
    private ImageView img_right;

    /**
     * The swipe layout passed here is the one the scroll listeners enable and disable and the one
     * getData stops refreshing.
     */
    public static MyCartFragment newInstance(boolean isEdit,
                                             SwipeRefreshLayout swipe_container) {
        // Both arguments are kept on the new instance only.
        MyCartFragment fragment = new MyCartFragment();
        fragment.isEdit_fragment = isEdit;
        fragment.swipe_container_fragment = swipe_container;
        return fragment;
    }

    /**
     * Must be non-null before any scroll event or getData callback, since both call into it
     * without a check.
     */
    private SwipeRefreshLayout swipe_container_fragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the inflated layout to the progress base class, which shows it in place of the
        // loading state once setContentShown(true) is called.
        setContentView(view);
        setEmptyText(getString(R.string.nothing_in_cart));//没有数据时的提示语
        // Starts in the loading state (empty and not shown) until getData's callback decides what
        // to show.
        setContentEmpty(true);
        setContentShown(false);
        // The retry view puts the screen back into the loading state before asking for the cart
        // again.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected into the annotated fields right after inflation, so every @ViewInject
        // field is usable only from this point on.
        view = inflater.inflate(R.layout.fragment_cart, container, false);
        ViewUtils.inject(this, view);
        // A fragment the system restores has not been through newInstance; its container sits in
        // the host's swipe layout.
        if (swipe_container_fragment == null && container != null && container.getParent() instanceof SwipeRefreshLayout) {
            swipe_container_fragment = (SwipeRefreshLayout) container.getParent();
        }
        // getData's callback fills the adapter and views that initView sets up on the next line.
        getData();//加载数据
        initView();
        // Gives the update dialog field a non-null value before any quantity update; an unattached
        // DialogFragment reports isVisible() as false, so the dismiss guards in updateNumber skip
        // it until onStart stores a real dialog.
        showLoadingDialogUpdate = new DialogFragment();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        // Cleared on every view creation, so onResume will not reload the cart until a getData
        // response sets the flag again.
        canResume = false;
        btn_go_shopping.setOnClickListener(this);
        rl_coupon_no.setOnClickListener(this);
        checkall.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        mManzeng.setOnClickListener(this);
        btn_check.setOnClickListener(this);
        img_right.setOnClickListener(this);
        mClearButton.setOnClickListener(this);
        checkall_edit.setOnClickListener(this);
        //此处如果是从编辑进入的，则需要将button显示为返回购物
        if (isEdit_fragment) {
            btn_go_shopping.setText("返回购物");
        }
        // Both adapters receive this fragment so they can call back into methods such as setMoney,
        // updateNumber and the select-all checks.
        adapter = new CartAdapter(products, getActivity(), this);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the first row is at position 0 and fully
                // scrolled to the top; anywhere else, a downward swipe scrolls the list instead of
                // refreshing.
                if (firstVisibleItem == 0
                        && MyCartFragment.this.getScrollY() == 0) {
                    swipe_container_fragment.setEnabled(true);
                } else {
                    swipe_container_fragment.setEnabled(false);
                }
            }

        });

        // Same top-of-list rule as above, applied to the edit list with its own scroll offset.
        listview_edit.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0
                        && MyCartFragment.this.getScrollY_edit() == 0) {
                    swipe_container_fragment.setEnabled(true);
                } else {
                    swipe_container_fragment.setEnabled(false);
                }
            }

        });
        /**
         * 添加编辑适配器
         */
        mCartEditAdapter = new CartEditAdapter(products, getActivity(), this);
        /**
         * 语言包文字
         */
        btn_check.setText(MallApplication.lanParseObject.getString("checkout"));
        mClearButton.setText(MallApplication.lanParseObject.getString("delete"));
        btn_go_shopping.setText(MallApplication.lanParseObject.getString("start_shopping"));
        tv_empty_shop.setText(MallApplication.lanParseObject.getString("tips_cart_empty"));


    }

    /**
     * Estimates the normal list's scroll offset from its first visible child, assuming all rows
     * are as tall as that child. Example: with first visible position 2, row height 100 and child
     * top -30, the result is 30 + 200 = 230. An empty list gives 0.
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

    /**
     * Same estimate as getScrollY, made for the edit list.
     */
    public int getScrollY_edit() {
        int scrollY = 0;
        View c = listview_edit.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = listview_edit.getFirstVisiblePosition();
            int top = c.getTop();
            scrollY = -top + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }

    /**
     * 判断是否全选
     */
    public void isCheckAll() {

        // Mirrors isSelectedAll onto the normal "select all" checkbox; it only changes the
        // checkbox and not the products.
        if (isSelectedAll()) {

            checkall.setChecked(true);

        } else {

            checkall.setChecked(false);
        }
    }

    /**
     * 判断是否全选
     */
    public void isCheckAllEdit() {

        // Mirrors isSelectedAllEdit onto the edit "select all" checkbox.
        if (isSelectedAllEdit()) {

            checkall_edit.setChecked(true);

        } else {

            checkall_edit.setChecked(false);
        }
    }

    /**
     * 切换编辑或者完成状态
     */
    public boolean isEdit() {
        // Uses the visibility of the clear bar as the current mode: gone means normal mode, so
        // this switches to edit mode; otherwise it switches back. The return value is the new
        // mode, and it matches the static isEdit.
        if (mClearRelativeLayout.getVisibility() == view.GONE) {
            mClearRelativeLayout.setVisibility(view.VISIBLE);
            rl_coupon.setVisibility(view.GONE);
            mManzeng.setVisibility(view.GONE);
            mButtonrRelativeLayout.setVisibility(view.GONE);
            listview.setVisibility(view.GONE);
            listview_edit.setVisibility(view.VISIBLE);
            isEdit = true;
            return true;
        } else {
            mClearRelativeLayout.setVisibility(view.GONE);
            rl_coupon.setVisibility(view.VISIBLE);
            mManzeng.setVisibility(view.VISIBLE);
            mButtonrRelativeLayout.setVisibility(view.VISIBLE);
            listview.setVisibility(view.VISIBLE);
            listview_edit.setVisibility(view.GONE);
            isEdit = false;
            return false;
        }


    }

    /**
     * Loads the whole cart and redraws from it; every other request in this class calls it again
     * when its reply is successful.
     */
    public void getData() {
        RequestParams params = new RequestParams();

        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.CARTINDEX,
                params, new IBaseResponseCallback() {

                    @Override
                    public void onSuccess(String responseInfo) {
                        // Stops the pull-to-refresh spinner as soon as any reply arrives, before
                        // it is checked for errors.
                        swipe_container_fragment.setRefreshing(false);
                        //判断返回是否出错
                        if (CheckUtil.isResStrError(
                                getActivity(),
                                responseInfo
                        )) {
                            // An error reply clears the empty text and shows the empty state
                            // instead of the cart.
                            setEmptyText("");
                            setContentEmpty(true);
                            setContentShown(true);

                        } else {
                            BaseResponse strToBean = CommonUtil.strToBean(
                                    responseInfo,
                                    BaseResponse.class
                            );
                            if (strToBean.isSuccess()) {
                                JSONObject parseObject = JSON.parseObject(
                                        strToBean.getData()
                                );
                                //判断data字段返回的alter_msg字段，如果msg和key都有值，则显示dialog；如果都为空，则标记canResume
                                String alertString = parseObject.getString(
                                        "alter_msg"
                                );
                                // alter_msg drives a one-time reminder: when both key and msg are
                                // present and canResume is false, a dialog is shown; when both are
                                // empty and canResume is false, canResume becomes true so later
                                // onResume calls reload. A reply with only one of the two does
                                // neither.
                                if (!CheckUtil.isEmpty(alertString)) {
                                    JSONObject parseObject2 = JSON.parseObject(alertString);
                                    String msgsString = parseObject2.getString("msg");
                                    String keyString = parseObject2.getString("key");
                                    if (!CheckUtil.isEmpty(keyString) && !CheckUtil.isEmpty(msgsString) && !canResume) {
                                        createDialog(msgsString, keyString);
                                    } else if (CheckUtil.isEmpty(keyString) && CheckUtil.isEmpty(msgsString) && !canResume) {
                                        canResume = true;
                                    }

                                }
                                // Stored globally and read by the checkout button; only the string
                                // "1" allows checkout.
                                MallApplication.is_allow_checkout = parseObject.getString("is_allow_checkout");
                                // Products arrive nested as data.products.list.
                                String string = parseObject.getString("products");
                                String string2 = JSON.parseObject(string).getString("list");
                                ArrayList<Products> strToList = CommonUtil
                                        .strToList(string2, Products.class);
                                if (strToList != null) {
                                    // Refills the shared list in place so the normal adapter,
                                    // which holds the same list, sees the new items.
                                    products.clear();
                                    products.addAll(strToList);
                                    //重建编辑列表适配器
                                    mCartEditAdapter = new CartEditAdapter(products, getActivity(), MyCartFragment.this);
                                    listview_edit.setAdapter(mCartEditAdapter);

                                    if (!products.isEmpty()) {
                                        for (int i = 0; i < products.size(); i++) {
                                            // The server's is_selected value "1" becomes the local
                                            // check flag; any other value, including null,
                                            // unchecks the item.
                                            if ("1".equals(products.get(i).getIs_selected())) {
                                                products.get(i).setCheck(true);
                                            } else {
                                                products.get(i).setCheck(false);
                                            }
                                        }
                                        // Runs after the flags are set so the checkbox reflects
                                        // the loaded selection.
                                        isCheckAll();

                                    }

                                    if (products == null || products.isEmpty()) {
                                        rl_data.setVisibility(View.GONE);
                                        rl_no_data.setVisibility(View.VISIBLE);
                                    } else {
                                        // Passes the current edit mode to the normal adapter
                                        // before redrawing both lists.
                                        adapter.isEdit(isEdit);
                                        adapter.notifyDataSetChanged();
                                        mCartEditAdapter.notifyDataSetChanged();
                                        rl_data.setVisibility(View.VISIBLE);
                                        rl_no_data.setVisibility(View.GONE);
                                    }

                                } else {
                                    rl_data.setVisibility(View.GONE);
                                    rl_no_data.setVisibility(View.VISIBLE);
                                }

                                // Totals are optional; when absent or unparsable, the previous
                                // totals texts stay on screen.
                                String totals = parseObject.getString("totals");
                                if (totals != null) {
                                    TotalsBean totalsBean = CommonUtil
                                            .strToBean(totals, TotalsBean.class);
                                    if (totalsBean != null) {
                                        tv_moneyall.setText(totalsBean
                                                .getOrder_total());
                                        formula_text.setText(totalsBean.getOrder_formula());
                                        mCoupon_use.setText(totalsBean.getCoupon_tip());
                                        mCoupon_use_no.setText(totalsBean.getCoupon_tip());
                                        // The free-shipping line is hidden when the server sends
                                        // no text for it.
                                        if (CheckUtil.isEmpty(totalsBean.getFree_express())) {
                                            m198TextView.setVisibility(View.GONE);
                                        } else {
                                            m198TextView.setVisibility(View.VISIBLE);
                                            m198TextView.setText(totalsBean.getFree_express());
                                        }
                                        mTotalTitle.setText(totalsBean.getText_cart_total());
                                    }

                                }
                                // The gift offer is optional; when present, its giftTips list must
                                // hold at least three entries, one for each of the three text
                                // views.
                                String gift = parseObject.getString("by300gifts");
                                if (gift != null) {
                                    GiftsBean giftsBean = CommonUtil.strToBean(gift, GiftsBean.class);
                                    if (giftsBean != null) {
                                        errorText = giftsBean.getError();
                                        mList_detailArrayList = giftsBean.getGiftProducts();
                                        // The second tip is drawn in the highlight color, and the
                                        // other two keep their layout color.
                                        textView01.setText(giftsBean.getGiftTips().get(0));
                                        textView02.setText(giftsBean.getGiftTips().get(1));
                                        textView02.setTextColor(Color.parseColor("#ff6e40"));
                                        textView03.setText(giftsBean.getGiftTips().get(2));

                                    }


                                }


                            } else {
                                rl_data.setVisibility(View.GONE);
                                rl_no_data.setVisibility(View.VISIBLE);
                            }
                            // Reached on every reply that passed the error check, whether or not
                            // the cart had items, so the loading state always ends here.
                            setContentEmpty(false);
                            setContentShown(true);
                        }

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                        // Each progress report schedules the spinner to stop five seconds later,
                        // so the spinner cannot spin forever if no final reply arrives.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipe_container_fragment.setRefreshing(false);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                        // On a network failure, the empty state is shown and its empty text is
                        // cleared.
                        swipe_container_fragment.setRefreshing(false);
                        setEmptyText("");
                        setContentEmpty(true);
                        setContentShown(true);
                    }
                }
        );
    }

    /**
     * 提交选中的商品并刷新购物车
     */
    public void setMoney() {
        // Reads the products from the normal adapter; this local list hides the field of the same
        // name inside this method.
        ArrayList<Products> products = adapter.getProducts();
        String str_products = "";
        // Builds a comma-separated id list with a trailing comma. Example: ticked ids 12 and 40
        // give "12,40,". No ticked items give an empty string.
        if (null != products && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                Products cartListItemDomain2 = products.get(i);
                if (cartListItemDomain2.isCheck()) {
                    str_products += cartListItemDomain2.getProduct_id() + ",";
                }
            }
        }

        // Sends the selection only when a "select all" click has armed isCheck; the flag is reset
        // first so a second call before the reply does not resend.
        if (isCheck) {
            isCheck = false;
            CommonUtil.cartSelect(getActivity(), str_products, new RequestSuccess() {

                @Override
                public void onSuccess() {
                    // The server's stored selection is reloaded, which also resets the local ticks
                    // from is_selected.
                    Onrefesh();
                }
            });
        }

    }

    /**
     * Reloads the cart list and refreshes the cart count shown in MainActivity's tv_point view.
     */
    public void Onrefesh() {
        getData();
        CommonUtil.getCartTotals(getActivity(), MainActivity.tv_point);
    }

    /**
     * Forces the screen back to normal mode if edit mode is showing, using the same visibility
     * changes as the second branch of isEdit(), and does nothing otherwise.
     */
    public void updateEdit() {
        if (isEdit) {
            mClearRelativeLayout.setVisibility(view.GONE);
            rl_coupon.setVisibility(view.VISIBLE);
            mManzeng.setVisibility(view.VISIBLE);
            mButtonrRelativeLayout.setVisibility(view.VISIBLE);
            listview.setVisibility(view.VISIBLE);
            listview_edit.setVisibility(view.GONE);
            isEdit = false;

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only after a load has set canResume; initView clears it on each new
        // view.
        if (canResume) {
            Onrefesh();
        }
        // Starts the "shopcart" page session in the statistics service, and onPause ends it, so
        // the two calls must stay paired.
        StatService.onPageStart(getActivity(), "shopcart");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "shopcart");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_coupon: {
                // Both coupon rows open the coupon screen for logged-in users and the login screen
                // otherwise.
                if (MallApplication.islogin) {
                    Intent intent = new Intent(getActivity(), CouponFragmentActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RegistrationOrLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }


            }
            break;
            case R.id.rl_manzeng: {
                Intent intent_manzeng = new Intent(getActivity(), ManzengShopDetailmentActivity.class);
                getActivity().startActivity(intent_manzeng);
            }
            break;
            // isCheck is armed before selectAll so that the setMoney call inside selectAll
            // actually sends the new selection.
            case R.id.checkall: {//点击全选
                isCheck = true;
                boolean selectedAll = isSelectedAll();
                selectAll(selectedAll);
            }
            break;
            case R.id.btn_check: {
                // Checkout is allowed only when the last cart load sent is_allow_checkout "1";
                // otherwise a toast is shown and the cart is reloaded to pick up the current
                // state.
                if ("1".equals(MallApplication.is_allow_checkout)) {
                    RequestParams params = new RequestParams();
                    CommonUtil.checkuOut(getActivity(), params);

                } else {
                    ToastUser.showToastLong(getActivity(), getString(R.string.not_allow_to_checkout));
                    /**
                     * is_allow_checkout不为1时不允许结算，刷新购物车页面
                     */
                    getData();


                }
            }
            break;
            case R.id.btn_go_shopping: {
                // The flag comes from newInstance: true finishes the host activity, and false
                // moves MainActivity to page 0.
                if (isEdit_fragment) {
                    getActivity().finish();
                } else {
                    ((MainActivity) getActivity()).setCurrentItem(0);
                }

            }
            break;
            case R.id.rl_coupon_no: {
                if (MallApplication.islogin) {
                    Intent intent = new Intent(getActivity(), CouponFragmentActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RegistrationOrLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
            break;
            // Edit-mode "select all" toggles only the typeList marks and redraws the edit list;
            // nothing is sent to the server.
            case R.id.checkall_edit: {//点击全选
                boolean selectedAll = isSelectedAllEdit();
                selectAllEdit(selectedAll);
                mCartEditAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.btn_check_eidt: {
                ArrayList<Products> products = adapter.getProducts();
                String str_products = "";
                // Pairs each product position with the same index in typeList, so typeList must
                // hold at least one entry per product. Marked ids are joined as in setMoney, for
                // example "7,9,".
                if (null != products && products.size() > 0) {
                    for (int i = 0; i < products.size(); i++) {

                        if (CartEditAdapter.typeList.get(i) == CartEditAdapter.Type.Checked) {
                            str_products += products.get(i).getProduct_id() + ",";
                        }
                    }
                }
                clearCart(str_products);
                // The marks are cleared right after the delete request is sent, before any reply
                // arrives.
                CartEditAdapter.typeList.clear();
            }
            break;
        }

    }

    /**
     * 全选
     *
     * @param isSelectedAll
     */
    private void selectAll(boolean isSelectedAll) {
        // 点击全选

        checkall.setChecked(!isSelectedAll);

        // When every eligible product is already ticked, products with is_allow_todo "0" are set
        // checked and all others unchecked; otherwise every product is ticked. The checkbox is set
        // to the opposite of the old all-selected state.
        if (products != null) {

            for (int i = 0; i < products.size(); i++) {

                if (isSelectedAll) {
                    if ("0".equals(products.get(i).getIs_allow_todo())) {
                        products.get(i).setCheck(true);
                    } else {
                        products.get(i).setCheck(false);
                    }

                } else {

                    products.get(i).setCheck(true);
                }
            }

        }

        // 设置金额
        setMoney();

    }

    public void selectAllEdit(boolean isSelectedAllEdit) {
        // Toggles by the old state: all marked becomes all UnCheck, and anything else becomes all
        // Checked.
        checkall_edit.setChecked(!isSelectedAllEdit);
        if (CartEditAdapter.typeList != null) {
            // Loops over products.size(), so typeList needs at least that many entries.
            for (int i = 0; i < products.size(); i++) {
                if (isSelectedAllEdit) {
                    CartEditAdapter.typeList.set(i, CartEditAdapter.Type.UnCheck);
                } else {
                    CartEditAdapter.typeList.set(i, CartEditAdapter.Type.Checked);
                }
            }
        }
    }

    /**
     * 判断是否全选
     */
    private boolean isSelectedAll() {
        // An empty cart never counts as fully selected, which keeps "select all" unticked when
        // there is nothing to select.
        if (products != null && products.size() == 0) {

            return false;

        }

        for (int i = 0; i < products.size(); i++) {
            // Products whose is_allow_todo is "0" are skipped; the cart counts as fully selected
            // when every other product is ticked. Example: items with is_allow_todo "0" unticked
            // and "1" ticked give true.
            if (!"0".equals(products.get(i).getIs_allow_todo()) && !products.get(i).isCheck()) {
                return false;
            }
        }

        return true;

    }

    private boolean isSelectedAllEdit() {
        // An empty mark list never counts as fully selected.
        if (CartEditAdapter.typeList != null && CartEditAdapter.typeList.size() == 0) {

            return false;

        }

        // Checks the mark at each product position; one UnCheck entry makes the result false.
        for (int i = 0; i < products.size(); i++) {

            if (CartEditAdapter.typeList.get(i) == CartEditAdapter.Type.UnCheck) {
                return false;
            }
        }

        return true;

    }

    /**
     * Deletes the given products with a DELETE request whose JSON body carries the comma-separated
     * ids under product_id.
     */
    private void clearCart(String product_str) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();

        map.put("product_id", product_str);
        String json = JSON.toJSON(map).toString();
        StringEntity entity = null;
        try {
            // If the UTF-8 encoding is unavailable, the body is left unset and the request is sent
            // without it.
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.DELETE,
                HttpAddressStatic.DELETEALL, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                // Shows a non-cancelable wait dialog kept in showLoadingDialog; onLoading and
                // onFailure dismiss it.
                showLoadingDialog = DialogManager.showLoadingDialog(getActivity(), MallApplication.lanParseObject.getString("tips_waiting"), false);
            }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                // The dialog is dismissed once progress reports that the upload part is done.
                if (!isUploading) {
                    showLoadingDialog.dismiss();
                }
            }

                    @Override
                    public void onSuccess(String responseInfo) {
                        if (!CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (strToBean.isSuccess()) {
                        for (int i = 0; i < CartEditAdapter.typeList.size(); i++) {
                            if (CartEditAdapter.typeList.get(i) == CartEditAdapter.Type.Checked) {
                                // Stepping i back after a removal makes the element that shifted
                                // into slot i get checked too. Example: [Checked, Checked,
                                // UnCheck] removes index 0, rechecks index 0, removes it, and
                                // leaves [UnCheck].
                                CartEditAdapter.typeList.remove(i--);
                            }
                        }
                        getData();
                    }
                    // The cart count badge is refreshed after any reply that passed the error
                    // check, even when the delete itself was refused.
                    CommonUtil.getCartTotals(getActivity(), MainActivity.tv_point);

                }
            }

                    @Override
                    public void onFailure(String errorMsg) {
                showLoadingDialog.dismiss();
            }
                }
        );
    }

    /**
     * Wait dialog for deletions, created in clearCart's onStart.
     */
    DialogFragment showLoadingDialog;
    /**
     * Wait dialog for quantity updates; it is non-null from onCreateView onward.
     */
    DialogFragment showLoadingDialogUpdate;

    /**
     * 更新购物车
     *
     * @param product_id
     * @param quantity
     */
    public void updateNumber(String product_id, String quantity) {
        // Sends the new quantity for one product as a PUT to the same cart address getData reads,
        // with a JSON body of product_id and quantity.
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();

        map.put("product_id", product_id);
        map.put("quantity", quantity);
        String json_str = JSON.toJSON(map).toString();
        StringEntity entity = null;
        try {
            entity = new StringEntity(json_str, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.PUT, HttpAddressStatic.CARTINDEX,
                params, new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        // A wait dialog is shown only when the host activity is MainActivity or
                        // MyCreditFragmentActivity; under any other host, the previous dialog
                        // value is kept.
                        if (getActivity() instanceof MainActivity) {
                            showLoadingDialogUpdate = DialogManager.showLoadingDialog((MainActivity) getActivity(), MallApplication.lanParseObject.getString("tips_waiting"), false);
                        } else if (getActivity() instanceof MyCreditFragmentActivity) {
                            showLoadingDialogUpdate = DialogManager.showLoadingDialog(((MyCreditFragmentActivity) getActivity()), MallApplication.lanParseObject.getString("tips_waiting"), false);
                        }

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Each dismiss is guarded by a null check and isVisible(), so it is
                        // skipped when no dialog is showing.
                        if (!isUploading) {
                            if (showLoadingDialogUpdate != null && showLoadingDialogUpdate.isVisible()) {
                                showLoadingDialogUpdate.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        if (showLoadingDialogUpdate != null && showLoadingDialogUpdate.isVisible()) {
                            showLoadingDialogUpdate.dismiss();
                        }
                        if (!CheckUtil.isResStrError(getActivity(), responseInfo)) {

                            BaseResponse strToBean = CommonUtil
                                    .strToBean(responseInfo,
                                            BaseResponse.class);
                            // A successful update refreshes the badge when MainActivity's tv_point
                            // is set, then reloads the cart.
                            if (strToBean.isSuccess()) {
                                if (MainActivity.tv_point != null) {
                                    CommonUtil.getCartTotals(getActivity(),
                                            MainActivity.tv_point);
                                }
                                getData();
                            } else {
                                // A refused update shows the server's error and still reloads, so
                                // the list shows the server's quantity instead of the one the user
                                // entered.
                                ToastUser.showToastLong(getActivity(),
                                        strToBean.getError());
                                getData();
                            }

                        }

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (showLoadingDialogUpdate != null && showLoadingDialogUpdate.isVisible()) {
                            showLoadingDialogUpdate.dismiss();
                        }


                    }
                });
    }

    /**
     * Shows the reminder from alter_msg. Pressing OK reports the key through
     * CommonUtil.closeRemindCart.
     */
    private void createDialog(String messgae, final String key) {
        final AlertDialog.Builder hmsg = new AlertDialog.Builder(getActivity())
                .setMessage("" + messgae)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        //点击OK之后，用此key关闭购物车提醒
                        CommonUtil.closeRemindCart(getActivity(), key);
                    }

                });
        hmsg.setNegativeButton(null, null);
        // The dialog cannot be cancelled by touch, and the key listener below consumes Back, so OK
        // is the only way to close it.
        hmsg.setCancelable(false);
        hmsg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        hmsg.show();
    }
}
