/*
 * Part of the stand-in for the shop's servers: the help tab's calls to the shop's REST API (the
 * policy and FAQ pages, the store locator and the enquiries).
 */
package com.priralio.vestigedeal.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The help tab's routes under {@link MagentoApi#BASE}: FaqHtml, ReturnAndPolicyHtml, BVPVPolicyHtml,
 * getHelpSubjects/, addHelpQuery and GetAllStoresByState/. The texts, subjects and store hours are
 * seed data (help.json, with the stores of stores.json); enquiries are kept in memory, each with a
 * new request id. A store's week starts today, the date of the system property standin.today
 * (yyyy-MM-dd) when it is set.
 */
final class HelpApi {

    private final Map<String, Object> help;
    private final List<Map<String, Object>> stores;
    private final List<Map<String, String>> enquiries = new ArrayList<Map<String, String>>();

    HelpApi(Seed seed) {
        help = seed.object("help.json");
        stores = seed.list("stores.json");
    }

    void register(Router router) {
        router.add("GET", MagentoApi.BASE + "FaqHtml", request -> page("faq"));
        router.add("GET", MagentoApi.BASE + "ReturnAndPolicyHtml", request -> page("returnPolicy"));
        router.add("GET", MagentoApi.BASE + "BVPVPolicyHtml", request -> page("bvPvPolicy"));
        router.add("GET", MagentoApi.BASE + "getHelpSubjects/", request -> Reply.json(Reply.obj("status", "success", "data", help.get("subjects"))));
        router.add("POST", MagentoApi.BASE + "addHelpQuery", this::addHelpQuery);
        router.add("POST", MagentoApi.BASE + "GetAllStoresByState/", this::storesByState);
    }

    private Reply page(String key) {
        return Reply.json(Reply.obj("status", "success", "webview_url", "", "data", help.get(key)));
    }

    /**
     * Keeps an enquiry of a known subject with a description; the return subject needs an image.
     */
    @SuppressWarnings("unchecked")
    private synchronized Reply addHelpQuery(Request request) {
        String subject = request.param("subject");
        if (!((Map<String, Object>) help.get("subjects")).containsKey(subject)) {
            return Reply.json(Reply.obj("status", "failure", "message", "Unknown subject"));
        }
        if (request.param("description").isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "Description is required"));
        }
        if (subject.equals(help.get("returnSubject")) && request.param("upload_image1").isEmpty() && request.param("upload_image2").isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "A return needs an image"));
        }
        Map<String, String> enquiry = new LinkedHashMap<String, String>(request.params);
        String requestId = "HQ" + (1001 + enquiries.size());
        enquiry.put("request_id", requestId);
        enquiries.add(enquiry);
        return Reply.json(Reply.obj("status", "success", "data", Reply.obj("request_id", requestId)));
    }

    /**
     * The stores of a state with the week's hours, today first.
     */
    @SuppressWarnings("unchecked")
    private Reply storesByState(Request request) {
        String state = request.param("state");
        Map<String, Object> hours = (Map<String, Object>) help.get("storeHours");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> store : stores) {
            if (!state.equalsIgnoreCase((String) store.get("state"))) {
                continue;
            }
            Map<String, Object> week = (Map<String, Object>) hours.get(store.get("warehouseCode"));
            found.add(Reply.obj(
                    "warehouse_name", store.get("warehouseName"),
                    "address_line1", store.get("addressLine1"),
                    "address_line2", store.get("addressLine2"),
                    "city", store.get("city"),
                    "state", store.get("state"),
                    "postal_code", store.get("postalCode"),
                    // the app dials the number with a trunk 0 of its own
                    "main_phone", ((String) store.get("mainPhone")).replaceFirst("^0", ""),
                    "email", week.get("email"),
                    "store_timings", timings(week)));
        }
        if (found.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "No stores in " + state, "data", found));
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", found));
    }

    private static List<Map<String, Object>> timings(Map<String, Object> week) {
        String today = System.getProperty("standin.today");
        LocalDate day = today == null ? LocalDate.now() : LocalDate.parse(today);
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
            DayOfWeek weekday = day.getDayOfWeek();
            String name = weekday.name().charAt(0) + weekday.name().substring(1).toLowerCase(Locale.ROOT);
            if (weekday.name().equals(week.get("closed"))) {
                days.add(Reply.obj("day", name, "status", "Closed"));
                continue;
            }
            Map<String, Object> open = Reply.obj("day", name, "from", week.get("from"), "to", week.get("to"));
            if (week.containsKey("lunchFrom")) {
                open.put("lunch_from", week.get("lunchFrom"));
                open.put("lunch_to", week.get("lunchTo"));
            }
            days.add(open);
        }
        return days;
    }

    /**
     * A multipart/form-data body as a form body: each text field with its value, each file field
     * with its file name when the file is not empty.
     *
     * @param type the request's content type, with its boundary
     * @param body the body
     * @return the fields, url-encoded
     */
    static String multipartForm(String type, String body) throws UnsupportedEncodingException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) {
            return null;
        }
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
        StringBuilder form = new StringBuilder();
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher header = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (!header.find()) {
                continue;
            }
            String content = part.substring(split + 4).replaceFirst("\r\n$", "");
            String value = header.group(2) == null ? content : content.isEmpty() ? "" : header.group(2);
            form.append(URLEncoder.encode(header.group(1), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
        }
        return form.toString();
    }
}
