package com.nd.cloudoffice.enterprise.file.utils;

/**
 * Formats a byte count with a unit suffix. Each step divides by 1024 and truncates.
 */
public class SizeUtil {
    public static String getPrintSize(long size) {
        //如果字节数少于1024，则直接以B为单位，否则先除于1024
        if(size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            // Integer division drops the remainder, so 2047 bytes gives "1K".
            size = size/1024;
        }

        //如果原字节数除于1024之后,少于1024，则可以直接以KB作为单位
        //因为还没有到达要使用另一个单位的时候
        //接下去以此类推
        if(size < 1024) {
            return String.valueOf(size) + "K";
        } else {
            // keep hundredths of a MB so the fraction is not lost
            size = size*100/1024;
        }
        if(size < 1024*100) {
            return String.valueOf( size/100 ) + "." + (size%100 < 10 ? "0" : "") + String.valueOf(size%100) + "M";

        } else {
            size = size/100;
            // size is in MB here and becomes hundredths of a GB: 1536 MB gives 150, shown as
            // "1.50G".
            size = size*100/1024;
            // two decimals: keep the leading zero of the fraction
            return String.valueOf( size/100 ) + "." + (size%100 < 10 ? "0" : "") + String.valueOf((size%100) ) + "G";
        }

    }

}
