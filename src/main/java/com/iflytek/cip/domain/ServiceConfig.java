package com.iflytek.cip.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * A service category, stored in table CIP_SERVICE_CONFIG. Top-level ("father") rows have an
 * empty parentId. Handed to the all-services page as JSON.
 */
@Entity(table = "CIP_SERVICE_CONFIG")
public class ServiceConfig {
	@Column(pk = true)
	private String id;
	@Column
	private String name;
	@Column
	private String parentId;
}
