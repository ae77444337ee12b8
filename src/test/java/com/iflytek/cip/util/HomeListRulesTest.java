/*
 * Tests Util's rules for building the home screen service list from recommended, added and deleted
 * ids, and its unzip-then-delete helper, including an entry that points outside the target folder.
 * Lists are made from JSON that sets only ids, so what is checked are the ids and the recommend
 * flags Util writes.
 */
package com.iflytek.cip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cip.domain.ServiceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** How the home screen puts together the user's service list, and how page packages are unpacked. */
public class HomeListRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * For example ("a", "b") builds [{"id":"a"},{"id":"b"}]; because the builder starts as "["
     * with length 1, a comma goes before every element except the first.
     */
    private static List<ServiceBean> services(String... ids) {
        StringBuilder json = new StringBuilder("[");
        for (String id : ids) {
            json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(id).append("\"}");
        }
        return new Gson().fromJson(json.append(']').toString(), new TypeToken<List<ServiceBean>>() {
        }.getType());
    }

    /**
     * Extracts ids in list order, so comparisons check order as well as content.
     */
    private static List<String> ids(List<ServiceBean> list) {
        List<String> ids = new ArrayList<String>();
        for (ServiceBean bean : list) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void ownListDropsDeletedAddsAddedAndTheRestIsNotShown() {
        List<ServiceBean> recommend = services("a", "b");
        List<ServiceBean> all = services("a", "b", "c", "d");
        // After these two calls, all's entries a and b carry recommend "1" and c carries "0", as
        // the JSON check below expects.
        Util.getrecommendList(recommend);
        Util.getAllList(all, recommend);
        List<ServiceBean> show = new ArrayList<ServiceBean>(recommend);

        // Added ids are "d" and "a", and the deleted id is "b". Starting from a, b: b is dropped,
        // d is appended, and a is already present so it is not repeated, which gives a, d.
        Util.getOwnList(show, new ArrayList<String>(Arrays.asList("d", "a")),
                new ArrayList<String>(Arrays.asList("b")), all);

        assertEquals(Arrays.asList("a", "d"), ids(show));
        // The not-shown list is all minus show, kept in all's order: b, c.
        assertEquals(Arrays.asList("b", "c"), ids(Util.getNoShowList(all, show)));
        String json = new Gson().toJson(all);
        // Only the first three entries are matched, via startsWith.
        assertTrue(json, json.startsWith("[{\"id\":\"a\",\"recommend\":\"1\"},{\"id\":\"b\",\"recommend\":\"1\"},"
                + "{\"id\":\"c\",\"recommend\":\"0\"}"));
    }

    @Test
    public void unzipWritesTheEntriesAndDeletesTheZip() throws IOException {
        File zip = tmp.newFile("page.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("cip/page/home.html"));
        out.write("<html></html>".getBytes(StandardCharsets.UTF_8));
        out.close();
        File dest = tmp.newFolder("files");

        // dest ends with a separator; the entry is written below it and the zip file is removed.
        Util.upZipFileDel(zip, dest.getPath() + File.separator);

        assertEquals("<html></html>", new String(Files.readAllBytes(new File(dest, "cip/page/home.html").toPath()),
                StandardCharsets.UTF_8));
        assertFalse(zip.exists());
    }

    @Test(expected = IOException.class)
    public void unzipRefusesAnEntryOutsideTheTarget() throws IOException {
        File zip = tmp.newFile("evil.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The entry "../outside.txt" resolves above the target folder, so upZipFileDel must throw
        // IOException; here the target has no trailing separator.
        out.putNextEntry(new ZipEntry("../outside.txt"));
        out.close();
        Util.upZipFileDel(zip, tmp.newFolder("files2").getPath());
    }
}
