/*
 * Binds a list of points records to ListView rows, each showing a time and a points value. Values
 * containing a minus sign are colored differently from the rest. The constructor keeps the
 * caller's list, addAllData appends to it and setPointsLists swaps it; none of them refreshes the
 * view on its own.
 */
package com.fenrano.mall.module.main.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.me.bean.PointsBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 * 
 */
public class PointsAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's argument, so this field holds the caller's own list object.
     */
    private ArrayList<PointsBean.PointsList> pointsLists = new ArrayList<PointsBean.PointsList>();
    private Context mContext;

    public PointsAdapter(ArrayList<PointsBean.PointsList> pointsLists, Context mContext) {
        this.pointsLists = pointsLists;
        this.mContext = mContext;
    }

    public void addAllData(List<PointsBean.PointsList> mAllList) {
        this.pointsLists.addAll(mAllList);
    }

    public ArrayList<PointsBean.PointsList> getPointsLists() {
        return pointsLists;
    }

    public void setPointsLists(ArrayList<PointsBean.PointsList> pointsLists) {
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
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {

        // Reuses a recycled row when one is given; otherwise inflates points_item with no parent.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.points_item, null);
        }
        TextView tv_time = (TextView) CheckUtil.get(view, R.id.tv_time);
        TextView tv_number = (TextView) CheckUtil.get(view, R.id.tv_number);
        final PointsBean.PointsList pointsList = pointsLists.get(position);
        tv_time.setText(pointsList.getTime());
        String points = pointsList.getPoints();
        tv_number.setText(points);
        // Any value containing a minus sign gets text_03 and all others get orange. For example,
        // "-20" shows in text_03 and "15" in orange. An empty value keeps whatever color the row
        // already had.
        if (!CheckUtil.isEmpty(points)) {
            if (points.contains("-")) {
                tv_number.setTextColor(mContext.getResources().getColor(R.color.text_03));
            } else {
                tv_number.setTextColor(mContext.getResources().getColor(R.color.orange));
            }
        }

        return view;
    }

}
