/*
 * Converts decimal-degree values into degree/minute/second text by splitting the Double's decimal
 * text at the point and multiplying the fractional part by 60 at each step. Whole minutes and
 * seconds are truncated, not rounded. DDtoDMS_photo writes each part as a rational number.
 */
package com.valtevio.jobmanage.util.location;

import java.math.BigDecimal;

public class GPSFormatUtils {

    //将十进制坐标转换成度分秒
    public static String DDtoDMS(Double d) {
        // Unboxes d, so a null argument throws NullPointerException here.
        if (d==0) {
            return "0°0′0″";
        }
        String str="";
        String at[] = d.toString().split("[.]");
        str+=at[0];//整数部分
        // For 116.5, at is ["116","5"] and 0.5*60 gives 30.0 minutes.
        d=Double.parseDouble("0."+at[1])*60;//求小数部分的分钟数
        // toPlainString avoids exponent notation; 30.0 splits into ["30","0"], so 116.5 ends as
        // "116°30′0″".
        at=BigDecimal.valueOf(d).toPlainString().split("[.]");
        str+="°";
        str+=at[0];//整数部分
        str+="′";
        d=Double.parseDouble("0."+at[1])*60;//求剩余小数部分的秒数
        at=BigDecimal.valueOf(d).toPlainString().split("[.]");
        str+=at[0];//整数部分
        str+="″";
        return str;
    }

    //将十进制坐标转换成度分
    public static String DDtoDM(Double d) {
        if (d==0) {
            return "0°0′0″";
        }
        String str="";
        String at[] = d.toString().split("[.]");
        str+=at[0];//整数部分
        d=Double.parseDouble("0."+at[1])*60;//求小数部分的分钟数
        str+="°";
        // Minutes keep their fraction here, so 116.5 gives "116°30.000000′".
        str+=String.format("%.6f",d);//分钟数，保留六位小数
        str+="′";
        return str;
    }
    //将十进制坐标转换成照片使用的有理数度分秒格式
    public String DDtoDMS_photo(Double d) {
        String at[] = d.toString().split("[.]");
        StringBuffer sb = new StringBuffer();
        sb.append(at[0]).append("/").append("1,");//整数部分
        d=Double.parseDouble("0."+at[1])*60;//求小数部分的分钟数
        at=BigDecimal.valueOf(d).toPlainString().split("[.]");
        sb.append(at[0]).append("/").append("1,");
        // Seconds are scaled by 10000 so that their integer part keeps four fractional digits as a
        // numerator over 10000; 116.5 yields "116/1,30/1,0/10000".
        d=Double.parseDouble("0."+at[1])*60*10000;//求秒数，放大10000倍
        at=BigDecimal.valueOf(d).toPlainString().split("[.]");
        sb.append(at[0]).append("/").append(10000);
        return sb.toString();
    }
}
