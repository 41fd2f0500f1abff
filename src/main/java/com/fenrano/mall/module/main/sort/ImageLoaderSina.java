package com.fenrano.mall.module.main.sort;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads a share thumbnail (WeChat / Weibo) with Universal Image Loader and hands the Bitmap to
 * the caller once it has arrived. MallApplication keeps one instance.
 */
public class ImageLoaderSina {

	/**
	 * Receives the loaded image.
	 */
	public interface getBitmap {
		void onSuccess(Bitmap bitmap);
	}

	/**
	 * Only onLoadingComplete is overridden, so a failed or cancelled load never reaches the
	 * callback. The callback must not be null.
	 */
	public void display(String url, final getBitmap callback) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				callback.onSuccess(loadedImage);
			}
		});
	}
}
