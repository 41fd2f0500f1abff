/*
 * Shows a recipe's product lines with name, recipe amount, unit and price, and a checkbox for
 * items on sale. Toggling a checkbox flips the bean's is_checked between "0" and "1" and then
 * calls the RecipeNewDetailFragment's updateNumber so it can recount. Tapping a row's shop area
 * opens that product's detail screen. Visibility is recomputed on every bind because rows are
 * recycled.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.RecipeNewDetailFragment;
import com.fenrano.mall.module.main.home.bean.RecipeNewDetailBean;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class NewRecipeCoreAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so checkbox changes land in the
     * caller's beans.
     */
    ArrayList<RecipeNewDetailBean.RealList> products = new ArrayList<RecipeNewDetailBean.RealList>();
    private Context mContext;
    private RecipeNewDetailFragment fragment;

    public NewRecipeCoreAdapter(ArrayList<RecipeNewDetailBean.RealList> products, Context context, RecipeNewDetailFragment fragment) {
        super();
        this.products = products;
        mContext = context;
        this.fragment = fragment;
    }

    /**
     * Returns the live list, including the is_checked flags changed by the rows.
     */
    public ArrayList<RecipeNewDetailBean.RealList> getProducts() {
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
        // Inflating with the parent but attach=false keeps the row layout's own params.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nicole_recipe_detail_list, parent, false);
        }
        final CheckBox check = (CheckBox) CheckUtil.get(convertView, R.id.cb_check_box);
        TextView tv_name = (TextView) CheckUtil.get(convertView, R.id.tv_goods_name);
        TextView tv_price = (TextView) CheckUtil.get(convertView, R.id.good_price);
        TextView tv_weight = (TextView) CheckUtil.get(convertView, R.id.tv_good_weight);
        TextView tv_unit = (TextView) CheckUtil.get(convertView, R.id.tv_unit);
        TextView tv_line = (TextView) CheckUtil.get(convertView, R.id.line);
        View rl_shop_click = CheckUtil.get(convertView, R.id.shop_clcik);
        final RecipeNewDetailBean.RealList productsbean = products.get(position);

        tv_name.setText(productsbean.getName());
        tv_weight.setText(productsbean.getUnit_recipe());
        tv_unit.setText(productsbean.getUnit());
        tv_price.setText(productsbean.getPrice_text());
        // a recycled row still carries the listener of its previous item
        check.setOnCheckedChangeListener(null);
        // Only "1" shows as checked; any other value shows unchecked.
        if (productsbean.getIs_checked().equals("1")) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }

        // Reset to visible first, because a recycled row may still hold the hidden state of
        // another item.
        tv_price.setVisibility(View.VISIBLE);
        tv_unit.setVisibility(View.VISIBLE);
        tv_line.setVisibility(View.VISIBLE);
        // Only items with is_sale "1" can be checked; otherwise the box is INVISIBLE, keeping its
        // space so names stay aligned.
        if (productsbean.getIs_sale().equals("1")) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.INVISIBLE);
            // If both unit and price text are empty, price, unit and separator are removed
            // entirely; if either is present only the separator is hidden.
            if (CheckUtil.isEmpty(productsbean.getUnit()) && CheckUtil.isEmpty(productsbean.getPrice_text())) {
                tv_price.setVisibility(View.GONE);
                tv_unit.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
            } else {
                tv_line.setVisibility(View.INVISIBLE);
            }
        }

        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Toggles from the stored string, not isChecked: "0" becomes "1", "1" becomes "0",
                // and any other value is left unchanged.
                if (productsbean.getIs_checked().equals("0")) {
                    productsbean.setIs_checked("1");
                } else if (productsbean.getIs_checked().equals("1")) {
                    productsbean.setIs_checked("0");
                }
                fragment.updateNumber();
            }
        });
        // Only the shop area opens the detail screen, passing the product id as "shopId", so the
        // checkbox stays free for selection.
        rl_shop_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopNewDetailFragmentActivity.class);
                intent.putExtra("shopId", productsbean.getProduct_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;

    }

}
