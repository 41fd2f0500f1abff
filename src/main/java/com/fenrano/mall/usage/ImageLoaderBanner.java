/*
 * Shows a home banner entry by passing its image URL to the inherited display method.
 */
package com.fenrano.mall.usage;

import android.widget.ImageView;

import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;

/**
 * 首页轮播图的图片加载
 */
public class ImageLoaderBanner extends ImageLoader {

	public void display(ImageView imageView, NewHomeShopBean2.BannersContent content) {
		display(imageView, content.getImage());
	}
}
