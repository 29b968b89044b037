/*
 * Builds small preview bitmaps for media files and shows a custom-styled toast. getMiniImage picks
 * a loader by the type codes from GlobalInfo. The video and music loaders look the file up in the
 * MediaStore by its path and follow that row to a thumbnail or album-art file. All three loaders
 * then hand a file path to zoomBitmap, which decodes it subsampled. Each loader returns null when
 * a lookup finds nothing.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.Media;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.spark2.app.comm.Spark2Dialog.R;

public class DiaologUntil {
	/**
	 * Every preview is requested at 60 by 50; a mode other than video, music or picture, such as
	 * FILE_TYPE_DIR, leaves bm null.
	 */
	public static Bitmap getMiniImage(Context context, int mode,
			String fileName) {
		Bitmap bm = null;
		switch (mode) {
		case GlobalInfo.FILE_TYPE_VIDEO:
			bm = getVideoMiniImage(context, fileName, 60, 50);
			break;
		case GlobalInfo.FILE_TYPE_MUSIC:
			bm = getMusicMiniImage(context, fileName, 60, 50);
			break;
		case GlobalInfo.FILE_TYPE_PICTURE:
			bm = getPictureMiniImage(fileName, 60, 50);
			break;
		default:
			break;
		}
		return bm;
	}

	/** 生成图片缩略图,直接调用函数即可 */
	public static Bitmap getPictureMiniImage(String path, int width, int hight) {
		return zoomBitmap(path, width, hight);
	}

	/** 生成视频缩略图,直接调用函数即可 */
	public static Bitmap getVideoMiniImage(Context context, String path, int width, int hight) {
		Bitmap bitmap = null;
		Bitmap bm = null;
		String[] proj = { MediaStore.Video.Media._ID };
		// Finds the video's row by exact match on its stored file path; only the _ID column is
		// needed for the thumbnail lookup.
		Cursor c = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
				MediaStore.Video.Media.DATA + "==?", new String[] { path }, null);
		long videoId;
		if (c != null) {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					int _idColumn = c
							.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
					videoId = c.getInt(_idColumn);
					// The first cursor is closed here because c is reassigned to the thumbnail
					// query; the close at the end then releases whichever cursor c holds at that
					// point.
					c.close();
					// Thumbnail rows are matched by video id, and only the first matching row's
					// image path is decoded.
					c = context.getContentResolver().query(
							MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Video.Thumbnails.DATA },
							MediaStore.Video.Thumbnails.VIDEO_ID + ""
									+ "==" + videoId, null, null);
					if (c == null) {
						return bitmap;
					}
					if (c.moveToFirst()) {
						int dataColumn = c
								.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
						bm = zoomBitmap(c.getString(dataColumn), width, hight);
					}
				}
				// Stays null if either the video row or its thumbnail row was missing.
				bitmap = bm;
			}
			c.close();
		}
		return bitmap;
	}

	/** 生成音频缩略图,直接调用函数即可 */
	public static Bitmap getMusicMiniImage(Context context, String path, int width, int hight) {
		Bitmap bitmap = null;
		Bitmap bm = null;
		String[] proj = { Media.ALBUM };
		// Looks up the track's album name by its file path, to be used as the key for the
		// album-art query.
		Cursor c = context.getContentResolver().query(
				Media.EXTERNAL_CONTENT_URI, proj,
				Media.DATA + "==?", new String[] { path }, null);
		if (c != null) {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					int albumColumn = c
							.getColumnIndexOrThrow(Media.ALBUM);
					String album = c.getString(albumColumn);
					c.close();
					// Album art is matched by album name alone, so tracks from different albums
					// that share a name get the first matching album's art.
					c = context.getContentResolver().query(
							Albums.EXTERNAL_CONTENT_URI, new String[]{Albums.ALBUM_ART},
							Albums.ALBUM + "==?", new String[] { album }, null);
					if (c == null) {
						return bitmap;
					}
					if (c.moveToFirst()) {
						bm = zoomBitmap(c.getString(c
								.getColumnIndexOrThrow(Albums.ALBUM_ART)), width, hight);
					}
				}
				bitmap = bm;
			}
			c.close();
		}
		return bitmap;
	}

	public static Bitmap zoomBitmap(String filePath, int width, int hight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight without allocating pixels, so its
		// returned bitmap is null and is replaced below.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;
		// Integer ratios pick the sample size: a 600 by 400 image at 60 by 50 gives max(10, 8) =
		// 10, which decodes to about 60 by 40.
		options.inSampleSize = Math.max(options.outWidth / width,
				options.outHeight / hight);
		// An image smaller than the target on both sides, e.g. 50 by 40, is decoded at full size.
		if (options.outWidth < width && options.outHeight < hight)
			options.inSampleSize = 1;
		try {
			// A decode exception is not passed to the caller; its stack trace is printed and null
			// is returned.
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (Exception err) {
			err.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
	
	
	/**
	 * 显示自定义样式的toast
	 */
	public static void showToast(Context context, String info,int duration) {
		Toast t = new Toast(context);
		LinearLayout l = new LinearLayout(context);
		LinearLayout l2 = new LinearLayout(context);
		// The inner box is fixed at 700 by 80 pixels and centered, with the text view inside it
		// padded 10 pixels on the left and right.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(700, 80);
		params.gravity=Gravity.CENTER;
	
		l2.setLayoutParams(params);
		
		l2.setGravity(Gravity.CENTER);
		l.setGravity(Gravity.CENTER);
		l2.setBackgroundResource(R.drawable.strok_background2);
		TextView tiptext = new TextView(context);
		tiptext.setText(info);
		tiptext.setTextColor(Color.WHITE);
		tiptext.setTextSize(25);
		tiptext.setPadding(10, 0, 10, 0);
		l2.addView(tiptext);
		l.addView(l2);
		t.setView(l);
		t.setDuration(duration);
		t.show();
	}
}
