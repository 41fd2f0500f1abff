/*
 * Backs a home-style ListView in which every HomeShopPair is drawn as one of four row layouts: a
 * two-card product row, an advertisement banner, a recipe card or a blog card. getItemViewType
 * picks the layout from the show type of the pair's left detail. getView then inflates or reuses
 * that layout, fills it from the left detail (and, for product rows, the optional right detail),
 * and attaches click handlers. Those handlers start detail, list, registration or web activities
 * through Intents, add items to the cart via CommonUtil, and log Baidu StatService events chosen
 * by the section title. The backing list is shared with the caller by reference, and the mutators
 * here do not refresh the view.
 */
package com.fenrano.mall.module.main.sort.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.CircleImageViewLi;
import com.fenrano.mall.module.main.home.RecipeNewDetailFragmentActivity;
import com.fenrano.mall.module.main.home.RecipeNewMenuFragmentActivity;
import com.fenrano.mall.module.main.home.ShareDetailActivity;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.HomeShopPair;
import com.fenrano.mall.module.main.home.shareMenuActivity;
import com.fenrano.mall.module.main.me.view.CircleImageView;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.welcome.Registration0Activity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ImageLoader;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

import java.util.List;

public class New2ShopAdapter extends BaseAdapter {

	/**
	 * The caller's list itself is stored, not a copy, so changes made through addAllData are
	 * visible to whoever passed it in; each element becomes exactly one row.
	 */
	private List<HomeShopPair> sortDetailBeans;
	private Context mContext;
	/**
	 * Returned by getViewTypeCount; ListView requires every getItemViewType result to lie in 0 to
	 * count minus 1, so this must stay above the largest TYPE_ constant, which is 3.
	 */
	private int viewType = 4;
	private ImageLoader imageLoader;
	private static final int TYPE_PRODUCT = 0;//产品
	private static final int TYPE_HOME_AD = 1;//广告页
	private static final int TYPE_HOME_RECIPE = 2;//食谱
	private static final int TYPE_HOME_BLOG = 3;//博客
	/**
	 * Rewritten at the top of every getView call, so it only ever holds the type of the row built
	 * most recently.
	 */
	private int currentType;

	public New2ShopAdapter(Context mContext, List<HomeShopPair> sortDetailBeans) {
		this.mContext = mContext;
		this.sortDetailBeans = sortDetailBeans;
		imageLoader = MallApplication.imageLoader;
	}

	private HolderClickListener mHolderClickListener;

	public New2ShopAdapter(Context mContext, List<HomeShopPair> sortDetailBeans, List<String> listTag) {
		this.mContext = mContext;
		this.sortDetailBeans = sortDetailBeans;
		imageLoader = MallApplication.imageLoader;
	}

	/**
	 * Appends to the shared backing list without notifying the ListView, so the caller must call
	 * notifyDataSetChanged afterwards for new rows to appear.
	 */
	public void addAllData(List<HomeShopPair> mAllList) {
		sortDetailBeans.addAll(mAllList);
	}

	public List<HomeShopPair> getSortDetailBeans() {
		return sortDetailBeans;
	}

