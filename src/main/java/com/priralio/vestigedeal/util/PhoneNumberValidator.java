/*
 * Checks that a string is a ten-digit number whose first digit is not zero.
 */
package com.priralio.vestigedeal.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberValidator {
    /**
     * matches() needs the whole input to fit: "9876543210" passes, while "0987654321" or any
     * eleven-digit string fails; null or empty input returns false before the regex is used.
     */
    private static final String phoneNumberPattern = "^[1-9]{1}\\d{9}";

    public static boolean validate(String phoneNumber) {
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            Pattern pattern = Pattern.compile(phoneNumberPattern);
            Matcher matcher = pattern.matcher(phoneNumber);
            return matcher.matches();
        }
        return false;
    }
}
