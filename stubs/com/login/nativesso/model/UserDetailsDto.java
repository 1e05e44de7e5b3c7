/*
 * Stand-in for the sign-in SDK's model UserDetailsDto: what TilSDK.nSSOupdateUserDetails answers
 * with on success. The app reads none of its members, so it carries none.
 */
package com.login.nativesso.model;

public class UserDetailsDto {
}
