/*
 * Holds string constants used as keys for registration fields such as the member number, ID
 * details, bank account, email and passwords. The class has no instance state.
 */
package com.cn.brilaria.activity.register;

import java.io.Serializable;

public class RegisterRequest implements Serializable {

	/**
	 * Fixes the serialized form version, so serialized instances stay compatible while this value
	 * is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public static final String MEMBER_NUMBER = "member_number";
	public static final String SIGN_ORGANIZATION = "sign_organization";
	public static final String ID_NUMBER = "id_number";
	public static final String EFFITIVE_DATE = "effitive_date";
	public static final String NAME = "name";
	public static final String NATION = "nation";
	public static final String ADDRESS = "address";
	public static final String BANK_ACCOUNT = "bank_account";
	public static final String BANK_TYPE = "bank_type";
	public static final String EMAIL = "email";
	public static final String ORGANIZATION_CODE = "organization_code";
	public static final String PASSWORD = "password";
	public static final String CONFIRM_PASSWORD = "confirm_password";
	
}
