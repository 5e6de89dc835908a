package com.priralio.vestigedeal.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailValidator {
    /**
     * With matches(), the whole input must be a local part, one "@" and a domain of dot-separated
     * labels ending in a label of at least two letters. For example, "name.surname@mail.example.in"
     * passes and "name@mail" fails.
     */
    private static final String emailPattern =
            "^[A-Za-z0-9+_.%-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    public static boolean validate(String email) {
        // Null or empty input returns false without reaching the pattern.
        if (email != null && !email.isEmpty()) {
            Pattern pattern = Pattern.compile(emailPattern);
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        }
        return false;
    }
}
