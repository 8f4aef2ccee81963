/*
 * Matches the whole input against a regex, and null or empty input always gives false before the
 * pattern runs.
 */
package com.solvimex.kerkrstudent.util;

import java.util.regex.Pattern;

public class RegexUtils {

    public static boolean isMobileNumber(CharSequence mobileNumber) {
        // Accepts exactly eleven digits beginning with 1.
        String regex = "^[1]\\d{10}$";
        return isMatch(regex, mobileNumber);
    }


    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
