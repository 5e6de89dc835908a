/*
 * The stand-in for the shop's servers: the Magento REST API, the distributor API and the SMS
 * gateway, served on the loopback address for tests and the run command. The app is pointed at it
 * with the system property vestigedeal.server (see helper/ServerUrl), which keeps each path.
 */
package com.priralio.vestigedeal.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. {@link #start()} binds the loopback address on a free port; tests set
 * vestigedeal.server to {@link #baseUrl()}. Requests are answered one at a time on one thread.
 * Each API is a class that adds its routes to the {@link Router}: {@link MagentoApi},
 * {@link DistributorApi}, {@link SmsGateway}; the state they share is the {@link Shop}.
 */
public final class StandInServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Router router = new Router();
    private final MagentoApi magento;
    private final SmsGateway sms = new SmsGateway();
    private volatile boolean logRequests;

    private StandInServer(int port) throws IOException {
        Seed seed = Seed.locate();
        Shop shop = new Shop(seed);
        magento = new MagentoApi(seed, shop);
        magento.register(router);
        new DistributorApi(seed).register(router);
        new AccountApi(seed, shop).register(router);
        new ReferApi(seed, shop).register(router);
        new WishApi(seed, shop).register(router);
        KittingApi kitting = new KittingApi(seed, shop);
        kitting.register(router);
        new CatalogApi(seed, shop, kitting).register(router);
        new OrdersApi(seed, shop).register(router);
        new CartApi(seed, shop).register(router);
        sms.register(router);
        new HelpApi(seed).register(router);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /**
     * Starts a server on a free port.
     *
     * @return the running server
     */
    public static StandInServer start() {
        return start(0);
    }

    /**
     * Starts a server on a port.
     *
     * @param port the port, 0 for a free one
     * @return the running server
     */
    public static StandInServer start(int port) {
        try {
            StandInServer standIn = new StandInServer(port);
            standIn.server.start();
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    /**
     * The value for the vestigedeal.server property.
     *
     * @return "http://127.0.0.1:PORT"
     */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort();
    }

    /**
     * Stops the server.
     */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Each SMS text the gateway was sent, oldest first.
     *
     * @return the texts
     */
    public List<String> smsMessages() {
        return sms.messages();
    }

    /**
     * The 6-digit code in the last SMS sent to a mobile.
     *
     * @param mobile the mobile number
     * @return the code, or null when none was sent
     */
    public String lastOtp(String mobile) {
        return sms.lastOtp(mobile);
    }

    /**
     * Sets the latest Android version that AppVersionV3 advertises (the seed has "6.9").
     *
     * @param android the version, for example "7.0"
     */
    public void setAppVersion(String android) {
        magento.setAppFlag("android", android);
    }

    /**
     * Sets any key of the AppVersionV3 data (otp_login, otp_cod, otp_store_credit, popup_enable,
     * popup_content, referral_signup_flag, ...).
     *
     * @param key   the key
     * @param value the value
     */
    public void setAppFlag(String key, String value) {
        magento.setAppFlag(key, value);
    }

    /**
     * Turns maintenance on or off: while on, the shop API answers 505 with a JSON body.
     *
     * @param on true for maintenance
     */
    public void setMaintenance(boolean on) {
        magento.setMaintenance(on);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = read(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                body = HelpApi.multipartForm(type, body);
            } else if (type != null && !type.startsWith("application/x-www-form-urlencoded")) {
                // only form bodies carry parameters here
                body = null;
            }
            Request request = new Request(exchange.getRequestMethod().toUpperCase(),
                    exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), body);
            reply = router.dispatch(request);
        } catch (Exception e) {
            reply = Reply.failure(500, String.valueOf(e));
        }
        if (logRequests) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + reply.status);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Runs the server alone until the process ends, logging each request.
     *
     * @param args optional port, 8765 by default
     */
    public static void main(String[] args) {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        standIn.logRequests = true;
        System.out.println("Stand-in server at " + standIn.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
    }
}
