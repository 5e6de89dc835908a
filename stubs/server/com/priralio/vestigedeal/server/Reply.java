/*
 * Part of the stand-in for the shop's servers (the Magento REST API, the distributor API and the
 * SMS gateway) that tests and the run command start in place of the real hosts.
 */
package com.priralio.vestigedeal.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One answer of the stand-in server: status code, content type and body. JSON bodies are written
 * with Jackson from maps and lists; {@link #obj(Object...)} builds a map that keeps key order.
 */
final class Reply {

    static final ObjectMapper MAPPER = new ObjectMapper();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * A 200 answer with a JSON body.
     *
     * @param value maps, lists, strings, numbers
     * @return the reply
     */
    static Reply json(Object value) {
        return json(200, value);
    }

    /**
     * An answer with a JSON body.
     *
     * @param status the HTTP status
     * @param value  maps, lists, strings, numbers
     * @return the reply
     */
    static Reply json(int status, Object value) {
        try {
            return new Reply(status, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(value));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A 200 answer with a plain text body.
     *
     * @param text the body
     * @return the reply
     */
    static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The shop's failure answer {"status":"failure","message":...}.
     *
     * @param status  the HTTP status
     * @param message the message
     * @return the reply
     */
    static Reply failure(int status, String message) {
        return json(status, obj("status", "failure", "message", message));
    }

    /**
     * Builds an ordered map from name, value pairs.
     *
     * @param pairs name1, value1, name2, value2, ...
     * @return the map
     */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
