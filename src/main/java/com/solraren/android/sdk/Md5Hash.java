/*
 * Digests a string's ISO-8859-1 bytes with MessageDigest and keeps the result as lowercase hex in
 * hash. Null or empty input, or any exception (which is logged), leaves hash null.
 */
package com.solraren.android.sdk;

import java.security.MessageDigest;

public class Md5Hash {

    public String hash = null;

    public Md5Hash(String content) {
        if (!StringUtils.isNullOrEmpty(content)) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("");
                // ISO-8859-1 encodes one byte per char, so content.length() covers the whole
                // array.
                md5.update(content.getBytes("iso-8859-1"), 0, content.length());

                hash = toHex(md5.digest());
            } catch (Exception e) {
                new SdkLogger("").error(e, "error in calculating MD5 sum ");
            }
        }
    }

    public static String toHex(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i != bytes.length; i++) {
            // Each byte gives two chars, upper four bits first: 0x3C gives '3' then 'c', and the &
            // 0xf drops the sign extension of negative bytes.
            int lowNibble = ((bytes[i]) >>> 4) & 0xf;
            int highNibble = bytes[i] & 0xf;

            for (int j = 0; j < 2; j++) {
                builder.append(toChar((j == 0) ? lowNibble : highNibble));
            }
        }
        return builder.toString();
    }

    private static char toChar(int digit) {
        if ((digit < 0) || (digit > 9)) {
            digit += 'a' - 10;
        } else {
            digit += '0';
        }

        return (char) digit;
    }

    public String getHash() {
        return hash;
    }
}
