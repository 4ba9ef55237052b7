/*
 * Saves an Account to its file, reads it back, clears it while keeping the user name, and then
 * deletes it. At each step it checks that the user name does not appear in plain text on disk. A
 * second test writes a plain file and expects it to read as no account.
 */
package com.fenretor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenretor.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** The file Account keeps; its folder was fixed when the class loaded. */
	private static File accountFile() throws Exception {
		Field dir = Account.class.getDeclaredField("directoryPath");
		Field name = Account.class.getDeclaredField("fileName");
		dir.setAccessible(true);
		name.setAccessible(true);
		return new File((String) dir.get(null) + name.get(null));
	}

	private static String onDisk() throws Exception {
		// ISO-8859-1 maps every byte to one character, so encrypted bytes never fail to decode and
		// a plain user name would still be found.
		return new String(Files.readAllBytes(accountFile().toPath()), "ISO-8859-1");
	}

	@Test
	public void savesReadsBackClearsAndKeepsOnlyTheUserName() throws Exception {
		AppConstants.init(RuntimeEnvironment.getApplication());
		Account account = Account.getSingle();
		account.userName = "lily";
		account.password = "secret";
		account.userId = 7;
		account.name = "Lily";
		account.phone = "13800000000";
		account.isSave = true;
		account.sid = 4242L;
		account.email = "lily@example.com";
		account.saveUserToFS();
		assertFalse(onDisk().contains("lily"));

		Account read = Account.readUserFromFS();
		assertEquals("lily", read.userName);
		assertEquals("secret", read.password);
		assertEquals(7, read.userId);
		assertEquals("Lily", read.name);
		assertEquals("13800000000", read.phone);
		assertTrue(read.isSave);
		assertEquals(4242L, read.sid);
		assertEquals("lily@example.com", read.email);

		// Clearing but keeping the name rewrites the file with only the user name: password and
		// phone are empty, the id is 0 and isSave is false.
		account.clearUserInfoKeepUserName();
		assertFalse(onDisk().contains("lily"));
		read = Account.readUserFromFS();
		assertEquals("lily", read.userName);
		assertEquals("", read.password);
		assertEquals(0, read.userId);
		assertEquals("", read.phone);
		assertFalse(read.isSave);

		// clearUserInfo returns true when it removes the file and false when there is none left to
		// remove.
		assertTrue(account.clearUserInfo());
		assertNull(Account.readUserFromFS());
		assertFalse(account.clearUserInfo());
	}

	@Test
	public void aFileThatDoesNotDecryptReadsAsNoAccount() throws Exception {
		AppConstants.init(RuntimeEnvironment.getApplication());
		Account.getSingle();
		accountFile().getParentFile().mkdirs();
		Files.write(accountFile().toPath(), "userName=plain\n".getBytes());
		assertNull(Account.readUserFromFS());
	}
}
