/*
 * Keeps one wrapper layout with a progress view and a content container, which holds either the
 * subclass's content view or the empty view, and switches between them only by visibility.
 * onCreateView fills the view fields, and every later method checks its field for null first, so
 * calls made before onCreateView, or when a subclass skips the wrapper, do nothing. The empty
 * view's click reads the callback field at click time, so setFailViewOnClick may be called before
 * or after the view is built.
 */
package com.fenrano.mall.module.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.R;

/**
 * 带加载/空（失败）/内容三种状态的 Fragment。
 * 子类在 onCreateView 里 inflate 自己的布局并返回 super.onCreateView(...)（外层包装），
 * 在 onActivityCreated 里 setContentView(自己的布局)，之后用 setContentShown / setContentEmpty 切换状态。
 * 刚创建时显示加载视图。
 */
public class ProgressFragment extends Fragment {

	/**
	 * 点击空视图（失败视图）时的回调，一般用来重新加载
	 */
	public interface failViewOnClick {
		void onClick();
	}

	private View mProgressContainer;
	private View mContentContainer;
	private ViewGroup mContentFrame;
	private View mEmptyView;
	private ImageView mEmptyIcon;
	private TextView mEmptyText;
	private View mContentView;
	private failViewOnClick mFailViewOnClick;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_progress, container, false);
		mProgressContainer = root.findViewById(R.id.progress_fragment_progress);
		mContentContainer = root.findViewById(R.id.progress_fragment_content_container);
		mContentFrame = (ViewGroup) root.findViewById(R.id.progress_fragment_content);
		mEmptyView = root.findViewById(R.id.progress_fragment_empty);
		mEmptyIcon = (ImageView) root.findViewById(R.id.progress_fragment_empty_icon);
		mEmptyText = (TextView) root.findViewById(R.id.progress_fragment_empty_text);
		// Cleared because the fragment's view can be created again; a reference to the previous
		// content view would otherwise be shown or hidden by setContentEmpty instead of the new
		// one.
		mContentView = null;
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFailViewOnClick != null) {
					mFailViewOnClick.onClick();
				}
			}
		});
		return root;
	}

	/**
	 * 放入内容视图（替换之前放入的）。
	 * A subclass that returns its own view from onCreateView (no wrapper) already shows that view,
	 * so then there is nothing to put it into and the state methods below leave it as it is.
	 */
	public void setContentView(View view) {
		if (mContentFrame == null) {
			return;
		}
		if (mContentView != null) {
			mContentFrame.removeView(mContentView);
		}
		// A view can have only one parent and addView throws IllegalStateException if it still has
		// one, so it is detached from any earlier parent first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mContentFrame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mContentView = view;
	}

	/**
	 * true: 隐藏加载视图，显示内容区（内容或空视图，见 setContentEmpty）；false: 显示加载视图
	 */
	public void setContentShown(boolean shown) {
		if (mContentContainer == null) {
			return;
		}
		// Example: a loaded page calls setContentEmpty(false) and setContentShown(true); a failed
		// load calls setContentEmpty(true) and setContentShown(true) to show the fail view. The
		// two methods change different views, so the order of the two calls does not matter.
		if (shown) {
			mProgressContainer.setVisibility(View.GONE);
			mContentContainer.setVisibility(View.VISIBLE);
		} else {
			mProgressContainer.setVisibility(View.VISIBLE);
			mContentContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * true: 内容区显示空（失败）视图；false: 内容区显示内容视图
	 */
	public void setContentEmpty(boolean isEmpty) {
		if (mContentContainer == null) {
			return;
		}
		if (isEmpty) {
			mEmptyView.setVisibility(View.VISIBLE);
			// If setContentView was never called only the empty view changes.
			if (mContentView != null) {
				mContentView.setVisibility(View.GONE);
			}
		} else {
			mEmptyView.setVisibility(View.GONE);
			if (mContentView != null) {
				mContentView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 空视图的文字（带图标）
	 */
	public void setEmptyText(String text) {
		if (mEmptyText == null) {
			return;
		}
		mEmptyIcon.setVisibility(View.VISIBLE);
		mEmptyText.setText(text);
	}

	/**
	 * 空视图的文字（不带图标）
	 */
	public void setEmptyTextWithoutIcon(String text) {
		if (mEmptyText == null) {
			return;
		}
		mEmptyIcon.setVisibility(View.GONE);
		mEmptyText.setText(text);
	}

	/**
	 * 点击空（失败）视图时调用
	 */
	public void setFailViewOnClick(failViewOnClick failViewOnClick) {
		mFailViewOnClick = failViewOnClick;
	}
}
