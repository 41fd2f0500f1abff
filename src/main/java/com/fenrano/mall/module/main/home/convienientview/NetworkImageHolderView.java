/*
 * Implements the page holder that CBPageAdapter uses for banner items. createView builds one
 * ImageView per page, and UpdateUI binds a NewHomeShopBean2.BannersContent to it. The view is kept
 * in an instance field, so createView must run before UpdateUI on the same holder. A tap records a
 * statistics event, then the banner's type picks a destination screen, with its code supplying the
 * id, category code or web address.
 */
package com.fenrano.mall.module.main.home.convienientview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.welcome.Registration0Activity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ImageLoaderBanner;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

/**
 * 网络加载图片展示
 * 
 * // 需要实现Holder
 * 
 */
public class NetworkImageHolderView implements CBPageAdapter.Holder<NewHomeShopBean2.BannersContent>
{
	/**
	 * Set by createView and reused on each UpdateUI call, so one holder drives one page view.
	 */
	private ImageView imageView;
    private ImageLoaderBanner imageLoaderBanner;

	@Override
	public View createView(Context context)
	{
        imageLoaderBanner = MallApplication.imageLoaderBanner;
		// 用代码创建翻页控件
		imageView = new ImageView(context);
		// FIT_XY stretches the image to the view bounds without keeping its aspect ratio, so the
		// banner fills the whole page.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
    public void UpdateUI(final Context context, int position, final NewHomeShopBean2.BannersContent data) {
        // Resets the view to a placeholder drawable before handing it to the banner loader, so an
        // earlier image is not left showing until the new one is set.
        imageView.setImageResource(R.drawable.ic_loading_big_rectangle);
        MallApplication.imageLoaderBanner.display(imageView,data);
        //点击图片，跳转详情
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                StatService.onEvent(context, "kv", data.getTitle());
                // Branches are tested in order, and each needs a type match plus a check on code.
                // An unlisted type, or a code that fails its check, leaves the tap with only the
                // stat event.
                if ("modelproduct".equals(data.getType()) && !CheckUtil.isEmpty(data.getCode())) {
                    // isIndex true with an empty ShopId marks this case. The category branch below
                    // opens the same screen with isIndex false and the code as ShopId.
                    Intent intent = new Intent(context, ShopSortActivity.class);
                    intent.putExtra("isIndex", true);
                    intent.putExtra("code", data.getCode());
                    intent.putExtra("ShopId", "");
                    intent.putExtra("sortName", data.getTitle());
                    context.startActivity(intent);
                } else if ("product".equals(data.getType()) && !CheckUtil.isEmpty(data.getCode())) {
                    //商品id
                    Intent intent = new Intent(context, ShopNewDetailFragmentActivity.class);
                    // The product id travels under key "shopId" with a lowercase s, unlike
                    // "ShopId" in the sort branches.
                    intent.putExtra("shopId", data.getCode());
                    context.startActivity(intent);
                } else if ("category".equals(data.getType()) && !CheckUtil.isEmpty(data.getCode())) {
                    Intent intent = new Intent(context, ShopSortActivity.class);
                    intent.putExtra("isIndex", false);
                    intent.putExtra("code", data.getCode());
                    intent.putExtra("ShopId", data.getCode());
                    intent.putExtra("sortName", data.getTitle());
                    context.startActivity(intent);
                } else if ("register".equals(data.getType()) && CheckUtil.isEmpty(data.getCode())) {
                    //注册
                    Intent intent = new Intent(context, Registration0Activity.class);
                    // Unlike every other branch, register requires code to be empty, so a register
                    // banner that carries a code does nothing.
                    context.startActivity(intent);
                } else if ("http".equals(data.getType()) && !CheckUtil.isEmpty(data.getCode())) {
                    //网页
                    String result_str = "&apptype=android";
                    // The suffix is appended directly to code, for example "p?id=5" becomes
                    // "p?id=5&apptype=android". The result then goes through Uri.parse and back to
                    // a string.
                    Uri uri = Uri.parse(data.getCode() + result_str);
                    result_str = uri.toString();

                    Bundle b = new Bundle();
                    // The final address is passed to the next screen in a Bundle under the key
                    // "result".
                    b.putString("result", result_str);
                    Intent it = new Intent(context, CrimeListActivity.class)
                            .putExtras(b);
                    context.startActivity(it);
                }
            }
        });
    }

}
