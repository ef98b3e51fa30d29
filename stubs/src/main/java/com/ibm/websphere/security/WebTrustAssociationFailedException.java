// Stands in for the Liberty server's API.
package com.ibm.websphere.security;

public class WebTrustAssociationFailedException extends WebTrustAssociationException {
}
