package com.iflytek.cip.util;

import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Input checks, the image directory and page callbacks.
 */
public class CommUtil {

    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // digits, letters and the printable ASCII symbols
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]+$");
    // Chinese characters, parts joined by a middle dot as in minority names
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·][\\u4e00-\\u9fa5]+)*$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECKS = "10X98765432";
    // 统一社会信用代码 (GB 32100-2015): 18 characters of this set, the last a check character
    private static final String SHXYDM_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";
    private static final int[] SHXYDM_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};

    public CommUtil() {
    }

    /**
     * The url that makes a web view call the page function jsMethod with data (JSON text).
     */
    public static String formatJsMethod(String jsMethod, String data) {
        return "javascript: " + jsMethod + "(" + data + ")";
    }

    /**
     * The directory images are saved in, ending with a separator; it is made when missing.
     */
    public static String getImgFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                ConfigUtil.ROOT_FILE + File.separator + ConfigUtil.FILE_IMG);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE_PHONE.matcher(phone).matches();
    }

    public static boolean isMatcherPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isName(String name) {
        return name != null && name.length() >= 2 && NAME.matcher(name).matches();
    }

    /**
     * An 18-character resident ID number: a real birth date at 7-14 and the right check
     * character at the end.
     */
    public static boolean checkIdcard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > daysOf(year, month)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return ID_CARD_CHECKS.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    private static int daysOf(int year, int month) {
        switch (month) {
            case 2:
                return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * A unified social credit code: 18 characters with the right check character at the end.
     */
    public static boolean isSHXYDM(String code) {
        if (code == null || code.length() != 18) {
            return false;
        }
        code = code.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int value = SHXYDM_CHARS.indexOf(code.charAt(i));
            if (value < 0) {
                return false;
            }
            sum += value * SHXYDM_WEIGHTS[i];
        }
        int check = (31 - sum % 31) % 31;
        return SHXYDM_CHARS.charAt(check) == code.charAt(17);
    }
}
