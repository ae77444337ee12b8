/*
 * Describes the share targets offered to the user. Each target has an icon resource, a display
 * name, a mark, the package of the app that receives the share, and that app's name. getLsShare
 * builds the fixed list of four targets.
 */
package com.iflytek.cip.domain;

import com.iflytek.cip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享内容
 */
public class ShareItem {

    public String name; //名称
    public String markStr; //标识
    public int iconId; //图标所图片
    public String sharePackage;//插件的包名
    public String appName;
    /**
     * The argument order differs from the field order: iconId comes first, and mark is stored in
     * markStr.
     */
    public ShareItem(int iconId, String name, String mark, String sharePackage, String appName) {
        this.iconId = iconId;
        this.name = name;
        this.markStr = mark;
        this.sharePackage = sharePackage;
        this.appName = appName;
    }

    /**
     * Builds a new list on each call, so callers can change it freely. Items are added in a
     * different order from their creation. The first two entries share one package, and so do the
     * last two.
     */
    public static List<ShareItem> getLsShare() {
        List<ShareItem> ls = new ArrayList<ShareItem>();
        ShareItem qq = new ShareItem(R.drawable.share_icon_qq, "QQ", "QQ", "com.tencent.mobileqq", "QQ");

        ShareItem wechat = new ShareItem(R.drawable.share_icon_weixin, "微信", "Wechat", "com.tencent.mm", "微信");

        // Uses the same package and app name as the entry above it. Only the icon, name and mark
        // differ, so markStr is what tells the two apart.
        ShareItem moments = new ShareItem(R.drawable.share_icon_friend, "朋友圈", "WechatMoments", "com.tencent.mm", "微信");

        ShareItem qzone = new ShareItem(R.drawable.share_icon_qqzone, "QQ空间", "QZone", "com.tencent.mobileqq", "QQ");

        ls.add(qq);
        ls.add(qzone);
        ls.add(wechat);
        ls.add(moments);

        return ls;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarkStr() {
        return markStr;
    }

    public void setMarkStr(String markStr) {
        this.markStr = markStr;
    }

    public String getSharePackage() {
        return sharePackage;
    }

    public void setSharePackage(String sharePackage) {
        this.sharePackage = sharePackage;
    }

}
