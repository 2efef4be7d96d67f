/*
 * Two-value enum naming MALE and FEMALE; it has no fields or methods.
 */
package com.brivaro.doorbell.tools.login;

public enum UserInfo$Gender {
		MALE,
		FEMALE
	}
