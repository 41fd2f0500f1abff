/*
 * Address search screen. onCreateView inflates and injects the views and disables the shared
 * refresh container. onActivityCreated shows the view and fetches the labels with getTips. Every
 * text change posts the query to the same endpoint through getData and rebuilds the result list.
 * Tapping a result returns its name and area to the host activity with RESULT_OK, and the cancel
 * label returns CANCLE_REQUEST. newInstance must run before onCreateView because it sets the
 * static container.
 */
package com.fenrano.mall.shansong.modifyaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.shansong.adapters.AddressListViewAdapter;
import com.fenrano.mall.shansong.bean.SelfAddressBean;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class SelfLocationFragment extends ProgressFragment implements
		View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, View.OnTouchListener {

	@ViewInject(R.id.edit_secrch_address)
	private EditText et_search;
	@ViewInject(R.id.tv_cancle)
	private TextView tv_cancle;
	@ViewInject(R.id.tv_address_tip)
	private TextView tv_address_tip;
	@ViewInject(R.id.tv_linear)
	private LinearLayout tv_linear;
	@ViewInject(R.id.clear_edit)
	private ImageView img_clear;
	@ViewInject(R.id.lv_address)
	private ListView lv_address;
	
	private AddressListViewAdapter adapter;
	private String cancle, inputString, addressTip;
	private List<String> addressName, addressArea;
	/**
	 * Static, so it is shared by every instance; the latest newInstance call decides which
	 * container is disabled.
	 */
	private static SwipeRefreshLayout swipe_container_fragment;
	private View view;
	/**
	 * Result code the cancel label passes to setResult.
	 */
	public static final int CANCLE_REQUEST = 7777;
	public static final int SUCCESS_EDIT = 6666;

	/**
	 * Stores the container in the static field and returns a new fragment with no arguments.
	 */
	public static SelfLocationFragment newInstance(
			SwipeRefreshLayout swipe_container) {
		swipe_container_fragment = swipe_container;
		SelfLocationFragment selfLocationFragment = new SelfLocationFragment();
		return selfLocationFragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// view was inflated in onCreateView, which runs earlier in the lifecycle; here it is
		// handed to ProgressFragment as the content.
		setContentView(view);
		getTips();
		setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
		setContentEmpty(false);
		setContentShown(true);
		// The retry view re-runs the search with whatever text is currently in the search field.
		setFailViewOnClick(new failViewOnClick() {

			@Override
			public void onClick() {
				setContentEmpty(false);
				setContentShown(true);
				getData();
			}
		});
	}
	
	/**
	 * Sends an empty POST to TIP_ADDRESS and uses the reply's text block to fill the cancel label,
	 * the search hint and the tip line. A failure callback changes nothing.
	 */
	private void getTips() {
		RequestParams params = new RequestParams();
		RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.TIP_ADDRESS,
				params, new IBaseResponseCallback() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String responseInfo) {
						try {
							BaseResponse strToBean = CommonUtil.strToBean(
									responseInfo, BaseResponse.class);
							if (strToBean.isSuccess()) {
								SelfAddressBean selfAddressBean = CommonUtil
										.strToBean(strToBean.getData(),
												SelfAddressBean.class);
								cancle = selfAddressBean.getText()
										.getCancel();
								tv_cancle.setText(cancle);
								inputString = selfAddressBean.getText()
										.getInput_address();
								addressTip = selfAddressBean.getText()
										.getCheck_address();
								et_search.setHint(inputString);
								tv_address_tip.setText(addressTip);
							}
						} catch (Exception e) {
							// Any exception while parsing or applying the reply switches to the
							// empty state with blank text.
							setEmptyText("");
							setContentEmpty(true);
							setContentShown(true);
						}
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
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ss_self_location, container, false);
		ViewUtils.inject(this, view);
		initView();
		// Returns ProgressFragment's own view rather than the inflated one; the inflated view is
		// attached later in onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initView() {
		// Pull-to-refresh is turned off while this screen is used; the check skips this step when
		// newInstance was given null.
		if (swipe_container_fragment != null) {
			swipe_container_fragment.setEnabled(false);
		}
		et_search.addTextChangedListener(this);
		img_clear.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		lv_address.setOnItemClickListener(this);
		lv_address.setOnTouchListener(this);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				// IME actions may arrive without a key event
				if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					hidesoftInput();
				}
				// Returning true consumes every editor action, so the default IME action never
				// runs.
				return true;
			}
		});
	}

	private void getData() {
		// Fresh lists on each call; the fields take them only when this reply is shown, so the
		// lists always match the shown adapter.
		final List<String> names = new ArrayList<String>();
		final List<String> areas = new ArrayList<String>();
		// The body is JSON of the form {"query": text}; typing "ab" sends {"query":"ab"}. If the
		// encoding is refused, the request goes out without a body.
		String addressKey = et_search.getText().toString();
		RequestParams params = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("query", addressKey);
		String json = JSON.toJSON(map).toString();
		StringEntity entity;
		try {
			entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.TIP_ADDRESS,
				params, new IBaseResponseCallback() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String responseInfo) {
						try {
							BaseResponse strToBean = CommonUtil.strToBean(
									responseInfo, BaseResponse.class);
							if (strToBean.isSuccess()) {
								SelfAddressBean selfAddressBean = CommonUtil
										.strToBean(strToBean.getData(),
												SelfAddressBean.class);
								List<SelfAddressBean.Addresses> addressList = selfAddressBean.getAddresses();
								for (SelfAddressBean.Addresses address : addressList) {
									names.add(address.getName());
									areas.add(address.getAddress());
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
								}
								// The tv_linear header is shown only when the reply holds at least
								// one address.
								if (names.size() != 0) {
									tv_linear.setVisibility(View.VISIBLE);
								} else {
									tv_linear.setVisibility(View.GONE);
								}
								addressName = names;
								addressArea = areas;
								// A new adapter is built for every successful reply, replacing the
								// list contents shown before.
								adapter = new AddressListViewAdapter(getActivity(), addressName, addressArea);
								lv_address.setAdapter(adapter);
							}
						} catch (Exception e) {}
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_edit:
			// setText fires the text watcher at once: getData runs with an empty query and
			// afterTextChanged makes the icon visible. The next line then hides it again.
			et_search.setText("");
			img_clear.setVisibility(View.GONE);
			break;
		case R.id.tv_cancle:
			Intent intent = new Intent();
			intent.setClass(getActivity(), MainActivity.class);
			// The activity closes with CANCLE_REQUEST. hidesoftInput still works after finish
			// because it only needs the root view's window token.
			getActivity().setResult(CANCLE_REQUEST, intent);
			getActivity().finish();
			hidesoftInput();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each change, one keystroke or one clear, sends a new search request.
		getData();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any change shows the clear icon, including deleting the last character.
		img_clear.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		Intent intent = new Intent();
		// position indexes addressName and addressArea, which were assigned together with the
		// adapter now shown, so they line up with its rows.
		intent.putExtra("addressName", addressName.get(position));
		intent.putExtra("addressArea", addressArea.get(position));
		FragmentActivity activity = getActivity();
		activity.setResult(FragmentActivity.RESULT_OK, intent);
		getActivity().finish();
		hidesoftInput();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.lv_address:
			hidesoftInput();
			break;
		default:
			break;
		}
		// Returning false lets the list go on handling the touch for scrolling and item clicks.
		return false;
	}

	private void hidesoftInput() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the fragment's root view for the window token, so it needs onCreateView to have
		// run.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
