/*
 * Hosts a SortDetailFragment in rl_content and drives it from the intent: extras are copied into
 * the fragment's public fields, refresh is called, and then the fragment is committed. The title
 * bar depends on the shop_type extra. A value of "0" gets a return arrow, the sortName text and a
 * filter icon. A value of "1" or a missing value gets only the name, and any other value sets no
 * title here. Pull-to-refresh and the right title button both act on the same fragment instance.
 */
package com.fenrano.mall.module.main.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.main.sort.SortDetailFragment;

public class ShopSortActivity extends BaseFragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.swipe_container)
	private SwipeRefreshLayout swipe_container;
	@ViewInject(R.id.il_title)
	public View il_title;
	private SortDetailFragment newInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		ViewUtils.inject(this);
		// The fragment is built around swipe_container, so ViewUtils.inject must run first; before
		// that the field is still null.
		newInstance = SortDetailFragment.newInstance(swipe_container);
		newInstance.category_id = this.getIntent().getStringExtra("ShopId");
		newInstance.category_type = this.getIntent().getStringExtra("shop_type");
		newInstance.isIndex = this.getIntent().getBooleanExtra("isIndex",
				false);
		// code is read only for index launches; otherwise the fragment keeps its own default.
		if (newInstance.isIndex) {
			newInstance.code = this.getIntent().getStringExtra("code");
		}
		// refresh runs after all the intent fields are set, because it works from those values.
		newInstance.refresh();
		// commitAllowingStateLoss does not throw if the activity's state has already been saved;
		// it commits anyway.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_content, newInstance).commitAllowingStateLoss();

		if (newInstance.category_type != null) {
			if (newInstance.category_type.equals("0")) {
				setTitle(R.drawable.arrow_return,
						this.getIntent().getStringExtra("sortName"),
						R.drawable.filter);
			} else if (newInstance.category_type.equals("1")) {
				setTitle(this.getIntent().getStringExtra("sortName"));
			}
		} else {
			setTitle(this.getIntent().getStringExtra("sortName"));
		}
		initView();
	}

	private void initView() {
		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	/**
	 * This is called when the user pulls down on swipe_container; it forwards to the fragment's
	 * own refresh.
	 */
	public void onRefresh() {
		if (newInstance != null) {
			newInstance.Onrefesh();
		}
	};

	@Override
	public void setRightOnclick() {
		super.setRightOnclick();
		// Toggles the fragment's layout: GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes
		// GONE.
		if(newInstance.mFrgamentLayout.getVisibility()==View.GONE){
			newInstance.mFrgamentLayout.setVisibility(View.VISIBLE);
		}else{
			newInstance.mFrgamentLayout.setVisibility(View.GONE);
		}
		
	}
}
