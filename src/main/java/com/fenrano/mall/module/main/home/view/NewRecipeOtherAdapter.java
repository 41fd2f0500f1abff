/*
 * Feeds a list of ingredient rows to a list view, one row per entry of the list given to the
 * constructor, each showing name, price text, recipe weight and unit. Each row's check box mirrors
 * the entry's is_checked string ("1" checked). Toggling the box flips that string in place and
 * then calls the fragment's updateNumber. Tapping the row's shop area opens
 * ShopNewDetailFragmentActivity for the entry's product. The constructor keeps the caller's list
 * itself, so the flags changed here are the ones the fragment and getProducts see.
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

public class NewRecipeOtherAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list is only a starting value: the constructor replaces it with the caller's list.
     */
    ArrayList<RecipeNewDetailBean.RealList> products = new ArrayList<RecipeNewDetailBean.RealList>();
    private RecipeNewDetailFragment fragment;

    public NewRecipeOtherAdapter(ArrayList<RecipeNewDetailBean.RealList> products, Context c, RecipeNewDetailFragment fragment) {
        this.products = products;
        this.mContext = c;
        this.fragment=fragment;
    }

    /**
     * Returns the same list the rows edit, so each entry's is_checked already matches the check
     * boxes.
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
        // The id is the position, so it names a slot in the list and does not follow an entry that
        // moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; the child views are then
        // looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.nicole_recipe_detail_list, parent, false);
        }
        final CheckBox check = CheckUtil.get(convertView, R.id.cb_check_box);
        TextView tv_name = CheckUtil.get(convertView, R.id.tv_goods_name);
        TextView tv_price = CheckUtil.get(convertView, R.id.good_price);
        TextView tv_weight = CheckUtil.get(convertView, R.id.tv_good_weight);
        TextView tv_unit = CheckUtil.get(convertView, R.id.tv_unit);
        TextView tv_line = CheckUtil.get(convertView, R.id.line);
        View rl_shop_click = CheckUtil.get(convertView, R.id.shop_clcik);

        final RecipeNewDetailBean.RealList productsbean = products.get(position);
        tv_name.setText(productsbean.getName());
        tv_price.setText(productsbean.getPrice_text());
        tv_weight.setText(productsbean.getUnit_recipe());
        tv_unit.setText(productsbean.getUnit());
        // drop the listener of a recycled row so setChecked doesn't toggle the previous item
        check.setOnCheckedChangeListener(null);
        // Only the exact string "1" checks the box; "0" or any other value leaves it unchecked,
        // and a null value makes equals throw a NullPointerException.
        if (productsbean.getIs_checked().equals("1")) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        // These three are reset to visible on every bind because a recycled row may still carry
        // GONE or INVISIBLE from the item it showed before.
        tv_price.setVisibility(View.VISIBLE);
        tv_unit.setVisibility(View.VISIBLE);
        tv_line.setVisibility(View.VISIBLE);
        // When is_sale is not "1", INVISIBLE hides the check box but, unlike GONE, keeps its space
        // in the row.
        if (productsbean.getIs_sale().equals("1")) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.INVISIBLE);
            // Rows that are not on sale drop price, unit and line only when both unit and price
            // text are empty. They are made visible again above on each pass.
            if(CheckUtil.isEmpty(productsbean.getUnit())&&CheckUtil.isEmpty(productsbean.getPrice_text())) {
                tv_price.setVisibility(View.GONE);
                tv_unit.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
            }else{
                // Example: an item not on sale with unit "kg" and empty price text keeps price and
                // unit visible and hides only the line.
                tv_line.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is attached only after setChecked above, so binding the row never runs it;
        // only a user toggle does.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored string is flipped instead of copying isChecked: "0" becomes "1" and
                // "1" becomes "0". Any other value stays unchanged, but updateNumber is still
                // called.
                if (productsbean.getIs_checked().equals("0")) {
                    productsbean.setIs_checked("1");
                } else if (productsbean.getIs_checked().equals("1")) {
                    productsbean.setIs_checked("0");
                }
                fragment.updateNumber();
            }
        });
        rl_shop_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopNewDetailFragmentActivity.class);
                // The product id goes out under the extra key "shopId".
                intent.putExtra("shopId", productsbean.getProduct_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
