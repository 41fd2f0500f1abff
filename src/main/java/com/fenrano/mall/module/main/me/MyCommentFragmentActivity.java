/*
 * Hosts a two-page ViewPager with MyCommentFragment on page 0 and NoCommentFragment on page 1,
 * each with a tab label above it. The selected page's label turns red and the other turns black.
 * An indicator image slides under the labels by changing its leftMargin during page scrolls. Its
 * width and the textWidth step used for the margin come from the first label's measured width,
 * read in onWindowFocusChanged, so textWidth is 0 until the window first gains focus.
 */
package com.fenrano.mall.module.main.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.me.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCommentFragmentActivity extends FragmentActivity {
	private ViewPager viewPager;
	private TextView tv_commenting;
	private TextView tv_commtented;
	private ImageView v_indicator;
	private MyCommentFragment commentFragment;
	private NoCommentFragment noCommentFragment;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	/**
	 * Last selected page, set in onPageSelected. onPageScrolled reads it to know which direction a
	 * swipe starts from.
	 */
	private int currentIndex;
	private int textWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		findView();
		initFragment();
	}

	private void findView() {
		viewPager = (ViewPager) findViewById(R.id.vp_comment);
		tv_commenting = (TextView) findViewById(R.id.tv_commenting);
		tv_commenting.setTextColor(Color.RED);
		tv_commtented = (TextView) findViewById(R.id.tv_commented);
		v_indicator = (ImageView) findViewById(R.id.v_indicator);

	}

	private void initFragment() {
		commentFragment = new MyCommentFragment();
		noCommentFragment = new NoCommentFragment();
		mFragmentList.add(commentFragment);
		mFragmentList.add(noCommentFragment);
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		viewPager.setAdapter(mFragmentAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v_indicator
						.getLayoutParams();
				Log.e("offset:", offset + "");
				/**
				 * 利用currentIndex(当前所在页面)和位置(position:当前页面，及点击滑动的页面)作为条件,对
				 * leftMargin，进行更改
				 */
				if (currentIndex == 0 && position == 0) {
					// Swiping from page 0 toward page 1: offset 0.5 with textWidth 200 gives
					// leftMargin 100.
					lp.leftMargin = (int) (offset * textWidth)
							+ currentIndex
							* textWidth;
				} else if (currentIndex == 1 && position == 0) {
					// Swiping back from page 1 reports position 0: offset 0.5 with textWidth 200
					// gives -100 + 200 + 30 = 130. Any other index and position pair leaves the
					// margin unchanged.
					lp.leftMargin = (int) ((-(1 - offset) * textWidth)
							+ currentIndex
							* textWidth )+30;
				}
				v_indicator.setLayoutParams(lp);
			}
			@Override
			public void onPageSelected(int position) {
				// Both labels are reset to black first, so only the newly selected one ends up
				// red.
				resetTextView();
				switch (position) {
				case 0:
					tv_commenting.setTextColor(Color.RED);
					break;
				case 1:
					tv_commtented.setTextColor(Color.RED);
					break;
				}
				currentIndex = position;
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void resetTextView() {
		tv_commtented.setTextColor(Color.BLACK);
		tv_commenting.setTextColor(Color.BLACK);
	}

	private int textLeft;
	private int textRight;

	/**
	 * Runs on every focus change, re-measuring the first label and sizing the indicator to its
	 * width.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		textWidth = tv_commenting.getMeasuredWidth();
		textLeft = tv_commenting.getLeft();
		textRight = tv_commtented.getRight();
		ViewGroup.LayoutParams v_lp = v_indicator.getLayoutParams();
		v_lp.width = textWidth;
		v_indicator.setLayoutParams(v_lp);
	}
	
	/**
	 * Lets callers read which page is currently selected.
	 */
	public int getCurerentIndex(){
		return currentIndex;		
	}
}
