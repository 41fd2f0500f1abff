/*
 * Feeds a ViewPager from a list: for each page asked for, a fresh holder from the creator builds a
 * view, fills it from the item at that position, and the view is added to the container and used
 * as the page's key.
 */
package com.fenrano.mall.module.main.home.convienientview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter of ConvenientBanner: one page per data item, each built by a Holder from the
 * creator.
 */
public class CBPageAdapter<T> extends PagerAdapter {

	/**
	 * Builds and fills one banner page.
	 */
	public interface Holder<T> {
		View createView(Context context);

		void UpdateUI(Context context, int position, T data);
	}

	protected List<T> mDatas;
	protected CBViewHolderCreator holderCreator;

	public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so instantiateItem is never asked for a page then.
		return mDatas == null ? 0 : mDatas.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new holder per page, never reused; the cast is unchecked, so the creator must return a
		// Holder for T.
		Holder<T> holder = (Holder<T>) holderCreator.createHolder();
		View view = holder.createView(container.getContext());
		holder.UpdateUI(container.getContext(), position, mDatas.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the view itself as the key.
		return view == object;
	}
}
