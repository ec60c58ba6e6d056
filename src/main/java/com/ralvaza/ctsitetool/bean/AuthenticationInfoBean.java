/*
 * Holds a user's certification code, real name and ID number; it is Serializable so instances can
 * be passed whole.
 */
package com.ralvaza.ctsitetool.bean;

import java.io.Serializable;

public class AuthenticationInfoBean implements Serializable {
	private int is_gdb_certificate;
	private String RealName;
	private String IDNo;

	public int getIs_gdb_certificate() {
		return is_gdb_certificate;
	}

	public void setIs_gdb_certificate(int is_gdb_certificate) {
		this.is_gdb_certificate = is_gdb_certificate;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getIDNo() {
		return IDNo;
	}

	public void setIDNo(String IDNo) {
		this.IDNo = IDNo;
	}

	/**
	 * True only for codes 1, 3 and 5. Any other value, including the unset default 0, gives false;
	 * for example, 3 gives true and 2 gives false.
	 */
	public boolean isAuth(){
		return is_gdb_certificate==1||is_gdb_certificate==3||is_gdb_certificate==5;
	}

}
