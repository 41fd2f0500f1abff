/*
 * Runs a checkout screen whose state lives on the server. getData posts an empty request to
 * CHECK_OUT, and initData renders the reply: reward and credit rows, shipping address and labels,
 * payment methods, up to three product thumbnails, price totals and invoice fields. Toggling a
 * checkbox or returning from the invoice or payment screen updates the selection fields, and
 * sendToServer posts them to CHECK_OUT again and re-renders the reply. submit_order posts the same
 * fields to COMMIT_ORDER, then opens either a success screen or the payment flow. onCreateView
 * must inflate and inject the views before the lifecycle callbacks and request callbacks touch
 * them.
 */
package com.fenrano.mall.shansong.ssConfirmOrder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.fenrano.mall.module.main.cart.ParmentSuccessFragmentActivity;
import com.fenrano.mall.module.main.cart.bean.CartBean;
import com.fenrano.mall.module.main.cart.bean.Products;
import com.fenrano.mall.module.main.cart.bean.SelectPaymentBean;
import com.fenrano.mall.shansong.bean.ssCheckOutBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * A confirm-order fragment built on the progress base class, which switches between loading, empty
 * and content states. It handles clicks on the five areas that initView registers.
 */
public class ssConfirmOrderFragment extends BaseProgressFragment implements View.OnClickListener {
    private View view;
    /**
     * Shared by every instance, because newInstance sets this static field rather than passing it
     * in arguments. initView disables it while this screen is shown.
     */
    private static SwipeRefreshLayout swipe_container_fragment;
    /**
     * Set from the products list of the latest checkout reply. The same list reference is also
     * used to build the thumbnail row.
     */
    public static ArrayList<Products> mList_detailArrayList;
    /**
     * Passed with the invoice screen launch. onActivityResult checks for it against requestCode.
     */
    private int REQUESTCODEINVOICEINFO = 3;
    /**
     * Passed with the payment chooser launch, but onActivityResult compares it against resultCode.
     * The chooser must therefore return 4 as its result code for the chosen payment code to be
     * read.
     */
    private int REQUESTCODEPARMENTTYPE = 4;
    /**
     * Display text of the totals row whose code is "total", captured in addTotalsView. initData
     * copies it into all_money only after the totals are rebuilt.
     */
    private String Totla_money = "";
    /**
     * Raw value of the same "total" row, stored next to its display text.
     */
    private String total_valueString = "";
    public String title_str = "";
    public String SendAddress = "";
    public String SendName = "";
    public String SendMobile = "";
    public String SendDeliver = "";
    /**
     * Payment methods from the latest reply. initData scans it for entries whose is_selected is
     * "1".
     */
    public ArrayList<ssCheckOutBean.PaymentMethods> SelectPaymentMethods;

    /**
     * 发票相关
     */
    public String invoice_select_title = "";
    /**
     * The invoice fields are seeded from each checkout reply and overwritten by the invoice
     * screen's result. Both request bodies send them unchanged.
     */
    public String invoice_new_address = "";
    public String invoice_new_name = "";
    public String invoice_new_tel = "";
    /**
     * onActivityResult shows the company label for "1" and the personal label for "2".
     */
    public String invoice_type;
    /**
     * "1" means an invoice is wanted and "0" means none; tv_need's text is chosen from this value.
     */
    public String invoice_status;
    public String invoice_address_type;


