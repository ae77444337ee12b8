/*
 * Tests CommUtil's checks for phone numbers, 18-character ID numbers, names, passwords and credit
 * codes, and AuthResult's parsing of a key={value} result string. Each case changes one thing from
 * a valid input, so each failure points to one rule.
 */
package com.iflytek.cip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the sign-up, password and certification screens make before sending, and the Alipay result they read. */
public class InputRulesTest {

    @Test
    public void mobilePhoneIsElevenDigitsStartingWithOneAndThreeToNine() {
        // The second digit 2 fails, ten digits fail, and null gives false rather than an
        // exception.
        assertTrue(CommUtil.isMobilePhone("13812345678"));
        assertFalse(CommUtil.isMobilePhone("12812345678"));
        assertFalse(CommUtil.isMobilePhone("1381234567"));
        assertFalse(CommUtil.isMobilePhone(null));
    }

    @Test
    public void idNumberNeedsARealBirthDateAndTheRightCheckCharacter() {
        // A final X is accepted in either case. The same prefix ending in 1 fails the check
        // character, 19490230 fails as a date because February has no 30th, and 17 characters
        // fail.
        assertTrue(CommUtil.checkIdcard("11010519491231002X"));
        assertTrue(CommUtil.checkIdcard("11010519491231002x"));
        assertFalse(CommUtil.checkIdcard("110105194912310021"));
        assertFalse(CommUtil.checkIdcard("110105194902300027"));
        assertFalse(CommUtil.checkIdcard("11010519491231002"));
    }

    @Test
    public void nameIsChineseWithOptionalMiddleDot() {
        // At least two Chinese characters are needed, and a middle dot may join parts; a single
        // character and Latin letters fail.
        assertTrue(CommUtil.isName("张三"));
        assertTrue(CommUtil.isName("阿依古丽·买买提"));
        assertFalse(CommUtil.isName("张"));
        assertFalse(CommUtil.isName("Zhang San"));
    }

    @Test
    public void passwordTakesOnlyDigitsLettersAndSymbols() {
        // A space or Chinese characters make the password fail.
        assertTrue(CommUtil.isMatcherPassword("abc123!@#"));
        assertFalse(CommUtil.isMatcherPassword("abc 123"));
        assertFalse(CommUtil.isMatcherPassword("密码abc123"));
    }

    @Test
    public void creditCodeNeedsItsCharacterSetAndCheckCharacter() {
        assertTrue(CommUtil.isSHXYDM("91350100M000100Y43"));
        assertFalse(CommUtil.isSHXYDM("91350100M000100Y44"));
        assertFalse(CommUtil.isSHXYDM("91350100I000100Y43"));
        assertFalse(CommUtil.isSHXYDM("91350100M000100Y4"));
    }

    @Test
    public void authResultReadsStatusCodesAndMemo() {
        // Status and memo come from the braced values, while result code and auth code come from
        // the &-separated fields inside result.
        AuthResult ok = new AuthResult(
                "resultStatus={9000};memo={处理成功};result={success=true&result_code=200&auth_code=A1B2}");
        assertEquals("9000", ok.getResultStatus());
        assertEquals("200", ok.getResultCode());
        assertEquals("A1B2", ok.getAuthCode());
        assertEquals("处理成功", ok.getMemo());

        // An empty result gives a null auth code, not an exception.
        AuthResult cancelled = new AuthResult("resultStatus={6001};memo={用户取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("用户取消", cancelled.getMemo());
        assertNull(cancelled.getAuthCode());
    }
}
