/*
 * Generates Java API source files from JSON protocol description files. buildJavaApi reads five
 * template texts and wraps each in its own ApiCreator; all five creators share one output path
 * pattern. It then walks the protocol directory and gives each file to exactly one creator, chosen
 * by its file name, and prints a result line for each file. A missing template or an unreadable
 * directory ends the run before any file is generated.
 */
package com.telberen.client;

import com.telberen.apicreator.ApiCreator;
import com.telberen.utils.Utils;

import java.io.File;

public class Initial {
    static final String SRCDIR = "";
    static final String PROTODIR = "../ProtoJson/";
    /**
     * Output path pattern with ${location} and ${apiname} placeholders; each of the five creators
     * receives this same pattern, prefixed with srcDir.
     */
    static final String OUTPATH = SRCDIR + "src/com/telberen/client/api/${location}/${apiname}.java";
    static final String CIVIL_TEMPLATE = SRCDIR + "src/com/telberen/client/civilapi.template";
    static final String DMS_TEMPLATE = SRCDIR + "src/com/telberen/client/dmsapi.template";
    static final String DAHUA3_TEMPLATE = SRCDIR + "src/com/telberen/client/dahua3api.template";
    static final String DMS_NEW_TEMPLATE = SRCDIR + "src/com/telberen/client/dmsnewapi.template";
    static final String PMMS_TEMPLATE = SRCDIR + "src/com/telberen/client/pmmsapi.template";

    public static void main(String[] args) {
        buildJavaApi(PROTODIR, SRCDIR);
    }

    /**
     * Every template is read and its creator constructed before the loop, so a missing template
     * stops the run before any protocol file is processed.
     */
    public static void buildJavaApi(String protoDir, String srcDir) {
        String template = Utils.readTxtfile(srcDir + CIVIL_TEMPLATE);
        if (template == null) {
            System.out.println("missing civil api template");
            return;
        }
        ApiCreator civilApiCreator = new ApiCreator(template, srcDir + OUTPATH, 0);
        template = Utils.readTxtfile(srcDir + DMS_TEMPLATE);
        if (template == null) {
            System.out.println("missing dms api template");
            return;
        }
        ApiCreator dmsApiCreator = new ApiCreator(template, srcDir + OUTPATH, 0);

        template = Utils.readTxtfile(srcDir + DAHUA3_TEMPLATE);
        if (template == null) {
            System.out.println("missing dahua3 template");
            return;
        }
        ApiCreator dahua3ApiCreator = new ApiCreator(template, srcDir + OUTPATH, 0);

        template = Utils.readTxtfile(srcDir + DMS_NEW_TEMPLATE);
        if (template == null) {
            System.out.println("missing dms new template");
            return;
        }
        ApiCreator dmsNewApiCreator = new ApiCreator(template, srcDir + OUTPATH, 0);

        template = Utils.readTxtfile(srcDir + PMMS_TEMPLATE);
        if (template == null) {
            System.out.println("missing pmm template");
            return;
        }
        ApiCreator pmmsApiCreator = new ApiCreator(template, srcDir + OUTPATH, 0);
        File path = new File(protoDir);
        // listFiles returns null when protoDir is not a directory or cannot be read. The order of
        // the returned files is not defined, so files are processed in whatever order the platform
        // gives.
        File[] files = path.listFiles();
        if (files == null) {
            System.out.println("missing proto dir");
            return;
        }
        for (int idx = 0; idx < files.length; ++idx) {
            String name = files[idx].getName();
            // Names starting with a dot are skipped without printing anything.
            if (name.startsWith(".")) {
                continue;
            }
            boolean isSuccess = false;

            System.out.println("create " + files[idx].getName());
            // Checks run in order and the first match wins. A name such as
            // dms.base.PassDahua3.json goes to the dahua3 creator, not the dms one, because the
            // contains test comes first. A name matching none of the tests falls through to the
            // dms new creator.
            if (name.startsWith("civil.")) {
                isSuccess |= (civilApiCreator.createApi(files[idx], "UTF-8"));
            } else if(name.contains("PassDahua3")){
                isSuccess |= (dahua3ApiCreator.createApi(files[idx], "UTF-8"));
            } else if (name.startsWith("dms.base") || name.startsWith("dms.zb")) {
                isSuccess |= (dmsApiCreator.createApi(files[idx], "UTF-8"));
            } else if (name.startsWith("pmms")) {
                isSuccess |= (pmmsApiCreator.createApi(files[idx], "UTF-8"));
            } else {
                isSuccess |= (dmsNewApiCreator.createApi(files[idx], "UTF-8"));
            }
            if (isSuccess) {
                System.out.println("source success.");
            } else {
                System.out.println("source failed.");
            }
            if (isSuccess) {
                System.out.println("success.");
            } else {
                System.out.println("failed.");
            }
        }
    }
}
