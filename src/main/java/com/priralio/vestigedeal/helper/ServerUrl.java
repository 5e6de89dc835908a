package com.priralio.vestigedeal.helper;

/**
 * Points the app's base URLs at another server. When the system property "vestigedeal.server"
 * (for example http://127.0.0.1:8765) is set, it replaces the scheme, host and port of a URL and
 * the path stays; unset, every URL is the one the code names.
 */
public final class ServerUrl {

    private ServerUrl() {
    }

    /**
     * Returns the url on the configured server, or the url itself when none is set.
     *
     * @param url an absolute URL
     * @return the url with the configured scheme, host and port
     */
    public static String of(String url) {
        String server = System.getProperty("vestigedeal.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return server + (slash < 0 ? "" : url.substring(slash));
    }
}
