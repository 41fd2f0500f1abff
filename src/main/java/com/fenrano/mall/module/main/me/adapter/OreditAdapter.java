/*
 * Binds a list of order records to ListView rows. Each row shows the order number, status, item
 * count, date, total and up to two product thumbnails, with labels taken from the localized string
 * object in MallApplication. Tapping a row's detail area opens MyOrderDetailFragmentActivity for
 * that order. The row's button pays or buys again, depending on the order's payment flag. Its
 * delete icon cancels the order through CommonUtil and, on success, animates the row away. isEdit
 * toggles whether delete icons can show. Rows reached for the first time play an entrance
 * animation, tracked by the animated-position fields.
 */
package com.fenrano.mall.module.main.me.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nineoldandroids.animation.AnimatorSet;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.me.MyOrderDetailFragmentActivity;
import com.fenrano.mall.module.main.me.bean.OreditBean;
import com.fenrano.mall.usage.AnimationBuilde;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ImageLoader;
import com.fenrano.mall.usage.meinterface.RequestSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单适配器
 * 
 */
public class OreditAdapter extends BaseAdapter {

    /**
     * First position that got an entrance animation. It is -1 until a row animates, then stays
     * fixed.
     */
    private int mFirstAnimatedPosition = -1;
    /**
     * Highest position animated so far. It starts at 0, so row 0 never animates and only higher
     * positions trigger the entrance animation.
     */
    private int mLastAnimatedPosition;
    /**
     * Passed unchanged to AnimationBuilde.buildShowAnimatorList and left at -1 within this class.
     */
    private long mAnimationStartMillis = -1;
    /**
     * The constructor replaces this initial list with the caller's, so the field refers to the
     * same list object the caller holds.
     */
    private ArrayList<OreditBean> oreditBeans = new ArrayList<OreditBean>();
    private FragmentActivity mContext;
    private ImageLoader imageLoader;
    /**
     * When true, delete icons appear on orders that allow cancelling. Flipped by isEdit.
     */
    private boolean isEdit;
    private ListView listView;

    /**
     * Keeps references, not copies: changes the caller makes to oreditBeans and appends made by
     * addAllData affect the same list. The image loader is the shared one from MallApplication.
     */
    public OreditAdapter(ArrayList<OreditBean> oreditBeans, FragmentActivity mContext, ListView listView) {
        this.oreditBeans = oreditBeans;
        this.mContext = mContext;
        this.listView = listView;
        imageLoader = MallApplication.imageLoader;
    }

    /**
     * Appends to the backing list without notifying the view, so new rows show only after
     * notifyDataSetChanged is called.
     */
    public void addAllData(List<OreditBean> mAllList) {
        this.oreditBeans.addAll(mAllList);
    }

    /**
     * Toggles edit mode rather than reading it. Each call flips the flag, redraws every row so
     * delete icons appear or vanish, and returns the new state. Two calls restore the original
     * mode.
     */
    public boolean isEdit() {

        isEdit = !isEdit;
        notifyDataSetChanged();
        return isEdit;
    }

    public ArrayList<OreditBean> getOreditBeans() {
        return oreditBeans;
    }

    /**
     * Swaps the list without notifying the view, so the rows refresh only when the caller triggers
     * it.
     */
    public void setOreditBeans(ArrayList<OreditBean> oreditBeans) {
        this.oreditBeans = oreditBeans;
    }

    @Override
    public int getCount() {
        return oreditBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return oreditBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        // Reuses a recycled row when one is given; otherwise inflates fragment_oredit_item with no
        // parent.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_oredit_item, null);
        }
        TextView tv_order_no = (TextView) CheckUtil.get(view, R.id.tv_order_no);
        TextView tv_order_status = (TextView) CheckUtil.get(view, R.id.tv_order_status);
        TextView tv_order_items = (TextView) CheckUtil.get(view, R.id.tv_order_items);
        TextView tv_order_date = (TextView) CheckUtil.get(view, R.id.tv_order_date);
        TextView tv_order_total = (TextView) CheckUtil.get(view, R.id.tv_order_total);
        ImageView ima1 = (ImageView) CheckUtil.get(view, R.id.img1);
        ImageView ima2 = (ImageView) CheckUtil.get(view, R.id.img2);
        ImageView img_delete = (ImageView) CheckUtil.get(view, R.id.img_delete);
        View rl_detail = CheckUtil.get(view, R.id.rl_detail);
        Button btn_submit = (Button) CheckUtil.get(view, R.id.btn_submit);
        TextView order_text = (TextView) CheckUtil.get(view, R.id.order_number);

