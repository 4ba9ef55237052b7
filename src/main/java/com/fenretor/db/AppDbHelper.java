/*
 * Opens a SQLite database whose file name and version come from AppConfig. SQLiteOpenHelper calls
 * onCreate on first open and onUpgrade when the version rises, and neither runs any SQL here.
 */
package com.fenretor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenretor.AppConfig;

/**
 * 应用的数据库，名称和版本来自配置
 */
public class AppDbHelper extends SQLiteOpenHelper {

	public AppDbHelper(Context context) {
		super(context, AppConfig.getDbName(), null, AppConfig.getDBVersion());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