	/**
	 * Swaps the backing list reference; as with addAllData, the ListView is not told, so a
	 * notifyDataSetChanged call has to follow.
	 */
	public void setSortDetailBeans(List<HomeShopPair> sortDetailBeans) {
		this.sortDetailBeans = sortDetailBeans;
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
		// The row position doubles as its id, so ids shift whenever items are inserted before a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type chosen here selects one of the four branches below; a branch only ever sees a
		// convertView of its own layout because ListView recycles views per view type.
		currentType = getItemViewType(position);
		if (currentType == TYPE_PRODUCT) {
			// A non-null convertView is a recycled row of the same layout, so every field below is
			// set on both branches of each check to overwrite values left over from the row it
			// last showed.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_shop, null);
			}
			final HomeShopPair sortDetailBean = sortDetailBeans.get(position);

			//查找
			final View rl_title = CheckUtil.get(convertView, R.id.youhui_title_rela);
			final TextView title = CheckUtil.get(convertView, R.id.youhui_text);
			final TextView mMoreText = CheckUtil.get(convertView, R.id.more_text);
			final View rl_title_right = CheckUtil.get(convertView, R.id.title_right);
			final View rl_conter = CheckUtil.get(convertView, R.id.main_shop);

			//赋值
			if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getGrouping())) {
				rl_title.setVisibility(View.VISIBLE);
				rl_conter.setVisibility(View.GONE);
				title.setText(sortDetailBean.getmLeftShopDetail().getGrouping());
				if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getShowMore())) {
					rl_title_right.setVisibility(View.VISIBLE);
					mMoreText.setText(sortDetailBean.getmLeftShopDetail().getShowMore());
				} else {
					rl_title_right.setVisibility(View.GONE);
				}
			} else {
				rl_title.setVisibility(View.GONE);
				rl_conter.setVisibility(View.VISIBLE);
				// Clearing the title keeps a recycled header's text from lingering on an ordinary
				// product row.
				title.setText("");
			}

			final View shop_left = CheckUtil.get(convertView, R.id.first_menu_rela);
			final View shop_right = CheckUtil.get(convertView, R.id.second_munu_rela);

			final ImageView mShopImageLeft = CheckUtil.get(convertView, R.id.big_img);//图片
			final TextView mShopTitleLeft = CheckUtil.get(convertView, R.id.menu_name);//标题
			final TextView mShopSubTitleLeft = CheckUtil.get(convertView, R.id.first_good_desc);//子标题
			final TextView mShopUnitLeft = CheckUtil.get(convertView, R.id.weight_text);//重量字段
			final TextView mShopOrignsLeft = CheckUtil.get(convertView, R.id.chandi_name);//产地字段 
			final TextView mShopPriceDiscountLeft = CheckUtil.get(convertView, R.id.xiahuaxian_text);//原价（划线）
			final TextView mShopPriceLeft = CheckUtil.get(convertView, R.id.real_price);//显示价格
			final TextView mShopAPPPriceLeft = CheckUtil.get(convertView, R.id.app_price);//优惠价格
			final ImageView mShopCartLeft = CheckUtil.get(convertView, R.id.first_car);//购物车
			final TextView mShopSortLeft = CheckUtil.get(convertView, R.id.shop_label_img);//标签
			final TextView mShopUnitLabelLeft = CheckUtil.get(convertView, R.id.danwei);//单位label
			final TextView mShopOrignsLabelLeft = CheckUtil.get(convertView, R.id.chandi);//产地label

			final ImageView mShopImageRight = CheckUtil.get(convertView, R.id.big_img_two);//图片
			final TextView mShopTitleRight = CheckUtil.get(convertView, R.id.menu_name_two);//标题
			final TextView mShopSubTitleRight = CheckUtil.get(convertView, R.id.first_good_desc_two);//子标题
			final TextView mShopUnitRight = CheckUtil.get(convertView, R.id.weight_text_two);//重量字段
			final TextView mShopOrignsRight = CheckUtil.get(convertView, R.id.chandi_name_two);//产地字段 
			final TextView mShopPriceDiscountRight = CheckUtil.get(convertView, R.id.xiahuaxian_text_two);//原价（划线）
			final TextView mShopPriceRight = CheckUtil.get(convertView, R.id.real_price_two);//显示价格
			final TextView mShopAPPPriceRight = CheckUtil.get(convertView, R.id.app_price_two);//优惠显示
			final ImageView mShopCartRight = CheckUtil.get(convertView, R.id.first_car_two);//购物车
			final TextView mShopSortRight = CheckUtil.get(convertView, R.id.shop_label_img_two);//标签
			final TextView mShopUnitLabelRight = CheckUtil.get(convertView, R.id.danwei_two);//单位label
			final TextView mShopOrignsLabelRight = CheckUtil.get(convertView, R.id.chandi_two);//产地label


			//赋值
			MallApplication.imageLoader.display(mShopImageLeft, sortDetailBean.getmLeftShopDetail().getImage());
			mShopTitleLeft.setText(sortDetailBean.getmLeftShopDetail().getName());
			mShopSubTitleLeft.setText(sortDetailBean.getmLeftShopDetail().getSubname());
			mShopUnitLeft.setText(sortDetailBean.getmLeftShopDetail().getUnit());
			mShopOrignsLeft.setText(sortDetailBean.getmLeftShopDetail().getLocationName());
			mShopUnitLabelLeft.setText(MallApplication.lanParseObject.getString("unit"));
			mShopOrignsLabelLeft.setText(MallApplication.lanParseObject.getString("origins"));

			// With special 9.9 and price 12.0, the struck-through field shows 12.0 and the main
			// price below shows 9.9; without a special value, the struck field receives the
			// special value itself and the main price falls back to the regular price.
			if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getSpecial())) {
				mShopPriceDiscountLeft.setText(sortDetailBean.getmLeftShopDetail().getPrice());
				mShopPriceDiscountLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				mShopPriceDiscountLeft.setText(sortDetailBean.getmLeftShopDetail().getSpecial());
			}
			if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getSpecial())) {
				mShopPriceLeft.setText(sortDetailBean.getmLeftShopDetail().getSpecial());
			} else {
				mShopPriceLeft.setText(sortDetailBean.getmLeftShopDetail().getPrice());
			}
			// The app-only price label is hidden entirely when no app price exists, rather than
			// left showing the previous row's value.
			if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getPrice_app())) {
				mShopAPPPriceLeft.setVisibility(View.VISIBLE);
				mShopAPPPriceLeft.setText(sortDetailBean.getmLeftShopDetail().getPrice_app());
			} else {
				mShopAPPPriceLeft.setVisibility(View.GONE);
			}
			// Only the exact string "0" disables the cart button and grays its icon; any other
			// value, including null, leaves it enabled.
			if ("0".equals(sortDetailBean.getmLeftShopDetail().getIs_sale()) ) {
				mShopCartLeft.setEnabled(false);
				mShopCartLeft.setImageResource(R.drawable.list_cart_gray);
			} else {
				mShopCartLeft.setEnabled(true);
				mShopCartLeft.setImageResource(R.drawable.list_cart);
			}
			// The tag label is shown only when the detail has order text, so recycled rows lose
			// stale tags.
			if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getText_order())) {
				mShopSortLeft.setVisibility(View.VISIBLE);
				mShopSortLeft.setText(sortDetailBean.getmLeftShopDetail().getText_order());
			} else {
				mShopSortLeft.setVisibility(View.GONE);
			}


			// A pair may carry only a left product, for example the last item of an odd-sized
			// list; the right card is filled only when a right detail is present.
			if (sortDetailBean.getmRightShopDetail() != null) {
				shop_right.setVisibility(View.VISIBLE);
				MallApplication.imageLoader.display(mShopImageRight, sortDetailBean.getmRightShopDetail().getImage());
				mShopTitleRight.setText(sortDetailBean.getmRightShopDetail().getName());
				mShopSubTitleRight.setText(sortDetailBean.getmRightShopDetail().getSubname());
				mShopUnitRight.setText(sortDetailBean.getmRightShopDetail().getUnit());
				mShopOrignsRight.setText(sortDetailBean.getmRightShopDetail().getLocationName());
				mShopPriceDiscountRight.setText(sortDetailBean.getmRightShopDetail().getPrice());
				mShopPriceDiscountRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				mShopUnitLabelRight.setText(MallApplication.lanParseObject.getString("unit"));
				mShopOrignsLabelRight.setText(MallApplication.lanParseObject.getString("origins"));
				if (!CheckUtil.isEmpty(sortDetailBean.getmRightShopDetail().getSpecial())) {
					mShopPriceRight.setText(sortDetailBean.getmRightShopDetail().getSpecial());
				} else {
					mShopPriceRight.setText(sortDetailBean.getmRightShopDetail().getPrice());
				}
				if (!CheckUtil.isEmpty(sortDetailBean.getmRightShopDetail().getSpecial())) {
					mShopPriceDiscountRight.setText(sortDetailBean.getmRightShopDetail().getPrice());
					mShopPriceDiscountRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					mShopPriceDiscountRight.setText(sortDetailBean.getmRightShopDetail().getSpecial());
				}
				if ("0".equals(sortDetailBean.getmRightShopDetail().getIs_sale())) {
					mShopCartRight.setEnabled(false);
					mShopCartRight.setImageResource(R.drawable.list_cart_gray);
				} else {
					mShopCartRight.setEnabled(true);
					mShopCartRight.setImageResource(R.drawable.list_cart);
				}
				if (!CheckUtil.isEmpty(sortDetailBean.getmRightShopDetail().getPrice_app())) {
					mShopAPPPriceRight.setVisibility(View.VISIBLE);
					mShopAPPPriceRight.setText(sortDetailBean.getmRightShopDetail().getPrice_app());
				} else {
					mShopAPPPriceRight.setVisibility(View.GONE);
				}
				if (!CheckUtil.isEmpty(sortDetailBean.getmRightShopDetail().getText_order())) {
					mShopSortRight.setVisibility(View.VISIBLE);
					mShopSortRight.setText(sortDetailBean.getmRightShopDetail().getText_order());
				} else {
					mShopSortRight.setVisibility(View.GONE);
				}
			} else {
				// INVISIBLE rather than GONE keeps the empty right slot's space in the layout, so
				// the left card keeps the same width as in full rows.
				shop_right.setVisibility(View.INVISIBLE);
			}

			// Listeners are reassigned on every getView call and capture the final sortDetailBean,
			// so a recycled row always acts on the pair it currently shows.
			shop_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ShopNewDetailFragmentActivity.class);
					intent.putExtra("shopId", sortDetailBean.getmLeftShopDetail().getProduct_id());
					mContext.startActivity(intent);
					// The section title picks which statistics event is logged, with the product
					// id and name joined as the label; titles other than the four listed log
					// nothing, and the title must be non-null because equals is called on it.
					if (sortDetailBean.getmLeftShopDetail().getTitle().equals("优惠专区")) {
						StatService.onEvent(mContext, "cheap_sku",
								sortDetailBean.getmLeftShopDetail().getProduct_id() + sortDetailBean.getmLeftShopDetail().getName());
					} else if (sortDetailBean.getmLeftShopDetail().getTitle().equals("每周销量排行")) {
						StatService.onEvent(mContext, "home_ranking",
								sortDetailBean.getmLeftShopDetail().getProduct_id() + sortDetailBean.getmLeftShopDetail().getName());
					} else if (sortDetailBean.getmLeftShopDetail().getTitle().equals("新品上市")) {
						StatService.onEvent(mContext, "home_new_sku",
								sortDetailBean.getmLeftShopDetail().getProduct_id() + sortDetailBean.getmLeftShopDetail().getName());
					} else if (sortDetailBean.getmLeftShopDetail().getTitle().equals("我常买的")) {
						StatService.onEvent(mContext, "home_often_buy",
								sortDetailBean.getmLeftShopDetail().getProduct_id() + sortDetailBean.getmLeftShopDetail().getName());
					}

				}
			});
			shop_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is attached even when the right card is invisible, so this
					// guard stops a tap on a pair without a right product from dereferencing null.
					if (sortDetailBean.getmRightShopDetail() == null) {
						return;
					}
					Intent intent = new Intent(mContext, ShopNewDetailFragmentActivity.class);
					intent.putExtra("shopId", sortDetailBean.getmRightShopDetail().getProduct_id());
					mContext.startActivity(intent);
					if (sortDetailBean.getmRightShopDetail().getTitle().equals("优惠专区")) {
						StatService.onEvent(mContext, "cheap_sku",
								sortDetailBean.getmRightShopDetail().getProduct_id() + sortDetailBean.getmRightShopDetail().getName());
					} else if (sortDetailBean.getmRightShopDetail().getTitle().equals("每周销量排行")) {
						StatService.onEvent(mContext, "home_ranking",
								sortDetailBean.getmRightShopDetail().getProduct_id() + sortDetailBean.getmRightShopDetail().getName());
					} else if (sortDetailBean.getmRightShopDetail().getTitle().equals("新品上市")) {
						StatService.onEvent(mContext, "home_new_sku",
								sortDetailBean.getmRightShopDetail().getProduct_id() + sortDetailBean.getmRightShopDetail().getName());
					} else if (sortDetailBean.getmRightShopDetail().getTitle().equals("我常买的")) {
						StatService.onEvent(mContext, "home_often_buy",
								sortDetailBean.getmRightShopDetail().getProduct_id() + sortDetailBean.getmRightShopDetail().getName());
					}
				}
			});

			mShopCartLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cart request goes through CommonUtil with the product id; the statistics
					// event is sent only from the success callback and only for the discount
					// section title.
					CommonUtil.addCommodity(mContext, sortDetailBean.getmLeftShopDetail().getProduct_id(), new CommonUtil.addCommodityOnsuccess() {
						@Override
						public void onSuccess() {
							if (sortDetailBean.getmLeftShopDetail().getTitle().equals("优惠专区")) {
								StatService.onEvent(mContext, "cheap_shopchart",
										sortDetailBean.getmLeftShopDetail().getProduct_id() + sortDetailBean.getmLeftShopDetail().getName());
							}

						}
					});
				}
			});
			mShopCartRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same null guard as the right card click, since this button's listener is
					// also set on rows without a right product.
					if (sortDetailBean.getmRightShopDetail() == null) {
						return;
					}
					CommonUtil.addCommodity(mContext, sortDetailBean.getmRightShopDetail().getProduct_id(), new CommonUtil.addCommodityOnsuccess() {
						@Override
						public void onSuccess() {
							if (sortDetailBean.getmRightShopDetail().getTitle().equals("优惠专区")) {
								StatService.onEvent(mContext, "cheap_shopchart",
										sortDetailBean.getmRightShopDetail().getProduct_id() + sortDetailBean.getmRightShopDetail().getName());
							}

						}
					});
				}
			});

			rl_title_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The "more" link opens the category list only for header rows whose type is
					// "module_product" and whose code is non-empty; isIndex true with an empty
					// ShopId passes the section code as the list to load.
					if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getGrouping()) && !CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getType()) && "module_product".equals(sortDetailBean.getmLeftShopDetail().getType())) {
						if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getCode())) {
							Intent intent = new Intent(mContext, ShopSortActivity.class);
							intent.putExtra("isIndex", true);
							intent.putExtra("code", sortDetailBean.getmLeftShopDetail().getCode());
							intent.putExtra("ShopId", "");
							intent.putExtra("sortName", sortDetailBean.getmLeftShopDetail().getTitle());
							// The statistics event is logged before the activity starts, and only
							// the discount and new-product sections log one.
							if (sortDetailBean.getmLeftShopDetail().getTitle().equals("优惠专区")) {
								StatService.onEvent(mContext, "cheap_more", "更多");
							} else if (sortDetailBean.getmLeftShopDetail().getTitle().equals("新品上市")) {
								StatService.onEvent(mContext, "home_new_more", "更多");
							}
							mContext.startActivity(intent);
						}
					}
				}
			});
		} else if (currentType == TYPE_HOME_BLOG) {
			if (convertView == null) {
				// Blog rows inflate their own layout; the shared imageLoader and universal image
				// loader both target the same circular view below.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_blog, null);
			}
			final TextView mBlogDescTitle = CheckUtil.get(convertView, R.id.blog_desc);
			final TextView mBlogDescTime = CheckUtil.get(convertView, R.id.blog_time);
			final TextView mBlogDescDetail = CheckUtil.get(convertView, R.id.blog_desc_detail);
			final TextView mBlogType = CheckUtil.get(convertView, R.id.blog_type);
			final TextView mBlogAuthor = CheckUtil.get(convertView, R.id.people_text);
			final CircleImageView mBlogImage = CheckUtil.get(convertView, R.id.meishijia_head);
			final ImageView mBlogMore = CheckUtil.get(convertView, R.id.img_more);
			final HomeShopPair sortDetailBean = sortDetailBeans.get(position);

			MallApplication.imageLoader.display(mBlogImage, sortDetailBean.getmLeftShopDetail().getImage());
			mBlogDescTitle.setText(sortDetailBeans.get(position).getmLeftShopDetail().getTitle());
			mBlogDescTime.setText(sortDetailBeans.get(position).getmLeftShopDetail().getDate_added());
			// Six leading spaces give the description a first-line indent in the card.
			mBlogDescDetail.setText("      " + sortDetailBeans.get(position).getmLeftShopDetail().getDescription());
			mBlogType.setText(sortDetailBeans.get(position).getmLeftShopDetail().getBloger_type());
			mBlogAuthor.setText(sortDetailBeans.get(position).getmLeftShopDetail().getBloger_name());
			// This second request targets the same circular view as the earlier display call,
			// using the blogger image URL instead of the detail image.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(sortDetailBean.getmLeftShopDetail().getBloger_image(), mBlogImage);

			// Tapping anywhere on the blog card opens the blog detail with type "all" and an empty
			// product list, and logs a blog statistics event first.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ShareDetailActivity.class);
					intent.putExtra("blogId", sortDetailBean.getmLeftShopDetail().getBlog_id());
					intent.putExtra("type", "all");
					intent.putExtra("products", "");
					StatService.onEvent(mContext, "home_bolg", "");
					mContext.startActivity(intent);
				}
			});
			// The more icon opens the blog menu without passing anything from this row.
			mBlogMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent_office = new Intent(mContext, shareMenuActivity.class);
					mContext.startActivity(intent_office);

				}
			});
		} else if (currentType == TYPE_HOME_RECIPE) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment__home_recipe, null);
			}
			final HomeShopPair sortDetailBean = sortDetailBeans.get(position);
			View rl_title = CheckUtil.get(convertView, R.id.rl_title);
			TextView title = CheckUtil.get(convertView, R.id.title);
			View rl_title_right = CheckUtil.get(convertView, R.id.title_right);
			TextView mMoreText = CheckUtil.get(convertView, R.id.more_text);
			View rl_conter = CheckUtil.get(convertView, R.id.rl_conter);

			// Recipe rows use the same header rule as product rows: a non-empty grouping shows the
			// title strip and hides the recipe card.
			if (!CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getGrouping())) {
				rl_title.setVisibility(View.VISIBLE);
				rl_conter.setVisibility(View.GONE);
				title.setText(sortDetailBean.getmLeftShopDetail().getGrouping());
				mMoreText.setText(sortDetailBean.getmLeftShopDetail().getShowMore());
			} else {
				rl_title.setVisibility(View.GONE);
				rl_conter.setVisibility(View.VISIBLE);
				title.setText("");
			}

			final ImageView img_main = CheckUtil.get(convertView, R.id.big_pic);
			final CircleImageViewLi img_head = CheckUtil.get(convertView, R.id.circle_image);
			final TextView tv_title = CheckUtil.get(convertView, R.id.good_desc_blod);
			final TextView tv_pengren = CheckUtil.get(convertView, R.id.time_textView);
			final TextView tv_pengren_text = CheckUtil.get(convertView, R.id.time_text_red);
			final TextView tv_description = CheckUtil.get(convertView, R.id.introduce_text);

			// The cook avatar is requested only when a URL exists, so a recycled row with a null
			// cook image keeps whatever the view already displayed.
			if (null != sortDetailBean.getmLeftShopDetail().getCook_image()) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(sortDetailBean.getmLeftShopDetail().getCook_image(), img_head);
			}

			MallApplication.imageLoader.display(img_main, sortDetailBean.getmLeftShopDetail().getImage());

			tv_title.setText(sortDetailBean.getmLeftShopDetail().getTitle());
			tv_pengren.setText(sortDetailBean.getmLeftShopDetail().getText_recipe_total_time());
			tv_pengren_text.setText(sortDetailBean.getmLeftShopDetail().getRecipe_total_time_text());
			tv_description.setText(sortDetailBean.getmLeftShopDetail().getContent());

			// The header's more link always opens the recipe menu and logs the recipe statistics
			// event, independent of the row's data.
			rl_title_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, RecipeNewMenuFragmentActivity.class);
					StatService.onEvent(mContext, "home_recipe", "更多");
					mContext.startActivity(intent);
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Header rows also carry this listener, so the empty-grouping check keeps taps
					// on a section header from opening a recipe; is_first is sent as "1".
					if (CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getGrouping())) {
						Intent toRecipeNewDetailFragmentActivity = new Intent(mContext, RecipeNewDetailFragmentActivity.class);
						toRecipeNewDetailFragmentActivity.putExtra("recipe_id", sortDetailBean.getmLeftShopDetail().getRecipe_id());
						toRecipeNewDetailFragmentActivity.putExtra("is_first", "1");
						toRecipeNewDetailFragmentActivity.putExtra("productstr", "");
						mContext.startActivity(toRecipeNewDetailFragmentActivity);
					}
				}
			});
		} else if (currentType == TYPE_HOME_AD) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_ads, null);
			}
			ImageView img_home_ad = CheckUtil.get(convertView, R.id.img_home_ad);
			final HomeShopPair sortDetailBean = sortDetailBeans.get(position);
			MallApplication.imageLoader.display(img_home_ad, sortDetailBean.getmLeftShopDetail().getImage());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The banner's type decides the target, and every branch but register requires
					// a non-empty code; a type not listed here, or a missing code, makes the tap
					// do nothing.
					if ("modelproduct".equals(sortDetailBean.getmLeftShopDetail().getType()) && !CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getCode())) {
						Intent intent = new Intent(mContext, ShopSortActivity.class);
						intent.putExtra("isIndex", true);
						intent.putExtra("code", sortDetailBean.getmLeftShopDetail().getCode());
						intent.putExtra("ShopId", "");
						intent.putExtra("sortName", sortDetailBean.getmLeftShopDetail().getTitle());
						mContext.startActivity(intent);
					} else if ("product".equals(sortDetailBean.getmLeftShopDetail().getType()) && !CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getCode())) {
						Intent intent = new Intent(mContext, ShopNewDetailFragmentActivity.class);
						intent.putExtra("shopId", sortDetailBean.getmLeftShopDetail().getCode());
						mContext.startActivity(intent);
					} else if ("category".equals(sortDetailBean.getmLeftShopDetail().getType()) && !CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getCode())) {
						// Category banners pass isIndex false and send the code as both code and
						// ShopId, while module banners pass isIndex true with an empty ShopId.
						Intent intent = new Intent(mContext, ShopSortActivity.class);
						intent.putExtra("isIndex", false);
						intent.putExtra("code", sortDetailBean.getmLeftShopDetail().getCode());
						intent.putExtra("ShopId", sortDetailBean.getmLeftShopDetail().getCode());
						intent.putExtra("sortName", sortDetailBean.getmLeftShopDetail().getTitle());
						mContext.startActivity(intent);
					} else if ("register".equals(sortDetailBean.getmLeftShopDetail().getType()) && CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getCode())) {
						Intent intent = new Intent(mContext, Registration0Activity.class);
						mContext.startActivity(intent);
					}else if ("http".equals(sortDetailBean.getmLeftShopDetail().getType()) && !CheckUtil.isEmpty(sortDetailBean.getmLeftShopDetail().getCode())) {
						// The platform marker is appended as raw text: a code ending in "?id=5"
						// becomes "?id=5&apptype=android", then passes through Uri.parse and back
						// to a string before the web view activity receives it under the key
						// "result".
						String result_str = "&apptype=android";
						Uri uri = Uri.parse((sortDetailBean.getmLeftShopDetail().getCode())+result_str);
						result_str  = uri.toString();
						Bundle bundle = new Bundle();
						bundle.putString("result", result_str);
						mContext.startActivity(new Intent(mContext, CrimeListActivity.class).putExtras(bundle));
					}
				}
			});
		}
		// Always returns the filled or reused view; a new view is only inflated when no recycled
		// one was supplied.
		return convertView;
	}

	/**
	 * Stores the callback in mHolderClickListener, replacing any earlier one.
	 */
	public void SetOnSetHolderClickListener(HolderClickListener mListener) {
		this.mHolderClickListener = mListener;
	}

	public interface HolderClickListener {
		void onHolderClick(Drawable drawable, int[] holderSize);
	}

	@Override
	public int getItemViewType(int position) {
		// Show type "3" maps to blog, "2" to recipe and "0" to product, and every other value,
		// such as "1" or "5", falls through to an ad banner; the show type must be non-null
		// because equals is called on it.
		return sortDetailBeans.get(position).getmLeftShopDetail().getShowType().equals("3") ? TYPE_HOME_BLOG : sortDetailBeans.get(position).getmLeftShopDetail().getShowType().equals("2") ? TYPE_HOME_RECIPE : sortDetailBeans.get(position).getmLeftShopDetail().getShowType().equals("0") ? TYPE_PRODUCT : TYPE_HOME_AD;
	}

	@Override
	public int getViewTypeCount() {
		// Four layouts exist, and the largest type value returned above is 3, which fits the
		// allowed range of 0 to count minus 1.
		return viewType;
	}

}
