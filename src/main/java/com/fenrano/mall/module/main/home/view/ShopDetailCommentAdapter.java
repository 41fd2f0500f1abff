/*
 * Binds product reviews to list rows, one row per review, showing author, date, text, a star
 * rating and, when present, a reply. The adapter keeps a reference to the caller's list, so
 * getView reads whatever addAllData or outside code has put there. Rows are recycled through a
 * ViewHolder stored as the view's tag, so each row looks up its children only once.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.bean.CommentDetailBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class ShopDetailCommentAdapter extends BaseAdapter {
    /**
     * The constructor overwrites this with the caller's list, and both then refer to the same
     * object.
     */
    ArrayList<CommentDetailBean.Review> products = new ArrayList<CommentDetailBean.Review>();

    public ShopDetailCommentAdapter(ArrayList<CommentDetailBean.Review> products, Context mContext) {
        this.products = products;
        this.mContext = mContext;
    }

    private Context mContext;

    public ArrayList<CommentDetailBean.Review> getProducts() {
        return products;
    }

    /**
     * Appends to the shared list without calling notifyDataSetChanged, so the caller must do that
     * before the new rows appear.
     */
    public void addAllData(ArrayList<CommentDetailBean.Review> mAllList) {
        products.addAll(mAllList);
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
        // Row ids are plain positions, so an id changes when rows are inserted before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available; the new ViewHolder tags the view
        // itself, and the else branch relies on that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CommentDetailBean.Review productsbean = products.get(position);

        viewHolder.mUserName.setText(productsbean.getUsername());
        viewHolder.mTextTime.setText(productsbean.getDate_added());
        viewHolder.mUserComment.setText(productsbean.getText());
        // The score arrives as a string; parseInt needs a plain integer such as "4" and throws
        // NumberFormatException on anything else, including null.
        viewHolder.mRatingBar.setRating(Integer.parseInt(productsbean.getScore()));
        final CommentDetailBean.ReplyCustomer mReplyCustomer = productsbean.getReply();
        // The reply block shows only when the reply names a user; otherwise it is hidden so a
        // recycled row does not keep an earlier reply.
        if (!CheckUtil.isEmpty(mReplyCustomer.getReply_user())) {
            viewHolder.ll_reply.setVisibility(View.VISIBLE);
            viewHolder.mReplyTitle.setText(mReplyCustomer.getReply_user());
            viewHolder.mReplyContent.setText(mReplyCustomer.getReply_text());
        } else {
            viewHolder.ll_reply.setVisibility(View.GONE);
        }
        // An is_my value of 1 marks the current user's own review; both branches set visibility
        // because the row may be recycled.
        if (productsbean.getIs_my() == 1) {
            viewHolder.my_comment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.my_comment.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTextTime;
        TextView mUserName;
        TextView mUserComment;
        RatingBar mRatingBar;
        TextView mReplyTitle;
        TextView mReplyContent;
        View ll_reply;
        ImageView my_comment;


        public ViewHolder(View convertView) {
            mUserName = (TextView) CheckUtil.get(convertView, R.id.user_name);
            mUserComment = (TextView) CheckUtil.get(convertView, R.id.user_comment);
            mRatingBar = (RatingBar) CheckUtil.get(convertView, R.id.rating_bar);
            mTextTime = (TextView) CheckUtil.get(convertView, R.id.text_time);
            mReplyTitle = (TextView) CheckUtil.get(convertView, R.id.reply_title);
            mReplyContent = (TextView) CheckUtil.get(convertView, R.id.reply_content);
            ll_reply = CheckUtil.get(convertView, R.id.ll_reply);
            my_comment = (ImageView) CheckUtil.get(convertView, R.id.is_mine);

            convertView.setTag(this);
        }
    }
}
