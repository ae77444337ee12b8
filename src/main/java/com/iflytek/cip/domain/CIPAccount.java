/*
 * Holds the string columns of one CIP_ACCOUNT row, which the framework's Entity and Column
 * annotations map, with id as the key. Most fields start as empty strings and a few start as null.
 * enCode and deCode rewrite a fixed set of 33 fields in place through AESEncryptorUtils, and only
 * when loginName passes StringUtils.isNotBlank. The rest, such as id, USER_ID and SEX, keep their
 * values. Nothing records which form the fields are in, so each enCode must be paired with one
 * deCode: a second enCode would encode ciphertext again.
 */
package com.iflytek.cip.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.util.AESEncryptorUtils;

@Entity(table = "CIP_ACCOUNT")
public class CIPAccount {
    /**
     * enCode and deCode leave this field unchanged, as they do USER_ID, USER_TYPE,
     * AUTHENTICATE_LEVEL and REALNAME_CODE below, so these columns hold exactly what was set.
     */
    @Column
    private String did = "";
    @Column
    private String USER_ID = "";
    @Column
    private String USER_TYPE = "";
    @Column
    private String MOBILE_PHONE = "";
    @Column
    private String AUTHENTICATE_LEVEL = "";
    @Column
    private String REALNAME_CODE = "";

    /**
     * Primary key column. It starts empty and is never encoded, so its value is the same whether
     * the other fields hold plain text or ciphertext.
     */
    @Column(pk = true)
    private String id = "";
    @Column
    private String loginName = "";
    @Column
    private String name = "";
    @Column
    private String nickName = "";
    @Column
    private String password = "";
    @Column
    private String photoUrl = "";
    @Column
    private String sfzh = "";
    @Column
    private String token = "";
    @Column
    private String utoken = "";

    /**
     * countryMc, townMc and communityMc start as null rather than empty, yet enCode and deCode
     * still pass them to AESEncryptorUtils along with the rest.
     */
    @Column
    private String countryMc;

    @Column
    private String townMc;
    @Column
    private String communityMc;

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    /**
     * The three photo URL fields and AUTH_TYPE also start as null. Of the URLs, enCode encodes
     * HAND_PHOTO_URL and IDCARD_BACK_URL but leaves IDCARD_FRONT_URL as it is.
     */
    @Column
    private String IDCARD_FRONT_URL;

    @Column
    private String HAND_PHOTO_URL;

    @Column
    private String IDCARD_BACK_URL;

    @Column
    private String AUTH_TYPE;

    /**
     * OTHER_CODE, and AIC_CODE further down, are outside the encoded set, unlike ORG_CODE,
     * TAX_CODE and USC_CODE.
     */
    @Column
    private String OTHER_CODE = "";

    public String getOTHER_CODE() {
        return OTHER_CODE;
    }

    public void setOTHER_CODE(String OTHER_CODE) {
        this.OTHER_CODE = OTHER_CODE;
    }

    @Column
    private String LEGAL_PERSON_TYPE = "";
    public String getLEGAL_PERSON_TYPE() {
        return LEGAL_PERSON_TYPE;
    }

    public void setLEGAL_PERSON_TYPE(String LEGAL_PERSON_TYPE) {
        this.LEGAL_PERSON_TYPE = LEGAL_PERSON_TYPE;
    }

    public String getLEGAL_REPRESENTATIVE_IDCARD() {
        return LEGAL_REPRESENTATIVE_IDCARD;
    }

    public void setLEGAL_REPRESENTATIVE_IDCARD(String LEGAL_REPRESENTATIVE_IDCARD) {
        this.LEGAL_REPRESENTATIVE_IDCARD = LEGAL_REPRESENTATIVE_IDCARD;
    }

    public String getLEGAL_REPRESENTATIVE_NAME() {
        return LEGAL_REPRESENTATIVE_NAME;
    }

    public void setLEGAL_REPRESENTATIVE_NAME(String LEGAL_REPRESENTATIVE_NAME) {
        this.LEGAL_REPRESENTATIVE_NAME = LEGAL_REPRESENTATIVE_NAME;
    }