    /**
     * 获取线上参数
     */
    private String codeFrompay = "";
    /**
     * Product count text taken from products.getTotal(). addView shows it in mZongjiTextView, even
     * when fewer than that many thumbnails are drawn.
     */
    private String size = "";
    private String comment_special = "";
    /**
     * "reward" while the reward checkbox is checked and "" otherwise. It is sent as
     * reward_payment.
     */
    private String reward_payment = "";
    /**
     * "credit" while the credit checkbox is checked and "" otherwise. It is sent as
     * credit_payment, next to codeFrompay as payment_method.
     */
    private String credit_payment = "";
    /**
     * ViewUtils.inject in onCreateView fills the annotated fields. They stay null until that call.
     */
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;
    @ViewInject(R.id.tv_need)
    private TextView tv_need;
    @ViewInject(R.id.tv_payment_type)
    private TextView tv_payment_type;
    @ViewInject(R.id.rl_parment)
    private View rl_payment;
    @ViewInject(R.id.rl_total)
    private View rl_total;
    @ViewInject(R.id.rl_invoice)
    private View rl_invoice;
    @ViewInject(R.id.all_money)
    private TextView all_money;
    @ViewInject(R.id.ll_produc_list_lv)
    private RelativeLayout ll_produc_list;
    @ViewInject(R.id.tv_address_remind)
    private TextView mAddressRemind;
    @ViewInject(R.id.tv_total)
    private TextView mTVTotal;
    @ViewInject(R.id.tv_total_item)
    private TextView mTVTotalItem;
    @ViewInject(R.id.tv_payment_title)
    private TextView mTvPaymentTitle;
    @ViewInject(R.id.tv_invoice_title)
    private TextView mTvInvoiceTitle;
    @ViewInject(R.id.tv_address_title)
    private TextView mTvAddressTitle;
    @ViewInject(R.id.zonggong)
    private TextView mTVZonggong;
    //送货上门二次的customization
    @ViewInject(R.id.text_receive)
    private TextView mTextRecieve;  //地址
    @ViewInject(R.id.text_contact)
    private TextView mTextContact;  //联系方式
    @ViewInject(R.id.tv_deliver_time)
    private TextView mTvDeleiverTime;
    @ViewInject(R.id.text_deliver)
    private TextView mTextDeliver;  //起送时间

    @ViewInject(R.id.text_recipient)
    private TextView mTextRecipient;
    //用户customization的地址，联系，起送时间的定制项
    @ViewInject(R.id.text_receive_server)
    private TextView mTextRecieveServer;
    @ViewInject(R.id.text_recipient_server)
    private TextView mTextRecipientServer;
    @ViewInject(R.id.text_contact_server)
    private TextView mTextContactServer;

    @ViewInject(R.id.text_deliver_server)
    private TextView mTextDeliver_server;

    // 下划线区域（检查是否展开所有产品信息）
    @ViewInject(R.id.total_btn_bottom)
    private ImageView mTotalBottom;
    /**
     * The rl_total click swaps visibility between these arrows and ll_total_list to expand or
     * collapse the price breakdown.
     */
    @ViewInject(R.id.total_btn)
    private ImageView mTotalImageView;
    @ViewInject(R.id.total_btn)
    private ImageView mTotalUp;

    //奖励金回显
    @ViewInject(R.id.rl_jifen)
    private RelativeLayout rl_jifenLayout;

    @ViewInject(R.id.text_jifen)
    private TextView mTextJifenTitle;
    @ViewInject(R.id.content_jifen0)
    private TextView mContentJifen0;  //可用
    @ViewInject(R.id.content_jifen1)
    private TextView mContentJifen1;  //可抵
    @ViewInject(R.id.content_jifen2)
    private TextView mContentJifen2;  //不可抵
    @ViewInject(R.id.content_jifen3)
    private TextView mContentJifen3;  //抵用
    @ViewInject(R.id.jiliangdanwei)
    private TextView mJiliangDanwei;

    @ViewInject(R.id.content_jifen4)
    private TextView mContentJifen4;  //返奖
    @ViewInject(R.id.content_jifen5)
    private TextView mContentJifen5;  //返奖数量

    /**
     * initData calls setChecked on this box. The listener fires only when that changes the checked
     * state, and it then posts another checkout request.
     */
    @ViewInject(R.id.cb_open_close_jifen)
    private CheckBox mJifenCheckBox;//奖励金开关

