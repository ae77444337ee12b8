package com.iflytek.cip.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists the service customisation page works on, handed to it as JSON.
 */
public class ServiceUtilBean {
	private List<ServiceBean> showList;// 已添加的应用
	private List<ServiceBean> noShowList;// 不在已添加的应用
	private ArrayList<String> addList;// 新添加应用
	private ArrayList<String> deleteList;// 删除的应用
	private List<ServiceBean> recommendList;// 推荐

	public ServiceUtilBean(List<ServiceBean> showList, List<ServiceBean> noShowList,
			ArrayList<String> addList, ArrayList<String> deleteList, List<ServiceBean> recommendList) {
		this.showList = showList;
		this.noShowList = noShowList;
		this.addList = addList;
		this.deleteList = deleteList;
		this.recommendList = recommendList;
	}
}
