/*
 * Declares a result class with no fields, constructor arguments or members.
 */
package com.yy.mobile.bizmodel.login

class VerifyCodeLoginResult
