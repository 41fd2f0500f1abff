package com.fenrano.mall.constant;

/**
 * 接口地址
 */
public class HttpAddressStatic {

	/**
	 * The one host setting every URL below is built from: the system property "mall.host"
	 * (scheme, host, port and a trailing "/"), by default the local server stand-in. It is read
	 * once, when this class is first loaded, so it must be set before the first request.
	 */
	public static final String HOST = System.getProperty("mall.host", "http://127.0.0.1:18080/");

	/* 启动 */
	/** 语言包 GET */
	public static final String LANGUAGEPACKAGE = HOST + "api/language";
	/** 版本检查 GET */
	public static final String VERSION = HOST + "api/version";
	/** 首次安装统计 POST */
	public static final String INSTALL = HOST + "api/install";
	/** 广告图 GET code */
	public static final String BANNER = HOST + "api/banner";
	/** 单页（注册协议） GET code */
	public static final String DANYE = HOST + "api/page";
	/** 分享统计 POST */
	public static final String SHARECOLLECT = HOST + "api/share/collect";

	/* 登录注册 */
	/** 短信验证码 GET mobile, type */
	public static final String MOBILECODE = HOST + "api/sms/code";
	/** 注册 POST */
	public static final String REGISTERINDEX = HOST + "api/register";
	/** 找回密码 POST */
	public static final String FORGOTTENINDEX = HOST + "api/forgotten";
	/** 登录 POST */
	public static final String LOGINURL = HOST + "api/login";
	/** 微信登录 POST code */
	public static final String WeChatLogin = HOST + "api/login/wechat";
	/** 退出登录 POST */
	public static final String LOGOUT = HOST + "api/logout";
	/** 是否已登录 GET */
	public static final String ISACTIVECUSTOMER = HOST + "api/customer/active";

	/* 首页 分类 搜索 商品 */
	/** 首页 GET */
	public static final String HOMEV2 = HOST + "api/home";
	/** 分类 GET */
	public static final String CATEGORYINDEX = HOST + "api/category";
	/** 商品列表 GET（分类 / 搜索） */
	public static final String PRODUCTINDEX = HOST + "api/products";
	/** 模块商品列表 GET code */
	public static final String MODULEPRODUCTLIST = HOST + "api/products/module";
	/** 商品详情 GET product_id */
	public static final String SHOPDETAILV2 = HOST + "api/product";
	/** 商品评论 GET product_id, page, limit */
	public static final String COMMENT_DETAIL = HOST + "api/product/reviews";
	/** 搜索热词 GET */
	public static final String SEARCH = HOST + "api/search";
	/** 收藏 GET 列表 / POST 加入 / DELETE 取消 */
	public static final String WISHLIST = HOST + "api/wishlist";
	/** 食谱列表 GET */
	public static final String RecipeListV2 = HOST + "api/recipes";
	/** 食谱详情 GET recipe_id */
	public static final String RecipeDetailV2 = HOST + "api/recipe";
	/** 美食家说 GET 列表 / 详情 */
	public static final String COMMUNITY = HOST + "api/community";
	/** 达人 GET */
	public static final String DAERN = HOST + "api/community/experts";

	/* 购物车 */
	/** 购物车 GET 列表 / POST 加入 / PUT 数量 / DELETE 移除 */
	public static final String CARTINDEX = HOST + "api/cart";
	/** 购物车商品总数 GET */
	public static final String CARTTOTALS = HOST + "api/cart/total";
	/** 批量加入购物车 POST products */
	public static final String PILIANG = HOST + "api/cart/batch";
	/** 批量删除 DELETE product_id */
	public static final String DELETEALL = HOST + "api/cart/delete";
	/** 勾选商品 POST product_ids */
	public static final String CARTSELECT = HOST + "api/cart/select";
	/** 使用优惠券 POST coupon */
	public static final String CARTCOUPON = HOST + "api/cart/coupon";
	/** 取消使用的优惠券 DELETE */
	public static final String CANCELCOUPON = HOST + "api/cart/coupon/cancel";
	/** 清除使用的优惠券 DELETE（与 CANCELCOUPON 同一接口） */
	public static final String COUPONCLEAR = CANCELCOUPON;
	/** 满赠 POST product_id */
	public static final String GIFT = HOST + "api/cart/gift";
	/** 提醒已读 POST remind_key */
	public static final String ADDREMIND = HOST + "api/cart/remind";

