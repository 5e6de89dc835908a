/*
 * Part of the stand-in for the shop's servers (the Magento REST API, the distributor API and the
 * SMS gateway) that tests and the run command start in place of the real hosts.
 */
package com.priralio.vestigedeal.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the stand-in server: its method, path and parameters. The parameters are the
 * query string and the form-encoded body together (loopj RequestParams and Retrofit
 * {@code @FormUrlEncoded} both post that way); a body value wins over a query value of the same
 * name. Path parameters ({@code {name}} in a route) are filled in by the {@link Router}.
 */
final class Request {

    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<String, String>();
    final Map<String, String> pathParams = new LinkedHashMap<String, String>();

    /**
     * Instantiates a new Request.
     *
     * @param method the HTTP method, upper case
     * @param path   the decoded path
     * @param query  the raw query string, or null
     * @param body   the raw form-encoded body, or null
     */
    Request(String method, String path, String query, String body) {
        this.method = method;
        this.path = path;
        parseForm(query);
        parseForm(body);
    }

    /**
     * Returns a parameter, trimmed, or "" when it was not sent.
     *
     * @param name the parameter name
     * @return the value
     */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /**
     * Tells whether a parameter was sent.
     *
     * @param name the parameter name
     * @return true when sent, even empty
     */
    boolean has(String name) {
        return params.containsKey(name);
    }

    /**
     * Returns a path parameter of the matched route.
     *
     * @param name the name between braces in the route
     * @return the value, or "" when the route has none of that name
     */
    String pathParam(String name) {
        String value = pathParams.get(name);
        return value == null ? "" : value;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(name, value);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
