/*
 * Shows a full-width share menu with three targets, each made visible or hidden by one of the
 * constructor flags. All three target rows report to the single click listener passed in, so the
 * caller tells them apart by the clicked view. Labels come from the app's language table. The
 * popup closes on the cancel button or when a touch is released above the menu panel.
 */
package com.fenrano.mall.module.main.sort;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;

public class SelectPicPopupWindow extends PopupWindow {
	private View mMenuView;

	private Button btn_cancel;
	private RelativeLayout mWxFriendsLayout,mSinaRelativeLayout,mWxLayout;
	private TextView mTvSina,mTvWxFriend,mTvWxQuan;
	private boolean weChatShow,weChatCommunicationShow,sinaShareShow;

	/**
	 * The flags map to rows as follows: wechatshow to the weixin row, wechatcommunicationshow to
	 * the WeChat friends row, and sinashareshow to the Sina row. A hidden row uses GONE, so it
	 * takes up no space.
	 */
	public SelectPicPopupWindow(Activity context,
			View.OnClickListener itemsOnClick,boolean wechatshow,boolean wechatcommunicationshow,boolean sinashareshow) {
		super(context);
		weChatShow = wechatshow;
		weChatCommunicationShow = wechatcommunicationshow;
		sinaShareShow = sinashareshow;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.photo_manager, null);

		mWxFriendsLayout = (RelativeLayout) mMenuView
				.findViewById(R.id.weixin_friend);
		mSinaRelativeLayout = (RelativeLayout) mMenuView
				.findViewById(R.id.sina);
		mWxLayout = (RelativeLayout) mMenuView.findViewById(R.id.weixin);

		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		mTvSina = (TextView) mMenuView.findViewById(R.id.tv_sina);
		mTvWxFriend = (TextView) mMenuView.findViewById(R.id.wx_friend);
		mTvWxQuan = (TextView) mMenuView.findViewById(R.id.tv_weixinquan);

		btn_cancel.setText( MallApplication.lanParseObject.getString("cancel"));

		if (weChatShow){
			mWxLayout.setVisibility(View.VISIBLE);
		}else {
			mWxLayout.setVisibility(View.GONE);
		}

		if (sinaShareShow){
			mSinaRelativeLayout.setVisibility(View.VISIBLE);
		}else {
			mSinaRelativeLayout.setVisibility(View.GONE);
		}

		if (weChatCommunicationShow){
			mWxFriendsLayout.setVisibility(View.VISIBLE);
		}else {
			mWxFriendsLayout.setVisibility(View.GONE);
		}



		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		mTvWxFriend.setText( MallApplication.lanParseObject.getString("wechatfriends"));
		mTvSina.setText( MallApplication.lanParseObject.getString("sinaweibo"));
		mTvWxQuan.setText( MallApplication.lanParseObject.getString("wechatmoments"));


		// Listeners are set on the whole rows rather than on their text views, so a tap anywhere
		// in a visible row reaches itemsOnClick.
		mWxFriendsLayout.setOnClickListener(itemsOnClick);
		mSinaRelativeLayout.setOnClickListener(itemsOnClick);
		mWxLayout.setOnClickListener(itemsOnClick);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高

		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		
		
		
	
		
		// The content view fills the popup, so touches on the dimmed area above the panel land
		// here, and the top of pop_layout marks where the panel starts. A release with y above
		// that line dismisses the popup; for example, y of 120 with the panel starting at 400
		// closes it. Returning true consumes every touch that reaches this view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}


}
