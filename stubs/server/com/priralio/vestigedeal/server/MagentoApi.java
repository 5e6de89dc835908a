/*
 * Part of the stand-in for the shop's servers: this class stands in for the shop's Magento REST
 * API (https://shop.example/api/v3/rest/ for loopj, the same path on www. for Retrofit).
 */
package com.priralio.vestigedeal.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's Magento REST API under /api/v3/rest/: app version, customers and carts, store and
 * pincode lookups, the home page's banners and category tree. Answers are made from the
 * request, the seed and the {@link Shop}. While maintenance is on, every path of this API answers
 * 505 with a JSON body.
 */
final class MagentoApi {

    static final String BASE = "/api/v3/rest/";

    private final Shop shop;
    private final Map<String, Object> appVersion;
    private volatile boolean maintenance;

    /**
     * Instantiates a new Magento api.
     *
     * @param seed the seed
     * @param shop the shop
     */
    MagentoApi(Seed seed, Shop shop) {
        this.shop = shop;
        this.appVersion = seed.object("app_version.json");
    }

    /**
     * Adds this API's routes.
     *
     * @param router the router
     */
    void register(Router router) {
        add(router, "GET", "AppVersionV3", request -> appVersion());
        add(router, "POST", "createUserV2", this::createUser);
        add(router, "POST", "GetAvailableStores/", this::availableStores);
        add(router, "POST", "pinCodeLookUp/", this::pinCodeLookUp);
        add(router, "GET", "getState/", request -> list(shop.states(), "state"));
        add(router, "POST", "getCityByState/", request -> list(shop.cities(request.param("state")), "city"));
        add(router, "POST", "getPincodeByCity/", request -> list(shop.pincodesOf(request.param("city")), "pincode"));
        add(router, "GET", "HotDealBannerMerged/{customerId}", request -> hotDealBanner(request.pathParam("customerId")));
        add(router, "GET", "getAllHomePageBanners/", request -> Reply.json(Reply.obj("status", "success", "message", "", "data", shop.homeBanners())));
        add(router, "POST", "getWarehouseCategory/{parentId}", this::warehouseCategory);
    }

    private void add(Router router, String method, String path, final Router.Handler handler) {
        router.add(method, BASE + path, request -> maintenance
                ? Reply.failure(505, "The app is under maintenance. Please try after some time.")
                : handler.handle(request));
    }

    /**
     * Sets a key of the AppVersionV3 answer (android, otp_login, popup_enable, ...).
     *
     * @param key   the key
     * @param value the value
     */
    synchronized void setAppFlag(String key, String value) {
        appVersion.put(key, value);
    }

    /**
     * Turns maintenance on or off.
     *
     * @param on true for maintenance
     */
    void setMaintenance(boolean on) {
        maintenance = on;
    }

    private synchronized Reply appVersion() {
        return Reply.json(Reply.obj("status", "success", "message", "App version details",
                "data", new LinkedHashMap<String, Object>(appVersion)));
    }

