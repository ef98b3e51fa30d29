// Stands in for the server's API.
package com.ibm.wsspi.security.tai;

import javax.security.auth.Subject;

public class TAIResult {

	private int status;
	private Subject subject;

	public static TAIResult create(int status) {
		return create(status, null, null);
	}

	/**
	 * The principal is dropped here; the public TAIResult keeps it.
	 */
	public static TAIResult create(int status, String principal, Subject subject) {
		TAIResult result = new TAIResult();
		result.status = status;
		result.subject = subject;
		return result;
	}

	public int getStatus() {
		return status;
	}

	public Subject getSubject() {
		return subject;
	}
}
