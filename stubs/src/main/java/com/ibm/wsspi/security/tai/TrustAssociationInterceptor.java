// Stands in for the server's API.
package com.ibm.wsspi.security.tai;

import com.ibm.websphere.security.WebTrustAssociationException;
import com.ibm.websphere.security.WebTrustAssociationFailedException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TrustAssociationInterceptor {

	void cleanup();
	String getType();
	String getVersion();
	int initialize(Properties props) throws WebTrustAssociationFailedException;
	boolean isTargetInterceptor(HttpServletRequest req) throws WebTrustAssociationException;
	TAIResult negotiateValidateandEstablishTrust(HttpServletRequest req, HttpServletResponse res)
			throws WebTrustAssociationFailedException;
}
