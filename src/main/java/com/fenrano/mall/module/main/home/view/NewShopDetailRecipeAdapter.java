/*
 * Lists recipes related to a shop item. Each row shows a large picture, a title, a total-time
 * label and value, the content text and the cook's round avatar. Tapping a row opens
 * RecipeNewDetailFragmentActivity for that recipe. Child views are cached in a ViewHolder kept in
 * the row's tag. Two image loaders are used: the app-wide MallApplication.imageLoader for the
 * large picture and the Universal Image Loader singleton for the avatar.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.CircleImageViewLi;
import com.fenrano.mall.module.main.home.RecipeNewDetailFragmentActivity;
import com.fenrano.mall.module.main.sort.bean.ShopDetailNewBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class NewShopDetailRecipeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, and getProducts hands back
     * that same list.
     */
    ArrayList<ShopDetailNewBean.RecipeRelated> products = new ArrayList<ShopDetailNewBean.RecipeRelated>();

    public NewShopDetailRecipeAdapter(ArrayList<ShopDetailNewBean.RecipeRelated> products, Context c) {
        this.products = products;
        this.mContext = c;
    }

    public ArrayList<ShopDetailNewBean.RecipeRelated> getProducts() {
        return products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;

        // Only a newly inflated row builds a holder; a recycled row reuses the holder stored in
        // its tag.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(
                    R.layout.fragment__home_recipe, parent, false);
            viewHolder = new ViewHolder(row);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        final ShopDetailNewBean.RecipeRelated productsbean = products.get(position);
        // The main picture goes through the app's own loader, which takes the view first and then
        // the image address.
        MallApplication.imageLoader.display(viewHolder.mbg, productsbean.getImage());
        viewHolder.mDesc.setText(productsbean.getTitle());
        viewHolder.mPengren.setText(productsbean.getText_recipe_total_time());
        viewHolder.mPengrenTime.setText(productsbean.getRecipe_total_time());
        viewHolder.mIntroduce.setText(productsbean.getContent());
        // The avatar goes through the Universal Image Loader singleton, which takes the address
        // first and then the view.
        ImageLoader.getInstance().displayImage(productsbean.getCook_image(), viewHolder.mCircleImage);
        // A new listener is set on every bind and captures this call's entry, so a recycled row
        // opens the recipe it shows now, not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RecipeNewDetailFragmentActivity.class);
                intent.putExtra("recipe_id", productsbean.getRecipe_id());
                // Besides the recipe id, the detail screen always gets is_first "1" and an empty
                // productstr from this list.
                intent.putExtra("is_first", "1");
                intent.putExtra("productstr", "");
                mContext.startActivity(intent);
            }
        });
        return row;
    }

    private class ViewHolder {
        ImageView mbg;
        TextView mDesc, mPengren, mPengrenTime, mIntroduce;
        CircleImageViewLi mCircleImage;

        public ViewHolder(View row) {
            mbg = CheckUtil.get(row, R.id.big_pic);
            mDesc = CheckUtil.get(row, R.id.good_desc_blod);
            mPengren = CheckUtil.get(row, R.id.time_textView);
            mPengrenTime = CheckUtil.get(row, R.id.time_text_red);
            mIntroduce = CheckUtil.get(row, R.id.introduce_text);
            mCircleImage = CheckUtil.get(row, R.id.circle_image);
            row.setTag(this);
        }
    }
}
