/*
 * Groups a row's comment button, order image and order text views in package-private fields, with
 * no behavior.
 */
package com.fenrano.mall.module.main.me.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    Button bt_comment_now;
    ImageView iv_order_img;
    TextView tv_order_amount;
    TextView tv_money;
    TextView tv_money_symbol;
    TextView tv_order_name;
}
