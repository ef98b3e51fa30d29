// Stands in for the Liberty server's API.
package com.ibm.wsspi.security.tai;

import javax.security.auth.Subject;

public class TAIResult {

	private final int status;
	private final Subject subject;

	private TAIResult(int status, Subject subject) {
		this.status = status;
		this.subject = subject;
	}

	public static TAIResult create(int status) {
		return new TAIResult(status, null);
	}

	public static TAIResult create(int status, String principal, Subject subject) {
		return new TAIResult(status, subject);
	}

	public int getStatus() {
		return status;
	}

	public Subject getSubject() {
		return subject;
	}
}
