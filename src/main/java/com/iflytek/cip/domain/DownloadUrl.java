package com.iflytek.cip.domain;

import java.io.Serializable;

/**
 * A file download a page asked for; the list of them is kept through DataCacheUtils.
 */
public class DownloadUrl implements Serializable {
	private static final long serialVersionUID = 1L;

	public String downloadUrl;
	public String fileName;
	public String urlId;
}
