package com.fenrano.mall.usage;

import android.widget.ImageView;

import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页轮播图的图片加载（Universal Image Loader）
 */
public class ImageLoaderBanner {

	private DisplayImageOptions options;

	public ImageLoaderBanner() {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public void display(ImageView imageView, NewHomeShopBean2.BannersContent content) {
		ImageLoader.getInstance().displayImage(content.getImage(), imageView, options);
	}
}
