/*
 * Lays out a product grid with two cells per ListView row: each ssShopPair supplies a left product
 * and an optional right one, and getView fills both cells of the fragment_ss_shop layout from
 * them. For each product it sets the image, name, subtitle, unit and origin. It also sets a main
 * price and a struck-through original price, a rest_num line, a sold-out label with a gray image
 * view, and a cart icon that is enabled only when is_sale isn't 0. Tapping a cell opens
 * SSShopDetailFragmentActivtiy with the product id as the "shopId" extra. Tapping its cart icon
 * calls CommonUtil.addCommoditySS and, on success, has the owning ssShopListFragment reload the
 * cart with getCartList. The backing list can be swapped or appended to, but neither call redraws
 * the list.
 */
package com.fenrano.mall.shansong.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.shansong.bean.ssShopPair;
import com.fenrano.mall.shansong.shopAndCart.SSShopDetailFragmentActivtiy;
import com.fenrano.mall.shansong.shopAndCart.ssShopListFragment;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.ArrayList;

public class ssShopAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * One entry per row, and each entry holds up to two products, so getCount is the number of
     * rows, not the number of products.
     */
    private ArrayList<ssShopPair> sortDetailBeans;
    private ImageLoader imageLoader;
    private HolderClickListener mHolderClickListener;
    private ssShopListFragment fragment;

    /**
     * Appends to the current list in place without notifying; the caller must call
     * notifyDataSetChanged for the new rows to appear.
     */
    public void addAllData(ArrayList<ssShopPair> mAllList) {
        sortDetailBeans.addAll(mAllList);
    }

    /**
     * Callback type taking a drawable and an int array; an instance is registered through
     * SetOnSetHolderClickListener.
     */
    public interface HolderClickListener {
        void onHolderClick(Drawable drawable, int[] imgtop);
    }
    public ArrayList<ssShopPair> getSortDetailBeans() {
        return sortDetailBeans;
    }

    /**
     * Replaces the list by reference without notifying; from then on, getView reads whatever the
     * caller puts in that list.
     */
    public void setSortDetailBeans(ArrayList<ssShopPair> sortDetailBeans) {
        this.sortDetailBeans = sortDetailBeans;
    }

    public ssShopAdapter(Context context, ArrayList<ssShopPair> lists,
                         ssShopListFragment fragment) {
        mContext = context;
        sortDetailBeans = lists;
        this.fragment = fragment;
        imageLoader = MallApplication.imageLoader;
    }

    @Override
    public int getCount() {
        return sortDetailBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return sortDetailBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 每行显示两个商品，左侧和右侧
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps every text, visibility and enabled state from the pair it showed
        // last, so most settings below are made in both branches rather than only for the
        // non-default case.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_ss_shop,
                    null);
        }
        final ssShopPair sortDetailBean = sortDetailBeans.get(position);
        // The two cell containers: they receive the detail-page click handlers, and the right one
        // is hidden when the pair has no right product.
        View shop_left = CheckUtil.get(convertView, R.id.first_menu_rela);
        View shop_right = CheckUtil.get(convertView, R.id.second_munu_rela);
        // 每条目格子的样式
        ImageView mShopImageLeft = CheckUtil.get(convertView, R.id.big_img);
        ImageView mShopImageLeftGray = CheckUtil.get(convertView, R.id.big_img_gray);
        TextView mShopTitleLeft = CheckUtil.get(convertView, R.id.menu_name);
        TextView mShopSubTitleLeft = CheckUtil.get(convertView, R.id.first_good_desc);
        TextView mShopUnitLeft = CheckUtil.get(convertView,R.id.weight_text);
        TextView mShopOrignsLeft = CheckUtil.get(convertView,R.id.chandi_name);
        TextView mShopPriceDiscountLeft = CheckUtil.get(convertView, R.id.xiahuaxian_text);
        TextView mShopPriceLeft = CheckUtil.get(convertView,R.id.real_price);
        TextView mShopAPPPriceLeft = CheckUtil.get(convertView, R.id.app_price);
        ImageView mShopCartLeft = CheckUtil.get(convertView, R.id.first_car);
        TextView mShopSortLeft = CheckUtil.get(convertView, R.id.shop_label_img);
        TextView mShopUnitLabelLeft = CheckUtil.get(convertView, R.id.danwei);
        TextView mShopOrignsLabelLeft = CheckUtil.get(convertView, R.id.chandi);
        // 每条目格子的样式
        ImageView mShopImageRight = CheckUtil.get(convertView, R.id.big_img_two);
        ImageView mShopImageRightGray = CheckUtil.get(convertView, R.id.big_img_two_gray);
        TextView mShopTitleRight = CheckUtil.get(convertView, R.id.menu_name_two);
        TextView mShopSubTitleRight = CheckUtil.get(convertView, R.id.first_good_desc_two);
        TextView mShopUnitRight = CheckUtil.get(convertView,R.id.weight_text_two);
        TextView mShopOrignsRight = CheckUtil.get(convertView,R.id.chandi_name_two);
        TextView mShopPriceDiscountRight = CheckUtil.get(convertView, R.id.xiahuaxian_text_two);
        TextView mShopPriceRight = CheckUtil.get(convertView,R.id.real_price_two);
        TextView mShopAPPPriceRight = CheckUtil.get(convertView, R.id.app_price_two);
        ImageView mShopCartRight = CheckUtil.get(convertView, R.id.first_car_two);
        TextView mShopSortRight = CheckUtil.get(convertView, R.id.shop_label_img_two);
        TextView mShopUnitLabelRight = CheckUtil.get(convertView, R.id.danwei_two);
        TextView mShopOrignsLabelRight = CheckUtil.get(convertView, R.id.chandi_two);
        // 左侧条目填充
        MallApplication.imageLoader.display(mShopImageLeft, sortDetailBean.getmLeftShop().getImage());
        mShopTitleLeft.setText(sortDetailBean.getmLeftShop().getName());
        mShopSubTitleLeft.setText(sortDetailBean.getmLeftShop().getSubname());
        mShopUnitLeft.setText(sortDetailBean.getmLeftShop().getUnit());
        mShopOrignsLeft.setText(sortDetailBean.getmLeftShop().getLocationName());
        // The unit and origin captions are looked up in MallApplication.lanParseObject under the
        // keys "unit" and "origins", not taken from the product.
        mShopUnitLabelLeft.setText(MallApplication.lanParseObject.getString("unit"));// 单位标语
        mShopOrignsLabelLeft.setText(MallApplication.lanParseObject.getString("origins"));// 产地标语
        // Worked example: price "12.00" with special "9.90" shows 9.90 as the main price and 12.00
        // struck through in the xiahuaxian view. With special empty, the main price is 12.00 and
        // the xiahuaxian view is set to the special value that CheckUtil.isEmpty judged empty.
        if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShop().getSpecial())) {
            mShopPriceDiscountLeft.setText(sortDetailBean.getmLeftShop().getPrice());
            // 设置中间横线
            mShopPriceDiscountLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mShopPriceDiscountLeft.setText(sortDetailBean.getmLeftShop().getSpecial());
        }
        // 有活动价时显示活动价，否则显示原价
        if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShop().getSpecial())) {
            mShopPriceLeft.setText(sortDetailBean.getmLeftShop().getSpecial());
        } else {
            mShopPriceLeft.setText(sortDetailBean.getmLeftShop().getPrice());
        }
        // rest_num goes into the app_price view, which is shown only when rest_num isn't empty.
        if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShop().getRest_num())){
            mShopAPPPriceLeft.setVisibility(View.VISIBLE);
            mShopAPPPriceLeft.setText(sortDetailBean.getmLeftShop().getRest_num());
        }else {
            mShopAPPPriceLeft.setVisibility(View.GONE);
        }
        // A disabled view doesn't fire its click listener, so addCommoditySS below only runs for
        // products whose is_sale isn't 0; the gray icon marks the same state.
        if (sortDetailBean.getmLeftShop().getIs_sale()==0){
            mShopCartLeft.setEnabled(false);
            mShopCartLeft.setImageResource(R.drawable.list_cart_gray);
        }else {
            mShopCartLeft.setEnabled(true);
            mShopCartLeft.setImageResource(R.drawable.list_cart);
        }
        // 售罄时显示标签并置灰图片
        if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShop().getSold_out())){
            mShopSortLeft.setVisibility(View.VISIBLE);
            mShopSortLeft.setText(sortDetailBean.getmLeftShop().getSold_out());
            mShopImageLeft.setBackgroundResource(R.drawable.gray_back);
            mShopImageLeftGray.setVisibility(View.VISIBLE);
        }else {
            mShopSortLeft.setVisibility(View.GONE);
            mShopImageLeftGray.setVisibility(View.GONE);
        }
        // A null right product makes the right cell INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (sortDetailBean.getmRightShop() !=null) {
            shop_right.setVisibility(View.VISIBLE);
            // 右侧条目填充
            MallApplication.imageLoader.display(mShopImageRight,sortDetailBean.getmRightShop().getImage());
            mShopTitleRight.setText(sortDetailBean.getmRightShop().getName());
            mShopSubTitleRight.setText(sortDetailBean.getmRightShop().getSubname());
            mShopUnitRight.setText(sortDetailBean.getmRightShop().getUnit());
            mShopOrignsRight.setText(sortDetailBean.getmRightShop().getLocationName());
            // Right-cell prices follow the same rule as the left: a non-empty special becomes the
            // main price, and the plain price is shown struck through.
            mShopPriceDiscountRight.setText(sortDetailBean.getmRightShop().getPrice());
            mShopPriceDiscountRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG) ;
            mShopUnitLabelRight.setText(MallApplication.lanParseObject.getString("unit"));// 单位标语
            mShopOrignsLabelRight.setText(MallApplication.lanParseObject.getString("origins"));// 产地标语
            if (!CheckUtil.isEmpty(sortDetailBean.getmRightShop().getSpecial())){
                mShopPriceRight.setText(sortDetailBean.getmRightShop().getSpecial());
            }else {
                mShopPriceRight.setText(sortDetailBean.getmRightShop().getPrice());
            }
            if (!CheckUtil.isEmpty(sortDetailBean.getmRightShop().getSpecial())){
                mShopPriceDiscountRight.setText(sortDetailBean.getmRightShop().getPrice());
                mShopPriceDiscountRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG) ;
            }else {
                mShopPriceDiscountRight.setText(sortDetailBean.getmRightShop().getSpecial());
            }
            if (sortDetailBean.getmRightShop().getIs_sale()==0){
                mShopCartRight.setEnabled(false);
                mShopCartRight.setImageResource(R.drawable.list_cart_gray);
            }else {
                mShopCartRight.setEnabled(true);
                mShopCartRight.setImageResource(R.drawable.list_cart);
            }
            if (!CheckUtil.isEmpty(sortDetailBean.getmRightShop().getRest_num())){
                mShopAPPPriceRight.setVisibility(View.VISIBLE);
                mShopAPPPriceRight.setText(sortDetailBean.getmRightShop().getRest_num());
            }else {
                mShopAPPPriceRight.setVisibility(View.GONE);
            }
            if (!CheckUtil.isEmpty(sortDetailBean.getmRightShop().getSold_out())) {
                mShopSortRight.setVisibility(View.VISIBLE);
                mShopSortRight.setText(sortDetailBean.getmRightShop().getSold_out());
                mShopImageRightGray.setVisibility(View.VISIBLE);
            }else {
                mShopSortRight.setVisibility(View.GONE);
                mShopImageRightGray.setVisibility(View.GONE);
            }
        } else {
            shop_right.setVisibility(View.INVISIBLE);
        }
        // Listeners are attached on every bind so each one closes over the current pair; otherwise
        // a recycled row would open the product it showed before.
        shop_left.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SSShopDetailFragmentActivtiy.class);
                intent.putExtra("shopId",sortDetailBean.getmLeftShop().getProduct_id());
                Log.d("hello",sortDetailBean.getmLeftShop().getProduct_id());
                mContext.startActivity(intent);
            }
        });
        // Reads getmRightShop() at click time; for a pair without one the cell is INVISIBLE, and
        // Android doesn't deliver touch events to invisible views.
        shop_right.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SSShopDetailFragmentActivtiy.class);
                intent.putExtra("shopId",sortDetailBean.getmRightShop().getProduct_id());
                mContext.startActivity(intent);
            }
        });
        // Adds the left product to the cart by id; only a success callback is supplied here, and
        // it reloads the cart through the fragment.
        mShopCartLeft.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                CommonUtil.addCommoditySS(mContext,sortDetailBean.getmLeftShop().getProduct_id(),
                        new CommonUtil.addCommoditySSOnsuccess() {
                            @Override
                            public void onSuccess() {
                                fragment.getCartList();

                            }
                        });
            }


        });
        mShopCartRight.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                CommonUtil.addCommoditySS(mContext,sortDetailBean.getmRightShop().getProduct_id(),
                        new CommonUtil.addCommoditySSOnsuccess() {
                            @Override
                            public void onSuccess() {
                                fragment.getCartList();

                            }
                        });
            }


        });
        return  convertView;
    }
    /**
     * Stores the listener in mHolderClickListener, replacing any earlier one.
     */
    public void SetOnSetHolderClickListener(HolderClickListener holderClickListener){
        this.mHolderClickListener = holderClickListener;
    }
}
