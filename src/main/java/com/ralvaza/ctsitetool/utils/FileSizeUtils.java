/*
 * Turns a byte count into short text with binary units, dividing by 1024 for each step up from B
 * to KB, MB and GB.
 */
package com.ralvaza.ctsitetool.utils;

import java.text.DecimalFormat;

public class FileSizeUtils {

    private static final String B = "B";
    private static final String K = "KB";
    private static final String M = "MB";
    private static final String G = "GB";

    private static final Long K_SIZE = 1024L;
    private static final Long M_SIZE = K_SIZE * K_SIZE;
    private static final Long G_SIZE = M_SIZE * K_SIZE;

    public static String formatFileSize(long size) {
        String fileSize = "";
        // Zero is special-cased as "0KB", while any other value below 1024, negatives included,
        // keeps the "B" unit; for example, 512 gives "512B".
        if (size == 0) {
            fileSize = 0 + K;
        } else {
            // The "#.##" pattern keeps at most two decimals, drops trailing zeros and rounds
            // half-even: 1536 gives "1.5KB", 1500 gives "1.46KB" and 1048576 gives "1MB".
            DecimalFormat format = new DecimalFormat("#.##");
            if (size < K_SIZE) {
                fileSize = format.format(size) + B;
            } else if (size < M_SIZE) {
                fileSize = format.format((double) size / K_SIZE) + K;
            } else if (size < G_SIZE) {
                fileSize = format.format((double) size / M_SIZE) + M;
            } else {
                fileSize = format.format((double) size / G_SIZE) + G;
            }
        }
        return fileSize;
    }

}
