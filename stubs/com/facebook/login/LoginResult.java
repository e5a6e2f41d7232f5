// Stand-in for the Facebook SDK's LoginResult (com.facebook.login): a successful sign-in.
// A plain stand-in; the new token is AccessToken.getCurrentAccessToken().
package com.facebook.login;

/**
 * Empty, unlike the SDK's.
 */
public class LoginResult {
}
