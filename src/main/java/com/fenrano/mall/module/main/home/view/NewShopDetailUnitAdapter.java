/*
 * Shows the unit options of a shop item, one row per unit. Each row has the unit name, a discount
 * block when a discount is present, and a check box that reflects selected == 1. Tapping a row
 * colours its name and asks the fragment to load data for that unit's product through getData. The
 * adapter never writes selected itself, so the check marks show whatever values the list holds
 * when it is drawn.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragment;
import com.fenrano.mall.module.main.sort.bean.ShopDetailNewBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class NewShopDetailUnitAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list; getProducts returns that same list.
     */
    ArrayList<ShopDetailNewBean.Unit> products = new ArrayList<ShopDetailNewBean.Unit>();
    private ShopNewDetailFragment fragment;

    public NewShopDetailUnitAdapter(ArrayList<ShopDetailNewBean.Unit> products, Context c, ShopNewDetailFragment fragment) {
        this.products = products;
        this.mContext = c;
        this.fragment = fragment;
    }

    public ArrayList<ShopDetailNewBean.Unit> getProducts() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;
        // A new row gets a ViewHolder, which stores itself as the row's tag. A recycled row reads
        // the holder back from that tag.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(
                    R.layout.shop_new_unit, parent, false);
            viewHolder = new ViewHolder(row);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        final ShopDetailNewBean.Unit productsbean = products.get(position);
        // The block's visibility depends on the discount field, but the texts shown come from
        // text_discount and discount_num. GONE removes the block from the layout entirely.
        if(!CheckUtil.isEmpty(productsbean.getDiscount())){
            viewHolder.mDiscountView.setVisibility(View.VISIBLE);
            viewHolder.mDiscountText.setText(productsbean.getText_discount());
            viewHolder.mDiscountNum.setText(productsbean.getDiscount_num());
        }else{
            viewHolder.mDiscountView.setVisibility(View.GONE);
        }
        // selected is compared as an int: 1 checks the box and colours the name with logincolor,
        // and any other value unchecks it.
        if (productsbean.getSelected()==1) {
            viewHolder.mCheck.setChecked(true);
            viewHolder.mUnitName.setTextColor(mContext.getResources().getColor(R.color.logincolor));
        } else {
            viewHolder.mCheck.setChecked(false);
        }
        viewHolder.mUnitName.setText(productsbean.getUnit());
        // A final copy of the holder lets the anonymous listener below reach this row's views.
        final ViewHolder holder = viewHolder;
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is coloured at once on tap, before any reload that getData may start.
                holder.mUnitName.setTextColor(mContext.getResources().getColor(R.color.logincolor));
                 // Each unit row passes its own product id, so choosing a unit switches the
                 // fragment to that product.
                 fragment.getData(productsbean.getProduct_id(),true);

            }
        });
        return row;
    }


    private class ViewHolder {
        TextView mUnitName;
        View mDiscountView;
        TextView mDiscountText;
        TextView mDiscountNum;
        CheckBox mCheck;
        public ViewHolder(View row) {
            mCheck = CheckUtil.get(row, R.id.cb_check_box);
            mUnitName = CheckUtil.get(row, R.id.unit_name);
            mDiscountNum = CheckUtil.get(row, R.id.discount_number);
            mDiscountText = CheckUtil.get(row, R.id.discount_text);
            mDiscountView = CheckUtil.get(row, R.id.ll_discount);
            row.setTag(this);
        }
    }
}
