/*
 * Base fragment whose methods fill in a shared title bar in the fragment's layout: a back image
 * (img_back), a center text (tv_title) or image (tv_img), a second title line (tv_title_2) and a
 * right-hand container (lly_right) holding either text (tv_right_txt) or an image (img_right_img).
 * Overloads without a View argument look the bar up through getView(), so they only work once the
 * fragment's view exists; the View-taking ones work on a root passed in by the caller. Left and
 * right clicks go to the overridable setLeftOnclick and setRightOnclick hooks, or hand the host
 * activity to AppManager.finishActivity. Nearly every method that touches views catches
 * NullPointerException, so a missing view or id is logged and the rest of that method is skipped.
 */
package com.fenrano.mall.module.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.usage.AppManager;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    /**
     * Plain title: sets tv_title and hides both the right container and the back image, so the bar
     * shows text only. If getView() is null because the view is not yet created or already
     * destroyed, the NPE is caught and nothing changes.
     */
    public void setTitle(String title) {
        View genView = getView();
        try {
            TextView tv_center = (TextView) genView.findViewById(R.id.tv_title);
            tv_center.setText(title);
            genView.findViewById(R.id.lly_right).setVisibility(View.GONE);
            genView.findViewById(R.id.img_back).setVisibility(View.GONE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Three-part bar. A non-null obj_left becomes the back image's drawable and routes its clicks
     * to setLeftOnclick; a null one leaves img_back untouched. obj_right picks the right item by
     * runtime type: a String goes to tv_right_txt, an Integer is a drawable id for img_right_img,
     * and anything else, including null, leaves the right side as it was. A String title is
     * written into tv_title.
     */
    public void setTitle(Integer obj_left, Object title, Object obj_right) {
        View genView = getView();
        try {
            if (null != obj_left) {
                ImageView img_LeftImageView = (ImageView) genView.findViewById(R.id.img_back);
                img_LeftImageView.setVisibility(View.VISIBLE);
                img_LeftImageView.setImageResource(obj_left);
                img_LeftImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLeftOnclick();
                    }
                });
            }

            // lly_right is turned on together with the item, because a plain setTitle(String) call
            // may already have hidden it.
            if (obj_right instanceof String) { // 文本右
                TextView tv_right_txt = (TextView) genView.findViewById(R.id.tv_right_txt);
                genView.findViewById(R.id.lly_right).setVisibility(View.VISIBLE);
                tv_right_txt.setVisibility(View.VISIBLE);
                tv_right_txt.setText((String) obj_right);
                tv_right_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            if (obj_right instanceof Integer) { // 右图
                ImageView img_rightImageView = (ImageView) genView.findViewById(R.id.img_right_img);
                genView.findViewById(R.id.lly_right).setVisibility(View.VISIBLE);
                img_rightImageView.setVisibility(View.VISIBLE);
                img_rightImageView.setImageResource((Integer) obj_right);
                img_rightImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            if (title instanceof Integer) {
                ImageView img = (ImageView) genView.findViewById(R.id.tv_img);
                img.setImageResource(R.drawable.logo);
            }

            if (title instanceof String) {
                TextView tv_center = (TextView) genView.findViewById(R.id.tv_title);
                tv_center.setText(title.toString());
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Title with an optional right item and a back button. Unlike the three-part overload, this
     * one leaves lly_right's visibility alone, so the right item appears only if that container is
     * already visible. The back image gets a listener handing the host activity to
     * AppManager.finishActivity; isShowBack false then hides it, while true does not force it
     * visible, so a GONE left by setTitle(String) stays.
     */
    public void setTitle(String title, Object obj, boolean isShowBack) {
        View genView = getView();
        try {

            if (obj instanceof String) { // 文本右
                TextView tv_right_txt = (TextView) genView.findViewById(R.id.tv_right_txt);
                tv_right_txt.setVisibility(View.VISIBLE);
                tv_right_txt.setText((String) obj);
                tv_right_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            if (obj instanceof Integer) { // 右图
                ImageView img_rightImageView = (ImageView) genView.findViewById(R.id.img_right_img);
                img_rightImageView.setVisibility(View.VISIBLE);
                img_rightImageView.setImageResource((Integer) obj);
                img_rightImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            TextView tv_center = (TextView) genView.findViewById(R.id.tv_title);
            tv_center.setText(title);
            genView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(getActivity());
                }
            });

            if (!isShowBack) {
                genView.findViewById(R.id.img_back).setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same steps as the overload above, but on a supplied root instead of getView(), so it can be
     * called while the layout is still being set up and getView() would return null. getActivity()
     * is read only when the back image is clicked.
     */
    public void setTitle(String title, Object obj, boolean isShowBack, View view) {
        try {
            if (obj instanceof String) { // 文本右
                TextView tv_right_txt = (TextView) view.findViewById(R.id.tv_right_txt);
                tv_right_txt.setVisibility(View.VISIBLE);
                tv_right_txt.setText((String) obj);
                tv_right_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            if (obj instanceof Integer) { // 右图
                ImageView img_rightImageView = (ImageView) view.findViewById(R.id.img_right_img);
                img_rightImageView.setVisibility(View.VISIBLE);
                img_rightImageView.setImageResource((Integer) obj);
                img_rightImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }
            TextView tv_center = (TextView) view.findViewById(R.id.tv_title);
            tv_center.setText(title);
            view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(getActivity());
                }
            });

            if (!isShowBack) {
                view.findViewById(R.id.img_back).setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Title on a supplied view, with a back image that hands the host activity to
     * AppManager.finishActivity; no visibility is changed.
     */
    public void setTitle(String title, View view) {
        try {
            TextView tv_center = (TextView) view.findViewById(R.id.tv_title);
            tv_center.setText(title);
            view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(getActivity());
                }
            });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like the two-argument View overload, but the back click goes to the setLeftOnclick hook;
     * leftClick is never read, so it only selects this overload.
     */
    public void setTitle(String title, View view, boolean leftClick) {
        try {
            TextView tv_center = (TextView) view.findViewById(R.id.tv_title);
            tv_center.setText(title);
            view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLeftOnclick();
                }
            });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Image title on getView(): hides the back image and the right container and sets tv_img from
     * the drawable id obj_middle. A null obj_middle fails when auto-unboxed for
     * setImageResource(int); the catch absorbs it after img_back is already hidden but before
     * lly_right is.
     */
    public void setTitleSS(Integer obj_middle) {
        View genView = getView();
        try {
            genView.findViewById(R.id.img_back).setVisibility(View.GONE);

            ImageView img = (ImageView) genView.findViewById(R.id.tv_img);
            img.setImageResource(obj_middle);
            genView.findViewById(R.id.lly_right).setVisibility(View.GONE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Image title on a supplied view; the back click hands the host activity to
     * AppManager.finishActivity, and no visibility is changed.
     */
    public void setTitleSSView(Integer obj_middle, View view) {
        try {
            ImageView img = (ImageView) view.findViewById(R.id.tv_img);
            img.setImageResource(obj_middle);
            view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(getActivity());
                }
            });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Image title plus right image on a supplied view. The right image is set up first, so a null
     * obj_right (unboxing NPE) or a missing img_right_img aborts before tv_img and the back button
     * are touched. As in the other overloads, isShowBack false hides img_back after its listener
     * is attached.
     */
    public void setTitleSSView(Integer obj_middle, Integer obj_right, boolean isShowBack, View view) {
        try {
            // 右图
            ImageView img_rightImageView = (ImageView) view.findViewById(R.id.img_right_img);
            img_rightImageView.setVisibility(View.VISIBLE);
            img_rightImageView.setImageResource(obj_right);
            img_rightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRightOnclick();
                }
            });
            ImageView img = (ImageView) view.findViewById(R.id.tv_img);
            img.setImageResource(obj_middle);
            view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(getActivity());
                }
            });
            if (!isShowBack) {
                view.findViewById(R.id.img_back).setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty here; nothing in this class calls it.
     */
    public void setTitleCart() {

    }


    /**
     * Hook called by every right-item listener this class registers; empty here, so the right item
     * does nothing on click unless a subclass overrides it.
     */
    public void setRightOnclick() {

    }

    /**
     * Hook for the back image in the three-part overload and in setTitle(String, View, boolean);
     * empty here, so those back images do nothing on click unless overridden.
     */
    public void setLeftOnclick() {

    }

    /**
     * 设置title
     *
     * @param obj_left
     * @param obj_right
     */
    public void setTitle(Object obj_left, Object obj_right) {
        // Variant without a back button: img_back is hidden first, obj_right picks the right item
        // by type as in the three-part overload, and obj_left, despite its name, acts as the
        // center title, with a String going into tv_title.
        View genView = getView();
        try {
            ImageView img_LiImageView = (ImageView) genView.findViewById(R.id.img_back);
            img_LiImageView.setVisibility(View.GONE);
            if (obj_right instanceof String) { // 文本右
                TextView tv_right_txt = (TextView) genView.findViewById(R.id.tv_right_txt);
                genView.findViewById(R.id.lly_right).setVisibility(View.VISIBLE);
                tv_right_txt.setVisibility(View.VISIBLE);
                tv_right_txt.setText((String) obj_right);
                tv_right_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            if (obj_right instanceof Integer) { // 右图
                ImageView img_rightImageView = (ImageView) genView.findViewById(R.id.img_right_img);
                genView.findViewById(R.id.lly_right).setVisibility(View.VISIBLE);
                img_rightImageView.setVisibility(View.VISIBLE);
                img_rightImageView.setImageResource((Integer) obj_right);
                img_rightImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            if (obj_left instanceof Integer) {
                ImageView img = (ImageView) genView.findViewById(R.id.tv_img);
                img.setImageResource(R.drawable.logo);
            }

            if (obj_left instanceof String) {
                TextView tv_center = (TextView) genView.findViewById(R.id.tv_title);
                tv_center.setText(obj_left.toString());
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Two-line title: delegates the main text and back listener to setTitle(String, View), then
     * shows tv_title_2 with title2. These two steps sit outside any try, so a null view or a
     * layout without tv_title_2 throws to the caller, even though the delegate swallows its own
     * NPE first.
     */
    public void setTitle(String title1, String title2, View view) {
        setTitle(title1, view);
        view.findViewById(R.id.tv_title_2).setVisibility(View.VISIBLE);
        TextView tv_center = (TextView) view.findViewById(R.id.tv_title_2);
        tv_center.setText(title2);
    }
}
