/*
 * Binds two parallel string lists to a ListView, one row per address: row i shows addressName[i]
 * as the name and addressArea[i] as the area. The row count and getItem come only from the name
 * list, so the area list must be at least as long; a shorter one makes getView throw
 * IndexOutOfBoundsException. Rows are inflated once and then recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.fenrano.mall.shansong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrano.mall.R;

import java.util.List;

public class AddressListViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> addressName;
    private List<String> addressArea;
    private LayoutInflater inflater;


    public AddressListViewAdapter(Context context, List<String> addressName, List<String> addressArea) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.addressName = addressName;
        this.addressArea = addressArea;
    }


    @Override
    public int getCount() {
        return addressName.size();
    }


    @Override
    public Object getItem(int position) {
        return addressName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null convertView means no recycled row is available; the new row's two TextViews are
        // looked up once and cached in its tag, so later binds of a recycled row skip
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ss_address_adapter, null);
            viewHolder.tv_addressName = (TextView) convertView.findViewById(R.id.tv_address_name);
            viewHolder.tv_addressArea = (TextView) convertView.findViewById(R.id.tv_address_area);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_addressName.setText(addressName.get(position));
        viewHolder.tv_addressArea.setText(addressArea.get(position));

        return convertView;
    }


    private static class ViewHolder {
        TextView tv_addressName;
        TextView tv_addressArea;

    }
}
