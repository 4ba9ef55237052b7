/*
 * Checks that a BaseFragment added by tag to a BaseFragmentTabActivity, with no container, gets
 * the host as its mActivity, can be found again by that tag, and never builds a view of its own.
 */
package com.fenretor.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	@Test
	public void aTabActivityHostsFragmentPages() {
		BaseFragmentTabActivity host = Robolectric.buildActivity(BaseFragmentTabActivity.class).setup().get();
		BaseFragment page = new BaseFragment();
		host.getSupportFragmentManager().beginTransaction().add(page, "page").commit();
		// Commit only queues the transaction; running the pending transactions attaches the
		// fragment before the assertions look at it.
		host.getSupportFragmentManager().executePendingTransactions();
		assertSame(host, page.mActivity);
		assertSame(page, host.getSupportFragmentManager().findFragmentByTag("page"));
		assertNull(page.getView());
	}
}
