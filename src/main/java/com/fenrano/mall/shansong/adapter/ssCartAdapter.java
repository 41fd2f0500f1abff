/*
 * Binds cart rows from a list of cartListBean.subList and turns the plus and minus controls into
 * server calls. A count that stays above zero goes out as a PUT with the new quantity, and a count
 * that falls to zero becomes a DELETE for that product. After a successful call the adapter asks
 * ssShopListFragment to reload the cart. The adapter never edits its list itself, so fresh
 * quantities reach the rows through the fragment's reload.
 */
package com.fenrano.mall.shansong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.shansong.bean.cartListBean;
import com.fenrano.mall.shansong.shopAndCart.ssShopListFragment;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * List adapter for cart rows; quantity changes and removals are sent to the server at once, and
 * each one that succeeds reloads the cart through the fragment.
 */
public class ssCartAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter holds the
     * caller's list by reference and getProducts returns that same list.
     */
    ArrayList<cartListBean.subList> products = new ArrayList<cartListBean.subList>();
    private Context mContext;
    private ssShopListFragment fragment;

    public ssCartAdapter(ArrayList<cartListBean.subList> products, Context mContext,ssShopListFragment fragment) {
        this.products = products;
        this.mContext = mContext;
        this.fragment=fragment;
    }
    public ArrayList<cartListBean.subList> getProducts() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.ss_cart_item,parent,false);
        }
        ImageView img_shopping = CheckUtil.get(convertView,R.id.img_shopping);
        final TextView tv_title = (TextView) CheckUtil.get(convertView,R.id.tv_title);
        TextView tv_stock = (TextView) CheckUtil.get(convertView,R.id.tv_stock);
        final TextView tv_numbers = (TextView) CheckUtil.get(convertView,R.id.tv_numbers);
        TextView tv_money = (TextView) CheckUtil.get(convertView,R.id.tv_money);
        final TextView tv_reduce = (TextView) CheckUtil.get(convertView,R.id.tv_reduce);
        final TextView tv_add = (TextView) CheckUtil.get(convertView,R.id.tv_add);
        final cartListBean.subList productsbean = products.get(position);

        tv_title.setText(productsbean.getName());
        MallApplication.imageLoader.display(img_shopping,productsbean.getThumb());

        // The count is taken from the bean on every bind, which is what lets notifyDataSetChanged
        // restore it after a failed update.
        tv_numbers.setText(""+productsbean.getQuantity());

        String show_total = productsbean.getShow_total();
        tv_money.setText(show_total);
        // An is_sale value of 0 marks the item out of stock in red text; any other value clears
        // the text.
        if (productsbean.getIs_sale()==0){
            tv_stock.setText(MallApplication.lanParseObject.getString("stock_out"));
            tv_stock.setTextColor(mContext.getResources().getColor(R.color.red));
        }else {
            tv_stock.setText("");
        }

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next count is read back from the view, not the bean, so quick taps build on
                // each other before the server answers: with 3 shown, two taps display 5 and send
                // "4" and then "5".
                int parseInt = Integer.parseInt(tv_numbers.getText().toString());
                parseInt=parseInt+1;
                tv_numbers.setText(""+parseInt);
                updateNumber(productsbean.getProduct_id(),""+parseInt);
            }
        });
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int parseInt = Integer.parseInt(tv_numbers.getText().toString());
                parseInt=parseInt-1;
                // Pressing minus at 1 gives 0, which deletes the product instead of updating it;
                // the row keeps showing 1 until the reload arrives.
                if (parseInt==0){
                    deleteShop(productsbean.getProduct_id());
                }else {
                    tv_numbers.setText(""+parseInt);
                    updateNumber(productsbean.getProduct_id(),""+parseInt);
                }

            }
        });

        return convertView;
    }
    /**
     * 修改购物车商品的数量
     * */
    public void updateNumber(final String product_id, final String quantity){
        final RequestParams params = new RequestParams();
        Map<String,String> map = new HashMap<>();
        map.put("product_id",product_id);
        map.put("quantity",quantity);
        String json_str = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json_str,"utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.PUT, HttpAddressStatic.MODEFY_GOODS, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(String responseInfo) {
                // 重新加载购物车
                fragment.getCartList();
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the rows are rebound from the unchanged beans, so the count already
                // written into tv_numbers snaps back to the bean's quantity; for example, a failed
                // update from 3 to 4 shows 3 again.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除购物车里的商品
     * */
    public void deleteShop(final String product_id){
        final RequestParams params = new RequestParams();
        Map<String,String> map = new HashMap<>();
        map.put("product_id",product_id);
        String json_str = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json_str,"utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The body has the same JSON shape as in updateNumber but carries only product_id and is
        // sent with DELETE; a failure changes nothing on screen and shows no message.
        RequestClient.send(HttpRequest.HttpMethod.DELETE, HttpAddressStatic.DELETE_GOODS, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(String responseInfo) {
                // 重新加载购物车
                fragment.getCartList();

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
