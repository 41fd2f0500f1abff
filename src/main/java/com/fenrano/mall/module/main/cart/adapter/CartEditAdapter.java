/*
 * Binds cart products to cart_item_edit rows for the cart's edit mode. Here a row's selection is
 * kept in the static typeList by list position rather than on the product. Construction appends
 * one Checked entry per product, and toggling a checkbox rewrites that slot, then asks the
 * fragment to re-evaluate select-all through isCheckAllEdit. Tapping the quantity opens a
 * modify-quantity dialog whose confirm button PUTs the product id and typed quantity as JSON to
 * the cart endpoint. On success the adapter closes the dialog, refreshes the main badge and
 * reloads the fragment's data, while a loading dialog is opened in onStart and closed from the
 * other request callbacks.
 */
package com.fenrano.mall.module.main.cart.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.MyCartFragment;
import com.fenrano.mall.module.main.cart.bean.Products;
import com.fenrano.mall.module.main.cart.MyCartActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

@SuppressLint("UseSparseArrays")
public class CartEditAdapter extends BaseAdapter {
    private MyCartFragment fragment;
    private Context mContext;
    private ArrayList<Products> products = new ArrayList<Products>();


    public ArrayList<Products> getProducts() {
        return products;
    }


    /**
     * Created in the request's onStart and closed by onSuccess, onLoading and onFailure. One field
     * is shared by every request this adapter sends.
     */
    DialogFragment showLoadingDialog;

    // Checked state per list position
    public static ArrayList<Type> typeList = new ArrayList<Type>();

    /**
     * Appends and never clears: it adds one Checked entry for each product, in list order. Index i
     * pairs with products.get(i) only when typeList held no entries before this call. Because
     * typeList is static, its entries persist beyond any single adapter instance.
     */
    private void initData() {
        for (Products products : this.products) {
            Type type = Type.Checked;
            typeList.add(type);
        }
    }

    /**
     * initData has to run after this.products is assigned, because it iterates that list.
     */
    public CartEditAdapter(ArrayList<Products> products, Context mContext,
                           MyCartFragment fragment) {
        super();
        this.products = products;
        this.mContext = mContext;
        this.fragment = fragment;
        initData();
    }

