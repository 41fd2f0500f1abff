/*
 * Sets up a comment list screen: onCreate retains the instance and calls getData, which does
 * nothing, and onCreateView inflates fragment_comment, runs view injection and looks up lv_out.
 */
package com.fenrano.mall.module.main.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;

public class MyCommentFragment extends BaseFragment {
	private View view;

	private ListView lv_out;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment keeps its object across configuration changes, so onCreate and
		// getData run once while onCreateView runs on every recreation.
		setRetainInstance(true);
		getData();
	}

	private void getData() {
	}

	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_comment, container, false);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {
		lv_out = (ListView) view.findViewById(R.id.lv_out);
	}

}
