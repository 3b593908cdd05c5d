/*
 * Builds strings of random decimal digits from one shared Random.
 */
package com.fenravo.app.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /**
     * 指定长度的随机数字串
     */
    public static String generateNum(int length) {
        StringBuilder builder = new StringBuilder();
        // Each round appends one digit 0-9 and keeps leading zeros, so length 4 can give "0372"; a
        // zero or negative length gives "".
        for (int i = 0; i < length; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
