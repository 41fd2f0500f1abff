/*
 * Shows a shared blog post. The blogId, type and products extras come from the host intent and are
 * sent as a GET to COMMUNITY, and the reply fills the WebView, the author header, the totals and a
 * product grid. The share popup sends the static share fields through WeChat or Sina, with a
 * thumbnail bitmap that starts loading when the popup opens. Add-to-cart joins the checked
 * products into an "id:qty|" string and POSTs it to PILIANG, then reloads the cart badge.
 * updateNumber queries again with type "select" to refresh the totals and the list.
 */
package com.fenrano.mall.module.main.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.MyCartActivity;
import com.fenrano.mall.module.main.home.bean.shareDetailBean;
import com.fenrano.mall.module.main.home.view.CartShareAdapter;
import com.fenrano.mall.module.main.me.view.NoScrollGridView;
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
 * 分享二级详情界面
 * 
 */

public class shareDetailMenu extends BaseFragment implements View.OnClickListener {
	@ViewInject(R.id.gv_list)
	private NoScrollGridView mListView;
	/**
	 * The same list object is cleared and refilled after each response and then followed by
	 * notifyDataSetChanged; it is never replaced.
	 */
	private ArrayList<shareDetailBean.ProductInside> mListview = new ArrayList<shareDetailBean.ProductInside>();
	/**
	 * Holds a separate fragment created in onCreate, not this instance.
	 */
	public shareDetailMenu shareDetailMenuFra;
	@ViewInject(R.id.wv_content)
	private WebView mWebView;// 显示分享内容的WebView
	@ViewInject(R.id.img_return)
	private ImageView mBack; //返回
	@ViewInject(R.id.btn_add_sell)
	private Button mButton;// 一键加入购物车
	@ViewInject(R.id.tv_share_name)
	private TextView tvName;// 显示 分享人的name标签
	@ViewInject(R.id.tv_date)
	private TextView tvDaTe;// 显示分享的日期
	@ViewInject(R.id.img_share_header)
	private ImageView mSahreHeaedr;// 显示分享的头像
	@ViewInject(R.id.img_cart)
	private ImageView img_cart;// 购物车图片
	@ViewInject(R.id.tv_point)
	private TextView tv_point;// 购物车下角标记
	@ViewInject(R.id.zongji)
	private TextView mZongji;// 上方显示的总计
	@ViewInject(R.id.total_info)
	private TextView mTotalInfo;// 上方显示的总计后面的数据
	@ViewInject(R.id.total_products)
	private TextView mTotalProducts;// 上方显示的总共有:
	@ViewInject(R.id.title)
	private TextView mTitleTextView;		//标题栏显示数据
	/**
	 * Set only by getData; if the cart button is tapped before the reply arrives, the stat label
	 * ends with the text "null".
	 */
	private String mTitle;	//博客标题，用于统计事件
	@ViewInject(R.id.img_share)
	private ImageView mShareImageView;	//分享按钮
	@ViewInject(R.id.lly_shicai)
	private LinearLayout mShicaiLayout;	//食材layout

	private CartShareAdapter adapter;
	private View view;
	/**
	 * Created again on every share tap; itemsOnClick dismisses it before it acts.
	 */
	SelectPicPopupWindow menuWindow; // 自定义的弹出框类
	/**
	 * Overwritten each time a view is created, from this screen's intent.
	 */
	private String blogId;
	/**
	 * These share fields are static and filled from shareData; onResume sets them back to this
	 * screen's values after another blog has changed them.
	 */
	public static String mTitleWeb;
	public static String mDescription;
	public static String mActionUrl;
	public static String mLinkString;
	/**
	 * Kept per instance so that onResume can copy this screen's values back into the static share
	 * fields.
	 */
	private shareDetailBean.ShareData mShareData;	//本界面的分享数据
	/**
	 * Passed unchanged as the "type" query parameter.
	 */
	private String type;	//接收type
	private String products;	//接收products
	/**
	 * Filled asynchronously after the share tap; until that load finishes it is null, or still
	 * holds the previous image.
	 */
	private Bitmap mBitmap;	//分享时发送的Bitmap

