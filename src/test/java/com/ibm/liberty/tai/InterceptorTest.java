package com.ibm.liberty.tai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ibm.wsspi.security.tai.TAIResult;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class InterceptorTest {

	private TAIResult trust(String address, String userid) throws Exception {
		Properties props = new Properties();
		props.setProperty("trustedProxy", "127.0.0.1");
		Interceptor tai = new Interceptor();
		tai.initialize(props);
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(req.getRemoteAddr()).thenReturn(address);
		when(req.getHeader("iv-user")).thenReturn(userid);
		// Null means the interceptor declined the request, unlike a refusal status; no response
		// object is passed.
		return tai.isTargetInterceptor(req) ? tai.negotiateValidateandEstablishTrust(req, null) : null;
	}

	private Object groups(String userid) throws Exception {
		TAIResult result = trust("127.0.0.1", userid);
		assertEquals(200, result.getStatus());
		// Reads groups from the subject's first Hashtable public credential.
		return result.getSubject().getPublicCredentials(Hashtable.class).iterator().next()
				.get("com.ibm.wsspi.security.cred.groups");
	}

	@Test
	public void prefixGivesGroups() throws Exception {
		// Both userids get different lists, each ending with the userid.
		assertEquals(Arrays.asList("group:defaultWIMFileBasedRealm/ext-contractor", "ext-contractor", "ext-employee",
				"ext-special", "C100"), groups("C100"));
		assertEquals(Arrays.asList("ext-owner", "ext-employee", "ext-special", "W200"), groups("W200"));
	}

	@Test
	public void untrustedRequestIsRefused() throws Exception {
		// Trusted address without header gives 401; another address is declined.
		assertEquals(401, trust("127.0.0.1", null).getStatus());
		assertNull(trust("127.0.0.2", "C100"));
	}
}
