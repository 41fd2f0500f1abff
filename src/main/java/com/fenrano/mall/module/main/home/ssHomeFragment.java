/*
 * Runs the address-confirmation screen. getData posts to AUTO_LOCATE without coordinates to fetch
 * the screen text and saved addresses. When MainActivity.is_business is 1, it also starts a
 * one-shot Baidu location fix and posts the coordinates back to AUTO_LOCATE to get a readable
 * address. The user then either types a suffix and confirms, or taps a saved address; both paths
 * post to SS_INIT and open an error screen or the shop list. Fields carry state between steps:
 * mZdLanguageBean holds the latest reply, mAfterDwText holds the located address that gates the
 * confirm button, and the static swipe_view lets this fragment stop and enable the host's
 * pull-to-refresh.
 */
package com.fenrano.mall.module.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.fenrano.mall.shansong.DwRelated.DWfailActivity;
import com.fenrano.mall.shansong.adapters.HistAddListViewAdapter;
import com.fenrano.mall.shansong.bean.AddressBean;
import com.fenrano.mall.shansong.bean.ZDLanguageBean;
import com.fenrano.mall.shansong.dialogs.LocateErrorDialog;
import com.fenrano.mall.shansong.modifyaddress.SelfLocationFragmentActivity;
import com.fenrano.mall.shansong.shopAndCart.ssShopListFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class ssHomeFragment extends BaseProgressFragment implements View.OnClickListener, TextWatcher,AdapterView.OnItemClickListener{




	private View view;
	@ViewInject(R.id.img_back)
	private ImageView mBack;
	@ViewInject(R.id.location_text)
	private TextView tv_text_positioning;
	@ViewInject(R.id.btn_confirm)
	private Button bt_text_button;
	@ViewInject(R.id.et_search)
	private EditText et_text_format;
	@ViewInject(R.id.title)
	private View mTitle;
	@ViewInject(R.id.icon)
	private ImageView mIcon;
	@ViewInject(R.id.rl_history_address)
	private View rl_history_address;
	@ViewInject(R.id.ss_home_illustrate)
	private TextView tv_text_tips;
	@ViewInject(R.id.after_dw_location)
	private TextView mAfterDwText;
   @ViewInject(R.id.modify)
	private Button mModify;
	private String title;
	private String  text_tips;
	private String text_positioning;
	private String text_addformat;
	private String text_button;
	@ViewInject(R.id.dw_before)
	private View dwBefore;
	@ViewInject(R.id.dw_after)
	private View dvAfter;
	@ViewInject(R.id.listview_ss_home)
	private NestedListView listView;
	private String err_title;
	private String text_msg;
	private String text_button_self;
	private LocateErrorDialog dialog;
	private Animation rotateAnimation;
	@ViewInject(R.id.dw_image)
	private ImageView dw_image;
	public static final int MODIFY_ADDRESS_CODE=1111;
	/**
	 * Text shown in mAfterDwText when locating fails; onTextChanged compares against it, so the
	 * failure message never counts as a located address.
	 */
	private static final String LOCATE_FAIL_TEXT="\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u53f3\u4fa7\u4fee\u6539\u8fdb\u884c\u624b\u52a8\u5b9a\u4f4d";
	private HistAddListViewAdapter histAddListViewAdapter;

	/**
	 * Saved addresses from the last reply; onItemClick indexes it by the clicked row position, so
	 * it must stay the same list the adapter shows.
	 */
	private List<ZDLanguageBean.Addresses> addressesList;
	/**
	 * Latest parsed AUTO_LOCATE reply, set by getData and by sendLocationToServer when an address
	 * comes back; initView(ZDLanguageBean) reads the address list from it, not from its argument.
	 */
	private ZDLanguageBean mZdLanguageBean;
	private static final int GO_CHANGE_ADDRESS =50;
	/**
	 * Static so newInstance can set it before the fragment exists; every instance shares the last
	 * layout passed in.
	 */
	private static SwipeRefreshLayout swipe_view;
	/**
	 * Set in onStart of the SS_INIT request and dismissed on the first download progress or on
	 * failure.
	 */
	DialogFragment showLoadingDialog;

	private String longitude;
	private String latitude;
	private String address_prefix;
	private String address_id;

	private String address_suffix;
	/**
	 * Null until onActivityCreated builds it.
	 */
	public LocationClient mLocationClient=null;
	public  BDLocationListener myListener=new MyLocationListener();
	public static ssHomeFragment newInstance(final SwipeRefreshLayout swipe_container){
		ssHomeFragment fragment=new ssHomeFragment();
		 swipe_view=swipe_container;
		return fragment;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(view);
				getData();
				setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
				setContentEmpty(false);
				setContentShown(true);
				//点击失败视图时重新加载
				setFailViewOnClick(new ProgressFragment.failViewOnClick() {
					@Override
					public void onClick() {
						setContentEmpty(true);
						setContentShown(false);
						getData();
					}
				});

				mLocationClient=new LocationClient(getActivity().getApplicationContext());
				mLocationClient.registerLocationListener(myListener);
				initLocation();
				if (MainActivity.is_business==1){
					initAmin();
					mLocationClient.start();
				}

	}
	/**
	 * Loads the rotation once and reuses it; the linear interpolator keeps the spin at constant
	 * speed. sendLocationToServer cancels this animation, and it can only run after a fix that
	 * this method preceded.
	 */
	private void initAmin(){
		if (rotateAnimation==null){
			rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.location_image_animain);
			LinearInterpolator lin = new LinearInterpolator();
			rotateAnimation.setInterpolator(lin);
		}
		dw_image.startAnimation(rotateAnimation);
	}
	/**
	 * Scan span 0 asks for a single fix per start rather than periodic updates; coordinates come
	 * back as bd09ll, the form posted to the server.
	 */
	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(0);				//设置发起定位请求的间隔，单位ms
		option.setIsNeedAddress(true);			//设置是否需要地址信息
		option.setOpenGps(true);				//设置是否使用gps
		option.setLocationNotify(true);		//设置是否当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);	//设置是否需要位置语义化结果
		option.setIsNeedLocationPoiList(true);	//设置是否需要POI结果
		option.setIgnoreKillProcess(false);	//设置是否在stop的时候杀死定位进程
		option.SetIgnoreCacheException(false);	//设置是否收集CRASH信息
		option.setEnableSimulateGps(false);	//设置是否需要过滤gps仿真结果
		mLocationClient.setLocOption(option);

	}


	/**
	 * The first group of location types is treated as a usable fix and posted with for_location
	 * "1". The second group switches to the located view showing the failure text. Any other type
	 * changes nothing, so the spinner keeps turning.
	 */
	public class MyLocationListener implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation.getLocType()==61||bdLocation.getLocType()==161||bdLocation.getLocType()==66){
				latitude=bdLocation.getLatitude()+"";
				longitude=bdLocation.getLongitude()+"";
				sendLocationToServer("1",longitude,latitude);
			}else if (bdLocation.getLocType()==167||bdLocation.getLocType()==63||bdLocation.getLocType()==62){
				dwBefore.setVisibility(View.GONE);
				dvAfter.setVisibility(View.VISIBLE);
				mAfterDwText.setText(LOCATE_FAIL_TEXT);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// The inflated layout is kept in view and handed to setContentView in
			// onActivityCreated; the view returned here comes from the base class.
			view=inflater.inflate(R.layout.fragment_ss_home,container,false);
			ViewUtils.inject(this,view);
			initView();
			return super.onCreateView(inflater, container, savedInstanceState);

	}
	/**
	 * Posts {"for_location":"0","location":""} as a UTF-8 JSON body, which asks for screen text
	 * and saved addresses without coordinates. Success parses the data into ZDLanguageBean and
	 * fills the views; failure shows the empty state with no text.
	 */
	private void getData(){
		RequestParams params=new RequestParams();
		Map<String,String> map= new HashMap<>();
		map.put("for_location","0");
		map.put("location","");
		String jsonMap= JSON.toJSON(map).toString();
		try {
			StringEntity entity=new StringEntity(jsonMap,"utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.AUTO_LOCATE, params, new IBaseResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Each progress callback schedules a stop of the refresh spinner 5 s later, so the
				// spinner stops even if neither success nor failure arrives.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (swipe_view != null) swipe_view.setRefreshing(false);
					}
				}, 5000);
			}

			@Override
			public void onSuccess(String responseInfo) {
				if (swipe_view != null) swipe_view.setRefreshing(false);
				// Error strings are caught before parsing; an unsuccessful BaseResponse leaves the
				// views as they were.
				if (!CheckUtil.isResStrError(getActivity(), responseInfo)) {
					BaseResponse base = CommonUtil.strToBean(responseInfo, BaseResponse.class);
					if(base.isSuccess()) {
						ZDLanguageBean languageBean = CommonUtil.strToBean(base.getData(), ZDLanguageBean.class);
						// Stored before initView runs, because initView reads the address list
						// from this field.
						mZdLanguageBean=languageBean;
						initView(languageBean);
					}
				}
			}
			@Override
			public void onFailure(String errorMsg) {
				if (swipe_view != null) swipe_view.setRefreshing(false);
				setEmptyText("");
				setContentEmpty(true);
				setContentShown(true);
			}
		});
	}

	@Override
	public void onDestroy() {
		// The static layout is let go when its screen closes, so it does not keep that screen alive.
		if (swipe_view != null && swipe_view.getContext() == getActivity() && getActivity().isFinishing()) {
			swipe_view = null;
		}
		super.onDestroy();
	}

	/**
	 * Copies the header, alert and body texts into fields and views and registers this fragment as
	 * the text watcher for the suffix field.
	 */
	private void initView(ZDLanguageBean languageBean){
		title=languageBean.getHeader().getTitle();
		err_title=languageBean.getAlter().getTitle();
		text_msg=languageBean.getAlter().getMsg();
		text_button_self=languageBean.getAlter().getButton();
		text_tips=languageBean.getText().getTips();
		text_positioning=languageBean.getText().getPositioning();
		text_addformat=languageBean.getText().getAddformat();
		text_button=languageBean.getText().getButton_submit();
		tv_text_tips.setText(text_tips);
		tv_text_positioning.setText(text_positioning);
		et_text_format.setHint(text_addformat);
		bt_text_button.setText(text_button);
		et_text_format.addTextChangedListener(this);
		mBack.setOnClickListener(this);
		addressesList=mZdLanguageBean.getAddresses();
		// An empty list hides the history section; otherwise each fetch builds a fresh adapter
		// over the new list, with this fragment passed in.
		if (addressesList.size()==0){
			rl_history_address.setVisibility(View.GONE);
		}else {
			rl_history_address.setVisibility(View.VISIBLE);
			histAddListViewAdapter =new HistAddListViewAdapter(getActivity(), mZdLanguageBean.getAddresses(),this);
			listView.setOnItemClickListener(this);
			listView.setAdapter(histAddListViewAdapter);
		}

	}

	/**
	 * Wiring that needs only injected views. The confirm button starts disabled and is enabled
	 * only by onTextChanged or onActivityResult.
	 */
	private void initView(){
		listView.setFocusable(false);
		bt_text_button.setOnClickListener(this);
		bt_text_button.setEnabled(false);
		mModify.setOnClickListener(this);
		// MallApplication.showIcon is consumed here: the first instance after it is set shows the
		// title with padded, coloured tips and resets it, so later instances show the icon.
		if (MallApplication.showIcon){
			MallApplication.showIcon=false;
			mIcon.setVisibility(View.GONE);
			mTitle.setVisibility(View.VISIBLE);
			tv_text_tips.setPadding(CheckUtil.dip2px(getActivity(),10),0,0,0);
			tv_text_tips.setTextColor(getResources().getColor(R.color.home_shop_youhui));
		}else {
			mTitle.setVisibility(View.GONE);
			mIcon.setVisibility(View.VISIBLE);
		}

		et_text_format.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh is enabled only while the list and the page are scrolled to their top.
				if (firstVisibleItem==0&&getScrollY()==0&&view.getScrollY()==0){
					if (swipe_view != null) swipe_view.setEnabled(true);
				}else {
					if (swipe_view != null) swipe_view.setEnabled(false);
				}
			}
		});
		// The list sits in the page's ScrollView and never scrolls itself, so the page's scrolling
		// decides too.
		view.getViewTreeObserver().addOnScrollChangedListener(pageScrollListener);
	}

	/**
	 * Kept in a field so onDestroyView can remove the same instance; refresh is enabled only while
	 * the page scroll is 0.
	 */
	private final ViewTreeObserver.OnScrollChangedListener pageScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			if (swipe_view != null) swipe_view.setEnabled(view.getScrollY()==0);
		}
	};

	@Override
	public void onDestroyView() {
		// Unregisters the listener that initView added, so the old view tree stops calling into
		// this fragment.
		view.getViewTreeObserver().removeOnScrollChangedListener(pageScrollListener);
		super.onDestroyView();
	}
