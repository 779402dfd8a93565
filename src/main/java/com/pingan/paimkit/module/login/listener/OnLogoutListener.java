/*
 * Logout result callback, with 200 and 500 constants for its code.
 */
package com.pingan.paimkit.module.login.listener;

public interface OnLogoutListener {


     int LOGOUT_SUCCESS = 200;


    int LOGOUT_ERROR = 500;


     void onLogoutResult( int code, String exception);
}
