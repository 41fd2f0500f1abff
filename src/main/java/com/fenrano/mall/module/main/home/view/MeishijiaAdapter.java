/*
 * Binds a list of meishijiaBean.Meishijia items to rows showing an image, loaded through the
 * application's shared image loader, and a name. Row views are reused when the list passes one
 * back.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.bean.meishijiaBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.ArrayList;

public class MeishijiaAdapter extends BaseAdapter {

    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * The constructor replaces this with the caller's list, which getShareMenuList hands back
     * unchanged.
     */
    ArrayList<meishijiaBean.Meishijia> meishijiaList = new ArrayList<meishijiaBean.Meishijia>();

    /**
     * Callback taking a drawable and an int[] location, registered through
     * SetOnSetHolderClickListener.
     */
    public interface HolderClickListener {
        public void onHolderClick(Drawable drawable, int[] imgAnimLoc);
    }

    private HolderClickListener mHolderClickListener;

    public MeishijiaAdapter(Context context, ArrayList<meishijiaBean.Meishijia> meishijiArrayList) {
        super();
        mContext = context;
        meishijiaList = meishijiArrayList;
        // Taken once from MallApplication at construction and used for every row.
        imageLoader = MallApplication.imageLoader;
    }


    public ArrayList<meishijiaBean.Meishijia> getShareMenuList() {
        return meishijiaList;
    }


    @Override
    public int getCount() {
        return meishijiaList.size();
    }

    @Override
    public Object getItem(int position) {
        return meishijiaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout params are dropped and the
            // list's defaults apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_share_meishijia, null);
        }
        ImageView img_main = (ImageView) CheckUtil.get(convertView, R.id.head_meishijia);
        TextView tv_name = (TextView) CheckUtil.get(convertView, R.id.tv_meishijia);

        final meishijiaBean.Meishijia mMeishijia = meishijiaList.get(position);

        imageLoader.display(img_main, mMeishijia.getImage());
        tv_name.setText(mMeishijia.getName());

        return convertView;
    }

    public void SetOnSetHolderClickListener(HolderClickListener holderClickListener) {
        mHolderClickListener = holderClickListener;
    }
}
