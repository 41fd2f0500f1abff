/*
 * Shows the details of one order, fetched by the id passed in the hosting activity's intent under
 * "id". onCreateView inflates and injects the layout, reads that id and wires the submit button,
 * then getData sends a GET to ACCOUNTORDER. A successful response is decoded into an order bean
 * and handed to initView(data), which fills labels, sections, product and totals rows and the
 * buttons. The base progress fragment's empty, loading and content states are switched around that
 * request. A static SwipeRefreshLayout, stored by newInstance, has its indicator stopped by every
 * response and is enabled only while the scroll view sits at its top.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.me.bean.OrderDetailBean;
import com.fenrano.mall.module.main.me.bean.OreditBean;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.meinterface.RequestSuccess;

import java.util.ArrayList;

/**
 * Holds the loaded order in data, which stays null until the first successful response reaches
 * initView(data).
 */
public class MyOrderDetailFragment extends BaseProgressFragment {

    @ViewInject(R.id.sc_conent)
    private ScrollView sc_conent;
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;
    @ViewInject(R.id.tv_order_status)
    private TextView tv_order_status;
    private View view;
    @ViewInject(R.id.tv_order_time)
    private TextView tv_order_time;
    @ViewInject(R.id.tv_order_money)
    private TextView tv_order_money;
    @ViewInject(R.id.tv_product_size)
    private TextView tv_product_size;

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_zone)
    private TextView tv_zone;
    @ViewInject(R.id.tv_payment)
    private TextView tv_payment;


    @ViewInject(R.id.tv_invoice_title)
    private TextView tv_invoice_title;
    @ViewInject(R.id.tv_delivery_to)
    private TextView tv_delivery_to;
    @ViewInject(R.id.lly_invoice)
    private View lly_invoice;

    @ViewInject(R.id.lly_productlist)
    private LinearLayout lly_productlist;
    @ViewInject(R.id.lly_totals)
    private LinearLayout lly_totals;

    @ViewInject(R.id.lly_specialrequest)
    private View mLinearSpeciaLayout;

    @ViewInject(R.id.tv_special_request)
    private TextView mSpecialRequestTextView;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.btn_cancel)
    private Button btn_cancel;

    /**
     * Assigned only in initView(data); the submit button's click handler reads its payment flag.
     */
    private OrderDetailBean.OrderDetailDataBean data;

    @ViewInject(R.id.tv_order_announce)
    private TextView tv_order_announce;

    private TextView order_number;
    private TextView order_time;
    private TextView money;
    private TextView goods_info;
    private TextView pay_way;
    private TextView fapiao;
    private TextView send_to;
    private TextView goods_list;
    private TextView title_text;
    private TextView fapiao_type;
    private TextView spical_need;

    /**
     * Order id from the intent, sent as the request's "id" parameter and passed to the pay and
     * cancel helpers.
     */
    String Order_no = "";

    @Override
    public void onDestroy() {
        // The static layout is let go when its screen closes, so it does not keep that screen alive.
        if (swipe_view != null && swipe_view.getContext() == getActivity() && getActivity().isFinishing()) {
            swipe_view = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the screen from one decoded order; each null sub-object (delivery, payment, invoice)
     * leaves its views with whatever text the layout already had.
     */
    private void initView(OrderDetailBean.OrderDetailDataBean data) {

        //-------------Set language---------
        order_number = (TextView) view.findViewById(R.id.order_number);
        // Caption text comes from MallApplication.lanParseObject by key, not from string
        // resources.
        order_number.setText(MallApplication.lanParseObject.getString("order_Number"));
        order_time = (TextView) view.findViewById(R.id.order_time);
        order_time.setText(MallApplication.lanParseObject.getString("order_time"));
        money = (TextView) view.findViewById(R.id.money);
        money.setText(MallApplication.lanParseObject.getString("total_payment"));
        goods_info = (TextView) view.findViewById(R.id.goods_info);
        goods_info.setText(MallApplication.lanParseObject.getString("delivery_information"));
        pay_way = (TextView) view.findViewById(R.id.pay_way);
        pay_way.setText(MallApplication.lanParseObject.getString("payment_methods"));
        fapiao = (TextView) view.findViewById(R.id.fapiao);
        fapiao.setText(MallApplication.lanParseObject.getString("invoice"));
        send_to = (TextView) view.findViewById(R.id.send_to);
        send_to.setText(MallApplication.lanParseObject.getString("deliver_to"));
        goods_list = (TextView) view.findViewById(R.id.goods_list);
        goods_list.setText(MallApplication.lanParseObject.getString("product_list"));

//-------------------------------------------


        this.data = data;
        tv_order_no.setText(data.getOrder_no());
        tv_order_status.setText(data.getOrder_status());
        tv_order_time.setText(data.getOrder_date());
        tv_order_money.setText(data.getOrder_total());

        OrderDetailBean.Delivery delivery = data.getDelivery();
        if (delivery != null) {
            tv_name.setText(delivery.getName());
            tv_phone.setText(delivery.getPhone());
            tv_address.setText(delivery.getAddress());
            // Date and time are joined with one space, for example "2024-05-01" and "10:00" give
            // "2024-05-01 10:00".
            tv_time.setText(delivery.getDate() + " " + delivery.getTime());
            tv_zone.setText(delivery.getZone());
        }

        OrderDetailBean.Payment payment = data.getPayment();
        if (payment != null) {
            tv_payment.setText(payment.getMethod());
        }

        OrderDetailBean.Invoice invoice = data.getInvoice();
        if (invoice != null) {
            String title = invoice.getTitle();
            String delivery_to = invoice.getDelivery_to();
            // The invoice block is hidden only when both title and delivery_to are empty; if
            // either has text, both texts are still set and the block keeps its current
            // visibility.
            if (CheckUtil.isEmpty(title) && CheckUtil.isEmpty(delivery_to)) {
                lly_invoice.setVisibility(View.GONE);
            }
            tv_invoice_title.setText(title);
            tv_delivery_to.setText(delivery_to);
        } else {
            lly_invoice.setVisibility(View.GONE);
        }

        String mComment = data.getOrder_comment();
        // Unlike the invoice block, the special-request block is set back to VISIBLE when a
        // comment exists, so a reload with a comment shows it again.
        if (CheckUtil.isEmpty(mComment)) {
            mLinearSpeciaLayout.setVisibility(View.GONE);
        }else{
            mSpecialRequestTextView.setText(mComment);
            mLinearSpeciaLayout.setVisibility(View.VISIBLE);
        }

        ArrayList<OreditBean.ProductList> product_list = (ArrayList<OreditBean.ProductList>) data.getProduct_list();
        // Rows are rebuilt only for a non-empty list; a null or empty list leaves whatever rows
        // are already there.
        if (product_list != null && !product_list.isEmpty()) {
            addView(product_list);
        }

        ArrayList<OrderDetailBean.Totals> totals = data.getTotals();
        if (totals != null && !totals.isEmpty()) {
            addTotalsView(totals);
        }


        // The label matches the submit click handler: buy_again goes with Parment_Agian, and
        // pay_now goes with Parment.
        if (!data.isIs_allow_payment()) {
            btn_submit.setText(MallApplication.lanParseObject.getString("buy_again"));
        }else {
            btn_submit.setText(MallApplication.lanParseObject.getString("pay_now"));
        }

        // The cancel button is only ever made visible here; nothing in this class hides it again.
        if (data.isIs_allow_cancel()) {
            btn_cancel.setVisibility(View.VISIBLE);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Cancels by Order_no with an empty success callback, so this screen does not
                // reload itself after a cancel.
                CommonUtil.calcel(getActivity(), Order_no, new RequestSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                });

            }
        });


        // The announcement is hidden when empty; otherwise its text is set but its visibility is
        // not changed.
        if (CheckUtil.isEmpty(data.getOrder_announce())) {
            tv_order_announce.setVisibility(View.GONE);
        } else {
            tv_order_announce.setText(data.getOrder_announce());
        }

    }


    /**
     * Adds one totals_item row per entry, with the title on the left and the value on the right;
     * clearing first keeps a retried load from duplicating rows.
     */
    private void addTotalsView(ArrayList<OrderDetailBean.Totals> totals) {
        lly_totals.removeAllViews();
        for (int i = 0; i < totals.size(); i++) {
            View convertView = null;
            if (convertView == null) {
                // A fresh row is inflated for every entry, with no parent, and added to lly_totals
                // below.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.totals_item, null);
            }
            final OrderDetailBean.Totals totals2 = totals.get(i);

            TextView tv_left = (TextView) CheckUtil.get(convertView, R.id.tv_left);
            TextView tv_right = (TextView) CheckUtil.get(convertView, R.id.tv_right);
            tv_left.setText(totals2.getTitle());
            tv_right.setText(totals2.getValue());
            lly_totals.addView(convertView);
        }
    }

    /**
     * Adds one row per product with its thumbnail, name, price and quantity; tapping a row opens
     * the product screen with the product id passed as "shopId".
     */
    private void addView(ArrayList<OreditBean.ProductList> product_list) {
        lly_productlist.removeAllViews();
        for (int i = 0; i < product_list.size(); i++) {
            View convertView = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.cart_order_detail_item_view, null);
            }
            final OreditBean.ProductList productList = product_list.get(i);


            ImageView img_thumb = (ImageView) CheckUtil.get(convertView, R.id.img_thumb);
            TextView tv_title = (TextView) CheckUtil.get(convertView, R.id.tv_title);
            TextView tv_price = (TextView) CheckUtil.get(convertView, R.id.tv_price);
            TextView tv_quantity = (TextView) CheckUtil.get(convertView, R.id.tv_quantity);

            MallApplication.imageLoader.display(img_thumb, productList.getThumb());
            tv_title.setText(productList.getName());
            tv_price.setText(productList.getPrice());
            // The price colour is fixed in code instead of taken from the layout.
            tv_price.setTextColor(Color.parseColor("#FF6E40"));
            // Quantity is prefixed with "x", so a quantity of 2 shows "x2".
            tv_quantity.setText("x" + productList.getQuantity());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShopNewDetailFragmentActivity.class);
                    intent.putExtra("shopId", productList.getProduct_id());
                    getActivity().startActivity(intent);
                }
            });

            lly_productlist.addView(convertView);
        }
        // The count comes from the order's own order_items field followed by the R.string.number
        // text, not from the size of the product list.
        tv_product_size.setText(data.getOrder_items() + getString(R.string.number));
    }

    /**
     * Shared by every instance of this fragment; each newInstance call replaces it, and onDestroy
     * clears it.
     */
    public static SwipeRefreshLayout swipe_view;


    /**
     * Stores the caller's refresh layout in the static field before returning a new fragment.
     */
    public static MyOrderDetailFragment newInstance(SwipeRefreshLayout swipe_container) {
        MyOrderDetailFragment fragment = new MyOrderDetailFragment();
        swipe_view = swipe_container;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the layout inflated in onCreateView to the base progress fragment, so onCreateView
        // must have run first.
        setContentView(view);
        setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
        // Empty and not shown together make the base show its progress state until the response
        // arrives.
        setContentEmpty(true);
        setContentShown(false);
        setFailViewOnClick(new ProgressFragment.failViewOnClick() {
            @Override
            public void onClick() {
                //reConnection
                setContentEmpty(true);
                setContentShown(false);
                // A tap on the failure view goes back to the progress state and sends the same
                // request again.
                getData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        ViewUtils.inject(this, view);

        // Must run before getData so that Order_no is set when the request parameters are built.
        initView();
        getData();
        sc_conent.setOnTouchListener(new TouchListenerImpl());
        // Returns the base fragment's container view; this layout is attached to it later in
        // onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        Order_no = getActivity().getIntent().getStringExtra("id");
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (!data.isIs_allow_payment()) {
                    CommonUtil.Parment_Agian(getActivity(), Order_no);
                } else {
                    CommonUtil.Parment(getActivity(), Order_no);
                }
            }
        });
    }

    public void getData() {
        RequestParams params = new RequestParams();

        params.addQueryStringParameter("id", Order_no);

        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.ACCOUNTORDER, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
                // The indicator is stopped before the detached-activity check, so it stops even
                // when the result is then ignored.
                if (swipe_view != null) swipe_view.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // A response string that CheckUtil flags as an error shows the empty state with
                // blank text.
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                    return;
                }


                BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if (baseResponse.isSuccess()) {
                    // The data field of the envelope is itself decoded into the order bean.
                    OrderDetailBean.OrderDetailDataBean orderDetailBean = CommonUtil.strToBean(baseResponse.getData(), OrderDetailBean.OrderDetailDataBean.class);
                    initView(orderDetailBean);
                    setContentEmpty(false);
                    setContentShown(true);
                } else {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (swipe_view != null) swipe_view.setRefreshing(false);
                setEmptyText("");
                setContentEmpty(true);
                setContentShown(true);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Each progress callback schedules a separate stop, so the last one runs five
                // seconds after the last progress update.
                new Handler().postDelayed(new Runnable() { // stop the refresh indicator after five seconds
                    @Override
                    public void run() {
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                    }
                }, 5 * 1000);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(getActivity(), "order_detail");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "order_detail");
    }


    /**
     * Gives the swipe layout pull-to-refresh only while the scroll view is at its very top, so
     * scrolling the content back up does not start a refresh.
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only moves are checked, so the enabled state is updated while the finger drags.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int scrollY = view.getScrollY();
                    if (scrollY == 0) {
                        if (swipe_view != null) swipe_view.setEnabled(true);
                    } else {
                        if (swipe_view != null) swipe_view.setEnabled(false);
                    }
                    break;
            }
            // Returning false leaves the event to the ScrollView, so scrolling still works.
            return false;
        }
    }

}
