/*
 * Wraps MyCartFragment in a pull-to-refresh container. onCreateView inflates the layout, injects
 * the SwipeRefreshLayout, creates the child with isEdit and that container, and places it in
 * rl_content. A pull calls the child's Onrefesh and hides the spinner after one second. The title
 * bar shows the cart title with an edit or edit-end label.
 */
package com.fenrano.mall.module.main.cart;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;

public class MyCartFragmentActivity extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.swipe_container)
	private SwipeRefreshLayout swipe_container;
	private View mContentView;
	/**
	 * Read only in onCreateView, so it must be set before the view is created, as MyCartActivity
	 * does.
	 */
	public boolean isEdit=false;
	public MyCartFragment newInstance;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.activity_fragment_view, null);
		ViewUtils.inject(this, mContentView);
		newInstance = MyCartFragment.newInstance(isEdit,swipe_container);
		// Commits even after state has been saved, so this transaction may be lost if the state is
		// later restored.
		getChildFragmentManager().beginTransaction().replace(R.id.rl_content, newInstance).commitAllowingStateLoss();
		
		initView();
		return mContentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void setRightOnclick() {
		super.setRightOnclick();
		// Stays null until onCreateView has run, so an earlier call leaves the title unchanged.
		if (newInstance!= null) {
			// Shows "edit_end" while the child is in edit mode and "edit" otherwise.
			if (newInstance.isEdit()) {
				setTitle(MallApplication.lanParseObject.getString("shopping_cart"),MallApplication.lanParseObject.getString("edit_end"),false);
			}else {
				setTitle(MallApplication.lanParseObject.getString("shopping_cart"),MallApplication.lanParseObject.getString("edit"),false);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Resets the label to "edit" on every resume, whatever the child's edit state.
		setTitle(MallApplication.lanParseObject.getString("shopping_cart"),MallApplication.lanParseObject.getString("edit"),false);
	}
	private void initView() {
		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@Override
	public void onRefresh() {
		// Hides the spinner after 1000 ms on the main looper, whether or not the child has
		// finished refreshing.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				swipe_container.setRefreshing(false);
			}
		}, 1000);
		newInstance.Onrefesh();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