    /**
     * createUserV2: the customer of the distributor (made on the first call, with the sent address
     * as its default address and an optional referrer) and its open cart.
     */
    private Reply createUser(Request request) {
        String mobile = request.param("mobile_no");
        String distributorId = request.param("distributor_id");
        if (mobile.isEmpty() || distributorId.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "Mobile number and distributor id are required"));
        }
        String referralMessage = "";
        String message = "Customer already exists";
        Shop.Customer customer = shop.customerOfDistributor(distributorId);
        if (customer == null) {
            String referralCode = request.param("referral_code");
            Shop.Customer referrer = null;
            if (!referralCode.isEmpty()) {
                referrer = shop.customerOfDistributor(referralCode);
                // An invite link carries the referrer's refer-and-earn code.
                for (Map.Entry<String, String> code : shop.referralCodes.entrySet()) {
                    if (referrer == null && code.getValue().equalsIgnoreCase(referralCode)) {
                        referrer = shop.customerOfDistributor(code.getKey());
                    }
                }
                if (referrer == null || referrer.distributorId.equalsIgnoreCase(distributorId)) {
                    return Reply.json(Reply.obj("status", "failure", "message", "Invalid referral code"));
                }
                referralMessage = "You have been referred by " + referrer.firstname + " " + referrer.lastname;
            }
            String email = request.param("distributor_email");
            if (email.isEmpty()) {
                email = distributorId.toLowerCase() + "@shop.example";
            }
            customer = shop.addCustomer(distributorId, mobile, request.param("firstname"), request.param("lastname"),
                    email, referrer == null ? null : referrer.distributorId);
            String street = request.param("DistributorAddress1");
            String pincode = request.param("DistributorPinCode");
            if (!street.isEmpty() || !pincode.isEmpty()) {
                String country = request.param("Country");
                shop.addAddress(customer, street, request.param("DistributorAddress2"), request.param("City"),
                        request.param("State"), pincode,
                        country.isEmpty() || country.equalsIgnoreCase("India") ? "IN" : country);
            }
            message = "Customer created";
        }
        Shop.Cart cart = shop.activeCart(customer);
        Map<String, Object> data = Reply.obj(
                "customer_id", customer.id,
                "customer_cart_id", cart.id,
                "customer_group_id", customer.groupId,
                "referral_message", referralMessage,
                "customer_data", Reply.obj(
                        "email", customer.email,
                        "firstname", customer.firstname,
                        "lastname", customer.lastname,
                        "mobile_no", customer.mobile,
                        "distributor_id", customer.distributorId),
                "customer_address_list", new ArrayList<Map<String, Object>>(customer.addresses));
        return Reply.json(Reply.obj("status", "success", "message", message, "data", data));
    }

    /**
     * GetAvailableStores/: the pickup stores and delivery warehouses that serve the pincode.
     */
    private Reply availableStores(Request request) {
        String pincode = request.param("pincode");
        if (pincode.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "Pincode is required"));
        }
        List<Map<String, Object>> pickup = shop.pickupStores(pincode);
        Map<String, Object> delivery = new LinkedHashMap<String, Object>();
        int deliveryCount = 0;
        for (String category : Shop.DELIVERY_CATEGORIES) {
            List<Map<String, Object>> warehouses = shop.deliveryWarehouses(pincode, category);
            delivery.put(category, warehouses);
            deliveryCount += warehouses.size();
        }
        boolean served = deliveryCount > 0 || !pickup.isEmpty();
        return Reply.json(Reply.obj(
                "status", "success",
                "message", served ? "Pincode is serviceable" : "Pincode is not serviceable",
                "data", Reply.obj(
                        "store_pickup", pickup,
                        "delivery_stores", delivery,
                        "store_pickup_count", pickup.size(),
                        "delivery_stores_count", deliveryCount)));
    }

    /**
     * pinCodeLookUp/: the city and state of a pincode.
     */
    private Reply pinCodeLookUp(Request request) {
        Map<String, Object> entry = shop.pincode(request.param("pincode"));
        if (entry == null) {
            return Reply.json(Reply.obj("status", "failed", "message", "Invalid pincode"));
        }
        return Reply.json(Reply.obj("status", "success", "message", "",
                "data", Reply.obj("city", entry.get("city"), "state", entry.get("state"),
                        "country", entry.get("country"))));
    }

    /**
     * HotDealBannerMerged/{customerId}: for a known customer, the hot deal (banner_data) and the
     * promo (promo_data) that run today, each flagged "0" when none runs.
     */
    private Reply hotDealBanner(String customerId) {
        if (shop.customer(customerId) == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Customer not found"));
        }
        String today = LocalDate.now().toString();
        Map<String, Object> hotDeal = shop.runningDeal("hot_deal", today);
        Map<String, Object> promo = shop.runningDeal("promo", today);
        return Reply.json(Reply.obj("status", "success", "message", "", "data", Reply.obj(
                "banner_data", Reply.obj("show_banner", hotDeal == null ? "0" : "1",
                        "content", hotDeal == null ? "" : hotDeal.get("text"),
                        "color", hotDeal == null ? "" : hotDeal.get("color")),
                "promo_data", Reply.obj("show_data", promo == null ? "0" : "1",
                        "text", promo == null ? "" : promo.get("text"),
                        "color", promo == null ? "" : promo.get("color")))));
    }

    /**
     * getWarehouseCategory/{parentId}: the active child categories, by position, that the
     * location's warehouses stock. Delivery finds the warehouses from the pincode and sends them
     * back as "warehouse"; store pickup uses the store sent as wcode; browse shows every category.
     * Without categories "data" is null and the message says why.
     */
    private Reply warehouseCategory(Request request) {
        String pincode = request.param("pincode");
        Map<String, Object> warehouse = null;
        List<String> codes = null;
        if (request.param("mode").equalsIgnoreCase("delivery")) {
            warehouse = shop.deliveryWarehouse(pincode);
            if (warehouse == null) {
                return Reply.json(Reply.obj("status", "failure", "message", "Delivery is not available at pincode " + pincode, "data", null));
            }
            codes = Arrays.asList(((String) warehouse.get("warehouse_code")).split(","));
        } else if (request.param("mode").equalsIgnoreCase("storepickup")) {
            codes = Arrays.asList(request.param("wcode").split(","));
        }
        List<Map<String, Object>> children = shop.categories(request.pathParam("parentId"), codes);
        if (children.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "No categories found", "data", null));
        }
        return Reply.json(Reply.obj("status", "success", "message", "",
                "data", Reply.obj("children", children, "warehouse", warehouse)));
    }

    /**
     * getState/, getCityByState/, getPincodeByCity/: a StateList answer.
     */
    private static Reply list(List<String> values, String what) {
        if (values.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "No " + what + " found", "data", values));
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", values));
    }
}
