/*
 * Lists sub-categories (SubCat) as text rows for a SortDetailFragment, colouring each row by its
 * is_selected flag, and switches the fragment to a sub-category when its row is tapped. The
 * adapter works directly on the fragment's public fields. It writes msubCatString while binding
 * rows. On a tap it sets the static SortDetailFragment.sub_category_id, reloads data and swaps
 * which lists are visible.
 */
package com.fenrano.mall.module.main.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.bean.ShopBean.SubCat;
import com.fenrano.mall.module.main.sort.SortDetailFragment;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class filterAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Replaced by the constructor argument, whose reference is kept, so addAllData appends to the
	 * caller's list.
	 */
	ArrayList<SubCat> recipeMenuList = new ArrayList<>();
	private SortDetailFragment fragment;

	public void addAllData(final List<SubCat> mAllList) {
		recipeMenuList.addAll(mAllList);
	}

	public ArrayList<SubCat> getRecipeMenuList() {
		return recipeMenuList;
	}

	public filterAdapter(Context mContext, ArrayList<SubCat> recipeMenuList, SortDetailFragment fragment) {
		this.mContext = mContext;
		this.fragment = fragment;
		this.recipeMenuList = recipeMenuList;

	}

	@Override
	public int getCount() {
		return recipeMenuList.size();
	}

	@Override
	public Object getItem(int position) {

		return recipeMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
							R.layout.fragment_main_lv, null);
		}
		TextView tv_name = (TextView) CheckUtil.get(convertView, R.id.lv_content);
		final SubCat mRecipeBean = recipeMenuList.get(position);
		// Overwritten on every bind, so after a layout pass it holds the category id of the last
		// row drawn.
		fragment.msubCatString = mRecipeBean.getCategory_id();

		// Selected rows (1) use logincolor and unselected rows (0) use home_shop_youhui. Any other
		// value leaves the colour the recycled view already had.
		if (mRecipeBean.getIs_selected() == 1) {
			tv_name.setTextColor(mContext.getResources().getColor(
					R.color.logincolor));
		} else if (mRecipeBean.getIs_selected() == 0) {
			tv_name.setTextColor(mContext.getResources().getColor(
					R.color.home_shop_youhui));

		}
		tv_name.setText(mRecipeBean.getName());

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StatService.onEvent(mContext,"list_filter",mRecipeBean.getName());
				// Records the tapped id in the static field and passes it to reLoadDataSubCat. It
				// then hides the frame layout and the main list, shows the sub list, and scrolls
				// both lists back to the top.
				SortDetailFragment.sub_category_id=mRecipeBean.getCategory_id();
				fragment.reLoadDataSubCat(true, mRecipeBean.getCategory_id());
				fragment.mFrgamentLayout.setVisibility(View.GONE);
				fragment.listview.setVisibility(View.GONE);
				fragment.listviewSub.setVisibility(View.VISIBLE);
				fragment.listviewSub.setSelection(0);
				fragment.listview.setSelection(0);

			}
		});
		return convertView;
	}

}
