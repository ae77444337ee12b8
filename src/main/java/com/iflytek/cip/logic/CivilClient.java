/*
 * Gives one shared client through instance() and sends requests through the parent client. build
 * stores the EnvironmentInfo, which the two-argument setAuthWithMd5 later reads for the app key
 * and secret, so build must run first or that call fails on a null envInfo. request turns an
 * IOException into a null result, so callers must check what they get back.
 */
package com.iflytek.cip.logic;

import com.telberen.client.TelberenClient;
import com.telberen.client.TelberenClientEnvironment;
import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;
import com.iflytek.cip.domain.EnvironmentInfo;

import java.io.IOException;

/**
 * TelberenClient with a fixed 10 s request timeout and environment setup from EnvironmentInfo.
 */
public class CivilClient extends TelberenClient {

	private final int TIME_OUT = 10000;
	private EnvironmentInfo envInfo;

	/**
	 * volatile makes the double-checked creation in instance() publish a fully built client to
	 * other threads.
	 */
	private static volatile CivilClient _CivilClient;
	/**
	 * Zero-length array used only as the lock object.
	 */
	private static byte[] _CivilClientLock = new byte[0];

	public CivilClient() {
	}

	public static CivilClient instance() {
		if (_CivilClient == null) {
			synchronized (_CivilClientLock) {
				if (_CivilClient == null) {
					_CivilClient = new CivilClient();
				}
			}
		}
		return _CivilClient;
	}

	/**
	 * @param environmentInfo 环境配置
	 * @param userNumber 用户名
	 * @param password 密码
	 */
	public void build(EnvironmentInfo environmentInfo,  String userNumber, String password) {
		this.envInfo = environmentInfo;
		// These settings are static on TelberenClientEnvironment, so they apply to every client and
		// are set before host and auth.
		TelberenClientEnvironment.setClient(environmentInfo.getClientType(),environmentInfo.getClientMac());
		TelberenClientEnvironment.setClientPushId(environmentInfo.getClientPushId());
		TelberenClientEnvironment.setProject(environmentInfo.getProject());
		this.setHost(environmentInfo.host);
		// Uses the four-argument form with the key and secret from the same environment.
		super.setAuthWithMd5(userNumber, password, envInfo.getAppKey(), envInfo.getAppSecret());
	}

	@Override
	public void setAuth(String userNumber, String password, String appKey, String appSecret) {
		super.setAuth(userNumber, password, appKey, appSecret);
	}

	@Override
	public void setHost(String host) {
       super.setHost(host);
	}

	@Override
	public void setAuthWithMd5(String userName, String password, String appKey, String appSecret) {
		super.setAuthWithMd5(userName, password, appKey,appSecret);
	}

	@Override
	public void setAuthWithMd5(String userNumber, String password) {
		super.setAuthWithMd5(userNumber, password, envInfo.getAppKey(), envInfo.getAppSecret());
	}

	public <T extends TelberenResponse> T request(TelberenRequest request) {
		return this.requestOnce(request, TIME_OUT);
	}

	private <T extends TelberenResponse> T requestOnce(TelberenRequest request, int timeout) {
		T t = null;
		try {
			// On IOException the empty catch leaves t null, so null is returned; unchecked
			// exceptions still propagate.
			t = super.request(request, timeout);
		} catch (IOException e) {
		}
		return t;
	}




}
