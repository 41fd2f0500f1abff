/*
 * Binds share articles to list rows that show an image, title, author, weekday, date and subtitle,
 * and opens ShareDetailActivity for the tapped article. Images load through the application-wide
 * ImageLoader, which the constructor takes once. Each tap also sends a Baidu Mobile Stats event.
 * The adapter holds the caller's list by reference.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.ShareDetailActivity;
import com.fenrano.mall.module.main.home.bean.ShareMenuBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.ArrayList;

public class shareMenuAdapter extends BaseAdapter {

	private Context mContext;
    private ImageLoader imageLoader;
    private HolderClickListener mHolderClickListener;
	public shareMenuAdapter(Context mContext,
                            ArrayList<ShareMenuBean.Liebiao> shareMenuList) {
		this.mContext = mContext;
		this.shareMenuList = shareMenuList;
        // The loader is read from MallApplication at construction, so that static field must be
        // set before the adapter is built.
        imageLoader = MallApplication.imageLoader;
	}

	ArrayList<ShareMenuBean.Liebiao> shareMenuList = new ArrayList<ShareMenuBean.Liebiao>();
	public ArrayList<ShareMenuBean.Liebiao> getShareMenuList() { return shareMenuList; }

 	@Override
	public int getCount() {
		return shareMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return shareMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is used, so every bind repeats the six child lookups below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate( R.layout.fragment_share_header, null);
		}

		ImageView img_main = (ImageView) CheckUtil.get(convertView, R.id.img_share_back);
		TextView tv_title = (TextView) CheckUtil.get(convertView, R.id.tv_share_name);
		TextView tv_name = (TextView) CheckUtil.get(convertView, R.id.tv_share_author);
		TextView tv_wed = (TextView)CheckUtil.get(convertView, R.id.wed);
		TextView tv_time = (TextView)CheckUtil.get(convertView, R.id.time);
		TextView tv_desc = (TextView)CheckUtil.get(convertView, R.id.tv_share_description);

		final ShareMenuBean.Liebiao mShareMenu = shareMenuList.get(position);
        imageLoader.display(img_main, mShareMenu.getImage());
		tv_title.setText(mShareMenu.getTitle());
		tv_name.setText(mShareMenu.getName());
		tv_time.setText(mShareMenu.getDate());
		tv_wed.setText(mShareMenu.getWeek());
		tv_desc.setText(mShareMenu.getSubtitle());

		// Each bind sets a new listener that captures this row's item, so a recycled view opens
		// the article it currently displays.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// ShareDetailActivity receives the article id under blogId, with type set to all
				// and an empty products value.
				Intent intent = new Intent(mContext, ShareDetailActivity.class);
				intent.putExtra("blogId", mShareMenu.getId());
				intent.putExtra("type","all");
				intent.putExtra("products","");
				mContext.startActivity(intent);
				// The event label joins id and name with no separator; for example, id 12 and name
				// abc give 12abc.
				StatService.onEvent(mContext,"blog_detail", mShareMenu.getId()+mShareMenu.getName());
			}
		});

		return convertView;
	}

	public interface  HolderClickListener{

		public void onHolderClick(Drawable drawable, int[] location) ;

	}

	public void SetOnSetHolderClickListener(HolderClickListener holderClickListener){
		this.mHolderClickListener = holderClickListener;
	}

}
