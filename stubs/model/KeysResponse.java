/* Stand-in for the mobile-keys SDK (not served): the key server's answer to a set-up request, read
 * with Gson. The tree reads none of its fields. */
package model;

public final class KeysResponse {
}
