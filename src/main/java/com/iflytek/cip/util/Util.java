package com.iflytek.cip.util;

import android.os.Environment;

import com.iflytek.cip.domain.ServiceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacking downloads and putting together the home service lists.
 */
public class Util {

    /**
     * Unzips zip into destDir, then deletes zip. An entry that would land outside destDir fails
     * the whole call.
     */
    public static void upZipFileDel(File zip, String destDir) throws IOException {
        File dest = new File(destDir);
        String destPath = dest.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dest, entry.getName());
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
        zip.delete();
    }

    /**
     * Where a page's download of fileName is saved: iFlytek_CIP on the external storage. The
     * directory is made when missing.
     */
    public static String downloadSDCardDir(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), ConfigUtil.ROOT_FILE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Marks every service of the list as recommended.
     */
    public static void getrecommendList(List<ServiceBean> recommendList) {
        if (recommendList == null) {
            return;
        }
        for (ServiceBean bean : recommendList) {
            bean.setRecommend("1");
        }
    }

    /**
     * Marks the services of allList that are also recommended.
     */
    public static void getAllList(List<ServiceBean> allList, List<ServiceBean> recommendList) {
        if (allList == null) {
            return;
        }
        Set<String> recommended = ids(recommendList);
        for (ServiceBean bean : allList) {
            bean.setRecommend(recommended.contains(bean.getId()) ? "1" : "0");
        }
    }

    /**
     * Turns showList into the user's own list: drops the services in deleteList, then appends
     * those of allList in addList that it does not hold yet, in allList's order.
     */
    public static void getOwnList(List<ServiceBean> showList, ArrayList<String> addList,
                                  ArrayList<String> deleteList, List<ServiceBean> allList) {
        if (deleteList != null) {
            for (int i = showList.size() - 1; i >= 0; i--) {
                if (deleteList.contains(showList.get(i).getId())) {
                    showList.remove(i);
                }
            }
        }
        if (addList != null && allList != null) {
            Set<String> shown = ids(showList);
            for (ServiceBean bean : allList) {
                if (addList.contains(bean.getId()) && shown.add(bean.getId())) {
                    showList.add(bean);
                }
            }
        }
    }

    /**
     * The services of allList that showList does not hold.
     */
    public static List<ServiceBean> getNoShowList(List<ServiceBean> allList, List<ServiceBean> showList) {
        List<ServiceBean> noShowList = new ArrayList<ServiceBean>();
        if (allList == null) {
            return noShowList;
        }
        Set<String> shown = ids(showList);
        for (ServiceBean bean : allList) {
            if (!shown.contains(bean.getId())) {
                noShowList.add(bean);
            }
        }
        return noShowList;
    }

    private static Set<String> ids(List<ServiceBean> list) {
        Set<String> ids = new HashSet<String>();
        if (list != null) {
            for (ServiceBean bean : list) {
                ids.add(bean.getId());
            }
        }
        return ids;
    }
}
