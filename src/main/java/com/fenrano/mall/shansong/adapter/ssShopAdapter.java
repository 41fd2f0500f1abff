/*
 * List adapter in which each row shows a pair of products, left and right, taken from one
 * ssShopPair, and the right slot may be empty. getView fills both cells with image, names, unit,
 * origin, prices, remaining count and label, then wires up the taps. Tapping a cell opens
 * SSShopDetailFragmentActivtiy with the product id as shopId. Tapping a cart icon adds the product
 * through CommonUtil.addCommoditySS and, once that succeeds, asks ssShopListFragment to reload the
 * cart. addAllData appends to the held list and setSortDetailBeans swaps it; neither one notifies
 * the list view, so notifyDataSetChanged is needed afterwards.
 */
package com.fenrano.mall.shansong.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

/**
     * 商品列表适配器，每行显示两个商品
     */
    public class ssShopAdapter extends BaseAdapter{

        private Context mContext;
        /**
         * Each element is one row holding a left product and an optional right product, so
         * getCount counts rows, not products.
         */
        private  ArrayList<ssShopPair> sortDetailBeans;
        private HolderClickListener mHolderClickListener;
        private ImageLoader imageLoader;

        public void addAllData(ArrayList<ssShopPair> mAllList){
            // New rows are appended to whichever list is held at the time, which can be the same
            // list object the caller passed to the constructor or to the setter.
            sortDetailBeans.addAll(mAllList);
        }

        public ArrayList<ssShopPair> getSortDetailBeans() {
            return sortDetailBeans;
        }

        /**
         * Only the reference changes; getView, getCount and addAllData all work on the new list
         * from then on.
         */
        public void setSortDetailBeans(ArrayList<ssShopPair> sortDetailBeans) {
            this.sortDetailBeans = sortDetailBeans;
        }

        private ssShopListFragment fragment;
        public ssShopAdapter(Context mContext, ArrayList<ssShopPair> sortDetailBeans,ssShopListFragment fragment){
            super();
            this.mContext=mContext;
            this.sortDetailBeans=sortDetailBeans;
            this.fragment=fragment;
            // This copies the shared loader reference at construction, while getView reads
            // MallApplication.imageLoader directly.
            imageLoader= MallApplication.imageLoader;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // Because the parent is null, the layout_ attributes on the row's root have no
                // parent to apply them, and the list view falls back to its default row params.
                convertView= LayoutInflater.from(mContext).inflate(R.layout.fragment_ss_shop,null);
            }
            ssShopPair sortDetailBean = sortDetailBeans.get(position);
            // shop_left and shop_right are the two cell containers; their listeners open detail
            // pages, and the cart icons inside them carry their own separate listeners.
            View shop_left= CheckUtil.get(convertView,R.id.first_menu_rela);
            View shop_right= CheckUtil.get(convertView,R.id.second_munu_rela);
            //==================left
            ImageView mShopImageLeft=CheckUtil.get(convertView,R.id.big_img);//图片
            TextView mShopTitleLeft= CheckUtil.get(convertView,R.id.menu_name);//标题
            TextView mShopSubTitleLeft=CheckUtil.get(convertView,R.id.first_good_desc);//次标题
            TextView mShopUnitLeft=CheckUtil.get(convertView,R.id.weight_text);//单位
            TextView mShopOrignsLeft=CheckUtil.get(convertView,R.id.chandi_name);//产地
            TextView mShopPriceDiscountLeft=CheckUtil.get(convertView,R.id.xiahuaxian_text);//头部小的价格
            TextView mShopPriceLeft=CheckUtil.get(convertView,R.id.real_price);//现在的真实商品价格
            TextView mShopAPPPriceLeft=CheckUtil.get(convertView,R.id.app_price);
            ImageView mShopCartLeft=CheckUtil.get(convertView,R.id.first_car);//添加购物车image
            TextView mShopSortLeft=CheckUtil.get(convertView,R.id.shop_label_img);
            TextView mShopUnitLabelLeft=CheckUtil.get(convertView,R.id.danwei);//单位标签
            TextView mShopOrignsLabelLeft=CheckUtil.get(convertView,R.id.chandi);//产地标签
            //=====================right
            ImageView mShopImageRight=CheckUtil.get(convertView,R.id.big_img_two);//图片
            TextView mShopTitleRight= CheckUtil.get(convertView,R.id.menu_name_two);//标题
            TextView mShopSubTitleRight=CheckUtil.get(convertView,R.id.first_good_desc_two);//次标题
            TextView mShopUnitRight=CheckUtil.get(convertView,R.id.weight_text_two);//单位
            TextView mShopOrignsRight=CheckUtil.get(convertView,R.id.chandi_name_two);//产地
            TextView mShopPriceDiscountRight=CheckUtil.get(convertView,R.id.xiahuaxian_text_two);//头部小的价格
            TextView mShopPriceRight=CheckUtil.get(convertView,R.id.real_price_two);//现在的真实商品价格
            TextView mShopAPPPriceRight=CheckUtil.get(convertView,R.id.app_price_two);
            ImageView mShopCartRight=CheckUtil.get(convertView,R.id.first_car_two);//添加购物车image
            TextView mShopSortRight=CheckUtil.get(convertView,R.id.shop_label_img_two);
            TextView mShopUnitLabelRight=CheckUtil.get(convertView,R.id.danwei_two);//单位标签
            TextView mShopOrignsLabelRight=CheckUtil.get(convertView,R.id.chandi_two);//产地标签

//======================left
            //标题图
            MallApplication.imageLoader.display(mShopImageLeft,sortDetailBean.getmLeftShop().getImage());
            //产品名称
            mShopTitleLeft.setText(sortDetailBean.getmLeftShop().getName());
            //副标题
            mShopSubTitleLeft.setText(sortDetailBean.getmLeftShop().getSubname());
            //单位
            mShopUnitLeft.setText(sortDetailBean.getmLeftShop().getUnit());
            //产地
            mShopOrignsLeft.setText(sortDetailBean.getmLeftShop().getLocationName());
            mShopUnitLabelLeft.setText(MallApplication.lanParseObject.getString("unit"));//单位标签
            mShopOrignsLabelLeft.setText(MallApplication.lanParseObject.getString("origins"));//产地标签

            //头部价格
            if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShop().getSpecial())){
                // If there is a special price, the struck-through header shows the regular price:
                // a special of 8.00 and a price of 10.00 give a struck 10.00 above 8.00. Otherwise
                // the header gets the special text, which CheckUtil judged empty.
                mShopPriceDiscountLeft.setText(sortDetailBean.getmLeftShop().getPrice());
                //需要加删除线
                mShopPriceDiscountLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                mShopPriceDiscountLeft.setText(sortDetailBean.getmLeftShop().getSpecial());
            }
            //真实价格
            if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShop().getSpecial())){
                // The main price uses the special price when there is one and falls back to the
                // regular price.
                mShopPriceLeft.setText(sortDetailBean.getmLeftShop().getSpecial());
            }else {
                mShopPriceLeft.setText(sortDetailBean.getmLeftShop().getPrice());
            }
            //显示剩余数量
            if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShop().getRest_num())){
                // The remaining count is shown in the app_price view, and an empty rest_num hides
                // that view with GONE so it takes up no space.
                mShopAPPPriceLeft.setVisibility(View.VISIBLE);
                mShopAPPPriceLeft.setText(sortDetailBean.getmLeftShop().getRest_num());
            }else {
                mShopAPPPriceLeft.setVisibility(View.GONE);
            }
            //购物车
            if (sortDetailBean.getmLeftShop().getIs_sale()==0){
                // An is_sale value of 0 disables the cart icon and shows the gray image; a
                // disabled view does not deliver taps, so its add-to-cart listener does not fire.
                mShopCartLeft.setEnabled(false);
                mShopCartLeft.setImageResource(R.drawable.list_cart_gray);
            }else {
                mShopCartLeft.setEnabled(true);
                mShopCartLeft.setImageResource(R.drawable.list_cart);
            }
            //sold_out字段是一个标签
            if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShop().getSold_out())){
                // sold_out holds label text rather than a flag, and any value that CheckUtil
                // considers non-empty is shown as the label.
                mShopSortLeft.setVisibility(View.VISIBLE);
                mShopSortLeft.setText(sortDetailBean.getmLeftShop().getSold_out());
            }else {
                mShopSortLeft.setVisibility(View.GONE);
            }
