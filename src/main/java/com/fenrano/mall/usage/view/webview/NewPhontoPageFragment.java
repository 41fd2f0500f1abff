/*
 * Shows the web page named by the host activity's "result" extra in a WebView and lets that page
 * drive native screens. The WebViewClient keeps http, https and file links inside the view and
 * hands other schemes to the system. On each page start it also sets mTrustedPage, which gates
 * every bridge call. Two JavaScript objects are exposed: "payment" reports payment results and
 * "app" opens native screens or starts a share. A share first stores its payload through addValue;
 * preShowWindows then either shares to one target at once or opens a popup whose clicks go to
 * itemsOnClick.
 */
package com.fenrano.mall.usage.view.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.ParmentSuccessFragmentActivity;
import com.fenrano.mall.module.main.home.RecipeNewDetailFragmentActivity;
import com.fenrano.mall.module.main.home.RecipeNewMenuFragmentActivity;
import com.fenrano.mall.module.main.home.ShareDetailActivity;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.shareMenuActivity;
import com.fenrano.mall.module.main.me.MyOrderDetailFragmentActivity;
import com.fenrano.mall.module.main.search.SearchGaiFargmentActivity;
import com.fenrano.mall.module.main.sinaShare.sinaShareClass;
import com.fenrano.mall.module.main.sort.ImageLoaderSina;
import com.fenrano.mall.module.main.sort.SelectPicPopupWindow;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.welcome.Registration0Activity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.module.main.wxshare.wxShare;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.wxapi.WXEntryActivity;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class NewPhontoPageFragment extends BaseFragment {

	@ViewInject(R.id.webview)
	public WebView mWebView;
	/**
	 * Address of the first page, read once in onCreate; it is reloaded when a failed payment is
	 * retried and is one of the two hosts onPageStarted accepts.
	 */
	private String mUrl;
	/**
	 * Set from share_value on every "app" bridge call with a non-empty type, before dispatch, and
	 * passed to the helpCollectData calls when a share is sent.
	 */
	private String mCode;
	@ViewInject(R.id.img_return)
	private View img_back;
	@ViewInject(R.id.title)
	private TextView tv_title;
	@ViewInject(R.id.img_share)
	private ImageView mShareImageView;
	
	@ViewInject(R.id.progressBar)
    private ProgressBar progressBar;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance survives activity recreation, so mUrl and the stored share payload
		// are kept across configuration changes.
		setRetainInstance(true);
		
		// The "result" extra is required; the "http" bridge branch starts CrimeListActivity with
		// this same key, so nested pages arrive the same way.
		mUrl = getActivity().getIntent().getExtras().getString("result");
	}
	
	private static final String CMB_PAY = "cmbnetpay:"; 
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_phonto_page_new, container, false);
		// Fills the @ViewInject fields from the inflated layout; every later use of mWebView,
		// progressBar, tv_title and the other views depends on this running first.
		ViewUtils.inject(this, view);
		// Progress from onProgressChanged is reported from 0 to 100, so a max of 100 shows it
		// directly.
		progressBar.setMax(100);
		// 设置一些基本的东西
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		webSettings.setJavaScriptEnabled(true);
		// 放大缩小功能
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		mWebView.requestFocusFromTouch();
		
		// 加这个是为了有些链接在该页面打开,不加就用默认浏览器
		mWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean process = false;
				// Any scheme other than http, https or file goes to the system; for example a tel:
				// link becomes an ACTION_VIEW intent for whichever app handles it. A failing
				// startActivity, such as when no app handles the scheme, is caught and ignored.
				if(!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("file") ) {
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {
					}
					
					process = true;
				} 
				
				// Web links are loaded here by hand, which fires onPageStarted again and so
				// re-evaluates mTrustedPage for the new host.
				if(!process) {
					view.loadUrl(url);
				}
				
				// Always true, so the WebView never loads a URL on its own; each link goes through
				// one of the two branches above.
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Only the shop's own pages may use the app's bridges.
				String host = Uri.parse(url).getHost();
				// A null host, as a data: or about: address has, counts as untrusted. The flag
				// starts true and is written on the UI thread, while bridge methods read it on
				// another thread, hence volatile.
				mTrustedPage = host != null && (host.equalsIgnoreCase(Uri.parse(mUrl).getHost())
						|| host.equalsIgnoreCase(Uri.parse(HttpAddressStatic.HOST).getHost()));
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load, so a page with a bad certificate is not
				// shown.
				handler.cancel();
			}
		});
		mWebView.loadUrl(mUrl);

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			
				// Returning true means the app handles the alert, and the page's script waits
				// until result.confirm or result.cancel is called from one of the dialog buttons.
				DialogManager.showSimpleDialog(getActivity(), "提示", message, "继续访问", "取消", new ISimpleDialogListener() {
					@Override
					public void onPositiveButtonClicked(int requestCode) {
						result.confirm();
					}

					@Override
					public void onNeutralButtonClicked(int requestCode) {
					}

					@Override
					public void onNegativeButtonClicked(int requestCode) {
						
						// Cancelling the alert also closes the whole screen, not just the dialog.
						result.cancel();
						
						getActivity().finish();
					}
				}, false);
				
				return true;
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again, so each new load makes
				// it reappear.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					progressBar.setProgress(newProgress);
					
				} else {
					
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress); 
				}
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tv_title.setText(title);
				
			}
		});

		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not saved by the WebView; the file address is handed to another
				// app through ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent); 
			}
		});
		
		
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		// Bridges are added after loadUrl was called above.
		initJSInterface();

		return view;
	}

	@SuppressLint("JavascriptInterface")
	public void initJSInterface() {

		// 支付结果返回
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface  
			public void success(String code,String order_type, String orderId) {  // 这里是一个可供JS调用的java方法
				if(!mTrustedPage) return;
				if(!CheckUtil.isEmpty(code)) {
					// Only "1" and "0" are acted on; an empty code or any other value does
					// nothing.
					if("1".equals(code)) {//支付成功
						Intent intent = new Intent(getActivity(),ParmentSuccessFragmentActivity.class);
						intent.putExtra("orderId",orderId);
						intent.putExtra("order_type",order_type);
						getActivity().startActivity(intent);
						getActivity().finish();
						StatService.onEvent(getActivity(), "checkout_paymentstatus", "成功");
					} else if("0".equals(code)) {//支付失败
						// The negative button reloads the first page so the user can pay again;
						// the positive button closes the screen.
						DialogManager.showSimpleDialog(getActivity(), "提示","支付失败", "确定", "再试一次", new ISimpleDialogListener() {
							@Override
							public void onPositiveButtonClicked(int requestCode) {
								getActivity().finish();
								StatService.onEvent(getActivity(), "checkout_paymentstatus", "失败");
							}
							@Override
							public void onNeutralButtonClicked(int requestCode) {
							}
							@Override
							public void onNegativeButtonClicked(int requestCode) {
								// Reloads the first page, so onPageStarted recomputes mTrustedPage
								// for it.
								mWebView.loadUrl(mUrl);
							}
						}, true);
					}
				}
			}

			// 银行卡支付: in the same "payment" object as success; a second object under that name replaced the first
			@JavascriptInterface  
			public void bankreturn(String code,String order_type, String orderId) {  // 这里是一个可供JS调用的java方法
				if(!mTrustedPage) return;
				if(!CheckUtil.isEmpty(code)) {
					if("1".equals(code)) { //支付成功
						Intent intent = new Intent(getActivity(),ParmentSuccessFragmentActivity.class);
						intent.putExtra("orderId",orderId);
						intent.putExtra("order_type",order_type);
						getActivity().startActivity(intent);
						getActivity().finish();
						StatService.onEvent(getActivity(), "checkout_paymentstatus", "成功");
					} else if("0".equals(code)) { // 支付失败
						// A failed bank-card payment goes to the order detail screen under the
						// "id" key, unlike success, which passes "orderId" to the success screen.
						Intent intent = new Intent(getActivity(),MyOrderDetailFragmentActivity.class);
						intent.putExtra("id", orderId);
		                getActivity().startActivity(intent);
		                getActivity().finish();
						StatService.onEvent(getActivity(), "checkout_paymentstatus", "失败");
					}
				}
			}
		}, "payment");
		
		// 界面跳转
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface  
			public void connectWebViewJavascriptBridge(String type, String code, String title, String content, String image, String link, String share_type, String share_value) {
				// A page calling with eight arguments reaches this overload; it passes an empty
				// params string, which preShowWindows treats as allowing all three share targets.
				connectWebViewJavascriptBridge(type, code, title, content, image, link, share_type, share_value, "");
			}
			
			@JavascriptInterface  
			public void connectWebViewJavascriptBridge(String type, String code, String title, String content, String image, String link, String share_type, String share_value, final String params) {
				// Only the first match in the chain runs. Most types need a non-empty code, but
				// register, login and home need an empty one; for example "login" with code "x"
				// matches nothing and does nothing.
				if(!mTrustedPage) return;
				if(!CheckUtil.isEmpty(type)) {
					mCode = share_value;
					if("modelproduct".equals(type) && !CheckUtil.isEmpty(code)) { // 去属性分类页
						Intent intent = new Intent(getActivity(), ShopSortActivity.class);
						intent.putExtra("isIndex", true);
						intent.putExtra("code", code);
						intent.putExtra("ShopId", "");
						intent.putExtra("sortName", title);
						getActivity().startActivity(intent);
					}else if("product".equals(type) && !CheckUtil.isEmpty(code)) { // 去详情页：这时候型号id传过去code
						Intent intent = new Intent(getActivity(), ShopNewDetailFragmentActivity.class);
						intent.putExtra("shopId", code);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivity().startActivity(intent);
					}else if("category".equals(type) && !CheckUtil.isEmpty(code)) { // 去属性分类页 
						Intent intent = new Intent(getActivity(), ShopSortActivity.class);
						intent.putExtra("isIndex", false);
						intent.putExtra("code", code);
						intent.putExtra("ShopId", code);
						intent.putExtra("sortName", title);
						getActivity().startActivity(intent);
					}else if("register".equals(type) && CheckUtil.isEmpty(code)) { // 去注册页
						Intent intent = new Intent(getActivity(), Registration0Activity.class);
						getActivity().startActivity(intent);
					}else if("login".equals(type) && CheckUtil.isEmpty(code)) { // 去登录页
						Intent intent = new Intent(getActivity(), RegistrationOrLoginActivity.class);
						getActivity().startActivity(intent);
					}else if("home".equals(type) && CheckUtil.isEmpty(code)) { // 去首页
						Intent intent = new Intent(getActivity(), MainActivity.class);
						getActivity().startActivity(intent);
					}else if("recipes".equals(type)) {  // 优品菜
		                Intent intentMenu = new Intent(getActivity(), RecipeNewMenuFragmentActivity.class);
		                getActivity().startActivity(intentMenu);
		            }else if("recipe".equals(type) && !CheckUtil.isEmpty(code)) { // 优品菜详情页
						Intent intent = new Intent(getActivity(),RecipeNewDetailFragmentActivity.class);
						intent.putExtra("recipe_id",code);
						intent.putExtra("is_first", "1");
						intent.putExtra("productstr", "");
						getActivity().startActivity(intent);
		            }else if("kols".equals(type)) {  // 进入office
		            	Intent intent_office = new Intent(getActivity(),shareMenuActivity.class);
						getActivity().startActivity(intent_office);
		            }else if("kol".equals(type) && !CheckUtil.isEmpty(code)) {  // 进入office详情
		            	Intent intent  = new Intent(getActivity(), ShareDetailActivity.class);
		                 intent.putExtra("blogId", code);
		                 intent.putExtra("type", "all");
		                 intent.putExtra("products", "");
		                 getActivity().startActivity(intent);
		            }else if("http".equals(type) && !CheckUtil.isEmpty(code)) { // 存在二级页面
						// The suffix is appended as is, so code such as "page?id=5" becomes
						// "page?id=5&apptype=android"; the result opens CrimeListActivity under
						// the "result" key that onCreate reads.
						String result_str = "&apptype=android";
	                    Uri uri = Uri.parse(code+result_str);
	                    String result = uri.toString();
	                    
	                    Bundle bundle = new Bundle();
	                    bundle.putString("result", result);
	                    getActivity().startActivity(new Intent(getActivity(),CrimeListActivity.class).putExtras(bundle));
		            }else if("search".equals(type)) {  //活动搜索
		            	Intent intent_spe = new Intent(getActivity(), SearchGaiFargmentActivity.class);
						intent_spe.putExtra("sInput", code);
						intent_spe.putExtra("canSearch", "true");
						getActivity().startActivity(intent_spe);
		            } else if("share".equals(type)) { // 各种平台、微信-朋友圈、sina 直接分享
		            	// The payload is stored first so any later share uses it. With "islogin" a
		            	// logged-out user is sent to login instead, "on" shares at once, and any
		            	// other code only stores the payload.
		            	addValue(content, image, title, link);
		            	if("islogin".equals(code)) {
		            		if(MallApplication.islogin){
		            			// This method runs on a bridge thread, so the popup or share is
		            			// posted to the UI thread.
		            			shareOnUiThread(params);
		            		}else {
		            			Intent intent = new Intent(getActivity(), RegistrationOrLoginActivity.class);
			            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            		startActivity(intent);
		            		}
		            	}else if("on".equals(code)) {
		            		shareOnUiThread(params);
		            	}
		            }else if("share_rt".equals(type)) {
		            	// Unlike "share", nothing is sent now; the share button is shown after 200
		            	// ms through a post on the view, so it runs on the UI thread. It gets a
		            	// new click listener only for "islogin" or "on"; other codes leave any
		            	// earlier listener in place.
		            	addValue(content, image, title, link);
		            	
		            	// 分享按钮露出来
		            	mShareImageView.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								mShareImageView.setVisibility(View.VISIBLE);
							}
						}, 200);
		            	
		            	if("islogin".equals(code)) {
		            		
		            		mShareImageView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if(MallApplication.islogin){
				            			preShowWindows(params);
				            		}else {
				            			Intent intent = new Intent(getActivity(), RegistrationOrLoginActivity.class);
					            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					            		startActivity(intent);
				            		}
								}
							});
		            	}else if("on".equals(code)) {
		            		mShareImageView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									preShowWindows(params);
								}
							});
		            	}
		            }
				}
				
			}
		}, "app");
		
	}

	private String mDescription;
	private String mLinkString;
	private String mTitleWeb;
	private String mActionUrl;
	private Bitmap mBitmap;
	/**
	 * Read by every bridge method and written in onPageStarted.
	 */
	private volatile boolean mTrustedPage = true;

	/**
	 * Handles taps in the popup built by showShareWindowsAdd. It dismisses menuWindow first, which
	 * is set before the popup can be tapped, then sends the payload stored by addValue to the
	 * chosen target.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {

			case R.id.weixin_friend: // 分享到朋友圈
				
				wxShare.checkInstallWX();
				// Uses the same arguments, 1 and the tag "weixinquan", as the one-target branch in
				// preShowWindows, so both paths record the share alike.
				wxShare.sendToWx(mActionUrl,
						mTitleWeb, mDescription, mBitmap, 1);
				WXEntryActivity.helpCollectData("event", mCode, "weixinquan", mTitleWeb, mDescription, mActionUrl, mLinkString);
				break;
			case R.id.weixin: // 分享到朋友

				
				wxShare.checkInstallWX();
				wxShare.sendToWx(mActionUrl, mTitleWeb, mDescription, mBitmap, 0);
				
				WXEntryActivity.helpCollectData("event", mCode, "weixinfriend", mTitleWeb, mDescription, mActionUrl, mLinkString);
				
				break;
				
			case R.id.sina: //sina
				
				sinaShareClass.checkSinaVersin();
				
				sinaShareClass.sendMultiMessage(false, false, true, false, false, false, mTitleWeb,
						mDescription,mBitmap,mActionUrl);
				
				MainActivity.helpCollectData("event", mCode, mTitleWeb, mDescription, mActionUrl, mLinkString);
				break;
				
			default:
				break;

			}

		}

	};

	SelectPicPopupWindow menuWindow;
	
	private void addValue(String content, final String image, String title, String link) {
		// The bitmap is cleared so a share sent before the new image loads carries null rather
		// than the previous share's image. mLinkString keeps the image address, which the
		// onSuccess check below compares against.
		mBitmap = null;
		mDescription = content;
		mLinkString = image;
		mTitleWeb = title;
		mActionUrl = link;
		
		// The image loads asynchronously; until onSuccess runs, mBitmap stays null.
		MallApplication.imageLoaderSina.display(image, new ImageLoaderSina.getBitmap(){

			@Override
			public void onSuccess(Bitmap bitmap) {
				// A late image of an earlier share is not taken.
				if(TextUtils.equals(image, mLinkString)) {
					mBitmap = bitmap;
				}
			}
			
		});
	}

	private void shareOnUiThread(final String params) {
		// Bridge calls arrive off the UI thread; the popup and share helpers are run here on the
		// UI thread instead.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				preShowWindows(params);
			}
		});
	}

	/**
	 * Creates a new popup for each call and anchors it at the bottom centre of the activity's
	 * decor view; itemsOnClick handles its taps.
	 */
	private void showShareWindowsAdd(boolean wx, boolean wxfriend, boolean sina) {

		// 实例化SelectPicPopupWindow
		menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick, wx, wxfriend, sina);
		// 显示窗口
		menuWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

	}
	
	/**
	 * params is a comma list of allowed targets from the page and must not be null, since equals
	 * is called on it. An empty string allows all three. Entries must match exactly, so " sina"
	 * with a space matches nothing.
	 */
	private void preShowWindows(String params) {
		String shareType = "weixinquan,weixinfriend,sina";
		
		String[] shareTypes = shareType.split(",");
		String[] shareTypesServer = null;
		
		if(!params.equals("")) {
			shareTypesServer = params.split(",");
		} else {
			shareTypesServer = shareType.split(",");
		}
		
		boolean wechat = false;
		boolean wechatfrined = false;
		boolean sinashare = false;
		
		// Each entry of shareTypesServer that matches a known name sets its flag; for example
		// "sina,foo" sets only sinashare.
		for(int i = 0; i < shareTypes.length; i++) {
			for(int j = 0; j < shareTypesServer.length; j++) {
				if(shareTypes[0].equals(shareTypesServer[j])) {
					wechat = true;
				} else if(shareTypes[1].equals(shareTypesServer[j])) {
					wechatfrined = true;
				} else if(shareTypes[2].equals(shareTypesServer[j])) {
					sinashare = true;
				}
			}
		}
		
	    // Exactly one flag set shares straight to that target with no popup. Two or three flags,
	    // or none, as when params is "foo", fall through to the popup.
	    if(wechat == false && wechatfrined == false && sinashare == true) {
	    	
	    	sinaShareClass.checkSinaVersin();
	    	sinaShareClass.sendMultiMessage(false, false, true, false, false, false, mTitleWeb,
					mDescription,mBitmap,mActionUrl);
			MainActivity.helpCollectData("event", mCode, mTitleWeb, mDescription, mActionUrl, mLinkString);
			
		} else if(wechat == true && wechatfrined == false && sinashare == false) {
			
			wxShare.checkInstallWX();
			wxShare.sendToWx(mActionUrl,
					mTitleWeb, mDescription, mBitmap, 1);
			WXEntryActivity.helpCollectData("event", mCode, "weixinquan", mTitleWeb, mDescription, mActionUrl, mLinkString);
		} else if(wechat == false && wechatfrined  == true && sinashare == false) {
			
			wxShare.checkInstallWX();
			wxShare.sendToWx(mActionUrl, mTitleWeb, mDescription, mBitmap, 0);
			WXEntryActivity.helpCollectData("event", mCode, "weixinfriend", mTitleWeb, mDescription, mActionUrl, mLinkString);
		} else {
			showShareWindowsAdd(wechatfrined, wechat, sinashare);
		}
	}
	
	  @Override
	  public void onResume() {
	        super.onResume();
	        // Paired with onPageEnd in onPause, so StatService times the visible period under the
	        // name "event".
	        StatService.onPageStart(getActivity(), "event");
	    }
	    @Override
	    public void onPause() {
	        super.onPause();
	        StatService.onPageEnd(getActivity(), "event");
	    }

}
