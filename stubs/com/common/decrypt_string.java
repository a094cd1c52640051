package com.common;

/**
 * Stand-in for the string-hiding tool's runtime. It decodes nothing: each number of the hidden
 * array is written out in hex, one after another, so equal arrays give equal text and no hidden
 * string is revealed.
 */
public class decrypt_string {
    public static String decrypt(int[] data) {
        StringBuilder text = new StringBuilder();
        for (int value : data) {
            text.append(Integer.toHexString(value));
        }
        return text.toString();
    }
}
