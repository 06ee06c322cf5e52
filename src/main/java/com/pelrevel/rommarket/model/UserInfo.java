/*
 * Plain holder for a username and a password string.
 */
package com.pelrevel.rommarket.model;

public class UserInfo {

	public String username ;

	public String psw ;

}
