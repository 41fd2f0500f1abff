/*
 * Builds its whole view in code as one centred TextView carrying the language pack's
 * have_nothing_data text, with no layout file and no state.
 */
package com.fenrano.mall.module.main.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;

/**
 * Page 1 of MyCommentFragmentActivity: an empty-state page.
 */
public class NoCommentFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tv_empty = new TextView(getActivity());
		// MATCH_PARENT in both directions lets the gravity centre the text in the whole page
		// rather than in a box that wraps the text.
		tv_empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		tv_empty.setGravity(Gravity.CENTER);
		tv_empty.setText(MallApplication.lanParseObject.getString("have_nothing_data"));
		return tv_empty;
	}
}
