/*
 * Part of the stand-in for the shop's servers (the Magento REST API, the distributor API and the
 * SMS gateway) that tests and the run command start in place of the real hosts.
 */
package com.priralio.vestigedeal.server;

import java.util.ArrayList;
import java.util.List;

/**
 * The route table of the stand-in server. A route is a method and a path pattern whose segments
 * are either literal or {@code {name}} (a path parameter). A trailing slash is not significant, so
 * "GetAvailableStores/" and "GetAvailableStores" are the same route. An unknown path answers 404,
 * a known path with another method 405, both with the shop's failure JSON.
 */
final class Router {

    /**
     * Answers one request.
     */
    interface Handler {
        /**
         * Handle.
         *
         * @param request the request
         * @return the reply
         * @throws Exception any failure, answered as 500
         */
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<Route>();

    /**
     * Adds a route.
     *
     * @param method  GET or POST
     * @param pattern the path, for example "/api/v3/rest/cartSetCustomer/{child}"
     * @param handler the handler
     */
    void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
    }

    /**
     * Finds the route of a request, fills its path parameters and runs it.
     *
     * @param request the request
     * @return the reply
     * @throws Exception from the handler
     */
    Reply dispatch(Request request) throws Exception {
        String[] path = split(request.path);
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!matches(route.segments, path)) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            request.pathParams.clear();
            for (int i = 0; i < path.length; i++) {
                String segment = route.segments[i];
                if (segment.startsWith("{")) {
                    request.pathParams.put(segment.substring(1, segment.length() - 1), path[i]);
                }
            }
            return route.handler.handle(request);
        }
        return pathKnown ? Reply.failure(405, "method not allowed") : Reply.failure(404, "not found");
    }

    private static boolean matches(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return false;
        }
        for (int i = 0; i < path.length; i++) {
            if (!pattern[i].startsWith("{") && !pattern[i].equals(path[i])) {
                return false;
            }
        }
        return true;
    }

    private static String[] split(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
