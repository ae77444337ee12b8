/*
 * Maps one service package record to the CIP_SERVICE table through the framework's @Entity and
 * @Column annotations, with serviceId as the primary key. Every field is a String, and the getters
 * and setters store and return values unchanged. The conditional rules noted on the fields, such
 * as a required address when the join type is AND, are therefore not enforced in this class.
 */
package com.iflytek.cip.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * The table name comes from this annotation, not from the class name.
 */
@Entity(table = "CIP_SERVICE")
public class AndroidDetail {

	/**
	 * serviceId, not id, is the primary key, so records with equal serviceId values address one
	 * row.
	 */
	@Column(pk = true)
	private String serviceId;// 服务Id
	@Column
	private String serviceVersion;// 服务版本
	/**
	 * Separate from the primary key: it holds the download id and carries no pk flag.
	 */
	@Column
	private String id;// android包下载ID
	@Column
	private String serviceJoinType;// 服务接入平台类型 AND
	@Column
	private String serviceAddr;// 服务包网络地址 接入平台为AND时不允许为空
	/**
	 * The address type codes are stored as strings such as "2", so they must be compared as text,
	 * not as numbers.
	 */
	@Column
	private String serviceAddrType;// 服务包地址类型 接入平台为AND时不允许为空 10 1=SVN 2=URL 3=FTP
	@Column
	private String packageName;// 包名 android无此字段
	/**
	 * The same holds for authType: "0" and "1" are plain text values.
	 */
	@Column
	private String authType;// 授权类型 0=公钥 1=不需要授权，当接入平台为WEB时必须是0 当接入平台为AND时 需要传1
	@Column
	private String versionName;// 版本信息 android无此字段
	@Column
	private String installPackageName;// 关联的跳转包名 接入平台类型为安卓时需要传包名
	@Column
	private String startPage;// 第三方引用启动页面路径

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInstallPackageName() {
		return installPackageName;
	}

	public void setInstallPackageName(String installPackageName) {
		this.installPackageName = installPackageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getServiceAddr() {
		return serviceAddr;
	}

	public void setServiceAddr(String serviceAddr) {
		this.serviceAddr = serviceAddr;
	}

	public String getServiceAddrType() {
		return serviceAddrType;
	}

	public void setServiceAddrType(String serviceAddrType) {
		this.serviceAddrType = serviceAddrType;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceJoinType() {
		return serviceJoinType;
	}

	public void setServiceJoinType(String serviceJoinType) {
		this.serviceJoinType = serviceJoinType;
	}

	public String getServiceVersion() {
		return serviceVersion;
	}

	public void setServiceVersion(String serviceVersion) {
		this.serviceVersion = serviceVersion;
	}

	public String getStartPage() {
		// Returns the start page path exactly as it was set, or null if it was never assigned.
		return startPage;
	}

	public void setStartPage(String startPage) {
		this.startPage = startPage;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
