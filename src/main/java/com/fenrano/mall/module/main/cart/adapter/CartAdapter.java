/*
 * Binds each cart product to a cart_item row for the normal cart view, showing its name,
 * thumbnail, quantity and total text, plus a red stock_out label when is_sale is "0". Row controls
 * report back to the owning MyCartFragment. Checking a row stores the flag on the product, then
 * asks the fragment to recompute select-all and the money total. The minus and plus controls send
 * the new quantity through fragment.updateNumber. Tapping the quantity opens a modify-quantity
 * dialog whose running count lives in the adapter-wide quantity field, and tapping the row body
 * opens the product detail screen for that product id.
 */
package com.fenrano.mall.module.main.cart.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.MyCartFragment;
import com.fenrano.mall.module.main.cart.bean.Products;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.ToastUser;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {
    private MyCartFragment fragment;
    private Context mContext;
    /**
     * The constructor replaces this list with the caller's list by reference. getProducts
     * therefore hands back the same objects whose check flags the row listeners change.
     */
    ArrayList<Products> products = new ArrayList<Products>();
    private boolean isEdit;
    public ArrayList<Products> getProducts() {
        return products;
    }
    /**
     * Running count for the modify-quantity dialog. One field serves all rows, and updateNumber
     * reseeds it from the product each time it opens a dialog.
     */
    int quantity;
    /**
     * Holds the most recently opened modify dialog. The cancel button dismisses whatever this
     * field holds at click time.
     */
    Dialog showAlert;
    public CartAdapter(ArrayList<Products> products, Context mContext,
                       MyCartFragment fragment) {
        super();
        this.products = products;
        this.mContext = mContext;
        this.fragment = fragment;
    }
    /**
     * Stores the flag, then calls notifyDataSetChanged so every visible row is bound again.
     */
    public void isEdit(boolean b) {
        this.isEdit = b;
        notifyDataSetChanged();
    }

    public int getCount() {
        return products.size();
    }

    public Object getItem(int position) {
        return products.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: the layout is inflated only when convertView is null. Every text,
     * visibility and listener below is set again on each call, so a reused row takes on the
     * current product's handlers.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.cart_item, parent, false);

        CheckBox check = CheckUtil.get(convertView, R.id.check);
        ImageView img_shopping = CheckUtil.get(convertView, R.id.img_shopping);
        TextView tv_title = CheckUtil.get(convertView, R.id.tv_title);
        TextView tv_stock = CheckUtil.get(convertView, R.id.tv_stock);
        final TextView tv_numbers = CheckUtil.get(convertView, R.id.tv_numbers);
        TextView tv_money = CheckUtil.get(convertView, R.id.tv_money);
        ImageView img_close = CheckUtil.get(convertView, R.id.img_close);
        final TextView tv_reduce = CheckUtil.get(convertView, R.id.tv_reduce);
        final TextView tv_add = CheckUtil.get(convertView, R.id.tv_add);
        final Products productsbean = products.get(position);
        tv_title.setText(productsbean.getName());
        MallApplication.imageLoader.display(
				img_shopping,productsbean.getThumb());
        tv_numbers.setText(productsbean.getQuantity() + "");
        String show_total = productsbean.getShow_total();
        tv_money.setText(show_total);
        final RelativeLayout goods_detail = (RelativeLayout) convertView
                .findViewById(R.id.goods_detail_rela);
        String saleCanString = productsbean.getIs_sale();
        // Any is_sale other than "0", including null, clears the label. Only "0" shows the
        // localized stock_out text and paints it red.
        if (!"0".equals(saleCanString)) {
            tv_stock.setText("");
        } else {
            tv_stock
                    .setText(MallApplication.lanParseObject
                            .getString("stock_out"));
            tv_stock.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        // Marked final so the checkbox listener can read it. A value of "0" hides the checkbox,
        // and any other value, including null, shows it.
        final String is_allow_todo = productsbean.getIs_allow_todo();
        if ("0".equals(is_allow_todo)) {
            check.setVisibility(View.GONE);
        } else {
            check.setVisibility(View.VISIBLE);
        }
        // The delete icon is hidden for every row in this adapter, even though a remove listener
        // is attached below.
        img_close.setVisibility(View.GONE);
        if ("0".equals(is_allow_todo)) {
            tv_reduce.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
            tv_numbers.setEnabled(false);
            check.setEnabled(false);
        } else if ("1".equals(is_allow_todo)) {
            tv_reduce.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.VISIBLE);
            tv_numbers.setEnabled(true);
            check.setEnabled(true);
        }
        // Runs after the is_allow_todo block, so for the minus and plus buttons and the quantity
        // field it has the last word. For example, allow "1" with limit "1" ends with both buttons
        // hidden and the quantity disabled, while the checkbox stays enabled.
        if (productsbean.getIs_limit_product().equals("1")) {
            tv_reduce.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
            tv_numbers.setEnabled(false);
        } else if (productsbean.getIs_limit_product().equals("0")) {
            tv_reduce.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.VISIBLE);
            tv_numbers.setEnabled(true);
        }
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the item by product id. On a successful callback the fragment reloads
                // the cart, and the cart total count is written into the main screen's badge when
                // that view exists.
                CommonUtil.remove(productsbean.getProduct_id(), mContext, new CommonUtil.RemoveCallback() {
					
					@Override
					public void Onsucess(boolean isOnsuccess) {
						if (isOnsuccess) {
		                    fragment.getData();
		                    if (MainActivity.tv_point != null) {
								CommonUtil.getCartTotals(mContext, MainActivity.tv_point);
							}
		                }
					}
				});
            }
        });
        // The listener is attached before setChecked at the end of this block, so binding also
        // fires it. The arg1 != isCheck guard makes that call do nothing when the product already
        // matches, so rebinding a row does not recompute money. Rows with is_allow_todo "0" never
        // change the flag.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1 != productsbean.isCheck()) {
                    if (!"0".equals(is_allow_todo)) {
                        fragment.isCheck = true;
                        // The flag is stored on the product before isCheckAll and setMoney run, so
                        // both read the new selection.
                        productsbean.setCheck(arg1);
                        fragment.isCheckAll();
                        fragment.setMoney();
                    }

                }

            }
        });
        check.setChecked(productsbean.isCheck());
        tv_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the count from the label, not the product, so fast repeated taps keep
                // stepping from the last shown value. For example, label 3 becomes 2 and "2" is
                // sent to the fragment. At 1 nothing is sent and the goodsNum toast appears, so
                // the quantity never goes below 1.
                int parseInt = Integer.parseInt(tv_numbers.getText().toString());
                if (parseInt > 1) {
                    parseInt--;
                    tv_numbers.setText(parseInt + "");
                    fragment.updateNumber(productsbean.getProduct_id(),
                            parseInt + "");
                } else {
                    ToastUser.showToastLong(mContext,
                            MallApplication.lanParseObject
                                    .getString("goodsNum"));
                }
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Has no upper bound. For example, 5 becomes 6, and the label is updated before
                // fragment.updateNumber is called with "6".
                int parseInt = Integer.parseInt(tv_numbers.getText().toString());
                parseInt++;
                tv_numbers.setText(parseInt + "");
                fragment.updateNumber(productsbean.getProduct_id(),
                        parseInt + "");
            }
        });
        tv_numbers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateNumber(productsbean);
            }
        });
        // Opens the detail activity, passing the product id under the shopId extra.
        goods_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,
                        ShopNewDetailFragmentActivity.class);
                intent.putExtra("shopId", productsbean.getProduct_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Inflates dialog_modify_quantity and shows it through DialogManager. The count is seeded from
     * the product's quantity. Minus stops at 1 and plus has no ceiling, and each change rewrites
     * the field and calls setEditTextCursorLocation on it.
     */
    private void updateNumber(final Products productsbean) {
        View inflate = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_modify_quantity, null);
        showAlert = DialogManager.showCustomAlert(mContext, inflate);
        Button btn_reduction = CheckUtil.get(inflate, R.id.btn_reduction);
        Button btn_add = CheckUtil.get(inflate, R.id.btn_add);
        Button btn_cancel = CheckUtil.get(inflate, R.id.btn_cancel);
        Button btn_confirm = CheckUtil.get(inflate, R.id.btn_confirm);
        final EditText et_numbers = CheckUtil.get(inflate, R.id.et_numbers);
        quantity  = productsbean.getQuantity();
        et_numbers.setText(quantity + "");
        CheckUtil.setEditTextCursorLocation(et_numbers);
        btn_reduction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (quantity > 1) {
                    quantity--;
                    et_numbers.setText(quantity + "");
                    CheckUtil.setEditTextCursorLocation(et_numbers);
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quantity++;
                et_numbers.setText(quantity + "");
                CheckUtil.setEditTextCursorLocation(et_numbers);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAlert.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

}
