/*
 * Points WebServiceUtil at a fresh StubServer for each test and checks, through an echo method,
 * which name/value pairs the everycanforStr variants send and what they return for empty replies
 * and failures. Echo sorts what it receives through a TreeMap, so its text does not depend on send
 * order.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.zenvaro.util.WebServiceUtil;

import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

/** The SOAP client: which pairs it sends, and what it answers for empty results and failures. */
public class WebServiceUtilTest {

	private StubServer server;

	@Before
	public void start() throws Exception {
		server = new StubServer(0);
		// SERVICE_URL2 is static, so each test points it at its own server.
		WebServiceUtil.SERVICE_URL2 = server.url();
		server.on("Echo", p -> new TreeMap<String, String>(p).toString());
		server.on("Nothing", p -> null);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void pairsWithANameAreSentAndNullValuesGoEmpty() {
		// Only pairs with a non-empty name are sent: names a, "", "", d with values "1 & <2>", x,
		// y, 7 send only a and d, the int arrives as "7", and the markup characters arrive intact.
		assertEquals("{a=1 & <2>, d=7}", WebServiceUtil.everycanforStr("a", "", "", "d", "1 & <2>", "x", "y", 7, "Echo"));
		// A null value arrives as an empty string.
		assertEquals("{a=, b=B, f=0}", WebServiceUtil.everycanforStr2("a", "b", "", "", "", "f", null, "B", "C", "", "", 0, "Echo"));
		assertEquals("{a=A, f=3, g=G}", WebServiceUtil.everycanforStr3("a", "", "", "", "", "f", "g", "A", "", "", "", "", 3, "G", "Echo"));
		assertEquals("{c=C, e=5}", WebServiceUtil.everycanforStr4("", "", "c", "", "e", "", "A", "B", "C", 4, 5, 6, "Echo"));
	}

	@Test
	public void anEmptyResultIsAnyTypeAndAFailureIsNull() {
		// An empty reply reads "anyType{}", while an unknown method or a stopped server gives
		// null.
		assertEquals("anyType{}", WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0, "Nothing"));
		assertNull(WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0, "NoSuchMethod"));
		server.stop();
		assertNull(WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0, "Echo"));
	}

	@Test
	public void aRefusedLoginAnswersZero() {
		// IsUser answers "0" both for a wrong password and for an unknown user.
		assertEquals("0", WebServiceUtil.everycanforStr2("username", "password", "", "", "", "", "admin", "bad", "", "", "", 0, "IsUser"));
		assertEquals("0", WebServiceUtil.everycanforStr2("username", "password", "", "", "", "", "nobody", "", "", "", "", 0, "IsUser"));
	}
}