	/* 结算 订单 支付 */
	/** 结算 POST */
	public static final String CHECKOUTINDEX = HOST + "api/checkout";
	/** 提交订单 POST */
	public static final String CHECKOUTCONFIRM = HOST + "api/checkout/confirm";
	/** 支付方式 GET order_id / PUT 更改 */
	public static final String UPDATE_PAYMENT = HOST + "api/order/payment";
	/** 支付成功信息 GET order_id */
	public static final String SUCCESSPAYMENT = HOST + "api/order/success";
	/** 取消订单 DELETE order_id */
	public static final String CANCEL = HOST + "api/order/cancel";
	/** 再次购买 POST order_id */
	public static final String BUYAGIAN = HOST + "api/order/reorder";

	/* 我的 */
	/** 账户信息 GET / PUT */
	public static final String ACCOUNT = HOST + "api/account";
	/** 修改密码 PUT */
	public static final String MODIFYPASSWORD = HOST + "api/account/password";
	/** 我的订单 GET 列表 (page) / 详情 (id) */
	public static final String ACCOUNTORDER = HOST + "api/account/order";
	/** 余额 GET */
	public static final String ACCOUNTCREDIT = HOST + "api/account/credit";
	/** 充值 POST amount */
	public static final String ACCOUNTRECHARGE = HOST + "api/account/recharge";
	/** 积分余额与明细 GET page, limit */
	public static final String ACCOUNTPOINTS = HOST + "api/account/points";
	/** 优惠券 GET page, limit */
	public static final String COUPON = HOST + "api/account/coupons";
	/** 激活礼品卡 POST code */
	public static final String GIFTCART = HOST + "api/account/giftcard";
	/** 地址 POST 新增 / PUT 修改 / DELETE 删除 */
	public static final String ACCOUNTADDRESS = HOST + "api/account/address";
	/** 地址列表 GET page, limit */
	public static final String ADDRESS = HOST + "api/account/address/list";
	/** 设为默认地址 PUT address_id */
	public static final String SETDEFAULTADDRESS = HOST + "api/account/address/default";
	/** 地址类型 GET */
	public static final String ADDRESSTYPE = HOST + "api/account/address/types";
	/** 区域 GET */
	public static final String GETAREAS = HOST + "api/areas";

	/* 闪送 */
	/** 定位与已存地址 POST */
	public static final String AUTO_LOCATE = HOST + "api/shansong/locate";
	/** 选定配送地址 POST */
	public static final String SS_INIT = HOST + "api/shansong/init";
	/** 地址提示 POST query */
	public static final String TIP_ADDRESS = HOST + "api/shansong/address/tips";
	/** 闪送商品列表 GET */
	public static final String GOODS_LIST = HOST + "api/shansong/products";
	/** 闪送商品详情 GET product_id */
	public static final String GOODS_DETAIL = HOST + "api/shansong/product";
	/** 闪送购物车 GET */
	public static final String CART_LIST = HOST + "api/shansong/cart";
	/** 闪送购物车商品总数 GET */
	public static final String CART_TOTAL = HOST + "api/shansong/cart/total";
	/** 闪送加入购物车 POST */
	public static final String ADD_GOODS = HOST + "api/shansong/cart/add";
	/** 闪送修改数量 PUT */
	public static final String MODEFY_GOODS = HOST + "api/shansong/cart/update";
	/** 闪送移除商品 DELETE product_id */
	public static final String DELETE_GOODS = HOST + "api/shansong/cart/remove";
	/** 闪送清空购物车 DELETE */
	public static final String CART_CLEAR = HOST + "api/shansong/cart/clear";
	/** 闪送结算 POST */
	public static final String CHECK_OUT = HOST + "api/shansong/checkout";
	/** 闪送提交订单 POST */
	public static final String COMMIT_ORDER = HOST + "api/shansong/checkout/confirm";
}
