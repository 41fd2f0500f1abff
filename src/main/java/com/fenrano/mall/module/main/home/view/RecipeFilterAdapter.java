/*
 * Lists recipe categories, one row per category, with a title and a flow layout of subcategory
 * chips that show each chip's name and recipe count. The chips are rebuilt from the category's
 * subcats on every bind. Tapping a chip drives the fragment directly: it hides the filter page,
 * stores the chip's catid in fragment.id, scrolls both list views to the top, shows listviewSub
 * instead of listview, and reloads that subcategory through reLoadDataSubCat.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.RecipeNewMenuFragment;
import com.fenrano.mall.module.main.home.bean.RecipeListFilter;
import com.fenrano.mall.module.main.search.FlowLayout;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.ArrayList;

public class RecipeFilterAdapter extends BaseAdapter {

    /**
     * A callback type for a drawable plus a location array; instances are kept by
     * SetOnSetHolderClickListener.
     */
    public interface HolderClickListener{
        public void onHolderClick(Drawable drawable,int location[]);
    }

    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * The constructor replaces this with the caller's list, which getShareMenuList returns as is.
     */
    ArrayList<RecipeListFilter> meishijiaList = new ArrayList<RecipeListFilter>();
    private RecipeNewMenuFragment fragment;
    public RecipeFilterAdapter(Context c, ArrayList<RecipeListFilter> meishijiArrayList, RecipeNewMenuFragment fragment) {
        this.mContext = c;
        this.fragment=fragment;
        meishijiaList = meishijiArrayList;
        imageLoader = MallApplication.imageLoader;
    }

    public ArrayList<RecipeListFilter> getShareMenuList() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflating with a null parent means the root element's layout_ attributes from the
            // XML are not applied.
            row = LayoutInflater.from(mContext).inflate(R.layout.fragment_recipe_filter, null);
        }
        TextView tv_title = CheckUtil.get(row,R.id.title);
        final RecipeListFilter mMeishijia = meishijiaList.get(position);
        tv_title.setText(mMeishijia.getCatname());
        final FlowLayout layout = (FlowLayout) row.findViewById(R.id.fliter_item);
        // A recycled row still holds the chips of the category it showed before, so they are
        // cleared before the new ones are added. removeAllViewsInLayout does not request a layout
        // itself, but the addView calls that follow do.
        if(layout != null) {
            if (layout.getChildCount() > 0) {
                layout.removeAllViewsInLayout();
            }
        }
        // One chip is added per subcategory, so an empty subcats list leaves the flow layout
        // empty.
        for(int j = 0; j < mMeishijia.getSubcats().size(); j++){
            View subCatView = LayoutInflater.from(mContext).inflate(R.layout.fragment_recipe_filter_item, layout, false);
            TextView tv_subcat = (TextView) subCatView.findViewById(R.id.cat);
            TextView tv_num = (TextView) subCatView.findViewById(R.id.cat_num);
            // A subcategory with is_selected == 1 gets logincolor. Each chip is freshly inflated,
            // so the others keep the colour set in the chip layout.
            if(mMeishijia
                    .getSubcats().get(j).getIs_selected()==1){
                tv_subcat.setTextColor(mContext.getResources().getColor(R.color.logincolor));
            }else if(mMeishijia
                    .getSubcats().get(j).getIs_selected()==1){
                tv_subcat.setTextColor(mContext.getResources().getColor(R.color.home_shop_youhui));
            }
            tv_subcat.setText(mMeishijia
                    .getSubcats().get(j).getCatname());
            tv_num.setText(mMeishijia
                    .getSubcats().get(j).getRecipe_num());
            layout.addView(subCatView);
            // The catid is copied into a final local on each pass, so each chip's listener keeps
            // its own id.
            final String id=mMeishijia
                    .getSubcats().get(j).getCatid();
            subCatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both list views are scrolled to the top and swapped before reLoadDataSubCat
                    // is called, and the new id is stored on the fragment first, so the reload
                    // runs with it already in place.
                    fragment.hideFilterPage();
                    fragment.id=id;
                    fragment.listview.setSelection(0);
                    fragment.listviewSub.setSelection(0);
                    fragment.listviewSub.setVisibility(View.VISIBLE);
                    fragment.listview.setVisibility(View.GONE);
                    fragment.reLoadDataSubCat(true, id);
                }
            });
        }

        return row;
    }
    private HolderClickListener mHolderClickListener = null;

    /**
     * Stores the listener that is passed in, replacing any earlier one; null is accepted.
     */
    public void SetOnSetHolderClickListener(HolderClickListener holderClickListener){
        this.mHolderClickListener = holderClickListener;
    }

}