//		获取listView的滚动距离
	public int getScrollY() {
		int scrollY=0;
		View c = listView.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = c.getTop();
			scrollY= -top+ firstVisiblePosition * c.getHeight() ;
		}
		return scrollY;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_back:
				getActivity().finish();
				break;
			case R.id.btn_confirm:
				address_prefix=mAfterDwText.getText().toString();
				address_suffix=et_text_format.getText().toString();
				sendAddressToServer(address_prefix,address_suffix,"");
				//关闭输入框
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0) ;
				break;
			case R.id.modify:
				//跳转修改栏
				Intent intent= new Intent(getActivity(), SelfLocationFragmentActivity.class);
				getActivity().startActivityForResult(intent,MODIFY_ADDRESS_CODE);
			break;
		}
	}
	/**
	 * Called in two ways: with a prefix and suffix and an empty id from confirm, or with empty
	 * texts and an id from a history row. Only a successful response reaches detailServerResponse.
	 */
	private void sendAddressToServer(String address_prefix,String address_suffix,String addressId){
		RequestParams params=new RequestParams();
		Map<String,String> map=new HashMap<>();
		map.put("address_prefix",address_prefix);
		map.put("address_suffix",address_suffix);
		map.put("address_id",addressId);

		String json= JSON.toJSON(map).toString();
		try {
			StringEntity entity=new StringEntity(json,"utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		 RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.SS_INIT, params, new IBaseResponseCallback() {
			@Override
			public void onStart() {
			 showLoadingDialog= DialogManager.showLoadingDialog(getActivity(), getString(R.string.sms_sent), false);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (!isUploading)
					showLoadingDialog.dismiss();
			}

			@Override
			public void onSuccess(String responseInfo) {
				if (!CheckUtil.isResStrError(getActivity(), responseInfo)) {
					BaseResponse base = CommonUtil.strToBean(responseInfo, BaseResponse.class);
					if(base.isSuccess()) {
						AddressBean addressBean=CommonUtil.strToBean(base.getData(),AddressBean.class);
						detailServerResponse(addressBean);
					}
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				showLoadingDialog.dismiss();
			}
		});
	}

	/**
	 * If do_alter is 1, opens DWfailActivity with six extras taken from alter and text.back_home.
	 * Any other value opens the shop list with no extras.
	 */
	private void detailServerResponse(AddressBean addressBean) {

		Intent intent=new Intent();
		if (addressBean.getDo_alter()==1){
			intent.setClass(getActivity(),DWfailActivity.class);
			intent.putExtra("title",addressBean.getAlter().getTitle());
			intent.putExtra("message",addressBean.getAlter().getMessage());
			intent.putExtra("button_change",addressBean.getAlter().getButton_change());
			intent.putExtra("backhome_message",addressBean.getText().getBack_home().getMessage());
			intent.putExtra("html_message",addressBean.getText().getBack_home().getHtml_message());
			intent.putExtra("button",addressBean.getText().getBack_home().getButton());
			getActivity().startActivity(intent);
		}else {
			intent.setClass(getActivity(),ssShopListFragmentActivity.class);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Entry point for the host's pull-to-refresh and for onResume; it reloads text and addresses
	 * but does not locate again.
	 */
	public void Onrefesh(){
		getData();
	}
	/**
	 * Disables the button before every edit, so onTextChanged recomputes it from scratch; clearing
	 * the field therefore leaves it disabled.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			bt_text_button.setEnabled(false);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Enables only when at least one character is typed and the located text is neither empty
		// nor the failure message.
		if(s.length() >= 1 && !TextUtils.isEmpty(mAfterDwText.getText()) && !LOCATE_FAIL_TEXT.equals(mAfterDwText.getText().toString())){
			bt_text_button.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		histAddListViewAdapter.setSelectedItemAddress(position);
		sendAddressToServer("","",addressesList.get(position).getAddress_id());
	}


	/**
	 * Posts the fix as "longitude,latitude"; for example, longitude "116.4" and latitude "39.9"
	 * give "116.4,39.9". Success stops the spinner and may both show the error dialog and switch
	 * to the located view; failure does nothing, so the spinner keeps running.
	 */
	private void sendLocationToServer(String for_location,String longitude,String latitude){
		String s_location=longitude+","+latitude;
		RequestParams params= new RequestParams();
		Map<String,String> maps=new HashMap<>();
		maps.put("for_location",for_location);
		maps.put("location",s_location);
		String json= JSON.toJSON(maps).toString();
		try {
			StringEntity entity=new StringEntity(json,"utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.AUTO_LOCATE, params, new IBaseResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(String responseInfo) {
				BaseResponse base = CommonUtil.strToBean(responseInfo, BaseResponse.class);
				if(base.isSuccess()) {
					rotateAnimation.cancel();
					ZDLanguageBean languageBean=CommonUtil.strToBean(base.getData(),ZDLanguageBean.class);
					if (languageBean.getDo_alter()==1){
						//定位错误时弹出提示框
						showErrorDialog(languageBean.getAlter().getTitle(),languageBean.getAlter().getMsg(),languageBean.getAlter().getButton());
					}
					// A null address keeps the pre-location view and the earlier reply in
					// mZdLanguageBean.
					if (languageBean.getAddress()!=null){
						dwBefore.setVisibility(View.GONE);
						dvAfter.setVisibility(View.VISIBLE);
						mAfterDwText.setText(languageBean.getAddress());
						mZdLanguageBean=languageBean;
					}
				}
			}

			@Override
			public void onFailure(String errorMsg) {

			}
		});
	}
	/**
	 * The dialog is built once with the texts of the first call; later calls reuse it unchanged
	 * and show it only if it is not already showing. Its button opens the edit screen and closes
	 * the dialog.
	 */
	private void showErrorDialog(String errorTitle, String msg, String button) {
		if(dialog == null ){
			dialog = new LocateErrorDialog.Builder(getActivity())
					.setTitle(errorTitle)
					.setMessage(msg)
					.setButtonText(button)
					.setButtonOnClickListener(new	View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转修改栏
							Intent intent= new Intent(getActivity(), SelfLocationFragmentActivity.class);
							getActivity().startActivityForResult(intent,MODIFY_ADDRESS_CODE);
							dialog.dismiss();
						}
					}).create();
		}
		if(!dialog.isShowing()){
			dialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Onrefesh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
			String addressName=data.getStringExtra("addressName");
			mAfterDwText.setText(addressName);
			bt_text_button.setEnabled(et_text_format.getText().length() >= 1 && !TextUtils.isEmpty(addressName));
	}
}
