/*
 * Opens BaseDao's helper database through a subclass and checks that it is at version 1 and is
 * created at the app's database path under the fixed file name.
 */
package com.fenretor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

	/**
	 * Subclassing gives access to the dbHelper field; getWritableDatabase creates the file on
	 * first use.
	 */
	static class DeviceDao extends BaseDao {
		DeviceDao(Context context) {
			super(context);
		}

		SQLiteDatabase open() {
			return dbHelper.getWritableDatabase();
		}
	}

	@Test
	public void opensTheDatabaseWithTheConfiguredNameAndVersion() {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new DeviceDao(app).open();
		assertEquals(1, db.getVersion());
		assertEquals(app.getDatabasePath("fenretor.db").getPath(), db.getPath());
		assertTrue(app.getDatabasePath("fenretor.db").exists());
		db.close();
	}
}
