/*
 * Holds an Alipay member's identity fields as plain strings behind getters and setters; nothing
 * here parses or persists them.
 */
package com.iflytek.cip.domain;

/**
 * 支付宝会员信息
 */
public class AlipayUserInfo {
	/**
	 * Fields use underscore names while the accessors use camel case, so cert_type is reached
	 * through getCertType and setCertType.
	 */
	private String cert_type;// 证件类型
	private String certno;// 证件号码
	/**
	 * Kept as the raw flag string; this class never converts it to a boolean.
	 */
	private String is_certified;// 实名认证标识,是否进行了实名认证,T是；F否
	private String real_name;//用户的真实姓名
	private String real_name_type;//已实名认证过的商户在认证时采用的是什么类型的认证，淘宝hhz,PA,Verisign,工行等
	/**
	 * Also a string code, so "1" and "2" are never parsed to numbers here.
	 */
	private String user_type;//支付宝会员的会员类型,2：代表公司会员;1：代表个人会员；


	/** 证件类型 */
	public String getCertType(){
		return  cert_type;
	}
	/** 证件类型 */
	public void setCertType( String cert_type ){
		this.cert_type = cert_type;
	}

	/** 证件号码 */
	public String getCertno(){
		return  certno;
	}
	/** 证件号码 */
	public void setCertno( String certno ){
		this.certno = certno;
	}

	/** 实名认证标识,是否进行了实名认证,T是；F否 */
	public String getIsCertified(){
		return  is_certified;
	}
	/** 实名认证标识,是否进行了实名认证,T是；F否 */
	public void setIsCertified( String is_certified ){
		this.is_certified = is_certified;
	}

	/** 用户的真实姓名 */
	public String getRealName(){
		return  real_name;
	}
	/** 用户的真实姓名 */
	public void setRealName( String real_name ){
		this.real_name = real_name;
	}

	/** 已实名认证过的商户在认证时采用的是什么类型的认证，淘宝hhz,PA,Verisign,工行等 */
	public String getRealNameType(){
		return  real_name_type;
	}
	/** 已实名认证过的商户在认证时采用的是什么类型的认证，淘宝hhz,PA,Verisign,工行等 */
	public void setRealNameType( String real_name_type ){
		this.real_name_type = real_name_type;
	}

	/** 支付宝会员的会员类型,2：代表公司会员;1：代表个人会员； */
	public String getUserType(){
		return  user_type;
	}
	/** 支付宝会员的会员类型,2：代表公司会员;1：代表个人会员； */
	public void setUserType( String user_type ){
		// Setters store values as given, null included, with no checks.
		this.user_type = user_type;
	}

   
}
