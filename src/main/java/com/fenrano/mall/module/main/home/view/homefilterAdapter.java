/*
 * Lists subcategories as tappable text rows for a SortDetailFragment, which the adapter calls back
 * into directly. Tapping a row asks the fragment to reload with that subcategory's id and hides
 * the fragment's mFrgamentLayout. The adapter keeps the caller's list reference and addAllData
 * extends it in place.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.sort.SortDetailFragment;
import com.fenrano.mall.module.main.home.bean.ShopBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class homefilterAdapter extends BaseAdapter {

    private Context mContext;
    private SortDetailFragment fragment;

    public homefilterAdapter(Context mContext,
                             ArrayList<ShopBean.SubCat> recipeMenuList,
                             SortDetailFragment fragment) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.recipeMenuList = recipeMenuList;

    }

    /**
     * Does not notify the list view, so callers must call notifyDataSetChanged afterwards.
     */
    public void addAllData(List<ShopBean.SubCat> mAllList) {
        recipeMenuList.addAll(mAllList);
    }

    ArrayList<ShopBean.SubCat> recipeMenuList = new ArrayList<ShopBean.SubCat>();

    public ArrayList<ShopBean.SubCat> getRecipeMenuList() {
        return recipeMenuList;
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
        // No holder is used, so lv_content is looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fragment_main_lv, null);
        }

        TextView tv_name = (TextView) CheckUtil.get(convertView, R.id.lv_content);

        final ShopBean.SubCat mRecipeBean = recipeMenuList.get(position);
        // This runs on every bind, not on a tap, so msubCatString ends up holding the id of
        // whichever row was bound last.
        fragment.msubCatString = mRecipeBean.getCategory_id();

        tv_name.setText(mRecipeBean.getName());

        // The listener is replaced on each bind, so a recycled row always reloads with the
        // category it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fragment.reLoadDataSubCat(true, mRecipeBean.getCategory_id());
                fragment.mFrgamentLayout.setVisibility(View.GONE);
            }
        });
        return convertView;

    }
}
