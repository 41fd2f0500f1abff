package com.fenrano.mall.module.main.welcome;

import com.fenrano.mall.module.main.home.bean.NewHomeShopBean;

/**
 * 注册页的广告图（BANNER code=banner-register 的 banners 项），与首页的 banner 同一结构
 */
public class bannerBean extends NewHomeShopBean.BannersBean {

	/**
	 * Fixed, so serialized banners stay readable after this class changes.
	 */
	private static final long serialVersionUID = 2952413671283702561L;
}
