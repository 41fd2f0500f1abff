/*
 * Builds the rows of a menu list, where each row shows one caller-supplied label beside an icon
 * taken from a fixed list of ten drawables at the same position. The label array sets the row
 * count, so the labels must follow the icons' order and number at most ten. On each bind the row's
 * description text is cleared and its icon is given a fixed 30-by-30 size.
 */
package com.fenrano.mall.module.main.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

    //需要展示的文字
    private String[] item_text;

    //标签对应的图标
    private List<Integer> item_img = new ArrayList<Integer>();
    
    //上下文
    private Context mContext;


    /**
     * Icons are added in a fixed order, and label i is always shown with icon i.
     */
    public MenuAdapter(Context mContext, String[] array) {
        super();
        this.mContext = mContext;
        this.item_text = array;

        //添加文字对应的资源文件
        item_img.add(R.drawable.myorder);
        item_img.add(R.drawable.mycoupon);
        item_img.add(R.drawable.mypoints);
        item_img.add(R.drawable.mycredits);
        item_img.add(R.drawable.giftcard);
        item_img.add(R.drawable.myfavourites);
        item_img.add(R.drawable.myprofile);
        item_img.add(R.drawable.pwd);
        item_img.add(R.drawable.myaddress);
        item_img.add(R.drawable.language);
    }

    @Override
    public int getCount() {
        // The row count follows the label array. With more than ten labels, item_img.get would
        // throw IndexOutOfBoundsException in getView.
        return item_text.length;
    }

    @Override
    public Object getItem(int position) {
        return item_text[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_me_item, null);
        }
        
        TextView tv_title = CheckUtil.get(convertView,R.id.tv_title);
        TextView tv_desc = CheckUtil.get(convertView,R.id.tv_desc);
        ImageView img_src = CheckUtil.get(convertView,R.id.img_src);
        img_src.setImageResource(item_img.get(position));
        // The same CheckUtil.dip2px(mContext, 30) value is used for width and height, so every
        // icon is drawn square at one size whatever the drawable's own size. LinearLayout params
        // are used, so the icon's parent in fragment_me_item has to be a LinearLayout.
        img_src.setLayoutParams(new LinearLayout.LayoutParams(CheckUtil.dip2px(mContext,30),CheckUtil.dip2px(mContext,30)));
        
        tv_title.setText(item_text[position]);
        // Cleared on every bind so a recycled row never shows an old description.
        tv_desc.setText("");

        return convertView;
    }

  
}
