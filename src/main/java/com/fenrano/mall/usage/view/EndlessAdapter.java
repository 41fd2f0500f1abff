/*
 * Decorates another adapter with one extra trailing row that triggers paging: while
 * keepOnAppending is true, the count is one more than the wrapped count and the last position
 * shows the subclass's pending view. The first display of that row starts the next page load;
 * onDataReady clears the cached row, so the next display of the last position starts another load.
 * Changes in the wrapped adapter are passed on to this adapter's observers.
 */
package com.fenrano.mall.usage.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 无限加载列表的适配器：包装一个 BaseAdapter，在 keepOnAppending 时于末尾多加一行“加载中”
 * （getPendingView）。这一行第一次被显示时调用 mycacheInBackground() 去取下一页；数据到了之后由
 * onDataReady() 去掉这一行并刷新，setKeepOnAppending(false) 后不再加载。
 */
public abstract class EndlessAdapter extends BaseAdapter {

	public interface IEndLessAdapterListener {
		/**
		 * 一页数据处理完
		 *
		 * @param mLoadNext 是否还有下一页
		 */
		void appendDataEnd(boolean mLoadNext);
	}

	private BaseAdapter wrapped;
	/**
	 * Non-null while a page load is under way; returning the same view on each getView call keeps
	 * mycacheInBackground to one call per page.
	 */
	private View pendingView = null;
	private boolean keepOnAppending = true;

	public EndlessAdapter(BaseAdapter wrapped) {
		this.wrapped = wrapped;
		// The ListView observes only this adapter, so without this forwarding it would keep
		// showing old rows when the wrapped data change.
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * “加载中”那一行的 View
	 */
	protected abstract View getPendingView(ViewGroup parent);

	/**
	 * 开始加载下一页（显示“加载中”一行时调用一次，直到 onDataReady）
	 */
	protected abstract void mycacheInBackground();

	/**
	 * 继续追加（末尾重新出现“加载中”一行）
	 */
	public void restartAppending() {
		keepOnAppending = true;
	}

	public void setKeepOnAppending(boolean keepOnAppending) {
		this.keepOnAppending = keepOnAppending;
	}

	/**
	 * 一页数据已到：去掉当前的“加载中”一行并刷新；若仍 keepOnAppending，末尾会重新出现一行，
	 * 显示时再加载下一页
	 */
	public void onDataReady() {
		pendingView = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (keepOnAppending) {
			// Example: 10 wrapped items give 11 rows; position 10 is the loading row, for which
			// getItem returns null and getItemId returns -1.
			return wrapped.getCount() + 1;
		}
		return wrapped.getCount();
	}

	private boolean isPendingPosition(int position) {
		return keepOnAppending && position == wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		if (position >= wrapped.getCount()) {
			return null;
		}
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		if (position >= wrapped.getCount()) {
			return -1;
		}
		return wrapped.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		// The extra type together with IGNORE_ITEM_VIEW_TYPE keeps the loading row out of the
		// ListView's recycler, so its view is not handed to the wrapped adapter as a convertView.
		return wrapped.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == wrapped.getCount()) {
			return IGNORE_ITEM_VIEW_TYPE;
		}
		return wrapped.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False because the loading row cannot be clicked, as isEnabled reports.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position >= wrapped.getCount()) {
			return false;
		}
		return wrapped.isEnabled(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isPendingPosition(position)) {
			if (pendingView == null) {
				View view = getPendingView(parent);
				pendingView = view;
				mycacheInBackground();
				// the page may already have arrived (onDataReady cleared pendingView)
				return view;
			}
			return pendingView;
		}
		return wrapped.getView(position, convertView, parent);
	}
}