        final OreditBean oreditBean = oreditBeans.get(position);
        tv_order_no.setText(oreditBean.getOrder_no());
        tv_order_status.setText(oreditBean.getOrder_status());
        tv_order_items.setText(oreditBean.getOrder_items());
        tv_order_date.setText(oreditBean.getOrder_date());
        tv_order_total.setText(oreditBean.getOrder_total());
        // Static labels come from the localized string table held in MallApplication.
        order_text.setText(MallApplication.lanParseObject.getString("order_Number"));
        btn_submit.setText(MallApplication.lanParseObject.getString("pay_now"));
        // Orders that can't be paid get the buy-again label and payable ones get pay-now. The
        // click handler below branches on the same flag.
        if (!oreditBean.isIs_allow_payment()) {
            btn_submit.setText(MallApplication.lanParseObject.getString("buy_again"));
        } else {
            btn_submit.setText(MallApplication.lanParseObject.getString("pay_now"));
        }
        final ArrayList<OreditBean.ProductList> product_list = oreditBean.getProduct_list();
        // With no products the thumbnails are not touched. With two or more, only the first two
        // are shown. With exactly one, the second image is hidden.
        if(product_list!=null && !product_list.isEmpty() ){
            if(product_list.size()>=2){
                ima2.setVisibility(View.VISIBLE);
                imageLoader.display(ima1, product_list.get(0).getThumb());
                imageLoader.display(ima2, product_list.get(1).getThumb());
            }else {
                ima2.setVisibility(View.GONE);
                imageLoader.display(ima1, product_list.get(0).getThumb());
            }
        }

        // Opens the order detail screen, passing the order number under the extra key "id".
        rl_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyOrderDetailFragmentActivity.class);
                intent.putExtra("id", oreditBean.getOrder_no());
                mContext.startActivity(intent);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same flag as the label. Buy again goes through CommonUtil.Parment_Agian and
                // payment through CommonUtil.Parment; each branch logs a Baidu statistics event
                // with the order number.
                if (!oreditBean.isIs_allow_payment()) {
                    // 再次购买
                    CommonUtil.Parment_Agian(mContext, oreditBean.getOrder_no());
                    StatService.onEvent(mContext, "order_history_buyagain",oreditBean.getOrder_no());
                } else {
                    // 立即付款
                    CommonUtil.Parment(mContext, oreditBean.getOrder_no());
                    StatService.onEvent(mContext, "order_history_paynow",oreditBean.getOrder_no());
                }

            }
        });

        // Final copy of the row view so the cancel callback can animate this exact view away.
        final View view2 = view;

        // The delete icon shows only in edit mode and only for orders that allow cancelling. It is
        // set on every bind so a recycled row does not keep the previous row's state.
        if (isEdit && oreditBean.isIs_allow_cancel()) {
            img_delete.setVisibility(View.VISIBLE);
        } else {
            img_delete.setVisibility(View.GONE);
        }
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancellation runs through CommonUtil.calcel. Only its success callback removes
                // the row and logs the cancel event.
                CommonUtil.calcel(mContext, oreditBean.getOrder_no(), new RequestSuccess() {
                    @Override
                    public void onSuccess() {
                        deleteCell(view2, position);
                        StatService.onEvent(mContext, "order_history_cancel",oreditBean.getOrder_no());
                    }
                });
            }
        });

        // The entrance animation plays only for positions above the highest already animated, so
        // scrolling back up plays none. Example: binding rows 0, 1, 2 in turn skips row 0 (0 is
        // not above 0). Row 1 sets mFirstAnimatedPosition to 1, animates and records 1. Row 2
        // animates and records 2.
        if (position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = position;
            }
            AnimatorSet set = AnimationBuilde.buildShowAnimatorList(parent, listView, view, mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition);
            set.start();
            mLastAnimatedPosition = position;
        }
        return view;
    }

    /**
     * Builds and starts the removal animator, giving it the backing list, this adapter and the
     * index. Does nothing for a null view.
     */
    private void deleteCell(final View v, final int index) {
        if (v != null) {
            AnimatorSet animatorSet = AnimationBuilde.buildListRemoveAnimator(v, getOreditBeans(), this, index);
            animatorSet.start();
        }
    }

}
