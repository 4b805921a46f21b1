/*
 * Maps numeric result codes to localized error message strings read through ResTools. The static
 * block preloads codes 0–44 and 4000–4008 when the class is first used, so resources registered
 * after that point do not change those entries. getErrorMessageBy first turns negative codes into
 * their unsigned byte value and returns any cached message. Codes of 1000 and above that are not
 * yet cached are loaded by key and added to the cache. All other codes fall back to the message
 * for code 19.
 */
package com.ixsarex.hlr;

import com.ixsarex.shlr.acc.util.ResTools;

import java.util.HashMap;
import java.util.Map;

public class HLRConfig {
    
    /**
     * Shared code-to-message cache. The static block fills it, and getErrorMessageBy adds each
     * code of 1000 or more the first time that code is asked for.
     */
    private static Map<Integer, String> errorMap = new HashMap<>();
    
    static {
        
        // Keys for codes 0–44 use a two-digit, zero-padded suffix, so code 5 reads key
        // erroArray05.
        errorMap.put(0, ResTools.getString("erroArray00"));
        errorMap.put(1, ResTools.getString("erroArray01"));
        errorMap.put(2, ResTools.getString("erroArray02"));
        errorMap.put(3, ResTools.getString("erroArray03"));
        errorMap.put(4, ResTools.getString("erroArray04"));
        errorMap.put(5, ResTools.getString("erroArray05"));
        errorMap.put(6, ResTools.getString("erroArray06"));
        errorMap.put(7, ResTools.getString("erroArray07"));
        errorMap.put(8, ResTools.getString("erroArray08"));
        errorMap.put(9, ResTools.getString("erroArray09"));
        errorMap.put(10, ResTools.getString("erroArray10"));
        errorMap.put(11, ResTools.getString("erroArray11"));
        errorMap.put(12, ResTools.getString("erroArray12"));
        errorMap.put(13, ResTools.getString("erroArray13"));
        errorMap.put(14, ResTools.getString("erroArray14"));
        errorMap.put(15, ResTools.getString("erroArray15"));
        errorMap.put(16, ResTools.getString("erroArray16"));
        errorMap.put(17, ResTools.getString("erroArray17"));
        errorMap.put(18, ResTools.getString("erroArray18"));
        errorMap.put(19, ResTools.getString("erroArray19"));
        errorMap.put(20, ResTools.getString("erroArray20"));
        errorMap.put(21, ResTools.getString("erroArray21"));
        errorMap.put(22, ResTools.getString("erroArray22"));
        errorMap.put(23, ResTools.getString("erroArray23"));
        errorMap.put(24, ResTools.getString("erroArray24"));
        errorMap.put(25, ResTools.getString("erroArray25"));
        errorMap.put(26, ResTools.getString("erroArray26"));
        errorMap.put(27, ResTools.getString("erroArray27"));
        errorMap.put(28, ResTools.getString("erroArray28"));
        errorMap.put(29, ResTools.getString("erroArray29"));
        errorMap.put(30, ResTools.getString("erroArray30"));
        errorMap.put(31, ResTools.getString("erroArray31"));
        errorMap.put(32, ResTools.getString("erroArray32"));
        errorMap.put(33, ResTools.getString("erroArray33"));
        errorMap.put(34, ResTools.getString("erroArray34"));
        errorMap.put(35, ResTools.getString("erroArray35"));
        errorMap.put(36, ResTools.getString("erroArray36"));
        errorMap.put(37, ResTools.getString("erroArray37"));
        errorMap.put(38, ResTools.getString("erroArray38"));
        errorMap.put(39, ResTools.getString("erroArray39"));
        errorMap.put(40, ResTools.getString("erroArray40"));
        errorMap.put(41, ResTools.getString("erroArray41"));
        errorMap.put(42, ResTools.getString("erroArray42"));
        errorMap.put(43, ResTools.getString("erroArray43"));
        errorMap.put(44, ResTools.getString("erroArray44"));
        // The 4000-range keys use the plain number, which is the same key getErrorMessageBy would
        // build for them at runtime, so these nine entries are only loaded early.
        errorMap.put(4000, ResTools.getString("erroArray4000"));
        errorMap.put(4001, ResTools.getString("erroArray4001"));
        errorMap.put(4002, ResTools.getString("erroArray4002"));
        errorMap.put(4003, ResTools.getString("erroArray4003"));
        errorMap.put(4004, ResTools.getString("erroArray4004"));
        errorMap.put(4005, ResTools.getString("erroArray4005"));
        errorMap.put(4006, ResTools.getString("erroArray4006"));
        errorMap.put(4007, ResTools.getString("erroArray4007"));
        errorMap.put(4008, ResTools.getString("erroArray4008"));
    }

    /**
     * Negative input is read as a signed byte and mapped to 0–255. For example, -1 becomes 0xFF -
     * 1 + 1 = 255 and -128 becomes 128. Because 255 is neither cached nor 1000 or more, -1 ends on
     * the code-19 fallback.
     */
    public static String getErrorMessageBy(int flag) {
        if (flag < 0) {
            // byte -> int
            flag = 0xFF + flag + 1;
        }
        if (errorMap.containsKey(flag)) {
            return errorMap.get(flag);
        } else if (flag >= 1000) {
            String message = ResTools.getString("erroArray" + flag);
            errorMap.put(flag, message);
            return message;
        }
        // Codes 45–999 and any other unmatched value land here, so the caller always gets the
        // message for code 19 rather than null.
        return errorMap.get(19);
    }
}
