/*
 * Wraps the Universal Image Loader singleton with one set of display options that caches images in
 * memory and on disk; display needs the library's global configuration set beforehand.
 */
package com.fenrano.mall.usage;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载（Universal Image Loader，内存与磁盘缓存）。MallApplication 里创建一个共用实例。
 */
public class ImageLoader {

	private DisplayImageOptions options;

	public ImageLoader() {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public void display(ImageView imageView, String url) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