    @Column
    private String LEGAL_REPRESENTATIVE_IDCARD = "";
    @Column
    private String LEGAL_REPRESENTATIVE_NAME = "";
    @Column
    private String OFFICE_PHONE = "";
    /**
     * Package-private rather than private, so classes in this package can write it without
     * setORG_CODE. copyFields still reaches it because it walks every declared field.
     */
    @Column
    String ORG_CODE = "";
    @Column
    private String TAX_CODE = "";


    @Column
    private String USC_CODE = "";

    public String getUSC_CODE() {
        return USC_CODE;
    }

    public void setUSC_CODE(String USC_CODE) {
        this.USC_CODE = USC_CODE;
    }

    public String getTAX_CODE() {
        return TAX_CODE;
    }

    public void setTAX_CODE(String TAX_CODE) {
        this.TAX_CODE = TAX_CODE;
    }

    @Column
    private String AIC_CODE = "";

    public String getAIC_CODE() {
        return AIC_CODE;
    }

    public void setAIC_CODE(String AIC_CODE) {
        this.AIC_CODE = AIC_CODE;
    }

    public String getOFFICE_PHONE() {
        return OFFICE_PHONE;
    }

    public void setOFFICE_PHONE(String OFFICE_PHONE) {
        this.OFFICE_PHONE = OFFICE_PHONE;
    }


    public String getORG_CODE() {
        return ORG_CODE;
    }

    public void setORG_CODE(String ORG_CODE) {
        this.ORG_CODE = ORG_CODE;
    }

    @Column
    private String COMPANY_TYPE = "";
    @Column
    private String CERIFY_LEVEL = "";
    @Column
    private String COMPANY_EMIAL = "";
    @Column
    private String COMPANY_ADDRESS = "";
    @Column
    private String BUILD_TIME = "";
    @Column
    private String LAST_LOGIN_TIME = "";
    public String getCOMPANY_TYPE() {
        return COMPANY_TYPE;
    }

    public void setCOMPANY_TYPE(String COMPANY_TYPE) {
        this.COMPANY_TYPE = COMPANY_TYPE;
    }

    public String getCERIFY_LEVEL() {
        return CERIFY_LEVEL;
    }

    public void setCERIFY_LEVEL(String CERIFY_LEVEL) {
        this.CERIFY_LEVEL = CERIFY_LEVEL;
    }

    public String getCOMPANY_EMIAL() {
        return COMPANY_EMIAL;
    }

    public void setCOMPANY_EMIAL(String COMPANY_EMIAL) {
        this.COMPANY_EMIAL = COMPANY_EMIAL;
    }

    public String getCOMPANY_ADDRESS() {
        return COMPANY_ADDRESS;
    }

    public void setCOMPANY_ADDRESS(String COMPANY_ADDRESS) {
        this.COMPANY_ADDRESS = COMPANY_ADDRESS;
    }

    public String getBUILD_TIME() {
        return BUILD_TIME;
    }

    public void setBUILD_TIME(String BUILD_TIME) {
        this.BUILD_TIME = BUILD_TIME;
    }

    public String getLAST_LOGIN_TIME() {
        return LAST_LOGIN_TIME;
    }

    public void setLAST_LOGIN_TIME(String LAST_LOGIN_TIME) {
        this.LAST_LOGIN_TIME = LAST_LOGIN_TIME;
    }

    public String getCountryMc() {
        return countryMc;
    }

    public void setCountryMc(String countryMc) {
        this.countryMc = countryMc;
    }

    /**
     * AUTH_STATUS_ALL starts as null and is encoded. AUTH_TYPE_ALL below also starts as null but
     * is left as it is.
     */
    @Column
    private String AUTH_STATUS_ALL;

    public String getAUTH_STATUS_ALL() {
        return AUTH_STATUS_ALL;
    }

    public void setAUTH_STATUS_ALL(String AUTH_STATUS_ALL) {
        this.AUTH_STATUS_ALL = AUTH_STATUS_ALL;
    }

    @Column
    private String AUTH_TYPE_ALL;

    public String getAUTH_TYPE_ALL() {
        return AUTH_TYPE_ALL;
    }

