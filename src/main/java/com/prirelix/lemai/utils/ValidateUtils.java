/*
 * Validates and masks user-entered strings: phone numbers, ID card numbers, bank card numbers and
 * Chinese names, mostly by full-string regex matching.
 */
package com.prirelix.lemai.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* 字符串验证工具类  (这个工具类主要用作解决用户输入的名字或者身份证截取和真实性验证的工具) */
public class ValidateUtils {

    /**
     * 手机号码中间星号的处理
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() < 11) {
            return "1****";
        }
        // Keeps the first three characters and everything from index 7 on; "13812345678" becomes
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 判断手机号码是否合法
     */
    public static boolean isPhoneNumber(String phone) {
        String attr = SettingsManager.getInstance().getShareTitle();
        // An empty configured pattern falls back to eleven digits that start with 1, followed by 3
        // to 9.
        attr = TextUtils.isEmpty(attr) ? "^1[3456789]\\d{9}$" : attr;
        return matches(attr, phone);
    }

    /**
     * 判断身份证号码是否合法
     */
    public static boolean isIdCard(String idCard) {
        // Accepts 15 digits, or 17 digits followed by a digit or X; uppercasing first lets a
        // lowercase x pass.
        return matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)", idCard.toUpperCase());
    }

    /**
     * 判断银行卡号是否合法
     */
    public static boolean isBankCard(String bankCard) {
        int[] idCardList = new int[bankCard.length()];
        for (int i = 0; i < bankCard.length(); i++) {
            idCardList[i] = Integer.valueOf(String.valueOf(bankCard.charAt(i)));
        }

        // Doubles every second digit counting left from the second-to-last, then adds the two
        // digits of each product. For example, with "59", 5 doubles to 10, giving 1, and 1 + 9 =
        // 10 passes. A non-digit character throws NumberFormatException.
        for (int i = idCardList.length - 2; i >= 0; i -= 2) {
            idCardList[i] <<= 1;
            idCardList[i] = idCardList[i] / 10 + idCardList[i] % 10;
        }

        int itotal = 0;
        for (int i = 0; i < idCardList.length; i++) {
            itotal += idCardList[i];
        }

        return itotal % 10 == 0 ? true : false;
    }

    /**
     * 判断是否是中文名字
     */
    public static boolean isChineseName(String name) {
        // With a separator present, exactly one dot must sit between two runs of Han characters,
        // so a name with two dots fails.
        if (name.contains("·") || name.contains("•")) {
            return matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$", name);
        }

        return matches("^[\\u4e00-\\u9fa5]+$", name);
    }

    private static boolean matches(String attr, String phone) {
        // The pattern is compiled on every call, and matches requires the whole string to fit.
        Pattern pattern = Pattern.compile(attr);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }
}