    //余额回显
    @ViewInject(R.id.rl_yue)
    private RelativeLayout rl_yue;

    @ViewInject(R.id.text_yue)
    private TextView mTextYueTitle;
    @ViewInject(R.id.content_yue0)
    private TextView mContentYue0;
    @ViewInject(R.id.content_yue1)
    private TextView mContentYue1;
    @ViewInject(R.id.content_yue2)
    private TextView mContentYue2;
    @ViewInject(R.id.cb_open_close_yue)
    private CheckBox mYueCheckBox;//余额开关

    @ViewInject(R.id.zongji)
    private TextView mZongjiTextView;
    @ViewInject(R.id.lly_product_image)
    private LinearLayout llyProduct;
    @ViewInject(R.id.ll_total_list)
    private LinearLayout ll_total_list;
    @ViewInject(R.id.special_list_text)
    private EditText mSpecialEditText;

    /**
     * Latest parsed checkout reply, null until the first success. The payment click checks it
     * before reading its methods.
     */
    private ssCheckOutBean ssCheckOutBeanInit;

    /**
     * Android rebuilds fragments through a public no-argument constructor, so this one must stay.
     */
    public ssConfirmOrderFragment() {

    }

    /**
     * Stores the refresh layout before creating the fragment, so every later instance sees this
     * same container.
     */
    public static ssConfirmOrderFragment newInstance(SwipeRefreshLayout swipe_container) {
        swipe_container_fragment = swipe_container;
        ssConfirmOrderFragment fragment = new ssConfirmOrderFragment();
        return fragment;
    }


