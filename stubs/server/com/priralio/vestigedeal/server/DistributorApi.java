/*
 * Part of the stand-in for the shop's servers: this class stands in for the distributor API
 * (http://api.example/Bestdeals/) that validates distributors and their downlines.
 */
package com.priralio.vestigedeal.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The distributor API, one path Bestdeals/ whose form field "id" names the operation:
 * BestDealDistributorValidation (distributorId, mobileNo) and DownlineValidation (UserId,
 * DistributorId). The distributors, with their status and upline, are seed data.
 */
final class DistributorApi {

    /** The keys of a DistributorDetailDTO. */
    private static final String[] DETAIL_KEYS = {"Distributorid", "DistImage", "DistributorFirstName",
            "DistributorLastName", "DistributorDOB", "DistributorAddress1", "DistributorAddress2",
            "DistributorAddress3", "DistributorAddress4", "City", "State", "Countary", "DistributorPinCode",
            "DistributorMobNumber", "DistributorEMailID", "DistributorTeleNumber", "DistributorStatus"};

    /** The keys of a DownlineDistributorResult. */
    private static final String[] DOWNLINE_KEYS = {"Distributorid", "uplineDistributorId", "DistributorFirstName",
            "DistributorLastName", "DistributorAddress1", "DistributorAddress2", "DistributorAddress3",
            "DistributorAddress4", "City", "State", "DistributorCityCode", "DistributorStateCode",
            "DistributorPinCode", "DistributorMobNumber", "DistributorEMailID"};

    private final List<Map<String, Object>> distributors;

    /**
     * Instantiates a new Distributor api.
     *
     * @param seed the seed
     */
    DistributorApi(Seed seed) {
        this.distributors = seed.list("distributors.json");
    }

    /**
     * Adds this API's routes.
     *
     * @param router the router
     */
    void register(Router router) {
        router.add("POST", "/Bestdeals/", this::bestDeals);
    }

    private Reply bestDeals(Request request) {
        String operation = request.param("id");
        if (operation.equals("BestDealDistributorValidation")) {
            return validate(request.param("distributorId"), request.param("mobileNo"));
        }
        if (operation.equals("DownlineValidation")) {
            return downline(request.param("UserId"), request.param("DistributorId"));
        }
        return Reply.failure(400, "unknown id " + operation);
    }

    /**
     * The distributor whose id and mobile number both match, or an empty result.
     */
    private Reply validate(String distributorId, String mobileNo) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        Map<String, Object> distributor = find(distributorId);
        if (distributor != null && mobileNo.equals(distributor.get("DistributorMobNumber"))) {
            result.add(pick(distributor, DETAIL_KEYS));
        }
        return Reply.json(Reply.obj("result", result));
    }

    /**
     * Status "1" with the distributor when it is in the user's downline (the user is somewhere
     * up its upline chain), else status "0" and an empty result.
     */
    private Reply downline(String userId, String distributorId) {
        Map<String, Object> distributor = find(distributorId);
        Map<String, Object> at = distributor;
        // the seed has no upline cycles, and the hop count guards against one
        for (int hops = 0; at != null && hops < distributors.size(); hops++) {
            Object upline = at.get("uplineDistributorId");
            if (upline != null && userId.equalsIgnoreCase(upline.toString())) {
                return Reply.json(Reply.obj("status", "1", "message", "Downline distributor found",
                        "result", Collections.singletonList(pick(distributor, DOWNLINE_KEYS))));
            }
            at = upline == null ? null : find(upline.toString());
        }
        return Reply.json(Reply.obj("status", "0", "message", "Distributor is not in your downline",
                "result", new ArrayList<Object>()));
    }

    private Map<String, Object> find(String distributorId) {
        for (Map<String, Object> distributor : distributors) {
            if (distributorId.equalsIgnoreCase((String) distributor.get("Distributorid"))) {
                return distributor;
            }
        }
        return null;
    }

    private static Map<String, Object> pick(Map<String, Object> distributor, String[] keys) {
        Map<String, Object> picked = Reply.obj();
        for (String key : keys) {
            picked.put(key, distributor.get(key));
        }
        return picked;
    }
}
