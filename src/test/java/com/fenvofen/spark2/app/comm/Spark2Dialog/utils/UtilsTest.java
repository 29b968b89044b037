/*
 * Exercises the dialog helpers under Robolectric: thumbnail loading through a fake media content
 * provider, the toast layout, and file-type detection by name and by directory. Robolectric
 * creates the nested provider itself, so the provider and the tests share the static fields. A
 * test sets `art` or `emptyTable` before the helper queries, and reads `cursors` afterwards. A
 * test that changes `emptyTable` must put it back, so that later queries get their one row again.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	/**
	 * Path of the image that every column other than the id and album columns points at; it stays
	 * null until the first test writes its temporary PNG.
	 */
	static String art;
	/** Tables whose path holds this answer with no rows; every cursor handed out is kept. */
	static String emptyTable = "none";
	static final List<Cursor> cursors = new ArrayList<Cursor>();

	/** The media database: one row per table; thumbnails and album art point at `art`. */
	public static class Media extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Builds a cursor with exactly the requested columns, so any projection the helper asks
		 * for is answered: "_id" gets 7, "album" gets "Hits", and every other column gets the
		 * image path. The single row is left out when the URI path contains `emptyTable`, for
		 * example any path containing "thumbnails" during the second test.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < row.length; i++)
				row[i] = projection[i].equals("_id") ? (Object) 7 : projection[i].equals("album") ? "Hits" : art;
			if (!uri.getPath().contains(emptyTable))
				c.addRow(row);
			cursors.add(c);
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void miniImagesAreScaledIntoTheBoxAndToastIsStyled() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		File f = Files.createTempFile("art", ".png").toFile();
		// A 600 x 500 source. Each mode is expected to return 60 x 50, a tenfold reduction that
		// keeps the 6:5 shape.
		ImageIO.write(new BufferedImage(600, 500, BufferedImage.TYPE_INT_RGB), "png", f);
		art = f.getPath();
		// Registering under the "media" authority sends the helper's media queries to the fake
		// provider above.
		Robolectric.setupContentProvider(Media.class, "media");
		for (int mode : new int[] { GlobalInfo.FILE_TYPE_PICTURE, GlobalInfo.FILE_TYPE_VIDEO, GlobalInfo.FILE_TYPE_MUSIC }) {
			// For pictures the path given is the image itself. For video and music the given path
			// is not an image, so their 60 x 50 result must come from the `art` path that the
			// provider returns.
			Bitmap bm = DiaologUntil.getMiniImage(a, mode, mode == GlobalInfo.FILE_TYPE_PICTURE ? art : "/mnt/sda1/m");
			assertEquals(60, bm.getWidth());
			assertEquals(50, bm.getHeight());
		}
		// Deleted only after the loop, because all three modes decode this file.
		f.delete();
		DiaologUntil.showToast(a, "Saved", Toast.LENGTH_LONG);
		Toast t = ShadowToast.getLatestToast();
		assertEquals(Toast.LENGTH_LONG, t.getDuration());
		// The toast's custom view nests the text: the first child of the root is a container, and
		// the TextView is that container's first child.
		View box = ((ViewGroup) t.getView()).getChildAt(0);
		assertEquals("Saved", ((TextView) ((ViewGroup) box).getChildAt(0)).getText().toString());
	}

	@Test
	public void videoWithNoThumbnailYetClosesItsCursors() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Robolectric.setupContentProvider(Media.class, "media");
		// Set after registration and before the call, so the thumbnail table answers with no rows
		// while other tables still return one.
		emptyTable = "thumbnails";
		// Cleared here so that only cursors opened by this one call are counted.
		cursors.clear();
		try {
			assertNull(DiaologUntil.getVideoMiniImage(a, "/mnt/sda1/m", 60, 50));
			// Two queries are expected, and both must be closed even though no thumbnail came
			// back.
			assertEquals(2, cursors.size());
			for (Cursor c : cursors)
				assertTrue(c.isClosed());
		} finally {
			// Restored in finally so that a failed assertion cannot leave thumbnails empty for
			// later tests.
			emptyTable = "none";
		}
	}

	@Test
	public void fileFilterGivesGlobalInfoTypes() throws Exception {
		// Extension checks ignore case ("ZIP"), yet a name that is only ".zip" is not taken as an
		// archive.
		assertTrue(FileListFileFilter.isZipFile("a.tar.ZIP"));
		assertFalse(FileListFileFilter.isZipFile(".zip"));
		assertTrue(FileListFileFilter.isSubtitleFile("film.srt"));
		assertTrue(FileListFileFilter.isVideoFile("film.MKV"));
		assertTrue(FileListFileFilter.isMusicFile("song.wav"));
		assertTrue(FileListFileFilter.isPictureFile("p.jpeg"));
		assertTrue(FileListFileFilter.isSoftwareFile("oscam.apk"));
		assertTrue(FileListFileFilter.isXmlFile("plugin.xml"));
		assertFalse(FileListFileFilter.isVideoFile("film"));
		File dir = Files.createTempDirectory("types").toFile();
		File rec = new File(dir, "@rec");
		rec.mkdir();
		// A plain directory yields FILE_TYPE_DIR, but a directory named "@rec" yields
		// FILE_TYPE_RECORD.
		assertEquals(GlobalInfo.FILE_TYPE_DIR, FileListFileFilter.getFileType(dir));
		assertEquals(GlobalInfo.FILE_TYPE_RECORD, FileListFileFilter.getFileType(rec));
		// The child is removed first, since File.delete does not remove a non-empty directory.
		rec.delete();
		dir.delete();
		// These files do not exist, so the type comes from the name alone; a zip name and a name
		// with no extension both fall to FILE_TYPE_OTHER.
		String[] names = { "a.ts", "a.mp3", "a.png", "a.apk", "a.zip", "a" };
		int[] types = { GlobalInfo.FILE_TYPE_VIDEO, GlobalInfo.FILE_TYPE_MUSIC, GlobalInfo.FILE_TYPE_PICTURE,
				GlobalInfo.FILE_TYPE_SOFTWARE, GlobalInfo.FILE_TYPE_OTHER, GlobalInfo.FILE_TYPE_OTHER };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], types[i], FileListFileFilter.getFileType(new File(names[i])));
	}
}
