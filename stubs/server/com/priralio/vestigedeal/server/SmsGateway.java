/*
 * Part of the stand-in for the shop's servers: this class stands in for the bulk SMS gateway
 * (/bulksms/bulksms) that the app sends its OTP texts through.
 */
package com.priralio.vestigedeal.server;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bulk SMS gateway. It takes destination (one or more mobiles, comma-separated), source and
 * message from the query or the form, keeps each text it is sent, and answers per destination
 * "1701|91&lt;mobile&gt;:&lt;message id&gt;" (1701 = accepted), comma-joined, which is what the
 * app's success check (the answer contains "91" + mobile) reads. A request without destination or
 * message answers "1702" (invalid request).
 */
final class SmsGateway {

    private static final Pattern OTP = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    /**
     * One text the gateway was sent.
     */
    private static final class Sms {
        final String mobile;
        final String text;

        Sms(String mobile, String text) {
            this.mobile = mobile;
            this.text = text;
        }
    }

    private final List<Sms> sent = new ArrayList<Sms>();

    /**
     * Adds this API's routes.
     *
     * @param router the router
     */
    void register(Router router) {
        router.add("POST", "/bulksms/bulksms", this::send);
        router.add("GET", "/bulksms/bulksms", this::send);
    }

    private synchronized Reply send(Request request) {
        String destinations = request.param("destination");
        String message = request.param("message");
        if (destinations.isEmpty() || message.isEmpty()) {
            return Reply.text("1702");
        }
        StringBuilder answer = new StringBuilder();
        for (String destination : destinations.split(",")) {
            String mobile = tenDigits(destination);
            sent.add(new Sms(mobile, message));
            if (answer.length() > 0) {
                answer.append(',');
            }
            answer.append("1701|91").append(mobile).append(':').append(String.format("%08d", sent.size()));
        }
        return Reply.text(answer.toString());
    }

    /**
     * Each text received, oldest first.
     *
     * @return the texts
     */
    synchronized List<String> messages() {
        List<String> texts = new ArrayList<String>();
        for (Sms sms : sent) {
            texts.add(sms.text);
        }
        return texts;
    }

    /**
     * The 6-digit code in the last text sent to a mobile.
     *
     * @param mobile the mobile, with or without the 91 prefix
     * @return the code, or null when no text with a code went to that mobile
     */
    synchronized String lastOtp(String mobile) {
        String wanted = tenDigits(mobile);
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).mobile.equals(wanted)) {
                Matcher matcher = OTP.matcher(sent.get(i).text);
                return matcher.find() ? matcher.group(1) : null;
            }
        }
        return null;
    }

    /** The last ten digits of a number, so "919876500001", "+91 98765 00001" and "9876500001" agree. */
    private static String tenDigits(String mobile) {
        String digits = mobile.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }
}
