/*
 * Builds display strings and Android spans for prices, coupon tips, shipping notes and goods
 * sources, plus text helpers for URL encoding, XML character checks, money truncation, card
 * masking, name shortening and Chinese numerals. The span builders first normalize amounts through
 * formatMoney, then build plain text with placeholder characters. They then lay ImageSpan icons or
 * other spans over fixed offsets of that text, so placeholders and offsets must change together.
 * Resources and colors come from UiUtils, so UiUtils.init must have run before any span or
 * goods-source method.
 */
package com.prirelix.lemai.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.RedEnvelopeSpan;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

public class StringFormatUtils {

    /**
     * @param url: 需要转码的url
     * @description 对url做编码处理
     */
    public static String encodeUrl(String url) {
        // Appending an empty string turns null into the text "null". URLEncoder with UTF-8 escapes
        // reserved bytes and writes spaces as plus, so "a b/c" becomes "a+b%2Fc". If encoding
        // throws, the method returns an empty string.
        url += "";
        String bb = "";
        try {
            bb = URLEncoder.encode(new String(url.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bb;
    }

    public static boolean containsInvalidChar(String s1) {
        int len = s1.length();
        for (int i = 0; i < len; i++) {
            char p = s1.charAt(i);
            if (!isValidXmlChar(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts tab, line feed, carriage return and the XML 1.0 character ranges that fit in one
     * UTF-16 unit. Surrogate units from 0xD800 to 0xDFFF fall outside these ranges, so a character
     * beyond the BMP, stored as a surrogate pair, counts as invalid in containsInvalidChar.
     */
    private static boolean isValidXmlChar(char c) {
        return c == 0x9 || c == 0xA || c == 0xD ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD);
    }

    /**
     * 拼接券后价格 (现价 +零钱  / 零钱)
     */
    public static SpannableString buildPriceSpan(String originPrice, String earnValue) {
        originPrice = formatMoney(originPrice);
        earnValue = formatMoney(earnValue);
        SpannableString spannableString;

        StringBuilder sb = new StringBuilder();
        int start = 0;
        // formatMoney maps empty input to "0.00", so a missing or zero price takes the else
        // branch, which shows only the earnValue part.
        if (!originPrice.equals("0.00")) {
            originPrice = UiUtils.getFormattedString(R.string.price, originPrice);
            sb.append(originPrice);
            // formatMoney never returns an empty string, so this branch runs whenever the price is
            // shown.
            if (!TextUtils.isEmpty(earnValue)) {
                sb.append(" +   ");
                String a = earnValue;
                // The separator is a space, a plus and three spaces, and start points at the
                // second of those three spaces. The red envelope span therefore covers the last
                // two spaces and earnValue. With a 6-char price and "1.50", the text has 15 chars,
                // start is 9 and the span runs from 9 to 15.
                start = originPrice.length() + 3;
                sb.append(a);
            }
            spannableString = new SpannableString(sb);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, originPrice.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RedEnvelopeSpan(Color.parseColor("#22FF6701"), Color.parseColor("#FF1E01")), start, start + earnValue.length() + 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            // Ends at start - 1, so the color covers the price text, its space and the plus sign.
            spannableString.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.text_color32)), 0, start - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Three leading spaces come first, and the span from 1 to earnValue.length() + 3
            // covers the last two of them and the amount. For "2.00" the text has 7 chars, spanned
            // from 1 to 7.
            sb.append("   " + earnValue);
            spannableString = new SpannableString(sb);
            try {
                spannableString.setSpan(new RedEnvelopeSpan(Color.parseColor("#22FF6701"), Color.parseColor("#FF1E01")), 1, earnValue.length() + 2 + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return spannableString;
    }

    /**
     * 拼接价格与红包图标 (现价 + 零钱)
     */
    public static SpannableString buildRedEnvelopePriceSpan(String price, String earnValue) {
        price = formatMoney(price);
        earnValue = formatMoney(earnValue);

        StringBuilder sb = new StringBuilder();
        int pStart = 0;
        int eStart = 0;
        String priceTxt = UiUtils.getFormattedString(R.string.price, price);
        sb.append(priceTxt);
        if (!TextUtils.isEmpty(earnValue)) {
            // The second plus sits at index priceTxt.length() + 3, and the icon replaces it. The
            // text then reads price, space, plus, space, icon, space, amount.
            sb.append(" + ");
            sb.append("+ ");
            pStart = priceTxt.length() + 3;
            eStart = priceTxt.length() + 3;
            sb.append(earnValue);
        }
        SpannableString spannableString = new SpannableString(sb);
        if (!TextUtils.isEmpty(earnValue)) {
            Drawable drawable = UiUtils.getResources().getDrawable(R.mipmap.icon_red_envelope);
            // ImageSpan sizes the icon from the drawable bounds, so the bounds are set before the
            // span is made.
            drawable.setBounds(0, 0, UiUtils.dp2px(8), UiUtils.dp2px(10));
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, eStart, eStart + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.text_color32)), 0, pStart - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 拼接优惠券 tip
     */
    public static SpannableString buildTicketTipSpan(String text, String type) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        //空格占位
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        // The space separates the icon from the text, and the dot is a placeholder that the
        // ImageSpan at text.length() + 1 draws over.
        sb.append(" .");
        SpannableString result = new SpannableString(sb);
        // A switch on a null String would throw, so an empty or null type falls back to "0", which
        // selects the default icon.
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        int res;
        switch (type) {
            case "1":
                res = R.mipmap.icon_ping_ticket_tip;
                break;
            case "2":
                res = R.mipmap.icon_hot_sale_ticket_tip;
                break;
            default:
                res = R.mipmap.icon_common_ticket_tip;
                break;
        }
        Drawable drawable = UiUtils.getResources().getDrawable(res);
        drawable.setBounds(0, 0, UiUtils.dp2px(25), UiUtils.dp2px(13));
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        result.setSpan(imageSpan, text.length() + 1, text.length() + 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * A null type throws at equals. Code "0" gives an empty string. Code "4" and every unknown
     * code map to the same letter as "1", and the letter is inserted into the goods_source
     * resource string.
     */
    public static String getGoodsSourceText(String type) {
        if (type.equals("0")) {
            return "";
        }
        String goodsType = "";
        switch (type) {
            case "1":
                goodsType = "T";
                break;
            case "2":
                goodsType = "J";
                break;
            case "3":
                goodsType = "Y";
                break;
            case "5":
                goodsType = "S";
                break;
            case "4":
                goodsType = "T";
                break;
            default:
                goodsType = "T";
                break;
        }
        return UiUtils.getFormattedString(R.string.goods_source, goodsType);
    }

    public static SpannableString buildShippingSpan(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        //空格占位
        StringBuilder sb = new StringBuilder();
        // The dot at index 0 is replaced by the shipping icon, and the space keeps the icon off
        // the text.
        sb.append(". ");
        sb.append(text);
        SpannableString result = new SpannableString(sb);
        Drawable drawable = UiUtils.getResources().getDrawable(R.mipmap.icon_shipping);
        drawable.setBounds(0, 0, UiUtils.dp2px(23), UiUtils.dp2px(12));
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        result.setSpan(imageSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * 保留两位小数点
     */
    public static String formatMoney(String money) {
        // Cuts toward zero rather than rounding, so "12.349" gives "12.34". Non-numeric text makes
        // BigDecimal throw NumberFormatException.
        if (TextUtils.isEmpty(money) || money.equals(".")) {
            return "0.00";
        }
        // A leading sign is split off and put back as written, so "+5" gives "+5.00", where
        // BigDecimal alone would drop the plus.
        if (money.indexOf("+") == 0 || money.indexOf("-") == 0) {

            String part = money.substring(0, 1);
            String other = money.substring(1, money.length());
            Logger.logMessage(part + ".." + other);
            BigDecimal bd = new BigDecimal(other);
            return part + bd.setScale(2, BigDecimal.ROUND_DOWN).toString();
        } else {
            BigDecimal bd = new BigDecimal(money);
            return bd.setScale(2, BigDecimal.ROUND_DOWN).toString();
        }
    }

    /**
     * double 保留两位小数
     */
    public static String formatDecimal(double val) {
        if (val == 0) {
            return "0.00";
        } else {
            // valueOf works from the double's shortest decimal text, so 2.5 gives "2.50" and 1.239
            // gives "1.23".
            BigDecimal bigDecimal = BigDecimal.valueOf(val);
            return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).toString();
        }
    }

    /**
     * 切割卡号
     */
    public static String maskCardNumber(String cardNo) {
        // Appends the last four characters right after the mask with no space, so "1234567890"
        // gives "**** **** ****7890". Input shorter than four characters makes substring throw.
        String string = "**** **** ****";
        int temp = cardNo.length() - 4;
        String str = string + cardNo.substring(temp, cardNo.length());
        return str;
    }

    /**
     * 名字过长处理
     */
    public static String ellipsize(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else if (name.length() > 5){
            return name.substring(0, 5) + "...";
        } else {
            return name;
        }
    }

    /**
     * 拼接单位 km
     */
    public static String withKmUnit(String distance) {
        return distance + "km";
    }

    /**
     * 阿拉伯数字转汉语数字
     */
    public static String toChineseNumeral(String number) {
        String[] chineseDigits = new String[]{
               "零","一","二","三","四","五","六","七","八","九"
        };
        String[] units = {"十", "百", "千", "万",
                "十", "百", "千", "亿",
                "十", "百", "千"};
        StringBuilder sb  = new StringBuilder();
        int len = number.length();
        for (int i = 0; i < len; i++) {
            // Subtracting 48, the code of '0', gives the digit value. Any other character gives an
            // index outside chineseDigits, and the lookup throws.
            int n = number.charAt(i) - 48;
            // The last digit is written without a unit: "2305" gives "二千三百零五". A run of zeros
            // gives one zero before the next digit and none at the end, and a zero in the 万 or 亿
            // place still gives that unit after a digit of its group: "100" gives "一百", "100500"
            // gives "一十万零五百". units allows at most 12 digits.
            if (i != len - 1 && n != 0) {
                // The unit index counts from the right: for "2305", i = 0 uses units[2], which is
                // 千.
                sb.append(chineseDigits[n]).append(units[len-2-i]);
            } else if (n != 0 || len == 1) {
                sb.append(chineseDigits[n]);
            } else {
                // Looks back at up to three digits before this zero in the 万 or 亿 place. If they
                // are all zero the unit is skipped, so "100000000" gives "一亿" with no 万.
                if ((len - 1 - i) % 4 == 0 && i != len - 1 && !number.substring(Math.max(0, i - 3), i).matches("0*")) {
                    sb.append(units[len-2-i]);
                }
                if (i != len - 1 && number.charAt(i + 1) != '0') {
                    sb.append(chineseDigits[0]);
                }
            }
        }
        return sb.toString();

    }
}