	public static shareDetailMenu newInstance() {
		shareDetailMenu fragment = new shareDetailMenu();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A retained fragment keeps its fields across configuration changes, while onCreateView
		// runs again and fetches the data again.
		setRetainInstance(true);
		shareDetailMenuFra = newInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_share_detail, container,
				false);
		// Injection must come before any view field is used, including the ones touched by
		// getData's callback.
		ViewUtils.inject(this, view);

		blogId = getActivity().getIntent().getStringExtra("blogId");
		type =  getActivity().getIntent().getStringExtra("type");
		products = getActivity().getIntent().getStringExtra("products");
		// The success callback uses adapter, which initView creates, so the reply must be
		// delivered after this method has returned.
		getData();
		initView();

		return view;
	};
	
	private void initView() {
		// Fills the badge over the cart icon with the current cart total.
		CommonUtil.getCartTotals(getActivity(), tv_point);
		img_cart.setOnClickListener(this);
		mButton.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mShareImageView.setOnClickListener(this);
		adapter = new CartShareAdapter(mListview,getActivity(),this);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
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
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(getActivity(),
					itemsOnClick, true, true, true);
			// 显示窗口
			menuWindow.showAtLocation(v,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
			// Starts loading the share thumbnail into mBitmap as soon as the popup is shown, so
			// that it is ready when a target is picked.
			MallApplication.imageLoaderSina.display(mLinkString,
					new ImageLoaderSina.getBitmap() {

						@Override
						public void onSuccess(Bitmap bitmap) {
							mBitmap = bitmap;
						}
					});
			break;
		case R.id.img_cart:
			Intent intent = new Intent(getActivity(), MyCartActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.btn_add_sell:
			// Sends the checked products first, then logs the stat event labelled with blogId
			// followed by the blog title.
			setMoney();
			StatService.onEvent(getActivity(), "blog_detailshopcart", blogId + mTitle);
			break;
		default:
			break;
		}
	}
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// Dismissed first so the popup closes whichever button was hit.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.weixin_friend:
				wxShare.checkInstallWX();
				// 1: 朋友圈
				wxShare.sendToWx(mActionUrl, mTitleWeb, mDescription, mBitmap,
						1);
				// Records the share with the channel tag "weixinquan" and the current static share
				// fields.
				WXEntryActivity.helpCollectData("kol", blogId,
						"weixinquan",mTitleWeb,mDescription,mActionUrl,mLinkString);
				break;
			case R.id.weixin:
				wxShare.checkInstallWX();
				// 0: 好友会话
				wxShare.sendToWx(mActionUrl, mTitleWeb, mDescription, mBitmap,
						0);
				WXEntryActivity.helpCollectData("kol", blogId,
						"weixinfriend",mTitleWeb,mDescription,mActionUrl,mLinkString);
				break;
			case R.id.sina:
				// The Sina path calls checkSinaVersin before sending and records the share through
				// MainActivity, with no channel tag.
				sinaShareClass.checkSinaVersin();
				sinaShareClass.sendMultiMessage(false, false, true, false,
						false, false, mTitleWeb, mDescription, mBitmap,
						mActionUrl);
				MainActivity.helpCollectData("kol", blogId, mTitleWeb,
						mDescription, mActionUrl, mLinkString);
				break;
			default:
				break;
			}
		}

	};

	/* 获取分享详情及商品列表 */
	public void getData() {
		// Null extras are passed straight to addQueryStringParameter.
		RequestParams entity = new RequestParams();
		entity.addQueryStringParameter("blog_id", blogId);
		entity.addQueryStringParameter("type", type);
		entity.addQueryStringParameter("products", products);
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.COMMUNITY, entity,
				new IBaseResponseCallback() {

					@Override
					public void onSuccess(String responseInfo) {
						BaseResponse strToBean = CommonUtil.strToBean(
								responseInfo, BaseResponse.class);
						// Only a successful response changes the screen; onFailure is empty, so a
						// failed request leaves the views as they were.
						if (strToBean.isSuccess()) {

							JSONObject parseObject = JSON.parseObject(strToBean
									.getData());
							// 主要是获取content的内容
							String contentString = parseObject
									.getString("content");
							// The content is passed as plain UTF-8 HTML.
							mWebView.loadDataWithBaseURL(null, contentString,
									"text/html", "UTF-8", null);
							String nameString = parseObject.getString("name");
							// 获取姓名
							tvName.setText(nameString);
							//博客的title
							mTitle = parseObject.getString("title");
							// 显示头像
							String imgString = parseObject.getString("image1");
							ImageLoader.getInstance().displayImage(imgString,
									mSahreHeaedr);
							// 显示时间
							String datesString = parseObject.getString("date");
							tvDaTe.setText(datesString);
							// 存储这个对象
							String shareString = parseObject
									.getString("shareData");
							// When shareData is absent or does not parse, mShareData and the
							// static fields keep their earlier values.
							if (shareString != null) {
								shareDetailBean.ShareData shareBean = CommonUtil.strToBean(shareString, shareDetailBean.ShareData.class);
								if (shareBean != null) {
									mShareData = shareBean;
									// These static fields are shared by every instance, so loading
									// another blog overwrites them until onResume restores them.
									mTitleWeb = shareBean.getTitle();
									mActionUrl = shareBean.getUrl();	
									mDescription = shareBean.getDescription();
									mLinkString = shareBean.getThumb();
									mTitleTextView.setText(shareBean.getTitle());
								}
							}
							// "products" is itself a JSON object; it holds the totals texts and a
							// nested product array.
							String string = parseObject.getString("products");
							JSONObject parseObject2 = JSON.parseObject(string);
							// 共有的商品

							String totalProduct = parseObject2
									.getString("text_total_product");
							mTotalProducts.setText(totalProduct);

							String totalZongji = parseObject2
									.getString("text_total_subtotal");
							// 这里用来获取总计的内容
							mZongji.setText(totalZongji);
							// 获取括号左边的内容 如 $131.51
							String totalJiaqian = parseObject2
									.getString("product_subtotal");
							// 给totalInfo赋值
							mTotalInfo.setText(totalJiaqian);

							// 设置显示
							String productString = parseObject2
									.getString("products");

							ArrayList<shareDetailBean.ProductInside> strToList = CommonUtil
									.strToList(productString,
											shareDetailBean.ProductInside.class);
							// The ingredient layout is made visible only when the product array
							// parses; otherwise the list and the layout stay unchanged.
							if (strToList != null) {
								mListview.clear();
								mListview.addAll(strToList);
								adapter.notifyDataSetChanged();
								mShicaiLayout.setVisibility(View.VISIBLE);
							}

						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailure(String errorMsg) {
					}
				});
	}
	/* 加入购物车 */
	public static void cartAdd(final FragmentActivity fragmentActivity, String product_ids,
			final RequestSuccess requestSuccess) {
		RequestParams params = new RequestParams();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("products", product_ids);
		
		String json = JSON.toJSON(map).toString();
		
	    try {
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is unsupported, the body is never set, but the POST below is still sent.
			e.printStackTrace();
		}

				RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.PILIANG,
						params, new IBaseResponseCallback() {

							@Override
							public void onSuccess(String responseInfo) {

								// The error check runs before parsing; requestSuccess is called
								// only when the body also reports success.
								if (!CheckUtil.isResStrError(fragmentActivity,
										responseInfo)) {
									BaseResponse strToBean = CommonUtil.strToBean(
											responseInfo, BaseResponse.class);
									if (strToBean.isSuccess()) {

										requestSuccess.onSuccess();
									}
								}

							}

							@Override
							public void onStart() {
								
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onFailure(String errorMsg) {

							}
						});

	}

	/**
	 * Reloads the cart badge; setMoney calls it after a successful add.
	 */
	public void Onrefesh() {
		CommonUtil.getCartTotals(getActivity(), tv_point);
	}
	public  void setMoney(){
		// Builds one "id:qty|" entry per product whose checked flag is "1". For example, ids 12
		// and 7 with quantities 2 and 1 give "12:2|7:1|". If nothing is checked, an empty string
		// is still posted.
		ArrayList<shareDetailBean.ProductInside> products = adapter.getProducts();
		String str_products="";
		if(products!=null&&products.size()>0){
			for(int i=0;i<products.size();i++){
				shareDetailBean.ProductInside products2 = products.get(i);
				if(products2.getChecked().equals("1")){
					str_products+=products2.getProduct_id()+":"+products2.getQuantity()+"|";	
				}
			}
		}
		
		shareDetailMenu.cartAdd(getActivity(), str_products, new RequestSuccess() {
			
			@Override
			public void onSuccess() {
				Onrefesh();
				ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("all_adde"));
			}
		});
	}
	/**
	 * Sends the same checked-product string as setMoney, but as a GET to COMMUNITY with type
	 * "select". The reply refreshes the content, the header, the totals and the list.
	 */
	public void updateNumber(){
		ArrayList<shareDetailBean.ProductInside> products = adapter.getProducts();
		String str_products="";
		if(products!=null&&products.size()>0){
			for(int i=0;i<products.size();i++){
				shareDetailBean.ProductInside products2 = products.get(i);
				if(products2.getChecked().equals("1")){
					str_products+=products2.getProduct_id()+":"+products2.getQuantity()+"|";	
				}
			}
		}
		RequestParams entity = new RequestParams();
		entity.addQueryStringParameter("blog_id", blogId);
		entity.addQueryStringParameter("type", "select");
		entity.addQueryStringParameter("products", str_products);
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.COMMUNITY, entity,
				new IBaseResponseCallback() {

					@Override
					public void onSuccess(String responseInfo) {
						BaseResponse strToBean = CommonUtil.strToBean(
								responseInfo, BaseResponse.class);
						if (strToBean.isSuccess()) {

							JSONObject parseObject = JSON.parseObject(strToBean
									.getData());
							// 主要是获取content的内容
							String contentString = parseObject
									.getString("content");
							mWebView.loadDataWithBaseURL(null, contentString,
									"text/html", "UTF-8", null);
							String nameString = parseObject.getString("name");
							// 获取姓名
							tvName.setText(nameString);

							// 显示头像
							String imgString = parseObject.getString("image");
							ImageLoader.getInstance().displayImage(imgString,
									mSahreHeaedr);
							// 显示时间
							String datesString = parseObject.getString("date");
							tvDaTe.setText(datesString);
							
							String string = parseObject.getString("products");
							JSONObject parseObject2 = JSON.parseObject(string);
							// 共有的商品

							String totalProduct = parseObject2
									.getString("text_total_product");
							mTotalProducts.setText(totalProduct);

							String totalZongji = parseObject2
									.getString("text_total_subtotal");
							// 这里用来获取总计的内容
							mZongji.setText(totalZongji);
							// 获取括号左边的内容 如 $131.51
							String totalJiaqian = parseObject2
									.getString("product_subtotal");
							// 给totalInfo赋值
							mTotalInfo.setText(totalJiaqian);

							// 设置显示
							String productString = parseObject2
									.getString("products");

							ArrayList<shareDetailBean.ProductInside> strToList = CommonUtil
									.strToList(productString,
											shareDetailBean.ProductInside.class);
							// This path does not update mTitle, the share fields or the ingredient
							// layout's visibility.
							if (strToList != null) {
								mListview.clear();
								mListview.addAll(strToList);
								adapter.notifyDataSetChanged();
							}

						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailure(String errorMsg) {
					}
				});
	}	
	@Override
	public void onResume() {
		super.onResume();
		
		StatService.onPageStart(getActivity(), "detail_blog");
		// The static share fields hold whichever blog was loaded last, so this screen's saved
		// values are written back to them on each resume.
		if (mShareData != null) {
			mTitleWeb = mShareData.getTitle();
			mActionUrl = mShareData.getUrl();
			mDescription = mShareData.getDescription();
			mLinkString = mShareData.getThumb();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Ends the "detail_blog" page that onResume started, keeping the stat start and end calls
		// paired.
		StatService.onPageEnd(getActivity(), "detail_blog");
	}

}
