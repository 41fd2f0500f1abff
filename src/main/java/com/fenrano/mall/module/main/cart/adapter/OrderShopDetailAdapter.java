/*
 * Binds each cart product to a row that shows its image, name, total text and stock hint, plus
 * either a selection check box or a remove button depending on edit mode. The adapter reads and
 * changes the Products beans in the caller's list and reports back to the owning cart fragment.
 * Check changes update the bean, then ask the fragment to refresh its select-all state and money.
 * Removals and quantity edits go to the server and, on success, make the fragment reload through
 * getData. Quantity comes from the row's minus and plus controls or from a dialog opened by
 * tapping the number, and each of these ends in a PUT of product id and quantity as JSON.
 */
package com.fenrano.mall.module.main.cart.adapter;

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

public class OrderShopDetailAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter shares it,
     * and getProducts returns that same reference.
     */
    ArrayList<Products> products = new ArrayList<Products>();
    private Context mContext;
    /**
     * False until isEdit(true) is called; getView reads it to choose between the check box and the
     * close button.
     */
    private boolean isEdit;
    /**
     * Holds the most recently opened quantity dialog; the success path of the server update
     * dismisses only this one.
     */
    Dialog showAlert;
    /**
     * Working count for the open quantity dialog, shared by its minus and plus handlers and reset
     * from the bean each time the dialog opens.
     */
    int quantity;
    private MyCartFragment fragment;

    /**
     * Assigned in the request's onStart and dismissed by the later callbacks of that same request.
     */
    DialogFragment showLoadingDialog;

    public OrderShopDetailAdapter(ArrayList<Products> products, Context mContext, MyCartFragment fragment) {
        this.products = products;
        this.mContext = mContext;
        this.fragment = fragment;
    }

    public ArrayList<Products> getProducts() {
        return products;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, so the visibility rules in getView
     * apply at once.
     */
    public void isEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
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
        // The position serves as the id, so an id follows the slot rather than the product when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its old views and text; everything below is set again for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.cart_item, parent, false);
        }

        // 选择框
        final CheckBox check = CheckUtil.get(convertView, R.id.check);
        // 商品图片
        ImageView img_shopping = CheckUtil.get(convertView, R.id.img_shopping);
        // 商品名
        TextView tv_title = CheckUtil.get(convertView, R.id.tv_title);
        // 有货/无货
        TextView tv_stock = CheckUtil.get(convertView, R.id.tv_stock);
        // 数量
        final TextView tv_numbers = CheckUtil.get(convertView, R.id.tv_numbers);
        // 金钱
        TextView tv_money = CheckUtil.get(convertView, R.id.tv_money);
        // 关闭按钮
        ImageView img_close = CheckUtil.get(convertView, R.id.img_close);
        // 减少数量的－号
        TextView tv_reduce = CheckUtil.get(convertView, R.id.tv_reduce);
        // 增加数量的＋号
        TextView tv_add = CheckUtil.get(convertView, R.id.tv_add);

        // Listeners set below capture this bean, and each binding installs fresh ones, so a
        // recycled row acts on its current product.
        final Products productsbean = products.get(position);

        tv_title.setText(productsbean.getName());

        MallApplication.imageLoader.display(img_shopping, productsbean.getThumb());
        // The minus and plus handlers parse this text rather than the bean, so the shown number is
        // their starting value.
        tv_numbers.setText(productsbean.getQuantity() + "");
        String show_total = productsbean.getShow_total();

        tv_money.setText(show_total);
        String saleCanString = productsbean.getIs_sale();
        // 0 不可销售

        if (!("0".equals(saleCanString))) {

            tv_stock.setText("");
        } else {

            tv_stock.setText(MallApplication.lanParseObject.getString("stock_out"));
            tv_stock.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // Without detaching first, setChecked would fire the listener from the previous binding,
        // which still holds the old bean.
        check.setOnCheckedChangeListener(null);
        check.setChecked(productsbean.isCheck());

        // 0 不可操作

        String is_allow_todo = productsbean.getIs_allow_todo();

        // Visibility is set in both modes because recycled rows keep whatever an earlier binding
        // left; in edit mode a "0" row hides both the check box and the close button.
        if (isEdit) {
            if (!("0".equals(is_allow_todo))) {
                check.setVisibility(View.GONE);
                img_close.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
                img_close.setVisibility(View.GONE);
            }
        } else {
            if ("0".equals(is_allow_todo)) {
                check.setVisibility(View.GONE);
            } else {
                check.setVisibility(View.VISIBLE);
            }
            img_close.setVisibility(View.GONE);
        }

        // Independently of edit mode, a "0" row loses its minus and plus controls and its check
        // box is disabled.
        if ("0".equals(is_allow_todo)) {
            tv_reduce.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
            tv_numbers.setEnabled(false);
            check.setEnabled(false);
        } else {
            tv_reduce.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.VISIBLE);
            tv_numbers.setEnabled(true);
            check.setEnabled(true);
        }

        // Removal is done by CommonUtil.remove; on success the fragment reloads and the badge
        // count in MainActivity is refreshed if that view exists.
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CommonUtil.remove(productsbean.getProduct_id(), mContext, new CommonUtil.RemoveCallback() {
                    @Override

                    public void Onsucess(boolean isOnsuccess) {

                        if (isOnsuccess) {
                            ToastUser.showToastLong(mContext, mContext.getString(R.string.delete_successfully));
                            fragment.getData();
                            if (MainActivity.tv_point != null) {
                                CommonUtil.getCartTotals(mContext, MainActivity.tv_point);
                            }
                        }
                    }
                });


            }
        });


        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The guard skips events where the box already matches the bean, so a redundant
                // setChecked call does not flag a change or recompute totals; the old listener
                // from the previous binding is detached before getView calls setChecked.
                if (isChecked != productsbean.isCheck() && !"0".equals(is_allow_todo)) {
                    fragment.isCheck = true;
                    productsbean.setCheck((isChecked));
                    fragment.isCheckAll();
                    fragment.setMoney();
                }
            }
        });


        // Stops at 1: a row showing "2" shows "1" and sends "1", while a row showing "1" does
        // nothing. The text changes before the server replies.
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int parseInt = Integer.parseInt(tv_numbers.getText().toString());

                if (parseInt > 1) {

                    parseInt--;
                    tv_numbers.setText(parseInt + "");
                    updateNumber(productsbean.getProduct_id(), parseInt + "");
                }

            }
        });


        // There is no upper bound here: a row showing "3" shows "4" and sends "4".
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int parseInt = Integer.parseInt(tv_numbers.getText().toString());
                parseInt++;
                tv_numbers.setText(parseInt + "");
                updateNumber(productsbean.getProduct_id(), parseInt + "");
            }
        });


        // Tapping the number opens the quantity dialog for this row's bean instead of sending a
        // change directly.
        tv_numbers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updateNumber(productsbean);

            }
        });

        return convertView;
    }

    /**
     * Opens a dialog where the count is stepped with a floor of 1. Confirm sends the field's
     * current text, so a typed value is sent as well, while cancel only closes the dialog and
     * sends nothing.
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

        // For a bean with quantity 5, the field starts at "5", and two minus taps give "3".
        quantity = productsbean.getQuantity();

        et_numbers.setText(quantity + "");

        // Called again after every setText below, because each text change resets the field.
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
                quantity += 1;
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
                // The dialog stays open here; it is closed only when the server reports success.
                updateNumber(productsbean.getProduct_id(), et_numbers.getText().toString());
            }
        });
    }

    /**
     * Sends one quantity change as a PUT to CARTINDEX. The callback shows a loading dialog in
     * onStart and dismisses it in onLoading, onSuccess or onFailure; on success it refreshes the
     * badge and reloads the fragment.
     */
    private void updateNumber(String product_id, String quantity) {

        RequestParams params = new RequestParams();

        Map<String, String> map = new HashMap<String, String>();

        map.put("product_id", product_id);
        map.put("quantity", quantity);

        // Both values are strings, so the body looks like {"product_id":"…","quantity":"4"}, with
        // the quantity sent as a string.
        String json_str = JSON.toJSON(map).toString();

        StringEntity entity = null;
        // If UTF-8 is not supported, the stack trace is printed and the request still goes out,
        // with no body set.
        try {
            entity = new StringEntity(json_str,"utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.PUT, HttpAddressStatic.CARTINDEX, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {

                // showLoadingDialog is assigned only in onStart and only when the context is a
                // MainActivity or MyCartActivity; dismiss here and in onLoading and
                // onFailure relies on that.
                showLoadingDialog.dismiss();

                // Only a response that passes isResStrError is parsed into a BaseResponse.
                if (!CheckUtil.isResStrError(mContext, responseInfo)) {

                    BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);

                    if (strToBean.isSuccess()) {

                        ToastUser.showToastLong(mContext, mContext.getString(R.string.delete_successfully));


                        // The null and isShowing checks cover updates sent from the row buttons,
                        // where no dialog may be open.
                        if (showAlert != null && showAlert.isShowing()) {
                            showAlert.dismiss();
                        }

                        if (MainActivity.tv_point != null) {
                            CommonUtil.getCartTotals(mContext, MainActivity.tv_point);
                        }

                        // The fragment reloads after the badge refresh is started, so the list
                        // shows the server's new totals.
                        fragment.getData();

                    } else {

                        // On a failed result the dialog stays open and the server's error text is
                        // shown.
                        ToastUser.showToastLong(mContext, strToBean.getError());
                    }
                }
            }

            @Override
            public void onStart() {
                if (mContext instanceof MainActivity) {
                    showLoadingDialog = DialogManager.showLoadingDialog((MainActivity) mContext, mContext.getString(R.string.modifiying), false);
                } else if (mContext instanceof MyCartActivity) {
                    showLoadingDialog = DialogManager.showLoadingDialog((MyCartActivity) mContext, mContext.getString(R.string.modifiying), false);
                }

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

                // Any download progress is taken as the response arriving, so the loading dialog
                // is closed before onSuccess runs.
                if (!isUploading) {
                    showLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String errorMsg) {

                showLoadingDialog.dismiss();
            }
        });
    }
}