//=====================right======================
            if (sortDetailBean.getmRightShop() != null){
                // The right cell is made visible again here because a recycled row may have been
                // hidden for a pair without a right product.
                shop_right.setVisibility(View.VISIBLE);
                //标题图
                MallApplication.imageLoader.display(mShopImageRight,sortDetailBean.getmRightShop().getImage());
                //产品名称
                mShopTitleRight.setText(sortDetailBean.getmRightShop().getName());
                //副标题
                mShopSubTitleRight.setText(sortDetailBean.getmRightShop().getSubname());
                //单位
                mShopUnitRight.setText(sortDetailBean.getmRightShop().getUnit());
                //产地
                mShopOrignsRight.setText(sortDetailBean.getmRightShop().getLocationName());
                //头部价格
                mShopPriceDiscountRight.setText(sortDetailBean.getmRightShop().getPrice());
                // The header text and strike set here are written first, and the branch on special
                // further down sets the final header text, by the same rule as the left cell.
                mShopPriceDiscountRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mShopUnitLabelRight.setText(MallApplication.lanParseObject.getString("unit"));//单位标签
                mShopOrignsLabelRight.setText(MallApplication.lanParseObject.getString("origins"));//产地标签
                //真实价格
                if (!CheckUtil.isEmpty(sortDetailBean.getmRightShop().getSpecial())){
                    mShopPriceRight.setText(sortDetailBean.getmRightShop().getSpecial());
                }else {
                    mShopPriceRight.setText(sortDetailBean.getmRightShop().getPrice());
                }
                //头部价格
                if (!CheckUtil.isEmpty(sortDetailBean.getmRightShop().getSpecial())){
                    mShopPriceDiscountRight.setText(sortDetailBean.getmRightShop().getPrice());
                    mShopPriceDiscountRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else {
                    mShopPriceDiscountRight.setText(sortDetailBean.getmRightShop().getSpecial());
                }
                //购物车
                if (sortDetailBean.getmRightShop().getIs_sale()==0){
                    // The cart icon follows the same sale rule as on the left: an is_sale value of
                    // 0 disables it and shows the gray image.
                    mShopCartRight.setEnabled(false);
                    mShopCartRight.setImageResource(R.drawable.list_cart_gray);
                }else {
                    mShopCartRight.setEnabled(true);
                    mShopCartRight.setImageResource(R.drawable.list_cart);
                }
                //显示剩余数量
                if (!CheckUtil.isEmpty(sortDetailBean.getmRightShop().getRest_num())){
                    mShopAPPPriceRight.setVisibility(View.VISIBLE);
                    mShopAPPPriceRight.setText(sortDetailBean.getmRightShop().getRest_num());
                }else {
                    mShopAPPPriceRight.setVisibility(View.GONE);
                }
                //sold_out字段是一个标签
                if (!CheckUtil.isEmpty(sortDetailBean.getmRightShop().getSold_out())){
                    mShopSortRight.setVisibility(View.VISIBLE);
                    mShopSortRight.setText(sortDetailBean.getmRightShop().getSold_out());
                }else {
                    mShopSortRight.setVisibility(View.GONE);
                }
            }else {
                // INVISIBLE, unlike GONE, keeps the empty slot's space in the row layout.
                shop_right.setVisibility(View.INVISIBLE);
            }

//==============点击事件=================
            shop_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each bind sets a new listener that replaces the previous one, so a recycled
                    // cell opens the product it shows now.
                    Intent intent=new Intent(mContext,SSShopDetailFragmentActivtiy.class);
                    intent.putExtra("shopId",sortDetailBean.getmLeftShop().getProduct_id());
                    mContext.startActivity(intent);
                }
            });

            shop_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 最后一行可能没有右侧商品
                    if (sortDetailBean.getmRightShop() == null) {
                        return;
                    }
                    Intent intent=new Intent(mContext,SSShopDetailFragmentActivtiy.class);
                    intent.putExtra("shopId",sortDetailBean.getmRightShop().getProduct_id());
                    mContext.startActivity(intent);
                }
            });

            //购物车
            mShopCartLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a successful add triggers the fragment's cart reload, so the cart
                    // display follows what the server confirmed.
                    CommonUtil.addCommoditySS(mContext, sortDetailBean.getmLeftShop().getProduct_id(), new CommonUtil.addCommoditySSOnsuccess() {
                        @Override
                        public void onSuccess() {
                            fragment.getCartList();
                        }
                    });
                }
            });

            mShopCartRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same guard as on the right cell, for rows that have no right
                    // product.
                    if (sortDetailBean.getmRightShop() == null) {
                        return;
                    }
                    CommonUtil.addCommoditySS(mContext, sortDetailBean.getmRightShop().getProduct_id(), new CommonUtil.addCommoditySSOnsuccess() {
                        @Override
                        public void onSuccess() {
                            fragment.getCartList();
                        }
                    });
                }
            });
            return convertView;
        }


        public void SetOnSetHolderClickListener(HolderClickListener holderClickListener){
            // Setting a listener replaces any earlier one.
            mHolderClickListener=holderClickListener;
        }

        public interface HolderClickListener{
            public void onHolderClick(Drawable drawable,int[] location);
        }
    }
