/*
 * Static helpers: blank-string checks, checking that a server reply parses as a JSON object (with
 * a network-error toast otherwise), a per-row child view cache kept in a view's tag, cursor
 * placement, dp to px conversion, and JSON-to-map conversion. The last two methods only forward to
 * CommonUtil.
 */
package com.fenrano.mall.usage;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 校验与常用小工具
 */
public class CheckUtil {

	/**
	 * null 或只含空白时为 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 去掉首尾空白；null 返回 ""
	 */
	public static String trim(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * 接口返回的字符串是否出错：为空或不是 JSON 对象时提示网络异常并返回 true。
	 * success=false 的正常回复不算出错，由调用者显示其 error。
	 */
	public static boolean isResStrError(Context context, String resStr) {
		boolean error;
		if (isEmpty(resStr)) {
			error = true;
		} else {
			try {
				// Any exception thrown while parsing is caught below and also counts as an error.
				error = JSON.parseObject(resStr) == null;
			} catch (Exception e) {
				error = true;
			}
		}
		if (error) {
			ToastUser.showToastShort(context, R.string.net_fail);
		}
		return error;
	}

	/**
	 * ViewHolder 写法：在 convertView 的 tag 里缓存子 View
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		SparseArray<View> viewHolder;
		// Reuses the tag's SparseArray when there is one; any other tag value is replaced, so a
		// caller must not keep its own object in this tag.
		if (convertView.getTag() instanceof SparseArray) {
			viewHolder = (SparseArray<View>) convertView.getTag();
		} else {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		// An id that is not found caches null, so the lookup runs again on the next call.
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

	/**
	 * 光标移到文字末尾
	 */
	public static void setEditTextCursorLocation(EditText editText) {
		Editable text = editText.getText();
		Selection.setSelection(text, text.length());
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10.3 dp at
		// density 2.0 is 20.6 + 0.5 = 21.1, giving 21.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * JSON 对象字符串转 Map；空字符串得到空 Map
	 */
	public static Map<String, Object> parseJSON2Map(String jsonStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject object = JSON.parseObject(jsonStr);
		if (object != null) {
			// Copies the top-level entries only; nested objects stay as fastjson JSONObject or
			// JSONArray values.
			map.putAll(object);
		}
		return map;
	}

	/**
	 * JSON 对象字符串转按 key 排序的 TreeMap；空字符串得到空 Map
	 */
	public static TreeMap<String, Object> parseJSON2TreeMap(String jsonStr) {
		// Keys follow natural String order, so "B" sorts before "a" and "a" before "b".
		return new TreeMap<String, Object>(parseJSON2Map(jsonStr));
	}

	public static String getVersionName(Context context) {
		return CommonUtil.getVersionName(context);
	}

	public static <T extends BaseBean> T strToBean(String dataStr, Class<T> targetClass) {
		return CommonUtil.strToBean(dataStr, targetClass);
	}
}
