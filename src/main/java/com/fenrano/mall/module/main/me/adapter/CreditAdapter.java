/*
 * Feeds a ListView with credit entries, one row per MycreditList item showing its date and its
 * amount. The adapter holds the list by reference, so addAllData and setPointsLists change what
 * getCount and getView see. Nothing here calls notifyDataSetChanged, so the caller must do that
 * for the list to redraw. getView reuses a recycled row when one is given and colors the amount by
 * its sign.
 */
package com.fenrano.mall.module.main.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.me.bean.MycreditBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CreditAdapter extends BaseAdapter {


    /**
     * The constructor replaces this empty list with the caller's own list, so from then on the
     * caller and the adapter share one list.
     */
    private ArrayList<MycreditBean.MycreditList> pointsLists = new ArrayList<MycreditBean.MycreditList>();

    private Context mContext;

    public CreditAdapter(ArrayList<MycreditBean.MycreditList> pointsLists, Context mContext) {
        super();
        this.pointsLists = pointsLists;
        this.mContext = mContext;
    }

    /**
     * Appends in place at the end of the held list, which may be the list the caller passed in.
     */
    public void addAllData(List<MycreditBean.MycreditList> mAllList) {
        pointsLists.addAll(mAllList);

    }

    public ArrayList<MycreditBean.MycreditList> getPointsLists() {
        return pointsLists;
    }

    public void setPointsLists(ArrayList<MycreditBean.MycreditList> pointsLists) {
        this.pointsLists = pointsLists;
    }

    @Override
    public int getCount() {

        return pointsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return pointsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; no stable id is taken from the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.points_item, null);
        }
        TextView tv_time = CheckUtil.get(convertView, R.id.tv_time);
        TextView tv_number = CheckUtil.get(convertView, R.id.tv_number);
        MycreditBean.MycreditList pointsList = pointsLists.get(position);
        tv_time.setText(pointsList.getDate_added());
        String points = pointsList.getAmount();
        tv_number.setText(points);

        // A null or empty amount sets no color, so a recycled row keeps the color it last had. Any
        // '-' in the text picks text_03: "-20" gets text_03 and "35" gets orange.
        if(!CheckUtil.isEmpty(points)){
            if(points.contains("-")){
                tv_number.setTextColor(mContext.getResources().getColor(R.color.text_03));
            }else {
                tv_number.setTextColor(mContext.getResources().getColor(R.color.orange));
            }
        }

        return convertView;
    }


}
