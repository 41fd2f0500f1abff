/*
 * Binds a list of ShopBean items to a ListView in which some rows are group headers. A row whose
 * grouping is non-empty shows only a title bar. Any other row shows a product with image, name,
 * subname, unit, location, price, a struck-through special price, an optional app price, and a
 * cart button that is disabled when is_sale is "0". Tapping a product row opens
 * ShopNewDetailFragmentActivity. Tapping a header row opens ShopSortActivity with extras chosen
 * from the header's Gtouping_en and Grouping_cid. Tapping the cart reports the image position to a
 * HolderClickListener, logs a StatService event, and calls CommonUtil.addCommodity.
 */
package com.fenrano.mall.module.main.sort.adapter;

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

import com.baidu.mobstat.StatService;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.ShopBean;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.List;

/**
 * 产品分类适配器 搜索
 */
public class ShopAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Held by reference; addAllData appends to it, and the caller must call notifyDataSetChanged
     * afterwards.
     */
    private List<ShopBean> sortDetailBeans;

    private ImageLoader imageLoader;
    /**
     * Has no default value; it must be set through SetOnSetHolderClickListener before any cart
     * tap, because the cart click calls it without a null check.
     */
    private HolderClickListener mHolderClickListener;


    public ShopAdapter(Context mContext, List<ShopBean> sortDetailBeans) {
        this.mContext = mContext;
        this.sortDetailBeans = sortDetailBeans;
        imageLoader = MallApplication.imageLoader;
    }

    public void addAllData(List<ShopBean> mAllList) {
        sortDetailBeans.addAll(mAllList);
    }

    public List<ShopBean> getSortDetailBeans() {
        return sortDetailBeans;
    }

    public void setSortDetailBeans(List<ShopBean> sortDetailBeans) {
        // Swaps the backing list, and later calls to getCount, getView and addAllData use the new
        // one.
        this.sortDetailBeans = sortDetailBeans;
    }

    public ShopAdapter(Context mContext, List<ShopBean> sortDetailBeans, List<String> listTag) {
        this.mContext = mContext;
        this.sortDetailBeans = sortDetailBeans;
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused for both headers and products, which is why every visibility
        // and text below is set on both branches.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_sort_detail_item, null);
        }


        final ImageView img_shopping;
        TextView tv_title;
        TextView tv_evaluation;
        TextView tv_company;
        TextView tv_origin;
        TextView tv_Price;
        TextView tv_special;
        ImageView img_cart;
        TextView tv_app_price;
        img_shopping = (ImageView) CheckUtil.get(convertView, R.id.img_shopping);
        tv_title = (TextView) CheckUtil.get(convertView, R.id.tv_title);

        tv_evaluation = (TextView) CheckUtil.get(convertView, R.id.tv_evaluation);
        tv_company = (TextView) CheckUtil.get(convertView, R.id.tv_company);
        tv_origin = (TextView) CheckUtil.get(convertView, R.id.tv_origin);
        tv_Price = (TextView) CheckUtil.get(convertView, R.id.tv_Price);
        tv_special = (TextView) CheckUtil.get(convertView, R.id.tv_special);
        img_cart = (ImageView) CheckUtil.get(convertView, R.id.img_cart);

        // The view with id zhuangxiang holds the app price, which is shown only when the product
        // has one.
        tv_app_price=(TextView) CheckUtil.get(convertView, R.id.zhuangxiang);

        final ShopBean sortDetailBean = sortDetailBeans.get(position);

        imageLoader.display(img_shopping, sortDetailBean.getThumb());

        tv_title.setText(sortDetailBean.getName());
        tv_evaluation.setText(sortDetailBean.getSubname());
        tv_company.setText(sortDetailBean.getUnit());
        tv_origin.setText(sortDetailBean.getLocationName());
        tv_Price.setText(sortDetailBean.getPrice());

        // Paint.setFlags replaces all of the paint's flags with strike-through alone.
        tv_special.setText(sortDetailBean.getSpecial());
        //删除线
        tv_special.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        View rl_title=CheckUtil.get(convertView, R.id.rl_title);
        TextView title=(TextView) CheckUtil.get(convertView, R.id.title);
        View rl_conter=CheckUtil.get(convertView, R.id.rl_conter);

        // For example, grouping "X" shows rl_title with the text "X" and hides rl_conter, while an
        // empty grouping shows rl_conter, hides rl_title and clears the title, so a recycled
        // header never leaks its text into a product row.
        if (!CheckUtil.isEmpty(sortDetailBean.getGrouping()))
        {
            rl_title.setVisibility(View.VISIBLE);
            rl_conter.setVisibility(View.GONE);
            title.setText(sortDetailBean.getGrouping());
        }else {
            rl_title.setVisibility(View.GONE);
            rl_conter.setVisibility(View.VISIBLE);
            title.setText("");
        }

        //判断是否有APP价格
        if (!CheckUtil.isEmpty(sortDetailBean.getPrice_app()))
        {
            tv_app_price.setVisibility(View.VISIBLE);
            tv_app_price.setText(sortDetailBean.getPrice_app());
        }else {
            tv_app_price.setVisibility(View.GONE);
        }

        //设置是否可以购买
        final String is_sale = sortDetailBean.getIs_sale();

        // Both branches set the image and the enabled state; a null or any value other than "0" is
        // treated as buyable.
        if ("0".equals(is_sale))
        {
            img_cart.setEnabled(false);
            img_cart.setImageResource(R.drawable.list_cart_gray);
        } else
        {
            img_cart.setImageResource(R.drawable.list_cart);
            img_cart.setEnabled(true);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty grouping marks a product row, which opens the product detail with the
                // product id under the key "shopId". Header rows go to ShopSortActivity, which
                // uses the key "ShopId" with a capital S.
                if (CheckUtil.isEmpty(sortDetailBean.getGrouping()))
                {
                    Intent intent = new Intent(mContext, ShopNewDetailFragmentActivity.class);
                    intent.putExtra("shopId", sortDetailBean.getProduct_id());
                    mContext.startActivity(intent);
                }else {
                    // The codes "shucai", "shuiguo", "yurou" and "home-xinxian" share the same
                    // rule: with no Grouping_cid, the activity opens in index mode with the code
                    // and group name; with a cid, it opens with "ShopId" set to that cid. For
                    // example, "yurou" with cid "12" sends ShopId "12" and sortName set to the
                    // grouping.
                    if ("shucai".equals(sortDetailBean.getGtouping_en()))
                    {
                        if (CheckUtil.isEmpty(sortDetailBean.getGrouping_cid())){
                            Intent intent = new Intent(mContext, ShopSortActivity.class);
                            intent.putExtra("isIndex", true);
                            intent.putExtra("code", sortDetailBean.getGtouping_en());
                            intent.putExtra("sortName", sortDetailBean.getGrouping());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, ShopSortActivity.class);
                            intent.putExtra("ShopId", sortDetailBean.getGrouping_cid());
                            intent.putExtra("sortName", sortDetailBean.getGrouping());
                            mContext.startActivity(intent);
                        }
                    }else if ("shuiguo".equals(sortDetailBean.getGtouping_en()))
                    {
                        if (CheckUtil.isEmpty(sortDetailBean.getGrouping_cid())){
                            Intent intent = new Intent(mContext, ShopSortActivity.class);
                            intent.putExtra("isIndex", true);
                            intent.putExtra("code", sortDetailBean.getGtouping_en());
                            intent.putExtra("sortName", sortDetailBean.getGrouping());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, ShopSortActivity.class);
                            intent.putExtra("ShopId", sortDetailBean.getGrouping_cid());
                            intent.putExtra("sortName", sortDetailBean.getGrouping());
                            mContext.startActivity(intent);
                        }
                    }else if ("yurou".equals(sortDetailBean.getGtouping_en()))
                    {
                        if (CheckUtil.isEmpty(sortDetailBean.getGrouping_cid())){
                            Intent intent = new Intent(mContext, ShopSortActivity.class);
                            intent.putExtra("isIndex", true);
                            intent.putExtra("code", sortDetailBean.getGtouping_en());
                            intent.putExtra("sortName", sortDetailBean.getGrouping());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, ShopSortActivity.class);
                            intent.putExtra("ShopId", sortDetailBean.getGrouping_cid());
                            intent.putExtra("sortName", sortDetailBean.getGrouping());
                            mContext.startActivity(intent);
                        }
                    }else if ("home-xinxian".equals(sortDetailBean.getGtouping_en()))
                    {
                        if (CheckUtil.isEmpty(sortDetailBean.getGrouping_cid())){
                            Intent intent = new Intent(mContext, ShopSortActivity.class);
                            intent.putExtra("isIndex", true);
                            intent.putExtra("code", sortDetailBean.getGtouping_en());
                            intent.putExtra("sortName", sortDetailBean.getGrouping());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, ShopSortActivity.class);
                            intent.putExtra("ShopId", sortDetailBean.getGrouping_cid());
                            intent.putExtra("sortName", sortDetailBean.getGrouping());
                            mContext.startActivity(intent);
                        }
                    }else if("home-haojia".equals(sortDetailBean.getGtouping_en())){
                        Intent intent = new Intent(mContext, ShopSortActivity.class);
                        intent.putExtra("isIndex", true);
                        intent.putExtra("code", sortDetailBean.getGtouping_en());
                        intent.putExtra("sortName", sortDetailBean.getGrouping());
                        mContext.startActivity(intent);
                    }else if ("home-changcai".equals(sortDetailBean.getGtouping_en())){
                        Intent intent = new Intent(mContext, ShopSortActivity.class);
                        intent.putExtra("isIndex", true);
                        intent.putExtra("code", sortDetailBean.getGtouping_en());
                        intent.putExtra("sortName", sortDetailBean.getGrouping());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        //加入购物车
        img_cart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // getLocationInWindow writes the image's left x into index 0 and its top y into
                // index 1, in window coordinates.
                int[] start_location = new int[2];

                img_shopping.getLocationInWindow(start_location);
                Drawable drawable = img_shopping.getDrawable();
                // The listener is notified before the request is made, so it runs even if adding
                // to the cart fails.
                mHolderClickListener.onHolderClick(drawable, start_location);

                // Logs a "search_cart" event whose label is the product id, turned into a string
                // by concatenating it with "".
                StatService.onEvent(mContext, "search_cart", "" + sortDetailBean.getProduct_id());
                // Adds the product by its id; the success callback takes no action here.
                CommonUtil.addCommodity(mContext, sortDetailBean.getProduct_id(), new CommonUtil.addCommodityOnsuccess()
                {
                    @Override
                    public void onSuccess()
                    {
                    }
                });
            }
        });
        return convertView;
    }

    public void SetOnSetHolderClickListener(HolderClickListener holderClickListener) {
        this.mHolderClickListener = holderClickListener;
    }


    /**
     * Implemented by the screen that owns the list; it receives the tapped row's product image and
     * its [x, y] window position.
     */
    public interface HolderClickListener {
        void onHolderClick(Drawable drawable, int[] start_location);
    }
}
