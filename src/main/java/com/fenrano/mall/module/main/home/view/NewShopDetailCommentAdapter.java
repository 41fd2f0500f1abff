/*
 * Shows shop reviews in a list, one row per review, with username, date, text and a star rating
 * taken from the score. Each row keeps its child views in a ViewHolder stored as the row's tag, so
 * a recycled row skips the lookups.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.sort.bean.ShopDetailNewBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class NewShopDetailCommentAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<ShopDetailNewBean.ReviewShop> products = new ArrayList<ShopDetailNewBean.ReviewShop>();

    public NewShopDetailCommentAdapter(ArrayList<ShopDetailNewBean.ReviewShop> products, Context c) {
        this.products = products;
        this.mContext = c;
    }

    public ArrayList<ShopDetailNewBean.ReviewShop> getProducts() {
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
        // A new row builds a ViewHolder, which tags itself onto the row. A recycled row gets its
        // holder back from the tag, and the cast holds because every row passed back in was made
        // here.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(
                    R.layout.shop_comment, parent, false);
            viewHolder = new ViewHolder(row);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        ShopDetailNewBean.ReviewShop productsbean = products.get(position);
        viewHolder.mUserName.setText(productsbean.getUsername());
        viewHolder.mTextTime.setText(productsbean.getDate_added());
        viewHolder.mUserComment.setText(productsbean.getText());
        // The score must be a decimal integer string. For example, "4" gives a rating of 4.0. A
        // non-numeric or null score makes parseInt throw NumberFormatException, and the whole row
        // fails to bind.
        viewHolder.mRatingBar.setRating(Integer.parseInt(productsbean.getScore()));

        return row;
    }

    private class ViewHolder {
        TextView mUserName;
        TextView mUserComment;
        RatingBar mRatingBar;
        TextView mTextTime;
        public ViewHolder(View row) {
            mUserName = CheckUtil.get(row, R.id.user_name);
            mUserComment = CheckUtil.get(row, R.id.user_comment);
            mRatingBar = CheckUtil.get(row, R.id.rating_bar);
            mTextTime = CheckUtil.get(row, R.id.text_time);
            // Tagging the row with the holder is what lets getView find the holder again when the
            // row is recycled.
            row.setTag(this);
        }
    }
}
