/*
 * Adapts a list of untyped items to rows inflated from inner_listview_item, and getCount and
 * getItem read straight from the list it was given. getView follows the holder pattern: a new row
 * has its image, text and button views looked up once and stored as the row's tag, and a recycled
 * row gets them back from that tag. Because the list is stored by reference, changes the caller
 * makes to it show up in getCount and getItem.
 */
package com.fenrano.mall.module.main.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.R;

import java.util.List;

public class InnerListViewAdapter extends BaseAdapter {

    /**
     * Stored as given; a null list would throw in getCount.
     */
    private List<Object> model;
    private Context context;

    public InnerListViewAdapter(Context context, List<Object> model) {
        super();
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        ViewHolder viewHolder;
        // Only fresh rows pay for the findViewById calls. The tag set at the end of this branch is
        // what the else branch reads back, so both branches must use the same ViewHolder type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inner_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_order_img = (ImageView) convertView.findViewById(R.id.iv_order_img);
            viewHolder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
            viewHolder.tv_money_symbol = (TextView) convertView.findViewById(R.id.tv_money_symbol);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_order_amount = (TextView) convertView.findViewById(R.id.tv_order_amount);
            viewHolder.bt_comment_now = (Button) convertView.findViewById(R.id.bt_comment_now);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        return convertView;
    }

    /**
     * Caches the child views of one row so a recycled row skips the lookups. As a non-static inner
     * class, each holder also keeps a reference to its adapter.
     */
    class ViewHolder {
        public Button bt_comment_now;
        public ImageView iv_order_img;
        public TextView tv_order_name;
        public TextView tv_money_symbol;
        public TextView tv_money;
        public TextView tv_order_amount;


    }

}
