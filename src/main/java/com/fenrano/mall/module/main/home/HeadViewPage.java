package com.fenrano.mall.module.main.home;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.fenrano.mall.module.main.home.view.ViewPageAdapter;

import java.util.ArrayList;

/**
 * Image pager at the top of a product detail: one ViewPageFragment page per image, held in the
 * owning fragment's child fragment manager. Built only in code from that fragment, like
 * TabHeadView.
 */
@SuppressLint("ViewConstructor")
public class HeadViewPage extends LinearLayout {

	private Fragment fragment;
	private ViewPager viewPager;

	/**
	 * The fragment must already be attached, since its activity is the view's context.
	 */
	public HeadViewPage(Fragment fragment) {
		// getActivity() is null until the fragment is attached, and this view needs it as its
		// context.
		super(fragment.getActivity());
		this.fragment = fragment;
		viewPager = new ViewPager(getContext());
		// FragmentPagerAdapter adds its pages to the container with this id, so every pager needs
		// its own.
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImgUrl(ArrayList<NewHomeShopBean2.BannersContent> imgUrls) {
		// Each call builds a new adapter. The pages live in the fragment's child manager, so they
		// follow that fragment's lifecycle.
		viewPager.setAdapter(new ViewPageAdapter(fragment.getChildFragmentManager(), imgUrls));
	}
}
