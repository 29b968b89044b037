/*
 * Stand-in for the box's database service: the content provider that serves the five authorities
 * of DbContentProviderUri (programme, EPG, timer, info and config data) on the box. It serves them
 * from the project's own database layer (DbManage's SQLite database): the uri's authority and path
 * pick the table or view; query, insert (returning content://authority/path/rowid), update and
 * delete pass the caller's selection straight to SQLite. Tests and examples register it with
 * Robolectric for all five authorities, as the box's system would.
 */
package com.fenvofen.spark2.db.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fenvofen.spark2.db.common.DbContentProviderUri;
import com.fenvofen.spark2.db.common.DbTableName;
import com.fenvofen.spark2.db.prog.DbManage;

import java.util.HashMap;
import java.util.Map;

public class DbServiceProvider extends ContentProvider {

	/** "authority/path" to table or view */
	private static final Map<String, String> TABLES = new HashMap<String, String>();

	private static void map(String authority, String path, String table) {
		TABLES.put(authority + "/" + path, table);
	}

	static {
		String a = DbContentProviderUri.AUTHORITY;
		map(a, DbContentProviderUri.VIEW, DbTableName.VIEW_TABLE);
		map(a, DbContentProviderUri.TEMP_VIEW, DbTableName.TEMPVIEW_TABLE);
		map(a, DbContentProviderUri.PROG, DbTableName.PROG_TABLE);
		map(a, DbContentProviderUri.PROGFEATURE, DbTableName.PROGFEATURE_TABLE);
		map(a, DbContentProviderUri.TP, DbTableName.TP_TABLE);
		map(a, DbContentProviderUri.SATELLITE, DbTableName.SATELLITE_TABLE);
		map(a, DbContentProviderUri.PROVIDER, DbTableName.PROVIDER_TABLE);
		map(a, DbContentProviderUri.FAV, DbTableName.FAV_TABLE);
		map(a, DbContentProviderUri.FAVFEATURE, DbTableName.FAVFEATURE_TABLE);
		map(a, DbContentProviderUri.CA, DbTableName.CA_TABLE);
		map(a, DbContentProviderUri.TUNER, DbTableName.TUNER_TABLE);
		map(a, DbContentProviderUri.PERIPHERAL, DbTableName.PERIPHERA_TABLE);
		map(DbContentProviderUri.EPG_AUTHORITY, DbContentProviderUri.EPG_NOWNEXT, DbTableName.EPG_NOWNEXT_TABLE);
		map(DbContentProviderUri.EPG_AUTHORITY, DbContentProviderUri.EPG_SCHEDULE, DbTableName.EPG_SCHEDULE_TABLE);
		map(DbContentProviderUri.TIMER_AUTHORTY, DbContentProviderUri.TIMER_PATH, DbManage.TIMER_TABLE);
		map(DbContentProviderUri.INFO_AUTHORITY, DbContentProviderUri.INFO_PATH, DbTableName.INFO_TABLE);
		map(DbContentProviderUri.CONFIG_AUTHORITY, DbContentProviderUri.CONFIG_PATH, DbTableName.CONFIG_TABLE);
	}

	private static String table(Uri uri) {
		String table = TABLES.get(uri.getAuthority() + "/" + uri.getPathSegments().get(0));
		if (table == null) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		return table;
	}

	@Override
	public boolean onCreate() {
		DbManage.open(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return DbManage.getDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = DbManage.getDatabase().insert(table(uri), null, values);
		return rowId < 0 ? null : ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return DbManage.getDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return DbManage.getDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return DbContentProviderUri.CONTENT_TYPE;
	}
}
