/*
 * Base for data access classes, holding the context and a database helper the constructor builds
 * from it.
 */
package com.fenretor.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDao {

	protected SQLiteOpenHelper dbHelper;
	protected Context context;

	public BaseDao(Context context) {
		this.context = context;
		dbHelper = new AppDbHelper(context);
	}

}
