/*
 * Part of the stand-in for the shop's servers: the wishlist and make-a-wish calls of the shop's
 * REST API, under the same root as MagentoApi.
 */
package com.priralio.vestigedeal.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The customer's wishlist (wishListitems/, wishListAdd/, wishListRemove/: product ids kept per
 * customer in the {@link Shop}, shown as the seeded products), and the wishes: the categories of
 * seed/wishes.json (makeawishcategoryV2/ product and service, and the older categoryLevel/) and
 * the wishes sent to MakeAWishV2/ and MakeAWish, checked against them and kept in memory.
 */
final class WishApi {

    private final Shop shop;
    private final Map<String, Object> categories;
    private final List<Map<String, String>> wishes = new ArrayList<Map<String, String>>();

    /**
     * Instantiates a new Wish api.
     *
     * @param seed the seed
     * @param shop the shop
     */
    WishApi(Seed seed, Shop shop) {
        this.shop = shop;
        this.categories = seed.object("wishes.json");
    }

    /**
     * Adds this API's routes.
     *
     * @param router the router
     */
    void register(Router router) {
        String base = MagentoApi.BASE;
        router.add("GET", base + "wishListitems/{customerId}", request -> wishlist(request.pathParam("customerId")));
        router.add("POST", base + "wishListAdd/", request -> change(request, true));
        router.add("POST", base + "wishListRemove/", request -> change(request, false));
        router.add("GET", base + "makeawishcategoryV2/{mode}", request -> wishCategories(request.pathParam("mode")));
        router.add("POST", base + "MakeAWishV2/", this::makeAWishV2);
        router.add("GET", base + "categoryLevel/{customerId}", request -> Reply.json(Reply.obj("status", "success", "data", categories.get("category_level"))));
        router.add("POST", base + "MakeAWish", this::makeAWish);
    }

    /**
     * wishListitems/{customerId}: the wished products, oldest first, with the saving in percent.
     */
    private Reply wishlist(String customerId) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (String productId : new ArrayList<String>(shop.wishlist(customerId))) {
            Map<String, Object> p = shop.catalog.product(productId);
            BigDecimal price = new BigDecimal((String) p.get("price"));
            BigDecimal special = new BigDecimal((String) p.get("special_price"));
            BigDecimal save = price.signum() > 0 && special.compareTo(price) < 0
                    ? price.subtract(special).multiply(BigDecimal.valueOf(100)).divide(price, 2, RoundingMode.HALF_UP)
                    : BigDecimal.ZERO;
            items.add(Reply.obj("product_id", productId, "product_name", p.get("name"), "sku", p.get("sku"),
                    "type", p.get("type"), "product_price", p.get("price"), "special_price", p.get("special_price"),
                    "save", save.toPlainString(), "bv", p.get("bv"), "pv", p.get("pv"), "product_image", p.get("image"),
                    "min_qty", p.get("min_qty"), "max_qty", p.get("max_qty"), "qty_increments", p.get("qty_increments")));
        }
        return Reply.json(Reply.obj("status", "success", "message", items.isEmpty() ? "Your wishlist is empty" : "", "data", items));
    }

    /**
     * wishListAdd/ and wishListRemove/ {customer_id, product_id}.
     */
    private Reply change(Request request, boolean add) {
        String productId = request.param("product_id");
        if (request.param("customer_id").isEmpty() || shop.catalog.product(productId) == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Product not found"));
        }
        Set<String> wishlist = shop.wishlist(request.param("customer_id"));
        if (add) {
            return Reply.json(Reply.obj("status", "success", "message",
                    wishlist.add(productId) ? "Product added to your wishlist" : "Product is already in your wishlist"));
        }
        return wishlist.remove(productId)
                ? Reply.json(Reply.obj("status", "success", "message", "Product removed from your wishlist"))
                : Reply.json(Reply.obj("status", "failure", "message", "Product is not in your wishlist"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String mode) {
        Object list = categories.get(mode);
        return list instanceof List ? (List<Map<String, Object>>) list : null;
    }

    /**
     * makeawishcategoryV2/{product|service}: the categories with their subcategories and brands.
     */
    private Reply wishCategories(String mode) {
        List<Map<String, Object>> data = list(mode);
        return data == null || mode.equals("category_level")
                ? Reply.json(Reply.obj("status", "failure", "message", "Unknown wish type", "data", new ArrayList<Object>()))
                : Reply.json(Reply.obj("status", "success", "message", "", "data", data));
    }

    @SuppressWarnings("unchecked")
    private static boolean named(Object entries, String key, String name) {
        for (Map<String, Object> entry : (List<Map<String, Object>>) entries) {
            if (name.equalsIgnoreCase((String) entry.get(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * MakeAWishV2/ {mode, description, customer_id, deal_id, customer_email, category, subcategory,
     * brand, pincode}: a product wish names a category and one of its subcategories (and maybe one
     * of its brands; "Other" has neither list); a service wish names a category, and the service
     * category "1" a six-digit pincode.
     */
    private Reply makeAWishV2(Request request) {
        String mode = request.param("mode");
        String category = request.param("category");
        List<Map<String, Object>> known = list(mode);
        Map<String, Object> found = null;
        for (Map<String, Object> entry : known == null ? new ArrayList<Map<String, Object>>() : known) {
            if (category.equalsIgnoreCase((String) entry.get("category_name"))) {
                found = entry;
            }
        }
        if (request.param("customer_id").isEmpty() || found == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Please choose a category"));
        }
        String wishFor = category;
        if (mode.equals("product")) {
            boolean other = ((List<?>) found.get("subcategory")).isEmpty();
            String subcategory = request.param("subcategory");
            String brand = request.param("brand");
            if (other ? !subcategory.equalsIgnoreCase("Other") : !named(found.get("subcategory"), "subcategory_name", subcategory)) {
                return Reply.json(Reply.obj("status", "failure", "message", "Please choose a sub category of " + category));
            }
            if (!brand.isEmpty() && !(other ? brand.equalsIgnoreCase("Other") : named(found.get("brand"), "brand_name", brand))) {
                return Reply.json(Reply.obj("status", "failure", "message", "Please choose a brand of " + category));
            }
            wishFor = brand.isEmpty() || other ? subcategory : brand + " " + subcategory;
        } else if ("1".equals(found.get("category_id")) && !request.param("pincode").matches("[0-9]{6}")) {
            return Reply.json(Reply.obj("status", "failure", "message", "Please enter a 6 digit pincode"));
        } else if ("1".equals(found.get("category_id"))) {
            wishFor = category + " " + request.param("pincode");
        }
        keep(request);
        return Reply.json(Reply.obj("status", "success", "message", "Thank you, your wish for " + wishFor + " is noted"));
    }

    /**
     * MakeAWish {mode "category", description, deal_id (the category id), customer_email,
     * customer_id, category (its name)}: the id must be an active category of that name.
     */
    private Reply makeAWish(Request request) {
        for (Map<String, Object> entry : list("category_level")) {
            if (entry.get("category_id").equals(request.param("deal_id")) && "1".equals(entry.get("is_active"))
                    && entry.get("name").equals(request.param("category")) && !request.param("description").isEmpty()) {
                keep(request);
                return Reply.json(Reply.obj("status", "success", "message", "Wish submitted"));
            }
        }
        return Reply.json(Reply.obj("status", "failure", "message", "Unknown category"));
    }

    private synchronized void keep(Request request) {
        wishes.add(new LinkedHashMap<String, String>(request.params));
    }
}
