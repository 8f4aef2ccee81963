/*
 * Whole-string match: optional plus-and-digits prefix, then 1, 3–8, nine digits.
 */
package com.solvimex.kerkrstudent.util;

import java.util.regex.Pattern;

public final class PhoneUtils {
    public static boolean isPhoneNumber(String number) {
        return Pattern.matches("(\\+\\d+)?1[345678]\\d{9}$", number);
    }
}
