package com.ibm.liberty.tai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ibm.wsspi.security.tai.TAIResult;

import java.util.Arrays;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class InterceptorTest {

	private TAIResult trust(String userid) throws Exception {
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(req.getHeader("iv-user")).thenReturn(userid);
		return new Interceptor().negotiateValidateandEstablishTrust(req, null);
	}

	private Object groups(String userid) throws Exception {
		TAIResult result = trust(userid);
		assertEquals(200, result.getStatus());
		return result.getSubject().getPublicCredentials(Hashtable.class).iterator().next()
				.get("com.ibm.wsspi.security.cred.groups");
	}

	@Test
	public void contractorGetsContractorGroups() throws Exception {
		assertEquals(Arrays.asList("group:defaultWIMFileBasedRealm/ext-contractor", "ext-contractor", "ext-employee",
				"ext-special", "C100"), groups("C100"));
	}

	@Test
	public void ownerGetsOwnerGroup() throws Exception {
		assertEquals(Arrays.asList("ext-owner", "ext-employee", "ext-special", "W200"), groups("W200"));
	}

	@Test
	public void missingHeaderIsRefused() throws Exception {
		TAIResult result = trust(null);
		assertEquals(401, result.getStatus());
		assertNull(result.getSubject());
	}
}
