/*
 * Shows recipes on the menu page, one row per entry. Each row shows the recipe image, title and
 * content, the cook's name and description, and the cook's round avatar. Tapping a row opens
 * RecipeNewDetailFragmentActivity with the recipe id, is_first "1" and an empty productstr.
 * addAllData appends a further page to the same list the rows read from. notifyDataSetChanged is
 * not called here, so the caller must call it for the new rows to show.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.CircleImageViewLi;
import com.fenrano.mall.module.main.home.RecipeNewDetailFragmentActivity;
import com.fenrano.mall.module.main.home.bean.RecipeListNew;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecipeNewMenuAdapter extends BaseAdapter {

    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * The constructor swaps in the caller's list, so addAllData also grows the caller's list.
     */
    ArrayList<RecipeListNew> recipeListBeanArrayList = new ArrayList<RecipeListNew>();
    private Bitmap mBitmap;

    public RecipeNewMenuAdapter(ArrayList<RecipeListNew> recipeListBeanArrayList, FragmentActivity c) {
        this.mContext = c;
        this.recipeListBeanArrayList = recipeListBeanArrayList;
        this.mContext = c;
        imageLoader = MallApplication.imageLoader;
    }

    public ArrayList<RecipeListNew> getRecipeListBeanArrayList() {
        return recipeListBeanArrayList;
    }

    /**
     * Appends in place: 10 rows plus a page of 10 gives a getCount of 20. A null argument makes
     * addAll throw NullPointerException.
     */
    public void addAllData(List<RecipeListNew> mAllList) {
        recipeListBeanArrayList.addAll(mAllList);
    }

    @Override
    public int getCount() {
        return recipeListBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return recipeListBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View row = convertView;
        // A fresh row builds a ViewHolder that tags itself onto the row; a recycled row gets its
        // holder from the tag.
        if (row == null) {
            // The row is inflated with no parent, so the root's layout_ attributes in the XML are
            // not applied.
            row = LayoutInflater.from(mContext).inflate(R.layout.fragment_recipe_home, null);
            viewHolder = new ViewHolder(row);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        final RecipeListNew mRecipeListBean = recipeListBeanArrayList.get(position);
        // The main image uses the app-wide loader, and the cook's avatar below uses the Universal
        // Image Loader singleton.
        MallApplication.imageLoader.display(viewHolder.img, mRecipeListBean.getRecipe_image());
        viewHolder.tv_title.setText(mRecipeListBean.getRecipe_title());
        viewHolder.tv_illustrate.setText(mRecipeListBean.getRecipe_content());
        viewHolder.tv_cooker.setText(mRecipeListBean.getCook_name());
        viewHolder.tv_cooker_des.setText(mRecipeListBean.getCook_description());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(mRecipeListBean.getCook_headimg(), viewHolder.img_head);
        // The listener is replaced on each bind and captures the current entry, so a recycled row
        // opens the recipe it shows now.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RecipeNewDetailFragmentActivity.class);
                intent.putExtra("recipe_id", mRecipeListBean.getRecipe_id());
                intent.putExtra("is_first", "1");
                intent.putExtra("productstr", "");
                mContext.startActivity(intent);
            }
        });
        return row;
    }

    /**
     * Caches the row's child views so getView can skip the lookups; the constructor stores itself
     * as the row's tag.
     */
    private class ViewHolder {
        ImageView img;
        TextView tv_title, tv_illustrate, tv_cooker, tv_cooker_des;
        CircleImageViewLi img_head;

        public ViewHolder(View row) {
            img = CheckUtil.get(row, R.id.recipe_main_image);
            tv_title = CheckUtil.get(row, R.id.recipe_title);
            tv_illustrate = CheckUtil.get(row, R.id.recipe_illustrate);
            tv_cooker = CheckUtil.get(row, R.id.cooker_name);
            tv_cooker_des = CheckUtil.get(row, R.id.cooker_desc);
            img_head = CheckUtil.get(row, R.id.circle_image);
            row.setTag(this);
        }
    }
}
