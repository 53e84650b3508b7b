/*
 * Key name for the login-success flag.
 */
package com.dortefen.csbaselib.constants

const val IS_LOGIN = "ISLOGIN" //是否登录成功
