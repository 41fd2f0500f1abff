/*
 * Shows toasts through one shared Toast built from the item_toast_bg layout. Each call reuses that
 * instance, writes the text into its tv_toast view, sets the duration and shows it, so a new
 * message replaces the current one instead of queuing behind it. Every public show method ignores
 * a null context.
 */
package com.fenrano.mall.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrano.mall.R;

/**
 * android Toast工具类
 */
public class ToastUser {
    /**
     * Created lazily in getToast and never reset to null; cancel hides it but keeps it for reuse.
     */
    public static Toast toast = null;

    /**
     * 显示短文本；如果在线程内，应该使用@getLooper()方法包裹，以保证toast在主线程内运行
     *
     * @param context       上下文，不能为null
     * @param infoString    显示内容
     */
    public static void showToastShort(Context context, String infoString) {
        if (context != null) {
            showToastText(context, infoString, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastShort(Context context, int infoStringResId) {
        if (context != null) {
            // The resource id is resolved to text with the caller's context before showing.
            showToastText(context, context.getString(infoStringResId), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示长文本；如果在线程内，应该使用@getLooper()方法包裹，以保证toast在主线程内运行
     *
     * @param context       上下文，不能为null
     * @param infoString       显示内容
     */
    public static void showToastLong(Context context, String infoString) {
        if (context != null) {
            showToastText(context, infoString, Toast.LENGTH_LONG);
        }
    }

    public static void showToastLong(Context context, int infoStringResId) {
        if (context != null) {
            showToastText(context, context.getString(infoStringResId), Toast.LENGTH_LONG);
        }
    }

    /**
     * 显示默认的网络异常消息；如果在线程内，应该使用@getLooper()方法包裹，以保证toast在主线程内运行
     *
     * @param context       上下文，不能为null
     */
    public static void showToastNetError(Context context) {
        if (context != null) {
            showToastText(context, "网络异常", Toast.LENGTH_SHORT);
        }
    }


    /**
     * 当前toast消失
     */
    public static void cancel() {
        // Only hides the current toast; it does nothing if no toast has been created yet.
        if (toast != null) {
            toast.cancel();
        }
    }


    private static void setToast(Toast toast2Set) {
        ToastUser.toast = toast2Set;
    }

    private static Toast getToast(Context context) {
        if (toast == null) {
            // The cached toast is bound to the application context rather than the caller's, while
            // its layout is inflated with the caller's context.
            toast = new Toast(context.getApplicationContext());

            View v = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_toast_bg, null);

            toast.setView(v);

            ToastUser.setToast(toast);
        }
        // Reset to short here; showToastText then sets the requested length.
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    private static void showToastText(Context context, String infoStr,
                                      int TOAST_LENGTH) {
        toast = getToast(context);
        // The layout must contain a TextView with id tv_toast, or this line throws.
        TextView textView = ((TextView) toast.getView().findViewById(
                R.id.tv_toast));
        textView.setText(infoStr);
        toast.setDuration(TOAST_LENGTH);
        toast.show();
    }
}