    public void setAUTH_TYPE_ALL(String AUTH_TYPE_ALL) {
        this.AUTH_TYPE_ALL = AUTH_TYPE_ALL;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    /**
     * This is the only field that starts with non-empty text, "true". It is a String column, so
     * the value stays as text, and enCode never changes it.
     */
    @Column
    private String isShow = "true";
    public String getIDCARD_FRONT_URL() {
        return IDCARD_FRONT_URL;
    }

    public void setIDCARD_FRONT_URL(String IDCARD_FRONT_URL) {
        this.IDCARD_FRONT_URL = IDCARD_FRONT_URL;
    }

    public String getHAND_PHOTO_URL() {
        return HAND_PHOTO_URL;
    }

    public void setHAND_PHOTO_URL(String HAND_PHOTO_URL) {
        this.HAND_PHOTO_URL = HAND_PHOTO_URL;
    }

    public String getIDCARD_BACK_URL() {
        return IDCARD_BACK_URL;
    }

    public void setIDCARD_BACK_URL(String IDCARD_BACK_URL) {
        this.IDCARD_BACK_URL = IDCARD_BACK_URL;
    }

    public String getAUTH_TYPE() {
        return AUTH_TYPE;
    }

    public void setAUTH_TYPE(String AUTH_TYPE) {
        this.AUTH_TYPE = AUTH_TYPE;
    }

    public String getTownMc() {
        return townMc;
    }

    public void setTownMc(String townMc) {
        this.townMc = townMc;
    }

    public String getCommunityMc() {
        return communityMc;
    }

    public void setCommunityMc(String communityMc) {
        this.communityMc = communityMc;
    }

    /**
     * AREA_CODE, AUTH_STATUS, INVITED_CODE and SEX keep their values through enCode and deCode.
     * RESIDENCE_DETAIL, RESIDENCE_FULL, LATITUDE and LONGITUDE, declared between them, are
     * encoded.
     */
    @Column
    private String AREA_CODE = "";

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    @Column
    private String AUTH_STATUS = "";

    public String getAUTH_STATUS() {
        return AUTH_STATUS;
    }

    public void setAUTH_STATUS(String AUTH_STATUS) {
        this.AUTH_STATUS = AUTH_STATUS;
    }

    @Column
    private String INVITED_CODE = "";

    public String getINVITED_CODE() {
        return INVITED_CODE;
    }

    public void setINVITED_CODE(String INVITED_CODE) {
        this.INVITED_CODE = INVITED_CODE;
    }

    /**
     * Kept as text, which lets enCode run the coordinates through the same String encoder as the
     * other fields.
     */
    @Column
    private String LATITUDE = "";

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    @Column
    private String LONGITUDE = "";

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    @Column
    private String RESIDENCE_DETAIL = "";

    public String getRESIDENCE_DETAIL() {
        return RESIDENCE_DETAIL;
    }

    public void setRESIDENCE_DETAIL(String RESIDENCE_DETAIL) {
        this.RESIDENCE_DETAIL = RESIDENCE_DETAIL;
    }

    @Column
    private String RESIDENCE_FULL = "";

    public String getRESIDENCE_FULL() {
        return RESIDENCE_FULL;
    }

    public void setRESIDENCE_FULL(String RESIDENCE_FULL) {
        this.RESIDENCE_FULL = RESIDENCE_FULL;
    }

    @Column
    private String SEX = "";

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setUSER_TYPE(String USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    public void setAUTHENTICATE_LEVEL(String AUTHENTICATE_LEVEL) {
        this.AUTHENTICATE_LEVEL = AUTHENTICATE_LEVEL;
    }

    public void setREALNAME_CODE(String REALNAME_CODE) {
        this.REALNAME_CODE = REALNAME_CODE;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Stores the value as given. A value set after enCode and before deCode is still run through
     * decode, so plain values belong in the object before enCode runs.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDid() {
        return did;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getUSER_TYPE() {
        return USER_TYPE;
    }

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public String getAUTHENTICATE_LEVEL() {
        return AUTHENTICATE_LEVEL;
    }

    public String getREALNAME_CODE() {
        return REALNAME_CODE;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Like every getter here, returns the field as it stands: ciphertext for the encoded fields
     * between enCode and deCode, and whatever was set otherwise.
     */
    public String getPassword() {
        return password;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSfzh() {
        return sfzh;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replaces each of the 33 listed fields in place with AESEncryptorUtils.encode of its current
     * value. Nothing marks the object as encoded, so calling this twice encodes twice and needs
     * two deCode calls to undo.
     */
    public void enCode() {
        // If one field fails, every field gets back the value it had before and the failure is
        // thrown, so no half-encrypted account is saved.
        CIPAccount plain = new CIPAccount();
        // The snapshot is taken before the loginName test, on a fresh account whose defaults
        // copyFields overwrites. Keeping references is enough because String values cannot change.
        plain.copyFields(this);
        try {
            // When this test is false, no field is touched. An account skipped here keeps the same
            // loginName, so deCode's identical test skips it too, and the pair stays consistent.
            if (StringUtils.isNotBlank(loginName)) {
                // MOBILE_PHONE is encoded before loginName, so the test above read loginName in
                // plain form. After that point, the order of the assignments only decides which
                // fields already hold ciphertext when one call fails.
                MOBILE_PHONE = AESEncryptorUtils.encode(MOBILE_PHONE);
                loginName = AESEncryptorUtils.encode(loginName);
                name = AESEncryptorUtils.encode(name);
                nickName = AESEncryptorUtils.encode(nickName);
                password = AESEncryptorUtils.encode(password);
                photoUrl = AESEncryptorUtils.encode(photoUrl);
                sfzh = AESEncryptorUtils.encode(sfzh);
                token = AESEncryptorUtils.encode(token);
                utoken =  AESEncryptorUtils.encode(utoken);
                countryMc =  AESEncryptorUtils.encode(countryMc);
                townMc =  AESEncryptorUtils.encode(townMc);
                communityMc =  AESEncryptorUtils.encode(communityMc);

                AUTH_TYPE =  AESEncryptorUtils.encode(AUTH_TYPE);
                HAND_PHOTO_URL =  AESEncryptorUtils.encode(HAND_PHOTO_URL);
                IDCARD_BACK_URL =  AESEncryptorUtils.encode(IDCARD_BACK_URL);
                AUTH_STATUS_ALL =  AESEncryptorUtils.encode(AUTH_STATUS_ALL);
                RESIDENCE_DETAIL =  AESEncryptorUtils.encode(RESIDENCE_DETAIL);
                RESIDENCE_FULL =  AESEncryptorUtils.encode(RESIDENCE_FULL);
                LATITUDE =  AESEncryptorUtils.encode(LATITUDE);
                LONGITUDE =  AESEncryptorUtils.encode(LONGITUDE);
                LEGAL_PERSON_TYPE =  AESEncryptorUtils.encode(LEGAL_PERSON_TYPE);
                LEGAL_REPRESENTATIVE_IDCARD =  AESEncryptorUtils.encode(LEGAL_REPRESENTATIVE_IDCARD);
                LEGAL_REPRESENTATIVE_NAME =  AESEncryptorUtils.encode(LEGAL_REPRESENTATIVE_NAME);
                OFFICE_PHONE =  AESEncryptorUtils.encode(OFFICE_PHONE);
                ORG_CODE =  AESEncryptorUtils.encode(ORG_CODE);
                TAX_CODE =  AESEncryptorUtils.encode(TAX_CODE);
                USC_CODE =  AESEncryptorUtils.encode(USC_CODE);
                COMPANY_TYPE =  AESEncryptorUtils.encode(COMPANY_TYPE);
                CERIFY_LEVEL =  AESEncryptorUtils.encode(CERIFY_LEVEL);
                COMPANY_EMIAL =  AESEncryptorUtils.encode(COMPANY_EMIAL);
                COMPANY_ADDRESS =  AESEncryptorUtils.encode(COMPANY_ADDRESS);
                BUILD_TIME =  AESEncryptorUtils.encode(BUILD_TIME);
                LAST_LOGIN_TIME =  AESEncryptorUtils.encode(LAST_LOGIN_TIME);

            }
        } catch (Exception e) {
            // Puts back every field from the snapshot, including fields encoded before the failing
            // call. For example, if encoding name throws, MOBILE_PHONE and loginName already hold
            // ciphertext and get their plain values again here.
            copyFields(plain);
            // Wraps any Exception, checked or not, in one unchecked type and keeps it as the
            // cause. If copyFields throws first, its own IllegalStateException is the one that
            // escapes.
            throw new IllegalStateException("account fields not encoded", e);
        }
    }

    /**
     * Reverse of enCode over the same fields and behind the same test, which here reads loginName
     * in its stored form. Called on plain values, it would run decode on plain text.
     */
    public void deCode() {
        // As in enCode, a failure puts back the values the object had and is thrown, so no partly
        // decoded account is used.
        CIPAccount stored = new CIPAccount();
        // Snapshot of the stored values, taken before any decode call.
        stored.copyFields(this);
        try {
            if (StringUtils.isNotBlank(loginName)) {
                // This list must match enCode's field for field. A field encoded there but missing
                // here would stay ciphertext after deCode, and a field only listed here would have
                // plain text decoded.
                MOBILE_PHONE = AESEncryptorUtils.decode(MOBILE_PHONE);
                loginName = AESEncryptorUtils.decode(loginName);
                name = AESEncryptorUtils.decode(name);
                nickName = AESEncryptorUtils.decode(nickName);
                password = AESEncryptorUtils.decode(password);
                photoUrl = AESEncryptorUtils.decode(photoUrl);
                sfzh = AESEncryptorUtils.decode(sfzh);
                token = AESEncryptorUtils.decode(token);
                utoken =  AESEncryptorUtils.decode(utoken);
                countryMc =  AESEncryptorUtils.decode(countryMc);
                townMc =  AESEncryptorUtils.decode(townMc);
                communityMc =  AESEncryptorUtils.decode(communityMc);

                AUTH_TYPE =  AESEncryptorUtils.decode(AUTH_TYPE);
                HAND_PHOTO_URL =  AESEncryptorUtils.decode(HAND_PHOTO_URL);
                IDCARD_BACK_URL =  AESEncryptorUtils.decode(IDCARD_BACK_URL);
                AUTH_STATUS_ALL =  AESEncryptorUtils.decode(AUTH_STATUS_ALL);
                RESIDENCE_DETAIL =  AESEncryptorUtils.decode(RESIDENCE_DETAIL);
                RESIDENCE_FULL =  AESEncryptorUtils.decode(RESIDENCE_FULL);
                LATITUDE =  AESEncryptorUtils.decode(LATITUDE);
                LONGITUDE =  AESEncryptorUtils.decode(LONGITUDE);
                LEGAL_PERSON_TYPE =  AESEncryptorUtils.decode(LEGAL_PERSON_TYPE);
                LEGAL_REPRESENTATIVE_IDCARD =  AESEncryptorUtils.decode(LEGAL_REPRESENTATIVE_IDCARD);
                LEGAL_REPRESENTATIVE_NAME =  AESEncryptorUtils.decode(LEGAL_REPRESENTATIVE_NAME);
                OFFICE_PHONE =  AESEncryptorUtils.decode(OFFICE_PHONE);
                ORG_CODE =  AESEncryptorUtils.decode(ORG_CODE);
                TAX_CODE =  AESEncryptorUtils.decode(TAX_CODE);
                USC_CODE =  AESEncryptorUtils.decode(USC_CODE);
                COMPANY_TYPE =  AESEncryptorUtils.decode(COMPANY_TYPE);
                CERIFY_LEVEL =  AESEncryptorUtils.decode(CERIFY_LEVEL);
                COMPANY_EMIAL =  AESEncryptorUtils.decode(COMPANY_EMIAL);
                COMPANY_ADDRESS =  AESEncryptorUtils.decode(COMPANY_ADDRESS);
                BUILD_TIME =  AESEncryptorUtils.decode(BUILD_TIME);
                LAST_LOGIN_TIME =  AESEncryptorUtils.decode(LAST_LOGIN_TIME);
            }
        } catch (Exception e) {
            // For example, if decoding LONGITUDE throws, the 19 fields decoded before it get their
            // stored values back, so the object is as it was before the call.
            copyFields(stored);
            throw new IllegalStateException("account fields not decoded", e);
        }
    }

    /**
     * Sets every field to its value in from.
     */
    private void copyFields(CIPAccount from) {
        // getDeclaredFields returns every field this class declares, whether private or not, in an
        // order the language does not fix. This class has no static fields. Access works without
        // setAccessible because the calling class is CIPAccount itself. Adding a final field would
        // make set throw IllegalAccessException.
        for (java.lang.reflect.Field field : CIPAccount.class.getDeclaredFields()) {
            try {
                // Copies references only. That is enough because every field is a String, which
                // cannot change in place.
                field.set(this, field.get(from));
            } catch (IllegalAccessException e) {
                // Rethrown unchecked, so copyFields and its callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }


}
