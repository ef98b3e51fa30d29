/*
 * Lets the server accept a user identity from the iv-user header of requests whose remote address
 * equals a configured proxy address. initialize stores that address from the trustedProxy
 * property, and isTargetInterceptor compares each request's remote address with it.
 * negotiateValidateandEstablishTrust then builds a group list from the user id and wraps user and
 * groups in a Subject through createSubject. The stored proxy address is the only shared state, so
 * initialize must run before any target check.
 */
package com.ibm.liberty.tai;

import com.ibm.websphere.security.WebTrustAssociationException;
import com.ibm.websphere.security.WebTrustAssociationFailedException;
import com.ibm.wsspi.security.tai.TAIResult;
import com.ibm.wsspi.security.tai.TrustAssociationInterceptor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Interceptor implements TrustAssociationInterceptor {

	/**
	 * Set by initialize; while it is null, equals returns false and no request is a target.
	 */
	private String trustedProxy;

	@Override
	public void cleanup() {
		// Do Nothing
	}

	@Override
	public String getType() {
		return "Custom TAI Inteceptor " + getVersion();
	}

	@Override
	public String getVersion() {
		return "TAI v1";
	}

	@Override
	public int initialize(Properties props) throws WebTrustAssociationFailedException {
		logMessage("Initialising TAI Intercept class " + getType());
		trustedProxy = props.getProperty("trustedProxy");
		// Zero reports successful initialization to the caller.
		return 0;
	}

	@Override
	public boolean isTargetInterceptor(HttpServletRequest req) throws WebTrustAssociationException {
		boolean target = req.getRemoteAddr().equals(trustedProxy);
		logMessage("Checking target interceptor: " + target);
		return target;
	}

	@Override
	public TAIResult negotiateValidateandEstablishTrust(HttpServletRequest req, HttpServletResponse res)
			throws WebTrustAssociationFailedException {

		String userid = req.getHeader("iv-user");
		List<String> groups = new ArrayList<String>();

		// A request without the header gets a 401 result and no Subject is built.
		if (userid == null) {
			logMessage("Missing \"iv-user\" : SC_UNAUTHORIZED 401 ");
			return TAIResult.create(HttpServletResponse.SC_UNAUTHORIZED);
		} else {
			try {

				logMessage("Custom TAI - A call to external registry ...");
				
				String ldapConnection = System.getenv("ldapConnection");
								
				logMessage("LdapConnection : " + ldapConnection);

				// Group membership is derived from the user id prefix
				if (userid.startsWith("C")) {
					groups.add("group:defaultWIMFileBasedRealm/ext-contractor");
					groups.add("ext-contractor");
				}

				if (userid.startsWith("W")) {
					groups.add("ext-owner");
				}

				// These two groups and the user id itself are added for every user, so user id
				// "C123" ends with the realm-qualified contractor group, ext-contractor,
				// ext-employee, ext-special and C123.
				groups.add("ext-employee");
				groups.add("ext-special");
				groups.add(userid);

			} catch (Exception e) {
				return TAIResult.create(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}

		logMessage("Custom TAI - creating principal for user(" + userid + ")");

		// The principal string is fixed; the user identity is carried by the Subject from
		// createSubject.
		return TAIResult.create(HttpServletResponse.SC_OK, "ignored", createSubject(userid, groups));
	}

	private static void logMessage(String message) {
		System.out.println(currentTime() + " " + message);
		System.out.flush();
	}

	private static String currentTime() {

		// A new formatter is built on each call, so every logged message creates one.
		SimpleDateFormat dfTime = (SimpleDateFormat) DateFormat.getTimeInstance();
		dfTime.applyPattern("dd/MM/yy HH:mm:ss:SSS");

		return dfTime.format(new Date());

	}

	private Subject createSubject(String user, List<String> groups) {
		Hashtable<String, Object> properties = new Hashtable<String, Object>();
		properties.put("com.ibm.wsspi.security.cred.realm", "myrealm");
		properties.put("com.ibm.wsspi.security.cred.uniqueId", user); 
		properties.put("com.ibm.wsspi.security.cred.securityName", user);
		properties.put("com.ibm.wsspi.security.cred.groups", groups);
		// The cache key is the user id plus a fixed suffix, e.g. "W42customCache".
		properties.put("com.ibm.wsspi.security.cred.cacheKey", user + "customCache");
		Subject subject = new Subject();
		subject.getPublicCredentials().add(properties);

		return subject;
	}
}
