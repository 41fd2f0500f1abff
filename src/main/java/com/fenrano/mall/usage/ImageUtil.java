/*
 * Drives the portrait flow across activity results: initSnapPhoto picks a new file for the cropped
 * result and starts the camera or the gallery, then startActionCrop asks the system crop screen to
 * write origUri's picture into that file. Both steps share the static origUri and protraitFile, so
 * they must run in that order and one flow at a time. The cropped file exists only once the crop
 * result has arrived.
 */
package com.fenrano.mall.usage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 头像：拍照或从相册选图，再裁剪成 protraitFile（都交给系统的相机、相册、裁剪程序）。
 */
public class ImageUtil {

	/** 拍照 */
	public static final int BYCAMERA = 1;
	/** 相册 */
	public static final int BYSDCARD = 2;
	/** 裁剪 */
	public static final int BYCROP = 3;

	/** 要裁剪的原图 */
	public static Uri origUri;
	/** 裁剪后的头像文件 */
	public static File protraitFile;

	/**
	 * 开始取图：BYCAMERA 拍照（原图存到 origUri），BYSDCARD 从相册选。
	 * 每次都准备一个新的、尚不存在的 protraitFile 作为裁剪结果。由 fragment 所在的 activity 发起，
	 * 请求码不带 fragment 的序号位：结果以 BYCAMERA / BYSDCARD 原样回到 activity 的 onActivityResult
	 * （MainActivity 转给 MeFragment）。
	 */
	public static void initSnapPhoto(Fragment fragment, int type) {
		// The folder lies in app-specific external storage; the mkdirs result is not checked
		// because an already existing folder also returns false.
		File dir = new File(fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "portrait");
		dir.mkdirs();
		// A millisecond timestamp gives repeated calls distinct camera and portrait file names, so
		// an older crop is not overwritten.
		String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		protraitFile = new File(dir, "portrait_" + stamp + ".jpg");
		if (type == BYCAMERA) {
			origUri = Uri.fromFile(new File(dir, "camera_" + stamp + ".jpg"));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
			fragment.getActivity().startActivityForResult(intent, BYCAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			fragment.getActivity().startActivityForResult(intent, BYSDCARD);
		}
	}

	/**
	 * 裁剪 origUri，按 aspectX:aspectY，输出到 protraitFile。结果回到 activity 的 onActivityResult（BYCROP）。
	 */
	public static void startActionCrop(Activity activity, int aspectX, int aspectY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(origUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", 200);
		// Height follows the aspect ratio from a 200 px width in integer math: 1:1 gives 200 and
		// 4:3 gives 150, while an aspectX of 0 throws ArithmeticException.
		intent.putExtra("outputY", 200 * aspectY / aspectX);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// With return-data false the picture is not sent back in the result Intent; the crop
		// screen writes it to EXTRA_OUTPUT instead.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(protraitFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, BYCROP);
	}
}
