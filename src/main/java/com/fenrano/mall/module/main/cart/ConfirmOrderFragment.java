/*
 * Drives the order-confirmation screen. It renders a checkout bean taken from the hosting
 * activity's intent, lets the user change address, delivery time, payment, invoice and the points
 * and balance discounts, and then submits the order. Rows open picker activities with request
 * codes 1 to 4, and onActivityResult copies their results into the string fields and then posts
 * every current selection through CommonUtil.checkuOut. Toggling the points or balance box calls
 * confirmCB, which posts the same fields to the checkout-index address and re-renders the reply
 * through initData. confirm posts to the checkout-confirm address and, on success, stores the
 * order id and notify URL in MallApplication before it opens a success screen or calls
 * CommonUtil.Parment.
 */
package com.fenrano.mall.module.main.cart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean;
import com.fenrano.mall.module.main.cart.bean.CartBean;
import com.fenrano.mall.module.main.cart.bean.Products;
import com.fenrano.mall.module.main.cart.bean.SelectPaymentBean;
import com.fenrano.mall.module.main.me.MyAddressManageFragmentActivity;
import com.fenrano.mall.module.main.me.bean.MyAddressBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class ConfirmOrderFragment extends BaseFragment implements View.OnClickListener {

	private View view;
	@ViewInject(R.id.tv_name_phone)
	private TextView tv_name_phone;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_address_detail)
	private TextView tv_address_detail;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_payment_type)
	private TextView tv_payment_type;
	@ViewInject(R.id.zongji)
	private TextView mZongjiTextView;
	@ViewInject(R.id.all_money)
	private TextView all_money;
	@ViewInject(R.id.tv_deliver_time)
	private TextView mTvDeleiverTime;
	@ViewInject(R.id.btn_confirm)
	private Button btn_confirm;
	@ViewInject(R.id.tv_need)
	private TextView tv_need;
	@ViewInject(R.id.tv_total)
	private TextView mTVTotal;
	@ViewInject(R.id.tv_total_item)
	private TextView mTVTotalItem;
	@ViewInject(R.id.ll_total_list)
	private LinearLayout ll_total_list;
	@ViewInject(R.id.lly_product_image)
	private LinearLayout llyProduct;

	@ViewInject(R.id.total_btn)
	private ImageView mTotalImageView;
	@ViewInject(R.id.content_jifen0)
	private TextView mContentJifen0;
	@ViewInject(R.id.content_jifen1)
	private TextView mContentJifen1;
	@ViewInject(R.id.content_jifen2)
	private TextView mContentJifen2;
	@ViewInject(R.id.content_jifen3)
	private TextView mContentJifen3;
	@ViewInject(R.id.content_jifen4)
	private TextView mContentJifen4;
	@ViewInject(R.id.content_jifen5)
	private TextView mContentJifen5;
	@ViewInject(R.id.content_yue0)
	private TextView mContentYue0;
	@ViewInject(R.id.content_yue1)
	private TextView mContentYue1;
	@ViewInject(R.id.content_yue2)
	private TextView mContentYue2;
	@ViewInject(R.id.rl_address)
	private View rl_address;
	@ViewInject(R.id.rl_deliverytime)
	private View rl_deliverytime;
	@ViewInject(R.id.rl_parment)
	private View rl_parment;
	@ViewInject(R.id.rl_invoice)
	private View rl_invoice;
	@ViewInject(R.id.rl_total)
	private View rl_total;
	@ViewInject(R.id.ll_produc_list_lv)
	private RelativeLayout ll_produc_list;
	@ViewInject(R.id.special_linear)
	private LinearLayout special_linear;

	@ViewInject(R.id.jiliangdanwei)
	private TextView mJiliangDanwei;
	/**
	 * Read from the activity intent in onCreateView. The refreshed beans from confirmCB are
	 * rendered but never stored here, so the delivery and payment row handlers and the payment
	 * keys in request bodies keep using this first bean.
	 */
	public CheckuOutBean checkuOutBean;
	/**
	 * Request codes for the picker activities are 1 for address, 2 for delivery time, 3 for
	 * invoice and 4 for payment. onActivityResult tells address, delivery and invoice apart by
	 * request code, but it recognises payment by a result code equal to 4.
	 */
	private int REQUESTCODE = 1;
	private int REQUESTCODEPARMENTTYPE = 4;
	private int REQUESTCODEDELIVERYTIME = 2;
	private int REQUESTCODEINVOICEINFO = 3;
	/**
	 * Empty until initData reads an address or setAddress handles a picked one. confirm and
	 * onActivityResult always send it, while confirmCB sends it only when it is non-empty.
	 */
	private String address_id = "";// 地址 id
	/**
	 * reward_payment and credit_payment hold "reward" and "credit" while the matching box is
	 * checked and "" otherwise. Every request body carries both, even when they are empty.
	 */
	private String reward_payment = "";// 积分模块
	private String credit_payment = "";// 余额模块
	/**
	 * Date and time are set together, either from the bean's delivery block (only when both are
	 * non-empty) or from the delivery picker, and they are cleared together when a new address is
	 * picked. confirm refuses to submit unless both are non-empty.
	 */
	public String shipping_date = "";// 配送时间
	public String shipping_time = "";// 配送时间
	/**
	 * Copied from each rendered bean and forwarded unchanged to the delivery-time picker.
	 */
	public String datemap_y_hiden = "";// 用来传给配送时间的map.
	/**
	 * The invoice fields start from the bean's invoice block, are replaced by the invoice picker's
	 * result, and are sent back to that picker on the next tap. invoice_status, invoice_type and
	 * invoice_address_type have no initial value, so they start as null.
	 */
	public String invoice_status;
	public String invoice_select_title = "";
	public String invoice_type;
	public String invoice_address_type;

	public String invoice_new_address = "";
	public String invoice_new_name = "";
	public String invoice_new_tel = "";
	/**
	 * Set only from a payment result and then kept, so each later onActivityResult still sends the
	 * last chosen payment method, or "" if none was ever chosen.
	 */
	private String codeFrompay = ""; // 支付方式页面返回的付款方式
	/**
	 * When non-empty, confirmCB and onActivityResult show it as the payment text in the grey
	 * selected-value color.
	 */
	public String title_str = "";// 用来传title
	/**
	 * initData sets it to the last selected method's code followed by a space, and a payment
	 * result replaces it with the raw returned string.
	 */
	private String codeString = ""; // 付款方式
	public String comment_special = "";// 用来标注特殊要求
	private String Totla_money = "";// 用来放结算的最后一个钱
	private String total_valueString = "";
	/**
	 * The products total string from the bean. addView shows it in mZongjiTextView, and it is
	 * passed to the product list screen.
	 */
	private String size = "";
	/**
	 * Shared by confirm and confirmCB. Each request's onStart replaces this reference, and its
	 * onLoading or onFailure dismisses whatever dialog the field holds at that moment.
	 */
	DialogFragment showLoadingDialog;
	@ViewInject(R.id.text_jifen)
	private TextView mTextJifenTitle;
	@ViewInject(R.id.text_yue)
	private TextView mTextYueTitle;
	@ViewInject(R.id.cb_open_close_yue)
	private CheckBox mYueCheckBox;
	@ViewInject(R.id.cb_open_close_jifen)
	private CheckBox mJifenCheckBox;
	@ViewInject(R.id.total_btn_bottom)
	private ImageView mTotalBottom;
	@ViewInject(R.id.total_btn)
	private ImageView mTotalUp;
	@ViewInject(R.id.rl_yue)
	private RelativeLayout rl_yue;
	@ViewInject(R.id.rl_jifen)
	private RelativeLayout rl_jifenLayout;
	@ViewInject(R.id.special_list_text)
	private EditText mSpecialEditText;
	@ViewInject(R.id.tv_address_remind)
	private TextView mAddressRemind;
	@ViewInject(R.id.tv_payment_title)
	private TextView mTvPaymentTitle;
	@ViewInject(R.id.tv_invoice_title)
	private TextView mTvInvoiceTitle;
	@ViewInject(R.id.tv_address_title)
	private TextView mTvAddressTitle;
	/**
	 * Static, so the latest product list from initData outlives this instance and can be reached
	 * without a reference to the fragment.
	 */
	public static ArrayList<Products> mList_detailArrayList;
	/**
	 * Payment methods from the most recently rendered bean, including beans refreshed by
	 * confirmCB, unlike checkuOutBean.
	 */
	public ArrayList<CheckuOutBean.PaymentMethods> SelectPaymentMethods;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so the selection fields survive.
		// onCreateView still re-reads the intent bean and re-runs initData, which overwrites every
		// field that initData sets.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Injection must come before initView and initData, because both dereference the bound
		// views. initView runs first so that its check listeners already exist when initData sets
		// the boxes.
		view = inflater.inflate(R.layout.fragment_confirm_order, container, false);
		ViewUtils.inject(this, view);
		setTitle(MallApplication.lanParseObject.getString("confirm_order"), view);
		checkuOutBean = (CheckuOutBean) getActivity().getIntent().getSerializableExtra("checkuOutBean");
		initView();
		initData(checkuOutBean);
		return view;
	}

	/**
	 * Fills the static labels from MallApplication.lanParseObject and wires the row click
	 * listeners and the two check listeners.
	 */
	private void initView() {
		mTvAddressTitle.setText(MallApplication.lanParseObject.getString("receiving_info"));
		mTvDeleiverTime.setText(MallApplication.lanParseObject.getString("delivery_Time"));
		mTvPaymentTitle.setText(MallApplication.lanParseObject.getString("payment_methods"));
		mTvInvoiceTitle.setText(MallApplication.lanParseObject.getString("invoice"));
		mSpecialEditText.setHint(MallApplication.lanParseObject.getString("txt_special_request"));
		mTVTotal.setText(MallApplication.lanParseObject.getString("total_payment"));
		mTVTotalItem.setText(MallApplication.lanParseObject.getString("total_payment"));
		btn_confirm.setText(MallApplication.lanParseObject.getString("submit_the_order"));
		tv_time.setText(MallApplication.lanParseObject.getString("choice_deliver_time"));
		tv_payment_type.setText(MallApplication.lanParseObject.getString("select_pament"));
		tv_need.setText(MallApplication.lanParseObject.getString("no_invoice_inneed"));
		mTVZonggong.setText(MallApplication.lanParseObject.getString("total"));
		mJiliangDanwei.setText(getString(R.string.number));
		rl_address.setOnClickListener(this);
		rl_deliverytime.setOnClickListener(this);
		rl_invoice.setOnClickListener(this);
		rl_parment.setOnClickListener(this);
		rl_total.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		ll_produc_list.setOnClickListener(this);
		// Any change of check state, whether from the user or from setChecked in initData,
		// rebuilds reward_payment and asks the server for recalculated totals. setChecked with the
		// box's current state changes nothing and does not fire this listener.
		mJifenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					reward_payment = "reward";
				} else {
					reward_payment = "";
				}
				confirmCB();
			}
		});
		mYueCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					credit_payment = "credit";
				} else {
					credit_payment = "";
				}
				confirmCB();
			}
		});
	}

	/**
	 * Renders a checkout bean into the screen and copies its selections into the fields. It runs
	 * once from onCreateView and again with each bean returned to confirmCB. Sections that are
	 * null in the bean leave the previous views and fields as they were.
	 */
	public void initData(CheckuOutBean checkuOutBean) {

		// 减去积分和金额的地方。
		ArrayList<CheckuOutBean.Discount> discounts = checkuOutBean.getDiscount_payment_methods();
		// Only the first two discount entries are read. The first shows in the points row when its
		// code is "reward", or in the balance row when its code is "credit". The second always
		// goes to the balance row and overwrites whatever the first wrote there.
		if (discounts != null && !discounts.isEmpty()) {

			if (discounts.size() > 0 && discounts.get(0) != null) {
				if (discounts.get(0).getCode().equals("reward")) {
					// 积分带出
					if (rl_jifenLayout.getVisibility() == View.GONE) {
						rl_jifenLayout.setVisibility(View.VISIBLE);
					}
					// The points row reads remind entries 0 to 5 and the balance row reads entries
					// 0 to 2, one text view for each entry.
					mContentJifen0.setText(discounts.get(0).getRemind().get(0));
					mContentJifen1.setText(discounts.get(0).getRemind().get(1));
					mContentJifen2.setText(discounts.get(0).getRemind().get(2));
					mContentJifen3.setText(discounts.get(0).getRemind().get(3));
					mContentJifen4.setText(discounts.get(0).getRemind().get(4));
					mContentJifen5.setText(discounts.get(0).getRemind().get(5));
					// Checking a box here can fire its listener and so call confirmCB. For
					// example, is_selected "1" on an unchecked box sends one refresh request; if
					// the reply again says "1", the box is already checked and no further request
					// is sent.
					if (discounts.get(0).getIs_selected().equals("1")) {
						mJifenCheckBox.setChecked(true);
					} else {
						mJifenCheckBox.setChecked(false);
					}
					mTextJifenTitle.setText(discounts.get(0).getTitle());
				}
				if (discounts.get(0).getCode().equals("credit")) {
					// 余额带出。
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
		// The missing-address remind is hidden whenever an address block exists, and shown again
		// only when that block's id is empty.
		CheckuOutBean.Address address = checkuOutBean.getAddress();
		if (address != null) {
			mAddressRemind.setVisibility(View.GONE);
			address_id = address.getAddress_id();

			// City and zone are joined with a space, as setAddress does.
			tv_address.setText(address.getCity_name() + " " + address.getZone_name());
			tv_address_detail.setText(address.getAddress_detail());
			tv_name_phone.setText(address.getCustomer_name() + " " + address.getTelephone());
			if (CheckUtil.isEmpty(address.getAddress_id())) {
				mAddressRemind.setVisibility(View.VISIBLE);
			}
		}
		CheckuOutBean.Delivery delivery = checkuOutBean.getDelivery();
		if (delivery != null) {
			// Both date and time must be non-empty. Otherwise the prompt text and the previous
			// shipping fields stay as they were.
			if (!CheckUtil.isEmpty(delivery.getDate()) && !CheckUtil.isEmpty(delivery.getTime())) {
				tv_time.setText(delivery.getDate() + " " + delivery.getTime());

				shipping_date = delivery.getDate();
				shipping_time = delivery.getTime();
			}

		}
		// The titles of all methods marked "1" are joined, each followed by a space, while
		// codeString keeps only the last one's code. For example, two selected titles "A" and "B"
		// give type "A B ".
		String type = "";
		datemap_y_hiden = checkuOutBean.getDatemap_y_hiden();
		// 支付方式，取已选中的

		SelectPaymentMethods = checkuOutBean.getPayment_methods();
		if (SelectPaymentMethods != null) {
			for (int i = 0; i < SelectPaymentMethods.size(); i++) {
				CheckuOutBean.PaymentMethods paymentMethods = SelectPaymentMethods.get(i);
				if ("1".equals(paymentMethods.getIs_selected())) {
					type = type + paymentMethods.getTitle() + " ";
					codeString = paymentMethods.getCode() + " ";
				}
			}
		}

		// Grey text marks a chosen value and orange marks the prompt, the same pair that
		// onActivityResult uses for the delivery time.
		if (!CheckUtil.isEmpty(type)) {
			tv_payment_type.setText(type);
			tv_payment_type.setTextColor(Color.parseColor("#999999"));
		} else {
			tv_payment_type.setText(MallApplication.lanParseObject.getString("select_pament"));
			tv_payment_type.setTextColor(Color.parseColor("#ff6e40"));
		}
		// size is set before addView because addView writes it into mZongjiTextView. An empty or
		// null list skips addView, so the count view keeps its previous text.
		CheckuOutBean.ProductsCheckout products = checkuOutBean.getProducts();
		if (products != null) {
			size = products.getTotal();
			ArrayList<Products> list = products.getList();
			mList_detailArrayList = products.getList();
			if (list != null && list.size() > 0) {
				addView(list);
			}
		}
		// 计算
		ArrayList<CartBean.CartBeanData.Totals> totals = checkuOutBean.getTotals();
		// addTotalsView must run before all_money is set below, because it is what updates
		// Totla_money from the "total" row.
		if (totals != null && totals.size() > 0)
			addTotalsView(totals);

		// 发票信息
		CheckuOutBean.Invoice invoice = checkuOutBean.getInvoice();
		// Replaces any invoice choice made in the picker with the values this bean holds.
		if (invoice != null) {
			invoice_address_type = invoice.getInvoice_address_type();
			invoice_new_address = invoice.getInvoice_new_address();
			invoice_new_name = invoice.getInvoice_new_name();
			invoice_new_tel = invoice.getInvoice_new_tel();
			invoice_select_title = invoice.getInvoice_select_title();
			invoice_status = invoice.getInvoice_status();
			invoice_type = invoice.getInvoice_type();

		}
		// Shows the text of the last "total" row seen. If the bean has no such row, the previous
		// amount remains, which is "" at first.
		all_money.setText(Totla_money);
	}

	/**
	 * Declared here, but bound by the same injection as the fields above.
	 */
	@ViewInject(R.id.zonggong)
	private TextView mTVZonggong;

	/**
	 * Rebuilds the totals list with one inflated row per entry, title on the left and text on the
	 * right. It records the "total" entry's display text and value for the pay line.
	 */
	private void addTotalsView(ArrayList<CartBean.CartBeanData.Totals> totals) {
		ll_total_list.removeAllViews();
		for (int i = 0; i < totals.size(); i++) {
			View inflate = null;
			if (inflate == null)
				inflate = getActivity().getLayoutInflater().inflate(R.layout.totals_item, null);
			CartBean.CartBeanData.Totals totals2 = totals.get(i);
			TextView tv_left = CheckUtil.get(inflate, R.id.tv_left);
			TextView tv_right = CheckUtil.get(inflate, R.id.tv_right);
			tv_left.setText(totals2.getTitle());
			tv_right.setText(totals2.getText());
			ll_total_list.addView(inflate);
			if ("total".equals(totals2.getCode())) {
				Totla_money = totals2.getText();
				total_valueString = totals2.getValue();
			}

		}
	}

	/**
	 * Shows at most three thumbnails. For example, five products give three images and two
	 * products give two.
	 */
	private void addView(ArrayList<Products> product_list) {
		llyProduct.removeAllViews();
		if (product_list.size() > 3) {
			for (int i = 0; i < 3; i++) {
				View inflate = null;
				if (inflate == null)
					inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_image_lv, null);
				// 商品缩略图
				ImageView img_thumb = CheckUtil.get(inflate, R.id.img_thumb);
				Products productList = product_list.get(i);
				MallApplication.imageLoader.display(img_thumb, productList.getThumb());
				llyProduct.addView(inflate);

			}

		} else {
			for (int i = 0; i < product_list.size(); i++) {
				View inflate = null;
				if (inflate == null)
					inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_image_lv, null);
				// 商品缩略图
				ImageView img_thumb = CheckUtil.get(inflate, R.id.img_thumb);
				Products productList = product_list.get(i);
				MallApplication.imageLoader.display(img_thumb, productList.getThumb());
				llyProduct.addView(inflate);

			}
		}

		mZongjiTextView.setText(size);
	}

	/**
	 * The address, delivery, payment and invoice rows open their pickers through the hosting
	 * activity's startActivityForResult with their request codes. The product list opens with
	 * plain startActivity, and rl_total only toggles the totals list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// 提交
			confirm();
			break;
		case R.id.rl_address:
			// 地址管理
			Intent intent_address = new Intent(getActivity(), MyAddressManageFragmentActivity.class);
			// Opens the address screen in selection mode; an OK result from it carries a
			// MyAddressBean.
			intent_address.putExtra("isSelect", true);
			getActivity().startActivityForResult(intent_address, REQUESTCODE);
			break;
		case R.id.rl_deliverytime:
			// 配送时间
			if (checkuOutBean != null) {
				// If the bean has no delivery conditions, the picker is not opened and only the
				// prompt is shown as a toast.
				CheckuOutBean.DeliveryCond delivery_cond = checkuOutBean.getDelivery_cond();
				if (delivery_cond != null) {
					Intent intent_deliveryTime = new Intent(getActivity(), DeliveryTimeFargmentActivity.class);
					intent_deliveryTime.putExtra("delivery_cond", delivery_cond);
					intent_deliveryTime.putExtra("shipping_date", shipping_date);
					intent_deliveryTime.putExtra("shipping_time", shipping_time);
					intent_deliveryTime.putExtra("datemap_y_hiden", datemap_y_hiden);

					getActivity().startActivityForResult(intent_deliveryTime, REQUESTCODEDELIVERYTIME);
				} else {
					ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("choice_deliver_time"));
				}
			} else {
				ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("choice_deliver_time"));
			}

			break;
		case R.id.rl_parment:
			// 支付方式
			Intent intent_parment = new Intent(getActivity(), ParmentTypeFragmentActivity.class);
			if (checkuOutBean != null) {
				intent_parment.putExtra("address_id", address_id);
				ArrayList<CheckuOutBean.PaymentMethods> payment_methods = checkuOutBean.getPayment_methods();
				if (payment_methods != null && payment_methods.size() > 0) {
					// The methods travel as a fastjson string together with the address id. When
					// none are available, only a toast is shown.
					String string = JSON.toJSON(payment_methods).toString();
					intent_parment.putExtra("payment_methods", string);
					intent_parment.putExtra("isConfirmOrder", true);
					getActivity().startActivityForResult(intent_parment, REQUESTCODEPARMENTTYPE);
				} else {
					ToastUser.showToastLong(getActivity(),
							MallApplication.lanParseObject.getString("select_pament"));
				}
			} else {
				ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("select_pament"));
			}

			break;
		case R.id.rl_invoice:
			// 发票信息,要把上次的发票信息带过去
			Intent intent_rl_invoice = new Intent(getActivity(), InvoiceInfoFragmentActivity.class);
			intent_rl_invoice.putExtra("invoice_status", invoice_status);
			intent_rl_invoice.putExtra("invoice_select_title", invoice_select_title);
			intent_rl_invoice.putExtra("invoice_new_address", invoice_new_address);
			intent_rl_invoice.putExtra("invoice_new_name", invoice_new_name);
			intent_rl_invoice.putExtra("invoice_new_tel", invoice_new_tel);
			intent_rl_invoice.putExtra("invoice_type", invoice_type);
			intent_rl_invoice.putExtra("invoice_address_type", invoice_address_type);

			getActivity().startActivityForResult(intent_rl_invoice, REQUESTCODEINVOICEINFO);
			break;
		case R.id.ll_produc_list_lv:
			// 进入到商品单
			Intent intent = new Intent(getActivity(), OrderShopDetailmentActivity.class);
			// Only the total string travels in this intent.
			intent.putExtra("size", size);
			getActivity().startActivity(intent);
			break;
		// Toggles the totals list and swaps which of the two arrow images is visible.
		case R.id.rl_total:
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
	 * Submits the order. Nothing is sent unless both shipping date and time are set; otherwise
	 * only a toast appears.
	 */
	private void confirm() {
		RequestParams params = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("address_id", address_id);
		if (!CheckUtil.isEmpty(shipping_date) && !CheckUtil.isEmpty(shipping_time)) {
			// 判断Payment里面的
			if (checkuOutBean != null) {
				// The payment bank and method are put under key names taken from the bean, and
				// only when their values are non-empty.
				CheckuOutBean.Payment payment = checkuOutBean.getPayment();
				if (payment != null) {
					String payment_bank = payment.getPayment_bank();
					if (!CheckUtil.isEmpty(payment_bank)) {
						map.put(payment.getPayment_bank_str(), payment_bank);
					}
					String payment_method = payment.getPayment_method();
					if (!CheckUtil.isEmpty(payment_method)) {
						map.put(payment.getPayment_method_str(), payment_method);
					}
				}
			}
			// 特殊要求
			if (mSpecialEditText != null) {
				comment_special = mSpecialEditText.getText().toString();
			}
			// Unlike confirmCB, every invoice field is put here even when it is empty or null.
			map.put("shipping_date", shipping_date);
			map.put("shipping_time", shipping_time);
			map.put("invoice_status", invoice_status);
			map.put("invoice_type", invoice_type);
			map.put("invoice_select_title", invoice_select_title);
			map.put("invoice_address_type", invoice_address_type);
			map.put("invoice_new_address", invoice_new_address);
			map.put("invoice_new_name", invoice_new_name);
			map.put("invoice_new_tel", invoice_new_tel);
			map.put("comment", comment_special);
			map.put("reward_payment", reward_payment);
			map.put("credit_payment", credit_payment);
			// The map is serialized with fastjson and sent as a UTF-8 JSON body.
			String json = JSON.toJSON(map).toString();
			StringEntity entity;
			try {
				entity = new StringEntity(json, "utf-8");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.CHECKOUTCONFIRM, params,
					new IBaseResponseCallback() {

						@Override
						public void onSuccess(String responseInfo) {
							// CheckUtil.isResStrError is checked first, so a response it flags
							// skips parsing entirely.
							if (!CheckUtil.isResStrError(getActivity(), responseInfo)) {
								BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
								if (strToBean.isSuccess()) {
									SelectPaymentBean selectPaymentBean = CommonUtil.strToBean(strToBean.getData(),
											SelectPaymentBean.class);
									// The order id and notify URL are stored globally before
									// branching, so both paths can see them.
									MallApplication.OrderID = selectPaymentBean.getOrder_id();
									MallApplication.notify_url = selectPaymentBean.getNotify_url();
									// Jump status "1" or "2" goes straight to the success screen
									// and finishes this activity. Any other status hands the order
									// id to CommonUtil.Parment.
									if (selectPaymentBean.getJump_status().equals("1") || selectPaymentBean.getJump_status().equals("2")) {
										Intent intent = new Intent(getActivity(), ParmentSuccessFragmentActivity.class);
										intent.putExtra("orderId", selectPaymentBean.getOrder_id());
										getActivity().startActivity(intent);
										getActivity().finish();
									} else {
										CommonUtil.Parment(getActivity(), selectPaymentBean.getOrder_id());
									}
								} else {
									ToastUser.showToastLong(getActivity(), strToBean.getError());
								}
							}
						}

						// onStart shows a loading dialog and keeps it in the shared field. The
						// dialog is dismissed on the first non-upload progress callback or on
						// failure.
						@Override
						public void onStart() {
							showLoadingDialog = DialogManager.showLoadingDialog(getActivity(),
									getString(R.string.sms_sent), false);
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							if (!isUploading) {
								showLoadingDialog.dismiss();
							}

						}

						@Override
						public void onFailure(String errorMsg) {
							showLoadingDialog.dismiss();
						}
					});
		} else {
			ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("choice_deliver_time"));
		}
	}

	/**
	 * Recalculates the checkout after a discount box changes. It posts the current selections to
	 * the checkout-index address and re-renders the returned bean with initData.
	 */
	private void confirmCB() {
		RequestParams params = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		if (checkuOutBean != null) {
			CheckuOutBean.Payment payment = checkuOutBean.getPayment();
			if (payment != null) {
				String payment_bank = payment.getPayment_bank();
				if (!CheckUtil.isEmpty(payment_bank)) {
					map.put(payment.getPayment_bank_str(), payment_bank);
				}
				String payment_method = payment.getPayment_method();
				if (!CheckUtil.isEmpty(payment_method)) {
					map.put(payment.getPayment_method_str(), payment_method);
				}
			}
		}
		if (mSpecialEditText != null) {
			comment_special = mSpecialEditText.getText().toString();
		}
		// Shows title_str as the payment text before sending, so a chosen title stays visible
		// while the refresh loads.
		if (!CheckUtil.isEmpty(title_str)) {
			tv_payment_type.setText(title_str);
			tv_payment_type.setTextColor(Color.parseColor("#999999"));
		}
		// Unlike confirm, empty optional fields are left out of this body, while the two discount
		// flags and the comment are always included.
		if (!CheckUtil.isEmpty(shipping_date)) {
			map.put("shipping_date", shipping_date);
		}
		if (!CheckUtil.isEmpty(shipping_time)) {
			map.put("shipping_time", shipping_time);
		}
		if (!CheckUtil.isEmpty(address_id)) {
			map.put("address_id", address_id);
		}
		if (!CheckUtil.isEmpty(invoice_status)) {
			map.put("invoice_status", invoice_status);
		}
		if (!CheckUtil.isEmpty(invoice_type)) {
			map.put("invoice_type", invoice_type);
		}
		if (!CheckUtil.isEmpty(invoice_select_title)) {
			map.put("invoice_select_title", invoice_select_title);
		}
		if (!CheckUtil.isEmpty(invoice_address_type)) {
			map.put("invoice_address_type", invoice_address_type);
		}

		if (!CheckUtil.isEmpty(invoice_new_address)) {
			map.put("invoice_new_address", invoice_new_address);
		}
		if (!CheckUtil.isEmpty(invoice_new_name)) {
			map.put("invoice_new_name", invoice_new_name);
		}
		if (!CheckUtil.isEmpty(invoice_new_tel)) {
			map.put("invoice_new_tel", invoice_new_tel);
		}
		map.put("reward_payment", reward_payment);
		map.put("credit_payment", credit_payment);
		map.put("comment", comment_special);

		String json = JSON.toJSON(map).toString();
		StringEntity entity;
		try {
			entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.CHECKOUTINDEX, params, new IBaseResponseCallback() {

			@Override
			public void onSuccess(String responseInfo) {
				if (!CheckUtil.isResStrError(getActivity(), responseInfo)) {
					BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
					// The refreshed bean is passed to initData but is not kept in checkuOutBean.
					if (strToBean.isSuccess()) {
						CheckuOutBean checkuOutBeanNew = CommonUtil.strToBean(strToBean.getData(), CheckuOutBean.class);
						initData(checkuOutBeanNew);
					} else {
						ToastUser.showToastLong(getActivity(), strToBean.getError());
					}
				}
			}

			@Override
			public void onStart() {
				showLoadingDialog = DialogManager.showLoadingDialog(getActivity(),
						MallApplication.lanParseObject.getString("tips_waiting"), false);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (!isUploading) {
					showLoadingDialog.dismiss();
				}

			}

			@Override
			public void onFailure(String errorMsg) {
				showLoadingDialog.dismiss();
			}
		});
	}

	/**
	 * Updates the fields from whichever picker returned. It then always rebuilds a request from
	 * all current selections and sends it with CommonUtil.checkuOut, whatever the request or
	 * result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 重新请求数据，
		if (requestCode == REQUESTCODE) {
			// 地址管理
			if (resultCode == Activity.RESULT_OK) {
				// Only an OK result is applied, and it must carry a MyAddressBean under
				// "myAddressBean".
				MyAddressBean myAddressBean = (MyAddressBean) data.getSerializableExtra("myAddressBean");
				setAddress(myAddressBean);
				// 地址变化清空送达时间
				shipping_date = "";
				// The delivery text returns to the orange prompt, so confirm will refuse to submit
				// until a new time is picked.
				shipping_time = "";
				tv_time.setText(MallApplication.lanParseObject.getString("choice_deliver_time"));
				tv_time.setTextColor(Color.parseColor("#ff6e40"));
			}
		} else if (requestCode == REQUESTCODEDELIVERYTIME) {
			// 配送时间
			if (data != null) {
				shipping_date = data.getStringExtra("shipping_date");
				shipping_time = data.getStringExtra("shipping_time");
				// Any returned intent is applied here, whatever its result code.
				tv_time.setText(shipping_date + " " + shipping_time);
				tv_time.setTextColor(Color.parseColor("#999999"));
			}
		} else if (requestCode == REQUESTCODEINVOICEINFO) {
			// 发票信息
			if (data != null) {

				invoice_type = data.getStringExtra("invoice_type");
				invoice_address_type = data.getStringExtra("invoice_address_type");
				invoice_select_title = data.getStringExtra("invoice_select_title");
				invoice_new_address = data.getStringExtra("invoice_new_address");
				invoice_new_name = data.getStringExtra("invoice_new_name");
				invoice_new_tel = data.getStringExtra("invoice_new_tel");
				invoice_status = data.getStringExtra("invoice_status");
				// Status "1" picks the company or personal label by type "1" or "2", and status
				// "0" picks the no-invoice label. Any other value leaves tv_need unchanged.
				if (invoice_status.equals("1")) {
					if (invoice_type.equals("1")) {
						tv_need.setText(
								MallApplication.lanParseObject.getString("company_invoice"));
					} else if (invoice_type.equals("2")) {
						tv_need.setText(
								MallApplication.lanParseObject.getString("personal_invoice"));
					}
				} else if (invoice_status.equals("0")) {
					tv_need.setText(
							MallApplication.lanParseObject.getString("no_invoice_inneed"));
				}
			}

		}
		Map<String, String> map = new HashMap<>();
		// A payment result is recognised by a result code equal to 4, not by its request code. It
		// overwrites both codeFrompay and codeString with the returned string.
		if (resultCode == REQUESTCODEPARMENTTYPE) {
			codeFrompay = data.getStringExtra("paymentMethods_string");
			codeString = data.getStringExtra("paymentMethods_string");
		}
		// payment_method is always sent, as "" until a payment result has arrived. The comment
		// text is not part of this body.
		map.put("payment_method", codeFrompay);
		RequestParams params = new RequestParams();
		if (!CheckUtil.isEmpty(title_str)) {
			tv_payment_type.setText(title_str);
			tv_payment_type.setTextColor(Color.parseColor("#999999"));
		}
		if (!CheckUtil.isEmpty(shipping_date)) {
			map.put("shipping_date", shipping_date);
		}
		if (!CheckUtil.isEmpty(shipping_time)) {
			map.put("shipping_time", shipping_time);
		}

		// address_id is sent here even when it is empty, unlike in confirmCB.
		map.put("address_id", address_id);
		if (!CheckUtil.isEmpty(invoice_status)) {
			map.put("invoice_status", invoice_status);
		}
		if (!CheckUtil.isEmpty(invoice_type)) {
			map.put("invoice_type", invoice_type);
		}
		if (!CheckUtil.isEmpty(invoice_select_title)) {
			map.put("invoice_select_title", invoice_select_title);
		}
		if (!CheckUtil.isEmpty(invoice_address_type)) {
			map.put("invoice_address_type", invoice_address_type);
		}

		if (!CheckUtil.isEmpty(invoice_new_address)) {
			map.put("invoice_new_address", invoice_new_address);
		}
		if (!CheckUtil.isEmpty(invoice_new_name)) {
			map.put("invoice_new_name", invoice_new_name);
		}
		if (!CheckUtil.isEmpty(invoice_new_tel)) {
			map.put("invoice_new_tel", invoice_new_tel);
		}
		map.put("reward_payment", reward_payment);
		map.put("credit_payment", credit_payment);

		String json = JSON.toJSON(map).toString();
		StringEntity entity;
		try {
			entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		CommonUtil.checkuOut(getActivity(), params);

	}

	/**
	 * Copies a picked address into the header views and into address_id, with province and zone
	 * joined on the first line.
	 */
	private void setAddress(MyAddressBean myAddressBean) {
		address_id = myAddressBean.getAddress_id();

		tv_address.setText(myAddressBean.getProvince() + " " + myAddressBean.getZone());
		tv_address_detail.setText(myAddressBean.getAddress());
		tv_name_phone.setText(myAddressBean.getName() + " " + myAddressBean.getTelephone());
		// Only re-shows the missing-address remind; a non-empty id does not hide it here.
		if (CheckUtil.isEmpty(myAddressBean.getAddress_id())) {
			mAddressRemind.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported to the statistics service under the same page name,
		// "checkout".
		StatService.onPageStart(getActivity(), "checkout");
	}

	@Override
	public void onPause() {

		super.onPause();
		// Must stay paired with onPageStart in onResume and use the same page name.
		StatService.onPageEnd(getActivity(), "checkout");
	}
}
