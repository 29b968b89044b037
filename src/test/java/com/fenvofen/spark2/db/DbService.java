package com.fenvofen.spark2.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.fenvofen.spark2.db.common.DbContentProviderUri;
import com.fenvofen.spark2.db.stub.DbServiceProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registers the stand-in database service for the five authorities, as the box's system does. */
public class DbService {
	public static ContentResolver register() {
		ProviderInfo info = new ProviderInfo();
		info.authority = String.join(";", DbContentProviderUri.AUTHORITY, DbContentProviderUri.EPG_AUTHORITY,
				DbContentProviderUri.TIMER_AUTHORTY, DbContentProviderUri.INFO_AUTHORITY, DbContentProviderUri.CONFIG_AUTHORITY);
		Robolectric.buildContentProvider(DbServiceProvider.class).create(info);
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Inserts a row given as column, value pairs and returns its id. */
	public static int row(ContentResolver r, Uri uri, Object... kv) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof String) v.put((String) kv[i], (String) kv[i + 1]);
			else v.put((String) kv[i], (Integer) kv[i + 1]);
		}
		return Integer.parseInt(r.insert(uri, v).getLastPathSegment());
	}
}
