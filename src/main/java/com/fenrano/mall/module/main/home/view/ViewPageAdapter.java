/*
 * Feeds banner entries to a ViewPager, creating one ViewPageFragment per banner from its image
 * URL, type, code and title. With no banners it still yields a single page that carries a
 * placeholder image URI and an empty type, code and title. The fragment's click handler starts no
 * activity for that page, because an empty type matches none of its branches.
 */
package com.fenrano.mall.module.main.home.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;

import java.util.ArrayList;

public class ViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<NewHomeShopBean2.BannersContent> banners = new ArrayList<NewHomeShopBean2.BannersContent>();

    public ViewPageAdapter(FragmentManager fm, ArrayList<NewHomeShopBean2.BannersContent> banners) {
        super(fm);
        this.banners = banners;
    }

    @Override
    public Fragment getItem(int position) {
        // Empty strings are the defaults for the placeholder page, so this path never hands the
        // fragment a null value.
        String StrImgUrl = "";
        String type = "";
        String code = "";
        String title = "";
        if (banners != null && !banners.isEmpty()) {
            StrImgUrl = banners.get(position).getImage();
            type = banners.get(position).getType();
            code = banners.get(position).getCode();
            title = banners.get(position).getTitle();
        } else {
            // placeholder image shown when there are no banners
            StrImgUrl = "drawable://2130837608";
        }

        ViewPageFragment fragment = ViewPageFragment.newInstance(StrImgUrl, type, code, title);

        fragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list so the pager is never blank; getItem then shows
        // the placeholder image.
        return (banners == null || banners.size() == 0) ? 1 : banners.size();
    }
}
