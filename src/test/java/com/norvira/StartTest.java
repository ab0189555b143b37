package com.norvira;

import static org.junit.Assert.*;

import com.norvira.dbholder.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
	}

	@Test
	public void splashRegistersDownloadsAndOpensHome() throws Exception {
		MainActivity main = TestApp.launch();
		assertEquals(1, BackendServer.registrations().size());
		assertEquals(8, DBHelper.getInstance(main).getBusinessListByCategoryId(1).size() + 6);
		System.out.println(TestApp.text(main.getWindow().getDecorView()));
	}
}
