// Stands in for the server's API.
package com.ibm.websphere.security;

/**
 * Has no message constructors, unlike the real class.
 */
public class WebTrustAssociationException extends Exception {
}
