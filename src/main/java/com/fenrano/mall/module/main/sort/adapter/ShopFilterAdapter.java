/*
 * Binds a list of ShopBean products to ListView rows, where a row whose grouping text is non-empty
 * is drawn as a section header and any other row as a product with image, name, unit, origin,
 * price and struck-through special price. Tapping a product row opens the product detail screen,
 * and tapping a header opens a category listing chosen by the header's grouping code. Tapping the
 * cart icon passes the product image and its window position to a HolderClickListener, logs a
 * statistics event and adds the product through CommonUtil.addCommodity. The host must register
 * that listener with SetOnSetHolderClickListener before any cart tap.
 */
package com.fenrano.mall.module.main.sort.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.ShopBean;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.List;

public class ShopFilterAdapter extends BaseAdapter {

	/**
	 * Context used to inflate rows, start activities and report statistics events.
	 */
	private Context mContext;
	/**
	 * Backing list; the adapter keeps the caller's list reference, so additions made here or by
	 * the caller both change what is shown.
	 */
	private List<ShopBean> sortDetailBeans;

	/**
	 * Shared loader taken from MallApplication in both constructors.
	 */
	private ImageLoader imageLoader;



	/**
	 * Appends to the backing list without notifying the view; the caller must call
	 * notifyDataSetChanged for the new rows to appear.
	 */
	public void addAllData(final List<ShopBean> mAllList) {
		sortDetailBeans.addAll(mAllList);
	}

	public List<ShopBean> getSortDetailBeans() {
		return sortDetailBeans;
	}

	public void setSortDetailBeans(List<ShopBean> sortDetailBeans) {
		this.sortDetailBeans = sortDetailBeans;
	}

	/**
	 * Sets up the list and loader the same way as the two-argument constructor.
	 */
	public ShopFilterAdapter(Context mContext, List<ShopBean> sortDetailBeans, List<String> listTag) {
		this.mContext = mContext;
		this.sortDetailBeans = sortDetailBeans;
		imageLoader = MallApplication.imageLoader;
	}
	
	public ShopFilterAdapter(Context mContext, List<ShopBean> sortDetailBeans) {
		this.mContext = mContext;
		this.sortDetailBeans = sortDetailBeans;
		imageLoader = MallApplication.imageLoader;
	}

