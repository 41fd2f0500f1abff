/*
 * Fetches the address types from ADDRESSTYPE into addressTypes when the screen opens and lists
 * them through the inner adapter, which reads that same list. Tapping a row puts that row's
 * AddressTypeBean into the result intent and finishes the activity, so the caller receives the
 * choice in onActivityResult. A failed request does nothing, and the list stays empty.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.me.bean.AddressTypeBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.util.ArrayList;

/**
 * 选择地址类型: lists the address types of ADDRESSTYPE; tapping one returns it as the
 * "addressTypeBean" extra with result code 3, which MyAddAddressFragment dispatches on.
 */
public class SelectAddressTypeFragmentActivity extends BaseFragmentActivity {

	@ViewInject(R.id.listview)
	private ListView listview;
	/**
	 * Despite its name, this value is passed to setResult as the result code, and the caller
	 * matches on 3.
	 */
	private int REQUESTCODE = 3;
	private ArrayList<AddressTypeBean> addressTypes = new ArrayList<AddressTypeBean>();
	private SelectAddressTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_fragment_view);
		ViewUtils.inject(this);
		// The title bar inside public_fragment_view is switched on here so that setTitle's text is
		// shown.
		findViewById(R.id.ic_title).setVisibility(View.VISIBLE);
		setTitle(MallApplication.lanParseObject.getString("address_type"));
		adapter = new SelectAddressTypeAdapter();
		listview.setAdapter(adapter);
		getData();
	}

	/**
	 * GET ADDRESSTYPE, no params; data holds the list: {"list":[{"id":"","title":""}]}.
	 */
	private void getData() {
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.ADDRESSTYPE, new RequestParams(),
				new IBaseResponseCallback() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String responseInfo) {
						if (CheckUtil.isResStrError(mActivity, responseInfo)) {
							return;
						}
						BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
						if (baseResponse.isSuccess()) {
							// Clearing and refilling the same list keeps the adapter, which reads
							// addressTypes directly, in step with it.
							addressTypes.clear();
							// data is itself a JSON string, so it is parsed again and its list
							// field is converted into AddressTypeBean objects.
							addressTypes.addAll(CommonUtil.strToList(JSON.parseObject(baseResponse.getData()).getString("list"),
									AddressTypeBean.class));
							adapter.notifyDataSetChanged();
						} else {
							ToastUser.showToastLong(mActivity, baseResponse.getError());
						}
					}

					@Override
					public void onLoading(long count, long current, boolean isDownloading) {
					}

					@Override
					public void onFailure(String strMsg) {
					}
				});
	}

	private class SelectAddressTypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return addressTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return addressTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row handed back as convertView is reused, and only a null one is inflated from
				// the city-picker row layout.
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.selectcityitme, null);
			}
			TextView tv_city = CheckUtil.get(convertView, R.id.tv_city);
			final AddressTypeBean addressTypeBean = addressTypes.get(position);
			tv_city.setText(addressTypeBean.getTitle());
			// The listener is set again on every bind, so a reused row returns the bean at its
			// current position and not the one it first showed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("addressTypeBean", addressTypeBean);
					// finish straight after setResult returns to the caller with the bean under
					// the addressTypeBean key.
					setResult(REQUESTCODE, intent);
					finish();
				}
			});
			return convertView;
		}
	}
}
