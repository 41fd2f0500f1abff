/*
 * Binds a list of NewHomeShopBean.ProductsNew items to rows of a ListView. Each row shows the
 * product image, name, subname, unit, location and price, along with a struck-through special
 * price. The cart button is greyed out and disabled when is_sale is "0". Tapping the cart reports
 * the image's drawable and its window position to a HolderClickListener and then asks
 * CommonUtil.addCommodity to add the product. The adapter keeps the caller's list by reference,
 * and it never calls notifyDataSetChanged itself.
 */
package com.fenrano.mall.module.main.sort.adapter;

import android.content.Context;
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
import com.fenrano.mall.module.main.home.bean.NewHomeShopBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.List;

/**
 * 产品分类适配器 搜索
 */
public class NewShopAdapterDetail extends BaseAdapter
{
    private Context mContext;

    /**
     * Held by reference and not copied, so changes the caller makes to this list appear in the
     * rows once the adapter is notified.
     */
    private List<NewHomeShopBean.ProductsNew> sortDetailBeans;

    private ImageLoader imageLoader;
    /**
     * Has no default value; SetOnSetHolderClickListener must be called before any cart tap,
     * because the cart click calls it without a null check.
     */
    private HolderClickListener mHolderClickListener;
    private NewHomeShopBean.ProductsNew mBean;


    public NewShopAdapterDetail(Context mContext, List<NewHomeShopBean.ProductsNew> sortDetailBeans)
    {
        this.mContext = mContext;
        this.sortDetailBeans = sortDetailBeans;
        imageLoader = MallApplication.imageLoader;
    }

    private String mCatgory_id = "";

    public void addAllData(List<NewHomeShopBean.ProductsNew> mAllList)
    {
        // Appends into whichever list is currently held; the caller must call notifyDataSetChanged
        // to show the new rows.
        sortDetailBeans.addAll(mAllList);
    }

    public List<NewHomeShopBean.ProductsNew> getSortDetailBeans()
    {
        return sortDetailBeans;
    }

    public void setSortDetailBeans(List<NewHomeShopBean.ProductsNew> sortDetailBeans)
    {
        // Replaces the held list, so later calls to addAllData and getView work on the new list.
        this.sortDetailBeans = sortDetailBeans;
    }

    public NewShopAdapterDetail(Context mContext, List<NewHomeShopBean.ProductsNew> sortDetailBeans, List<String> listTag)
    {
        this.mContext = mContext;
        this.sortDetailBeans = sortDetailBeans;
        imageLoader = MallApplication.imageLoader;
    }

    @Override
    public int getCount()
    {
        return sortDetailBeans.size();
    }

    @Override
    public Object getItem(int position)
    {
        return sortDetailBeans.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as is, and every field below is rewritten so nothing stays
        // behind from the product it showed before.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_sort_detail_item_new, null);
        }


        final ImageView img_shopping;
        TextView tv_title;
        TextView tv_evaluation;
        TextView tv_company;
        TextView tv_origin;
        TextView tv_Price;
        TextView tv_special;
        ImageView img_cart;
        // Each view is looked up through CheckUtil.get on every bind.
        img_shopping = (ImageView) CheckUtil.get(convertView, R.id.img_shopping);
        tv_title = (TextView) CheckUtil.get(convertView, R.id.tv_title);

        tv_evaluation = (TextView) CheckUtil.get(convertView, R.id.tv_evaluation);
        tv_company = (TextView) CheckUtil.get(convertView, R.id.tv_company);
        tv_origin = (TextView) CheckUtil.get(convertView, R.id.tv_origin);
        tv_Price = (TextView) CheckUtil.get(convertView, R.id.tv_Price);
        tv_special = (TextView) CheckUtil.get(convertView, R.id.tv_special);
        img_cart = (ImageView) CheckUtil.get(convertView, R.id.img_cart);


        final NewHomeShopBean.ProductsNew sortDetailBean = sortDetailBeans.get(position);

        imageLoader.display(img_shopping, sortDetailBean.getThumb());

        tv_title.setText(sortDetailBean.getName());
        tv_evaluation.setText(sortDetailBean.getSubname());
        tv_company.setText(sortDetailBean.getUnit());
        tv_origin.setText(sortDetailBean.getLocationName());
        tv_Price.setText(sortDetailBean.getPrice());

        tv_special.setText(sortDetailBean.getSpecial());
        //删除线
        tv_special.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //设置是否可以购买
        final String is_sale = sortDetailBean.getIs_sale();

        // Both branches set the image and the enabled state so a recycled row never keeps the
        // previous product's state; a null or any value other than "0" counts as buyable.
        if ("0".equals(is_sale))
        {
            img_cart.setEnabled(false);
            img_cart.setImageResource(R.drawable.list_cart_gray);
        } else
        {
            img_cart.setImageResource(R.drawable.list_cart);
            img_cart.setEnabled(true);
        }

        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        //加入购物车
        img_cart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // getLocationInWindow fills index 0 with the image's left x and index 1 with its
                // top y in window coordinates, so the listener learns where the product image sits
                // on screen.
                int[] start_location = new int[2];

                img_shopping.getLocationInWindow(start_location);
                Drawable drawable = img_shopping.getDrawable();
                // The listener is notified before the add request is made, so it runs even if the
                // add later fails.
                mHolderClickListener.onHolderClick(drawable, start_location);

                // Adds the product by its product id; the success callback takes no action here.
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

    public void SetOnSetHolderClickListener(HolderClickListener holderClickListener)
    {
        this.mHolderClickListener = holderClickListener;
    }


    /**
     * Implemented by the screen that owns the list; it receives the tapped row's product image and
     * its [x, y] window position.
     */
    public interface HolderClickListener
    {
        void onHolderClick(Drawable drawable, int[] start_location);
    }
}
