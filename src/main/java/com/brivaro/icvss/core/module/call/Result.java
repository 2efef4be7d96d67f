/*
 * Holds up to four integer result codes plus the catalogue of code constants. The first code
 * decides the outcome: getCode returns it, or UNKNOWN when none is stored, and isSuccess accepts
 * it only if it equals SUCCESS (4000) or SUCCESS_CODE (0). Codes added beyond four are ignored,
 * and toString packs the stored codes into one hexadecimal value.
 */
package com.brivaro.icvss.core.module.call;

import java.io.Serializable;

public class Result implements Serializable {
    
	private static final long serialVersionUID = 8271489357608820770L;

	/** 结果码列表 */
    private Integer[] codes = null;
    
    /** 实际的结果条数(不一定代表成功条数) */
    private int count = 0;
    
    /** public result codes **/
    public static final int SUCCESS_CODE=0;
    public static final int JERR_UNKNOWN = 2000;
    public static final int JERR_UNREADY = 2001;
 
    /** client result codes **/
    public static final int BEGIN = -1;
    /**
     * Client codes are offsets from 4000, e.g. TIMEOUT = 4002; the server groups below sit in the
     * 4100, 4200, 4300, 4400, 4500 and 4600 ranges.
     */
    public static final int SUCCESS = 4000;
    public static final int UNKNOWN = SUCCESS + 1;
    public static final int TIMEOUT = SUCCESS + 2;
    public static final int NETWORK_ERROR = SUCCESS + 3;
    
    /** server return codes **/
    public static final int UNAUTHORIZED = SUCCESS + 100;
    public static final int WRONG_PASSWD = SUCCESS + 101;
    public static final int NOTFOUND_LOGINNAME = SUCCESS + 102;
    public static final int MISS_LOGINNAME = SUCCESS + 103;
    public static final int WRONG_NC = SUCCESS + 104;
    public static final int MISS_NC = SUCCESS + 105;
    public static final int WRONG_URI = SUCCESS + 106;
    public static final int MISS_URI = SUCCESS + 107;
    public static final int MISS_RESP = SUCCESS + 108;
    public static final int WRONG_CNONCE = SUCCESS + 109;
    public static final int MISS_CNONCE = SUCCESS + 110;
    
    public static final int USER_LOCKED = SUCCESS + 111;

    public static final int TOOSHORT_USERNAME = SUCCESS + 200;
    public static final int TOOLONG_USERNAME = SUCCESS + 201;
    public static final int ALLDIGITAL_USERNAME = SUCCESS + 202;
    public static final int TOOSHORT_PASSWD = SUCCESS + 203;
    public static final int TOOLONG_PASSWD = SUCCESS + 204;
    public static final int TOOSIMPLE_PASSWD = SUCCESS + 205;
    public static final int MALF_EMAIL = SUCCESS + 206;
    public static final int MALF_MOBILE = SUCCESS + 207;

    public static final int EXIST_USER = SUCCESS + 404;
    public static final int EXIST_EMAIL = SUCCESS + 405;
    public static final int EXIST_MOBILE = SUCCESS + 406;
    public static final int DUPLICATE_OPERA = SUCCESS + 407;

    public static final int PEER_OFFLINE = SUCCESS + 400;
    public static final int NOTFOUND_USR = SUCCESS + 401;
    public static final int NOTFOUND_DEVICE = SUCCESS + 402;
    public static final int NOTFOUND_PIC = SUCCESS + 403;

    public static final int MISS_USRNAME = SUCCESS + 300;
    public static final int MISS_PASSWD = SUCCESS + 301;
    public static final int MISS_EMAIL = SUCCESS + 302;
    public static final int MISS_MOBILE = SUCCESS + 303;
    public static final int MISS_AUTHCODE = SUCCESS + 304;
    public static final int MISS_METHOD = SUCCESS + 305;
    public static final int MISS_TO = SUCCESS + 306;
    public static final int MISS_FROM = SUCCESS + 307;
    public static final int MISS_CHECKCODE = SUCCESS + 308;
    public static final int MISS_UID = SUCCESS + 309;
    public static final int MISS_TOKEN = SUCCESS + 310;
    public static final int MISS_TYPE = SUCCESS + 311;
    public static final int MISS_FID = SUCCESS + 312;

    public static final int INTERNAL_ERROR = SUCCESS + 500;
    /**
     * Internal failures count up from INTERNAL_ERROR (4500), so DB_SELECT_FAILED is 4503.
     */
    public static final int SENDEMAIL_FAILED = INTERNAL_ERROR + 1;
    public static final int DB_INSERT_FAILED = INTERNAL_ERROR + 2;
    public static final int DB_SELECT_FAILED = INTERNAL_ERROR + 3;
    public static final int DB_UPDATE_FAILED = INTERNAL_ERROR + 4;
    public static final int LOGIN_EMAIL_FAILED = INTERNAL_ERROR + 5;

    public static final int UNDEFINED_METHOD = SUCCESS + 600;
    public static final int UNLOGIN = SUCCESS + 601;
    public static final int UNAUTHORIZED_METHOD = SUCCESS + 602;
    public static final int WRONG_AUTHCODE = SUCCESS + 603;
    public static final int WRONG_CHECKCODE = SUCCESS + 604;
    public static final int WRONG_TOKEN = SUCCESS + 605;
    public static final int EXPIRED_AUTHCODE = SUCCESS + 606;
    public static final int EXPIRED_TOKEN = SUCCESS + 607;

    public static final int UNSUPPORTED = SUCCESS + 608;

    /** 超越正常返回码 */
    public static final int SID_CONFLICT = 5001;
    public static final int TOOMANY_CALLS = 5002;

    public Result() {

    }

    /**
     * Starts with one code in a four-slot array, so add can append three more.
     */
    public Result(int code) {
        codes = new Integer[4];
        count = 1;
        codes[0] = code;
    }

    /**
     * Allocates the array when the no-arg constructor was used; once count reaches 4, further
     * codes are dropped without error.
     */
    public void add(int code) {
        if (codes == null) {
            codes = new Integer[4];
        }
        if (count >= 4) {
            return;
        }

        codes[count++] = code;
    }

    /**
     * Returns only the first code, widened to long; with count 0 it returns UNKNOWN (4001).
     */
    public long getCode() {
        if ((count > 0) && codes[0] != null) {
            return codes[0].intValue();
        }

        return UNKNOWN;
    }

    /** 是否操作成功 */
    public boolean isSuccess() {
        // codes[0] is unboxed for the comparisons, so this checks values, not references.
        if ((count > 0) 
            && (codes[0] != null)
            && ((codes[0] == SUCCESS) || (codes[0] == SUCCESS_CODE))) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        // Each code is shifted in 16 bits at a time, e.g. codes 4000 and 4001 give 0xFA0 << 16 |
        // 0xFA1 = 0xFA00FA1, printed as "fa00fa1"; four codes fill the 64-bit long.
        long ltimes = 0;
        for (int i = 0; i < count; i++) {
            ltimes = ltimes << 16 | codes[i];
        }
        return Long.toHexString(ltimes);
    }


	public String getReason() {
		return "TODO";
	}

}