    /**
     * The two selection states kept in typeList, one per list position.
     */
    public enum Type {
        Checked, UnCheck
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

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.cart_item_edit, parent, false);
        // A final copy of position, so the checkbox listener can index typeList with it.
        final int pos = position;
        final CheckBox check = CheckUtil.get(convertView, R.id.check);
        ImageView img_shopping = CheckUtil.get(convertView, R.id.img_shopping);
        TextView tv_title = CheckUtil.get(convertView, R.id.tv_title);
        TextView tv_stock = CheckUtil.get(convertView, R.id.tv_stock);
        TextView tv_numbers = CheckUtil.get(convertView, R.id.tv_numbers);
        TextView tv_money = CheckUtil.get(convertView, R.id.tv_money);
        final Products productsbean = products.get(position);
        tv_title.setText(productsbean.getName());
        MallApplication.imageLoader.display(
				img_shopping,productsbean.getThumb());
        tv_numbers.setText(productsbean.getQuantity() + "");
        String show_total = productsbean.getShow_total();
        tv_money.setText(show_total);
        String saleCanString = productsbean.getIs_sale();
        if (!"0".equals(saleCanString)) {
            tv_stock.setText("");
        } else {
            tv_stock
                    .setText(MallApplication.lanParseObject
                            .getString("stock_out"));
            tv_stock.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        // A value of "0" hides and disables the checkbox and disables the quantity tap. Any other
        // value, including null, enables and shows them.
        String is_allow_todo = productsbean.getIs_allow_todo();
        if ("0".equals(is_allow_todo)) {
            tv_numbers.setEnabled(false);
            check.setEnabled(false);
            check.setVisibility(View.GONE);
        } else {
            tv_numbers.setEnabled(true);
            check.setEnabled(true);
            check.setVisibility(View.VISIBLE);
        }

        // Attached before the saved state is restored below, so restoring fires it too. That call
        // writes back the same value it just read and calls isCheckAllEdit once more.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    typeList.set(pos, Type.Checked);

                } else {
                    typeList.set(pos, Type.UnCheck);

                }
                fragment.isCheckAllEdit();
            }
        });
        // Reapplies the stored state so a recycled row does not keep the previous product's box.
        // For example, an UnCheck slot clears a box that was left checked.
        if (typeList.get(pos) == Type.Checked) {
            check.setChecked(true);
        } else if (typeList.get(pos) == Type.UnCheck) {
            check.setChecked(false);
        }
        tv_numbers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updateNumber(productsbean);
            }
        });

        return convertView;
    }

    /**
     * Same stepping as the normal cart's dialog: the count is seeded from the product, minus
     * floors at 1, and plus has no ceiling.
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
                // Sends the text currently in the field rather than the quantity counter, so a
                // number typed by hand is what reaches the server.
                updateNumber(productsbean.getProduct_id(), et_numbers.getText()
                        .toString());
            }
        });

    }

    /**
     * Running count for the modify dialog. It is shared by all rows and reset from the product
     * whenever a dialog opens.
     */
    int quantity;

    /**
     * The latest modify dialog. Cancel dismisses it, and a successful update dismisses it if it is
     * still showing.
     */
    Dialog showAlert;

    /**
     * Builds a body of product_id and quantity, both as strings, and sends it with PUT to
     * CARTINDEX. If building the UTF-8 entity throws, the stack trace is printed and the request
     * is still sent without that body.
     */
    private void updateNumber(String product_id, String quantity) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", product_id);
        map.put("quantity", quantity);
        // fastjson turns the two-entry map into a JSON object string, for example
        // {"product_id":"12","quantity":"3"}.
        String json_str = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json_str, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.PUT, HttpAddressStatic.CARTINDEX, params,
                new IBaseResponseCallback() {

                    @Override
                    public void onSuccess(String responseInfo) {
                        // showLoadingDialog is set only in onStart when the context is
                        // MainActivity or MyCartActivity. For any other context, this
                        // and the other dismiss calls would hit null.
                        showLoadingDialog.dismiss();
                        // When isResStrError reports the response as an error, handling stops
                        // here. By then the loading dialog is already closed, and the modify
                        // dialog stays open.
                        if (CheckUtil.isResStrError(mContext, responseInfo)) {
                            return;
                        }
                        BaseResponse strToBean = CommonUtil.strToBean(responseInfo,
                                BaseResponse.class);
                        // On success the modify dialog closes first, then the badge count
                        // refreshes if the main screen's badge view exists, then the fragment
                        // reloads. On failure the server's error text is shown as a toast and the
                        // dialog stays open for another try.
                        if (strToBean.isSuccess()) {
                            if (showAlert != null && showAlert.isShowing()) {
                                showAlert.dismiss();
                            }
                            if (MainActivity.tv_point != null) {
								CommonUtil.getCartTotals(mContext, MainActivity.tv_point);
							}
                            fragment.getData();

                        } else {
                            ToastUser.showToastLong(mContext,
                                    strToBean.getError());
                        }
                    }

                    @Override
                    public void onStart() {
                        // A loading dialog is created only when the context is one of these two
                        // activities. The cast selects which activity type DialogManager receives,
                        // and the modifiying string is used as its message.
                        if (mContext instanceof MainActivity) {
                            showLoadingDialog = DialogManager.showLoadingDialog(
                                    (MainActivity) mContext,
                                    mContext.getString(R.string.modifiying),
                                    false);
                        } else if (mContext instanceof MyCartActivity) {
                            showLoadingDialog = DialogManager.showLoadingDialog(
                                    (MyCartActivity) mContext,
                                    mContext.getString(R.string.modifiying),
                                    false);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        // Progress reported with isUploading false closes the loading dialog, so
                        // it may already be closed by the time onSuccess dismisses it again.
                        if (!isUploading) {
                            showLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failed request closes only the loading dialog. The modify dialog and
                        // its typed value remain.
                        showLoadingDialog.dismiss();
                    }
                });
    }


}