    /**
     * Runs after onCreateView, so the inflated view already exists and can be handed to the base
     * class. The screen starts in the loading state (empty, not shown). A retry click restores
     * that state and fetches again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(view);
        setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));


        setContentEmpty(true);
        setContentShown(false);
        setFailViewOnClick(new ProgressFragment.failViewOnClick() {
            @Override
            public void onClick() {
                setContentEmpty(true);
                setContentShown(false);
                getData();
            }
        });
    }

    /**
     * Returns the base class's view. The layout inflated here is attached later through
     * setContentView in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ss_confirm_order, container, false);
        ViewUtils.inject(this, view);
        // The request is asynchronous, so its callback runs after initView. This means the
        // checkbox listeners already exist when initData sets their states.
        getData();
        initView();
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

    /**
     * Disables pull-to-refresh and fills the labels from the language keys in
     * MallApplication.lanParseObject. It also registers the listeners that drive later checkout
     * requests.
     */
    private void initView() {
        // The container can be null when onDestroy has released it or newInstance was never
        // called.
        if (swipe_container_fragment != null) swipe_container_fragment.setEnabled(false);


        mTVTotal.setText(MallApplication.lanParseObject.getString("total_payment"));
        mTVTotalItem.setText(MallApplication.lanParseObject.getString("total_payment"));
        mTvPaymentTitle.setText(MallApplication.lanParseObject.getString("payment_methods"));
        btn_confirm.setText(MallApplication.lanParseObject.getString("submit_the_order"));
        tv_payment_type.setText(MallApplication.lanParseObject.getString("select_pament"));
        mTVZonggong.setText(MallApplication.lanParseObject.getString("total"));
        mSpecialEditText.setHint(MallApplication.lanParseObject.getString("txt_special_request"));

        //计量单位的显示
        mJiliangDanwei.setText(getString(R.string.number));

        //控制奖励金的开关
        mJifenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change re-prices the order on the server. The new totals come back through
                // initData.
                if (isChecked) {
                    reward_payment = "reward";
                } else {
                    reward_payment = "";
                }
                sendToServer();
            }
        });

        //控制余额的开关
        mYueCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    credit_payment = "credit";
                } else {
                    credit_payment = "";
                }

                sendToServer();
            }
        });


        rl_invoice.setOnClickListener(this);
        rl_payment.setOnClickListener(this);
        rl_total.setOnClickListener(this);
        ll_produc_list.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);


    }

    /**
     * Posts an empty body to CHECK_OUT. Three outcomes show the empty state with blank text: an
     * error string, a parse failure, or a network failure. A reply with isSuccess true is rendered
     * and the content is shown.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.CHECK_OUT, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 5000);
            }

            @Override
            public void onSuccess(String responseInfo) {
                // When CheckUtil reports the reply as an error string, no parsing is attempted.
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    setEmptyText("");
                    setContentEmpty(true);
                    setContentShown(true);
                    return;
                } else {
                    BaseResponse strToBean;
                    // This also catches exceptions thrown inside initData, such as a remind list
                    // shorter than the indexes it reads, and shows the empty state.
                    try {
                        strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                        if (strToBean.isSuccess()) {
                            ssCheckOutBean checkoutbean = CommonUtil.strToBean(strToBean.getData(), ssCheckOutBean.class);
                            ssCheckOutBeanInit = checkoutbean;
                            initData(checkoutbean);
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
                setEmptyText("");
                setContentEmpty(true);
                setContentShown(true);
            }
        });
    }

    /**
     * A refresh simply refetches. The reply replaces everything that initData renders.
     */
    public void onRefresh() {
        getData();
    }

    /**
     * Another screen sets MallApplication.backConfirmOrder to ask for a reload. It is cleared
     * before fetching, so one request leads to only one refetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MallApplication.backConfirmOrder) {
            MallApplication.backConfirmOrder = false;
            getData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The ids match the five views registered in initView. Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        Intent intent_parment;
        switch (view.getId()) {
            case R.id.btn_confirm://提交


                submit_order();


                break;
            case R.id.rl_parment:
                // Sends the method list as a JSON string in "payment_methods" and sets
                // isConfirmOrder to true. The host activity starts it, so the result reaches this
                // fragment's onActivityResult only if that activity passes it on.
                intent_parment = new Intent(getActivity(), ssConfirmOrderPaymentFragmentActivity.class);
                if (ssCheckOutBeanInit != null) {
                    ArrayList<ssCheckOutBean.PaymentMethods> payment_methods = ssCheckOutBeanInit.getPayment_methods();
                    // A toast appears instead when no reply has arrived yet or the reply has no
                    // payment methods.
                    if (payment_methods != null && payment_methods.size() > 0) {
                        String string = JSON.toJSON(payment_methods).toString();
                        intent_parment.putExtra("payment_methods", string);
                        intent_parment.putExtra("isConfirmOrder", true);
                        getActivity().startActivityForResult(intent_parment, REQUESTCODEPARMENTTYPE);
                    } else {
                        ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("select_pament"));
                    }

                } else {
                    ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("select_pament"));

                }

                break;
            case R.id.rl_invoice:
                // Passes the current invoice fields to the invoice screen. Any field may be null
                // if no reply has carried an invoice section.
                Intent intent_rl_invoice = new Intent(getActivity(), ssConfirmOrderFragmentInvoiceActivity.class);
                intent_rl_invoice.putExtra("invoice_status", invoice_status);//是否开发票，开关
                intent_rl_invoice.putExtra("invoice_select_title", invoice_select_title);//开发票抬头
                intent_rl_invoice.putExtra("invoice_new_address", invoice_new_address);//发票地址
                intent_rl_invoice.putExtra("invoice_new_name", invoice_new_name);//发票收件人
                intent_rl_invoice.putExtra("invoice_new_tel", invoice_new_tel);//发票收件电话
                intent_rl_invoice.putExtra("invoice_type", invoice_type);//发票类型，单位1个人2
                intent_rl_invoice.putExtra("invoice_address_type", invoice_address_type);//发票地址类型
                getActivity().startActivityForResult(intent_rl_invoice, REQUESTCODEINVOICEINFO);
                break;
            case R.id.ll_produc_list_lv:
                // Opens the product list screen with no extras.
                Intent intent = new Intent(getActivity(), ssConfirmOrderShopListFragmentActivity.class);
                getActivity().startActivity(intent);

                break;

            case R.id.rl_total:
                // Toggles between the collapsed and expanded breakdown. The arrow views are
                // swapped along with the list.
                if (ll_total_list.getVisibility() == View.VISIBLE) {
                    ll_total_list.setVisibility(View.GONE);
                    mTotalBottom.setVisibility(View.VISIBLE);
                    mTotalUp.setVisibility(View.GONE);
                } else {
                    ll_total_list.setVisibility(View.VISIBLE);
                    mTotalBottom.setVisibility(View.GONE);
                    mTotalUp.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders one checkout reply. Both getData and sendToServer call it after a successful reply.
     * Each section is skipped when its part of the reply is null, so views keep their earlier text
     * in that case.
     */
    public void initData(ssCheckOutBean checkuOutBean) {
        //init Discount
        ArrayList<ssCheckOutBean.Discount> discounts = checkuOutBean.getDiscount_payment_methods();
        if (discounts != null && !discounts.isEmpty()) {

            //默认先读取第0个数据
            if (discounts.size() > 0 && discounts.get(0) != null) {
                // The first discount fills the reward row from remind entries 0 to 5 when its code
                // is "reward". It fills the credit row from entries 0 to 2 when its code is
                // "credit".
                if (discounts.get(0).getCode().equals("reward")) {
                    if (rl_jifenLayout.getVisibility() == View.GONE) {
                        rl_jifenLayout.setVisibility(View.VISIBLE);
                    }
                    mContentJifen0.setText(discounts.get(0).getRemind().get(0));
                    mContentJifen1.setText(discounts.get(0).getRemind().get(1));
                    mContentJifen2.setText(discounts.get(0).getRemind().get(2));
                    mContentJifen3.setText(discounts.get(0).getRemind().get(3));
                    mContentJifen4.setText(discounts.get(0).getRemind().get(4));
                    mContentJifen5.setText(discounts.get(0).getRemind().get(5));
                    if (discounts.get(0).getIs_selected().equals("1")) {
                        mJifenCheckBox.setChecked(true);
                    } else {
                        mJifenCheckBox.setChecked(false);
                    }
                    mTextJifenTitle.setText(discounts.get(0).getTitle());
                }
                if (discounts.get(0).getCode().equals("credit")) {
                    if (rl_yue.getVisibility() == View.GONE) {
                        rl_yue.setVisibility(View.VISIBLE);
                    }
                    mContentYue0.setText(discounts.get(0).getRemind().get(0));
                    mContentYue1.setText(discounts.get(0).getRemind().get(1));
                    mContentYue2.setText(discounts.get(0).getRemind().get(2));
                    if (discounts.get(0).getIs_selected().equals("1")) {
                        mYueCheckBox.setChecked(true);
                    } else {
                        mYueCheckBox.setChecked(false);
                    }
                    mTextYueTitle.setText(discounts.get(0).getTitle());
                }
            }
            // The second discount always fills the credit row, whatever its code. For example,
            // with [reward, credit], entry 0 fills the reward row and entry 1 fills the credit
            // row.
            if (discounts.size() > 1 && discounts.get(1) != null) {
                if (rl_yue.getVisibility() == View.GONE) {
                    rl_yue.setVisibility(View.VISIBLE);
                }
                mContentYue0.setText(discounts.get(1).getRemind().get(0));
                mContentYue1.setText(discounts.get(1).getRemind().get(1));
                mContentYue2.setText(discounts.get(1).getRemind().get(2));
                if (discounts.get(1).getIs_selected().equals("1")) {
                    mYueCheckBox.setChecked(true);
                } else {
                    mYueCheckBox.setChecked(false);
                }
                mTextYueTitle.setText(discounts.get(1).getTitle());
            }
        }


        //init Address
        ssCheckOutBean.Address address = checkuOutBean.getAddress();
        // The server's name and telephone go into the *_server views. sendToServer and
        // submit_order read them back as shipping_name and shipping_telephone.
        if (address != null) {
            mTextRecieveServer.setText(address.getAddress());
            mTextRecipientServer.setText(address.getShipping_name());
            mTextContactServer.setText(address.getShipping_telephone());
        }


        //init Text
        ssCheckOutBean.Text text = checkuOutBean.getText();
        // Field labels and delivery texts come from the reply's text section.
        if (text != null) {
            mTextRecieve.setText(text.getAddress());
            mTextRecipient.setText(text.getName());
            mTextContact.setText(text.getTelephone());
            mTextDeliver.setText(text.getDelivery_time());
            mTextDeliver_server.setText(text.getDelivery_within());
        }

        //init payment_methods
        String type = "";
        // Titles of all selected methods are joined with trailing spaces for display. codeFrompay
        // keeps only the last selected code, and is left unchanged when none is selected.
        SelectPaymentMethods = checkuOutBean.getPayment_methods();
        if (SelectPaymentMethods != null) {
            // Example: methods [A selected, B not, C selected] give type "A C " and set
            // codeFrompay to C's code.
            for (int i = 0; i < SelectPaymentMethods.size(); i++) {
                ssCheckOutBean.PaymentMethods paymentMethods = SelectPaymentMethods.get(i);
                if ("1".equals(paymentMethods.getIs_selected())) {
                    type += paymentMethods.getTitle() + " ";
                    codeFrompay = paymentMethods.getCode();
                }
            }

        }
        // With no selected method, the prompt text is shown in the second color instead of titles.
        if (!CheckUtil.isEmpty(type)) {
            tv_payment_type.setText(type);
            tv_payment_type.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_payment_type.setText(MallApplication.lanParseObject.getString("select_pament"));
            tv_payment_type.setTextColor(Color.parseColor("#ff6e40"));
        }





        //init ProductsCheckout
        ssCheckOutBean.ProductsCheckout products = checkuOutBean.getProducts();

        // The list is assigned to both the thumbnail source and the static detail list, so both
        // refer to the same list.
        if (products != null) {
            size = products.getTotal();
            ArrayList<Products> list = products.getList();//精简版
            mList_detailArrayList = products.getList();//detail Products
            if (list != null && list.size() > 0) {
                addView(list);
            }
        }


        //init Totals
        ArrayList<CartBean.CartBeanData.Totals> totals = checkuOutBean.getTotals();
        // Totals are rebuilt before all_money is set at the end, so Totla_money holds this reply's
        // total. Without totals, the previous total text stays.
        if (totals != null && totals.size() > 0) {
            addTotalsView(totals);
        }

        //init Invoice
        ssCheckOutBean.Invoice invoice = checkuOutBean.getInvoice();//发票类型
        // Each reply overwrites invoice choices made locally with the server's values.
        if (invoice != null) {
            invoice_address_type = invoice.getInvoice_address_type();//发票地址
            invoice_new_address = invoice.getInvoice_new_address();//发票自定义地址
            invoice_new_name = invoice.getInvoice_new_name();//发票自定义收件人姓名
            invoice_new_tel = invoice.getInvoice_new_tel();//发票自定义收件电话
            invoice_select_title = invoice.getInvoice_select_title();//发票抬头
            invoice_status = invoice.getInvoice_status();//发票信息打开
            invoice_type = invoice.getInvoice_type();//发票类型（个人、公司）
        }

        all_money.setText(Totla_money);
    }

    /**
     * Builds a JSON body from the current name, telephone, toggles, payment code, invoice fields
     * and special-request text. It posts the body to CHECK_OUT. A successful reply is re-rendered,
     * and an unsuccessful one shows the server's error as a toast.
     */
    private void sendToServer() {

        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        SendName = mTextRecipientServer.getText().toString();
        SendMobile = mTextContactServer.getText().toString();
        comment_special = mSpecialEditText.getText().toString();
        map.put("shipping_name", SendName);
        map.put("shipping_telephone", SendMobile);
        map.put("credit_payment", credit_payment);
        map.put("reward_payment", reward_payment);//奖励金
        map.put("payment_method", codeFrompay);//支付类型


        // Delivery date and time are always sent empty from this screen.
        map.put("shipping_date", "");//配送时间
        map.put("shipping_time", "");
        //发票
        map.put("invoice_status", invoice_status);
        map.put("invoice_type", invoice_type);
        map.put("invoice_select_title", invoice_select_title);
        map.put("invoice_address_type", invoice_address_type);
        map.put("invoice_new_address", invoice_new_address);
        map.put("invoice_new_name", invoice_new_name);
        map.put("invoice_new_tel", invoice_new_tel);

        map.put("comment", comment_special);
        // The map becomes a JSON object string, sent as the UTF-8 request body.
        String json = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json, "utf-8");

            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.CHECK_OUT, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(String responseInfo) {
                // Here the reply is parsed directly, without the isResStrError check that getData
                // makes first.
                BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if (strToBean.isSuccess()) {
                    ssCheckOutBean checkoutbean = CommonUtil.strToBean(strToBean.getData(), ssCheckOutBean.class);
                    ssCheckOutBeanInit = checkoutbean;
                    initData(checkoutbean);
                    setContentEmpty(false);
                    setContentShown(true);
                } else {
                    ToastUser.showToastLong(getActivity(), strToBean.getError());
                }
            }


            @Override
            public void onFailure(String errorMsg) {

            }
        });


    }

    /**
     * Handles both the invoice result and the payment result. sendToServer then runs after every
     * result, whatever its code, so the server re-prices with the latest selections.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODEINVOICEINFO && data != null) {
            //单位
            invoice_type = data.getStringExtra("invoice_type");
            invoice_address_type = data.getStringExtra("invoice_address_type");
            //发票主体
            invoice_select_title = data.getStringExtra("invoice_select_title");
            invoice_new_address = data.getStringExtra("invoice_new_address");
            invoice_new_name = data.getStringExtra("invoice_new_name");
            invoice_new_tel = data.getStringExtra("invoice_new_tel");
            invoice_status = data.getStringExtra("invoice_status");

            // Example: status "1" with type "2" shows the personal invoice label, and status "0"
            // shows the no-invoice label. Other values leave tv_need unchanged.
            if (invoice_status.equals("1")) {
                if (invoice_type.equals("1")) {
                    tv_need.setText(MallApplication.lanParseObject.getString("company_invoice"));
                } else if (invoice_type.equals("2")) {
                    tv_need.setText(MallApplication.lanParseObject.getString("personal_invoice"));
                }
            } else if (invoice_status.equals("0")) {
                tv_need.setText(MallApplication.lanParseObject.getString("no_invoice_inneed"));
            }
        }

        // The chosen code arrives in the "paymentMethods_string" extra and replaces the code taken
        // from the last reply.
        if (resultCode == REQUESTCODEPARMENTTYPE) {
            codeFrompay = data.getStringExtra("paymentMethods_string");
        }
        sendToServer();
    }

    /**
     * Rebuilds the breakdown from scratch, one row per entry showing its title on the left and
     * text on the right. If several rows have code "total", the last one sets Totla_money.
     */
    private void addTotalsView(ArrayList<CartBean.CartBeanData.Totals> totals) {
        ll_total_list.removeAllViews();
        for (int i = 0; i < totals.size(); i++) {
            // Each pass inflates a fresh row, because a view can be added to only one parent.
            View inflate = null;
            if (inflate == null) {

                inflate = getActivity().getLayoutInflater().inflate(R.layout.totals_item_ss, null);
            }

            CartBean.CartBeanData.Totals totals2 = totals.get(i);
            TextView tv_left = (TextView) CheckUtil.get(inflate, R.id.tv_left);
            TextView tv_right = (TextView) CheckUtil.get(inflate, R.id.tv_right);
            tv_left.setText(totals2.getTitle());
            tv_right.setText(totals2.getText());
            ll_total_list.addView(inflate);

            if ("total".equals(totals2.getCode())) {
                Totla_money = totals2.getText();
                total_valueString = totals2.getValue();
            }

        }
    }

    // 根据列表数量绘制界面
    private void addView(ArrayList<Products> product_list) {
        llyProduct.removeAllViews();
        if (product_list.size() > 3) {
            for (int i = 0; i < 3; i++) {
                View inflate = null;
                if (inflate == null) {
                    inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_image_lv, null);
                }
                ImageView img_thumb = (ImageView) CheckUtil.get(inflate, R.id.img_thumb);
                Products productList = product_list.get(i);
                MallApplication.imageLoader.display(img_thumb, productList.getThumb());
                llyProduct.addView(inflate);
            }
        } else {
            for (int i = 0; i < product_list.size(); i++) {
                View inflate = null;
                if (inflate == null) {
                    inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_image_lv, null);
                }
                ImageView img_thumb = (ImageView) CheckUtil.get(inflate, R.id.img_thumb);
                Products productList = product_list.get(i);
                MallApplication.imageLoader.display(img_thumb, productList.getThumb());
                llyProduct.addView(inflate);
            }
        }
        mZongjiTextView.setText(size);
    }

    /**
     * 提交订单，准备跳转支付方式选择
     */
    private void submit_order() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        SendName = mTextRecipientServer.getText().toString();
        SendMobile = mTextContactServer.getText().toString();
        comment_special = mSpecialEditText.getText().toString();
        map.put("shipping_name", SendName);
        map.put("shipping_telephone", SendMobile);
        map.put("credit_payment", credit_payment);
        map.put("reward_payment", reward_payment);//奖励金
        map.put("payment_method", codeFrompay);//支付类型
        //发票
        map.put("invoice_status", invoice_status);
        map.put("invoice_type", invoice_type);
        map.put("invoice_select_title", invoice_select_title);
        map.put("invoice_address_type", invoice_address_type);
        map.put("invoice_new_address", invoice_new_address);
        map.put("invoice_new_name", invoice_new_name);
        map.put("invoice_new_tel", invoice_new_tel);
        map.put("comment", comment_special);

        String json = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json, "utf-8");

            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.COMMIT_ORDER, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(String responseInfo) {
                if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                    return;
                } else {
                    BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (strToBean.isSuccess()) {
                        SelectPaymentBean selectPaymentBean = CommonUtil.strToBean(strToBean.getData(), SelectPaymentBean.class);
                        // Both values are stored globally before branching, so whichever screen
                        // comes next can read them.
                        MallApplication.OrderID = selectPaymentBean.getOrder_id();
                        MallApplication.notify_url = selectPaymentBean.getNotify_url();

                        // A jump_status of "1" or "2" skips payment and goes straight to the
                        // success screen. Any other value hands the order id to
                        // CommonUtil.Parment.
                        if (selectPaymentBean.getJump_status().equals("1") || selectPaymentBean.getJump_status().equals("2")) {
                            Intent intent = new Intent(getActivity(), ParmentSuccessFragmentActivity.class);
                            intent.putExtra("orderId", selectPaymentBean.getOrder_id());
                            getActivity().startActivity(intent);
                            // Finishing the host activity removes the confirm screen, so going
                            // back from the success screen does not return to it.
                            getActivity().finish();
                        } else {
                            CommonUtil.Parment(getActivity(), selectPaymentBean.getOrder_id());
                        }
                    } else {
                        ToastUser.showToastLong(getActivity(), strToBean.getError());
                    }
                }

            }


            @Override
            public void onFailure(String errorMsg) {
            }
        });


    }
}