	@Override
	public int getCount() {
		return sortDetailBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return sortDetailBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so a row's id changes when rows are inserted above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps whatever it last showed, so every text, image and visibility below
		// is set on each call; otherwise values from a previous product would remain on screen.
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_sort_detail_item,
							 null);
		}
	
		final ImageView img_shopping = (ImageView) CheckUtil.get(convertView, R.id.img_shopping);
		TextView tv_title=(TextView) CheckUtil.get(convertView, R.id.tv_title);
		TextView tv_evaluation=(TextView) CheckUtil.get(convertView, R.id.tv_evaluation);
		TextView tv_company=(TextView) CheckUtil.get(convertView, R.id.tv_company);
		TextView tv_origin=(TextView) CheckUtil.get(convertView, R.id.tv_origin);
		TextView tv_Price=(TextView) CheckUtil.get(convertView, R.id.tv_Price);
		TextView tv_special=(TextView) CheckUtil.get(convertView, R.id.tv_special);
		ImageView img_cart = (ImageView) CheckUtil.get(convertView, R.id.img_cart);
		TextView tv_app_price=(TextView) CheckUtil.get(convertView, R.id.zhuangxiang);
		
		final ShopBean sortDetailBean = sortDetailBeans.get(position);
		imageLoader.display(img_shopping,sortDetailBean.getThumb());
		tv_title.setText(sortDetailBean.getName());
		tv_evaluation.setText(sortDetailBean.getSubname());
		tv_company.setText(sortDetailBean.getUnit());
		tv_origin.setText(sortDetailBean.getLocationName());
		tv_Price.setText(sortDetailBean.getPrice());
		tv_special.setText(sortDetailBean.getSpecial());
		// Draws the special price with a line through it.
		tv_special.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  

		// 分组名
		View rl_title = CheckUtil.get(convertView, R.id.rl_title);
		TextView title = (TextView) CheckUtil.get(convertView, R.id.title);
		View rl_conter =  CheckUtil.get(convertView, R.id.rl_conter);
		// A non-empty grouping turns the row into a header by showing the title block and hiding
		// the product block. Both branches set both visibilities because the reused view may have
		// been a header or a product before.
		if (!CheckUtil.isEmpty(sortDetailBean.getGrouping())) {
			rl_title.setVisibility(View.VISIBLE);
			rl_conter.setVisibility(View.GONE);
			title.setText(sortDetailBean.getGrouping());
		} else {
			rl_title.setVisibility(View.GONE);
			rl_conter.setVisibility(View.VISIBLE);
			title.setText("");
		}
		
		
		
		// The extra price label is shown only when price_app is non-empty, and hidden otherwise so
		// a recycled row does not keep an old value.
		if(!CheckUtil.isEmpty(sortDetailBean.getPrice_app())){
			tv_app_price.setVisibility(View.VISIBLE);
			tv_app_price.setText(sortDetailBean.getPrice_app());
		}else{
			tv_app_price.setVisibility(View.GONE);
		}
		String is_sale = sortDetailBean.getIs_sale();
		// An is_sale of "0" greys out the cart icon and disables it, so taps on it do not reach
		// the click listener set below. Any other value, including null, shows the normal icon and
		// enables it.
		if("0".equals(is_sale)){
			img_cart.setEnabled(false);
			img_cart.setImageResource(R.drawable.list_cart_gray);
		}else{
			img_cart.setImageResource(R.drawable.list_cart);
			img_cart.setEnabled(true);
		}
		
		//进入详情
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//判断分组是否为空
						if(CheckUtil.isEmpty(sortDetailBean.getGrouping())){
							Intent intent = new Intent(mContext,ShopNewDetailFragmentActivity.class);
							intent.putExtra("shopId",sortDetailBean.getProduct_id());
							StatService.onEvent(mContext,"list_sku",sortDetailBean.getProduct_id()+sortDetailBean.getName());
							mContext.startActivity(intent);
						}else{
							// For the codes "shucai", "shuiguo", "yurou" and "home-xinxian", a
							// non-empty grouping_cid opens ShopSortActivity on that sub-category
							// with ShopId and sortName extras. Otherwise it opens the listing in
							// index mode with isIndex true and the grouping code.
							if("shucai".equals(sortDetailBean.getGtouping_en())){
								if(!CheckUtil.isEmpty(sortDetailBean.getGrouping_cid())){
									Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
									intent_sort.putExtra("ShopId", sortDetailBean.getGrouping_cid());
									intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
									mContext.startActivity(intent_sort);
								}else{//首页
									Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
									intent_sort.putExtra("isIndex", true);
									intent_sort.putExtra("code",sortDetailBean.getGtouping_en());
									intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
									mContext.startActivity(intent_sort);
								}
							}else if("shuiguo".equals(sortDetailBean.getGtouping_en())){
								if(!CheckUtil.isEmpty(sortDetailBean.getGrouping_cid())){//子菜单
									Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
									intent_sort.putExtra("ShopId", sortDetailBean.getGrouping_cid());
									intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
									mContext.startActivity(intent_sort);
								}else{//首页
									Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
									intent_sort.putExtra("isIndex", true);
									intent_sort.putExtra("code",sortDetailBean.getGtouping_en());
									intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
									mContext.startActivity(intent_sort);
								}
							}else if("yurou".equals(sortDetailBean.getGtouping_en())){
								if(!CheckUtil.isEmpty(sortDetailBean.getGrouping_cid())){//子菜单
									Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
									intent_sort.putExtra("ShopId", sortDetailBean.getGrouping_cid());
									intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
									mContext.startActivity(intent_sort);
								}else{//首页
									Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
									intent_sort.putExtra("isIndex", true);
									intent_sort.putExtra("code",sortDetailBean.getGtouping_en());
									intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
									mContext.startActivity(intent_sort);
								}
							}
	
							else if("home-xinxian".equals(sortDetailBean.getGtouping_en())){
								if(!CheckUtil.isEmpty(sortDetailBean.getGrouping_cid())){//子菜单
									Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
									intent_sort.putExtra("ShopId", sortDetailBean.getGrouping_cid());
									intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
									mContext.startActivity(intent_sort);
								}else{//首页
									Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
									intent_sort.putExtra("isIndex", true);
									intent_sort.putExtra("code",sortDetailBean.getGtouping_en());
									intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
									mContext.startActivity(intent_sort);
								}
				
								
							}else if("home-haojia".equals(sortDetailBean.getGtouping_en())){
								Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
								intent_sort.putExtra("isIndex", true);
								intent_sort.putExtra("code",sortDetailBean.getGtouping_en());
								intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
								mContext.startActivity(intent_sort);
							}else if("home-changcai".equals(sortDetailBean.getGtouping_en())){
								Intent intent_sort = new Intent(mContext,ShopSortActivity.class);
								intent_sort.putExtra("isIndex", true);
								intent_sort.putExtra("code",sortDetailBean.getGtouping_en());
								intent_sort.putExtra("sortName", sortDetailBean.getGrouping());
								mContext.startActivity(intent_sort);
							}
						}
						
						
					
						
						
					}
				});
				img_cart.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//计算view所在的屏幕的位置
						int[] start_location = new int[2];// 存放View的位置
						// Fills start_location with the image's x and y position in the window, so
						// the listener receives where the product picture sits.
						img_shopping.getLocationInWindow(start_location);
						Drawable drawable = img_shopping.getDrawable();//传递图片
						// Calls the listener registered through SetOnSetHolderClickListener, which
						// must be set before a cart tap.
						mHolderClickListener.onHolderClick(drawable,start_location);//通过回调传递图片和位置
						StatService.onEvent(mContext,"list_shopcart",sortDetailBean.getProduct_id()+sortDetailBean.getName());
						// The success callback is empty, so the row itself does not change after a
						// successful add.
						CommonUtil.addCommodity(mContext, sortDetailBean.getProduct_id(), new CommonUtil.addCommodityOnsuccess() {
							
							@Override
							public void onSuccess() {
								
							}
						});
					}
				});
		return convertView;
	}
	
	
	
	private HolderClickListener mHolderClickListener;

	/**
	 * Callback for a cart tap, receiving the product image drawable and its two-element window
	 * location.
	 */
	public static interface HolderClickListener {
		public void onHolderClick(Drawable drawable,int[] location);
	}

	public void SetOnSetHolderClickListener(HolderClickListener holderClickListener) {
		this.mHolderClickListener = holderClickListener;
	}

}
