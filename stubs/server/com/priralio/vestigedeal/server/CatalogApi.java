/*
 * Part of the stand-in for the shop's servers: the catalog side of the shop's REST API (deal
 * lists, filters, search, product info, recommendations and notify-me), served under
 * the same path as the Magento API.
 */
package com.priralio.vestigedeal.server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The product lists the browse screens read, made from the seeded catalog ({@link Catalog}):
 * a category's deals and a search, filtered by brand, sorted and paged by the parameters sent; the
 * filter and sort choices of a category; a product's configurable options or bundle options; the
 * recommendations of a product (the other products of its category); notify-me requests and the
 * customers' wishlists, which the {@link Shop} keeps.
 */
final class CatalogApi {

    /** Products per page of a list. */
    static final int PAGE_SIZE = 4;

    private static final List<Map<String, Object>> SORTS = Arrays.asList(
            Reply.obj("label", "Popularity", "code", "position"),
            Reply.obj("label", "Price: Low to High", "code", "price_asc"),
            Reply.obj("label", "Price: High to Low", "code", "price_desc"),
            Reply.obj("label", "Name", "code", "name"));

    private final Shop shop;
    private final KittingApi kitting;
    private final List<Map<String, Object>> categories;
    private final List<Map<String, String>> notifyRequests = new ArrayList<Map<String, String>>();

    /**
     * Instantiates a new Catalog api.
     *
     * @param seed the seed (for the category names)
     * @param shop the shop
     * @param kitting the kitting API, which answers for the kitting categories
     */
    CatalogApi(Seed seed, Shop shop, KittingApi kitting) {
        this.shop = shop;
        this.kitting = kitting;
        this.categories = seed.list("categories.json");
    }

    /**
     * Adds this API's routes.
     *
     * @param router the router
     */
    void register(Router router) {
        router.add("POST", MagentoApi.BASE + "catProdsFilterPagerWarehouseV2/{id}", this::categoryProducts);
        router.add("POST", MagentoApi.BASE + "getWarehouseFilterData/{id}", this::filterData);
        router.add("POST", MagentoApi.BASE + "searchFilterPagerWarehouseV2/", this::search);
        router.add("POST", MagentoApi.BASE + "productInfoV4/", this::productInfo);
        router.add("POST", MagentoApi.BASE + "getRecommendationsWithWarehouse/{id}", this::recommendations);
        router.add("POST", MagentoApi.BASE + "notifyMeWhenInStock/", this::notifyMe);
    }

    /**
     * catProdsFilterPagerWarehouseV2/{id}: one page of the category's products that the wcode's
     * warehouses stock; the message is the category's name.
     */
    private Reply categoryProducts(Request request) {
        String id = request.pathParam("id");
        List<Map<String, Object>> found = shop.catalog.inCategory(id, codes(request));
        return page(request, found, categoryName(id));
    }

    /**
     * searchFilterPagerWarehouseV2/: the products whose name, brand or category name holds the
     * query, within the category "cat" when it is sent; KittingApi answers dk=1. Nothing found
     * answers failure.
     */
    @SuppressWarnings("unchecked")
    private Reply search(Request request) {
        if (request.param("dk").equals("1")) {
            return kitting.kittingSearch(request);
        }
        String q = request.param("q").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> scope = request.param("cat").isEmpty()
                ? stocked(shop.catalog.all(), codes(request)) : shop.catalog.inCategory(request.param("cat"), codes(request));
        for (Map<String, Object> product : scope) {
            boolean match = ((String) product.get("name")).toLowerCase(Locale.ROOT).contains(q)
                    || ((String) product.get("brand")).toLowerCase(Locale.ROOT).contains(q);
            for (String categoryId : (List<String>) product.get("category_ids")) {
                match |= categoryName(categoryId).toLowerCase(Locale.ROOT).contains(q);
            }
            if (match) {
                found.add(product);
            }
        }
        if (found.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "No products found for \"" + request.param("q") + "\"", "data", null));
        }
        return page(request, found, "Search results for \"" + request.param("q") + "\"");
    }

    /**
     * Filters by the sent filter, sorts by the sent sort and answers the page page_num, with the
     * sort and filter choices of the whole list.
     */
    private Reply page(Request request, List<Map<String, Object>> products, String message) {
        List<String> codes = codes(request);
        List<Map<String, Object>> filtered = filter(products, request.param("filter"));
        sort(filtered, request.param("sort"));
        int pageNum = request.param("page_num").isEmpty() ? 1 : Integer.parseInt(request.param("page_num"));
        int totalPages = (filtered.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(filtered.size(), pageNum * PAGE_SIZE); i++) {
            rows.add(row(filtered.get(i), codes, request.param("customer_id")));
        }
        return Reply.json(Reply.obj("status", "success", "message", message, "data", Reply.obj(
                "sort", SORTS,
                "filter", filters(products),
                "paging_data", Reply.obj("total_size", filtered.size(), "total_pages", totalPages, "cur_page", pageNum),
                "products", rows)));
    }

    /**
     * getWarehouseFilterData/{id}: the sort choices and the brand filter of the category's
     * products stocked at the wcode.
     */
    private Reply filterData(Request request) {
        if (isKitting(request.pathParam("id"))) {
            return kitting.filterData(request);
        }
        List<Map<String, Object>> products = shop.catalog.inCategory(request.pathParam("id"), codes(request));
        return Reply.json(Reply.obj("status", "success", "message", "",
                "data", Reply.obj("sort", SORTS, "filter", filters(products))));
    }

    /**
     * productInfoV4/: a product with its configurable options and in-stock combinations, or its
     * bundle options.
     */
    @SuppressWarnings("unchecked")
    private Reply productInfo(Request request) {
        Map<String, Object> product = shop.catalog.product(request.param("product_id"));
        if (product == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Product not found", "data", null));
        }
        Map<String, Object> data = Reply.obj(
                "product_id", product.get("product_id"),
                "name", product.get("name"),
                "sku", product.get("sku"),
                "description", product.get("description"),
                "short_description", product.get("short_description"),
                "image_url", product.get("image"),
                "bv", product.get("bv"),
                "pv", product.get("pv"),
                "warehouse", warehouse(product, codes(request)),
                "wishlist", "0",
                "dynamic_kitting", product.get("dynamic_kitting"),
                "is_combination_allowed", "1");
        if (product.get("options") != null) {
            List<Map<String, Object>> allOptions = new ArrayList<Map<String, Object>>();
            int position = 0;
            for (Map<String, Object> option : (List<Map<String, Object>>) product.get("options")) {
                List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> value : (List<Map<String, Object>>) option.get("values")) {
                    values.add(Reply.obj("label", value.get("label"), "value", value.get("value"),
                            "price", value.get("price"), "hex_color_code", value.get("hex")));
                }
                allOptions.add(Reply.obj("position", String.valueOf(position++), "use_default", "0",
                        "attribute_id", option.get("attribute_id"), "attribute_code", option.get("attribute_code"),
                        "label", option.get("label"), "options", values));
            }
            List<Map<String, Object>> combinations = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> combination : (List<Map<String, Object>>) product.get("combinations")) {
                if (Integer.parseInt((String) combination.get("inventory")) > 0) {
                    combinations.add(combination);
                }
            }
            data.put("configurable_options", Reply.obj("all_options", allOptions, "combination_data", combinations));
        }
        if (product.get("bundle_options") != null) {
            List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> option : (List<Map<String, Object>>) product.get("bundle_options")) {
                List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> selection : (List<Map<String, Object>>) option.get("selections")) {
                    values.add(Reply.obj("selection_id", selection.get("selection_id"), "product_id", selection.get("product_id"),
                            "name", selection.get("name"), "price", selection.get("price"),
                            "special_price", selection.get("special_price"), "bv", selection.get("bv"), "pv", selection.get("pv"),
                            "inventory_qty", selection.get("inventory"), "is_default", selection.get("is_default"),
                            "selection_qty", selection.get("qty"), "selection_can_change_qty", selection.get("can_change_qty")));
                }
                options.add(Reply.obj("option_id", option.get("option_id"), "title", option.get("title"),
                        "required", option.get("required"), "type", option.get("type"), "bundle_option_values", values));
            }
            data.put("bundle_option_data", options);
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", data));
    }

    /**
     * getRecommendationsWithWarehouse/{id}: the other products of the product's first category
     * that the wcode's warehouses stock.
     */
    @SuppressWarnings("unchecked")
    private Reply recommendations(Request request) {
        Map<String, Object> product = shop.catalog.product(request.pathParam("id"));
        if (product == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Product not found", "data", new ArrayList<Object>()));
        }
        String categoryId = ((List<String>) product.get("category_ids")).get(0);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> other : shop.catalog.inCategory(categoryId, codes(request))) {
            if (other != product) {
                Map<String, Object> row = row(other, codes(request), request.param("customer_id"));
                data.add(Reply.obj("product_id", other.get("product_id"), "name", other.get("name"),
                        "image_url", other.get("image"), "save", row.get("save"),
                        "product_special_price", other.get("special_price"), "product_original_price", other.get("price"),
                        "short_description", other.get("short_description"), "description", other.get("description"),
                        "wishlist", row.get("wishlist"), "bv", other.get("bv"), "pv", other.get("pv"),
                        "max_qty_allowed", other.get("max_qty"), "is_combination_allowed", "1",
                        "product_sku", other.get("sku"), "product_type", other.get("type")));
            }
        }
        return Reply.json(Reply.obj("status", "success", "message", "Recommended for you", "data", data));
    }

    /**
     * notifyMeWhenInStock/: keeps the request of a known product that is out of stock, once.
     */
    private synchronized Reply notifyMe(Request request) {
        Map<String, Object> product = shop.catalog.product(request.param("product_id"));
        if (product == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Product not found"));
        }
        if (!request.param("customer_email").contains("@")) {
            return Reply.json(Reply.obj("status", "failure", "message", "Please enter a valid email address"));
        }
        if (Integer.parseInt((String) product.get("inventory")) > 0) {
            return Reply.json(Reply.obj("status", "failure", "message", product.get("name") + " is in stock"));
        }
        Map<String, String> kept = new LinkedHashMap<String, String>();
        for (String key : new String[]{"customer_id", "product_id", "wcode", "customer_email"}) {
            kept.put(key, request.param(key));
        }
        if (notifyRequests.contains(kept)) {
            return Reply.json(Reply.obj("status", "failure", "message", "You have already asked to be told about " + product.get("name")));
        }
        notifyRequests.add(kept);
        return Reply.json(Reply.obj("status", "success",
                "message", "We will mail " + request.param("customer_email") + " when " + product.get("name") + " is back in stock"));
    }

    /** The warehouse codes sent as wcode, or null (every warehouse) when none is sent. */
    private static List<String> codes(Request request) {
        return request.param("wcode").isEmpty() ? null : Arrays.asList(request.param("wcode").split(","));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> stocked(List<Map<String, Object>> products, List<String> codes) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : products) {
            List<String> stockedAt = (List<String>) product.get("warehouses");
            if (codes == null || stockedAt == null || !Collections.disjoint(codes, stockedAt)) {
                found.add(product);
            }
        }
        return found;
    }

    /** The warehouse of the wcode that ships a product: one that stocks it, else the first. */
    @SuppressWarnings("unchecked")
    private static String warehouse(Map<String, Object> product, List<String> codes) {
        if (codes == null) {
            return "";
        }
        List<String> stockedAt = (List<String>) product.get("warehouses");
        for (String code : codes) {
            if (stockedAt == null || stockedAt.contains(code)) {
                return code;
            }
        }
        return codes.get(0);
    }

    private boolean isKitting(String id) {
        for (Map<String, Object> category : categories) {
            if (category.get("category_id").equals(id)) {
                return "1".equals(category.get("dynamic_kitting"));
            }
        }
        return false;
    }

    private String categoryName(String id) {
        for (Map<String, Object> category : categories) {
            if (category.get("category_id").equals(id)) {
                return (String) category.get("name");
            }
        }
        return "";
    }

    /** A product in the keys of a deal row (DealDataList, search Product). */
    private Map<String, Object> row(Map<String, Object> product, List<String> codes, String customerId) {
        BigDecimal price = new BigDecimal((String) product.get("price"));
        BigDecimal special = new BigDecimal((String) product.get("special_price"));
        String save = price.signum() == 0 ? "0" : price.subtract(special).multiply(BigDecimal.valueOf(100))
                .divide(price, 0, RoundingMode.HALF_UP).toString();
        return Reply.obj(
                "title", product.get("name"),
                "product_id", product.get("product_id"),
                "product_name", product.get("name"),
                "product_type", product.get("type"),
                "product_sku", product.get("sku"),
                "inventory", product.get("inventory"),
                "max_qty_allowed", product.get("max_qty"),
                "min_allowed_inventory", product.get("min_qty"),
                "qty_increments", product.get("qty_increments"),
                "thumbnail_image", product.get("image"),
                "product_shortdescription", product.get("short_description"),
                "product_description", product.get("description"),
                "product_original_price", product.get("price"),
                "product_special_price", product.get("special_price"),
                "save", save,
                "min_price", product.get("special_price"),
                "max_price", product.get("special_price"),
                "product_bv_point", product.get("bv"),
                "product_pv_point", product.get("pv"),
                "warehouse", warehouse(product, codes),
                "is_combination_allowed", "1",
                "dynamic_kitting", product.get("dynamic_kitting"),
                "wishlist", shop.wishlist(customerId).contains(product.get("product_id")) ? "1" : "0",
                "product_review", Reply.obj("review_avg_percentage", "0", "reviews", new ArrayList<Object>()));
    }

    /** The brand filter of a list: each brand with its number of products, by name. */
    private static Map<String, Object> filters(List<Map<String, Object>> products) {
        Map<String, Map<String, Object>> brands = new TreeMap<String, Map<String, Object>>();
        for (Map<String, Object> product : products) {
            Map<String, Object> option = brands.get((String) product.get("brand"));
            if (option == null) {
                option = Reply.obj("label", product.get("brand"), "value", product.get("brand_id"), "itemcount", "0");
                brands.put((String) product.get("brand"), option);
            }
            option.put("itemcount", String.valueOf(Integer.parseInt((String) option.get("itemcount")) + 1));
        }
        return Reply.obj("brand", Reply.obj("label", "Brand", "code", "brand", "position", "Top",
                "options", new ArrayList<Object>(brands.values())));
    }

    /** Keeps the products whose brand is among the sent filter's brand values (all when none). */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> products, String filter) {
        List<String> brandIds = null;
        if (!filter.isEmpty()) {
            try {
                Map<String, List<String>> groups = Reply.MAPPER.readValue(filter, new TypeReference<Map<String, List<String>>>() {
                });
                brandIds = groups.get("brand");
            } catch (IOException e) {
                brandIds = null;
            }
        }
        List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : products) {
            if (brandIds == null || brandIds.isEmpty() || brandIds.contains(product.get("brand_id"))) {
                kept.add(product);
            }
        }
        return kept;
    }

    private static void sort(List<Map<String, Object>> products, String code) {
        Comparator<Map<String, Object>> byPrice = Comparator.comparing(p -> new BigDecimal((String) p.get("special_price")));
        if (code.equals("price_asc")) {
            products.sort(byPrice);
        } else if (code.equals("price_desc")) {
            products.sort(byPrice.reversed());
        } else if (code.equals("name")) {
            products.sort(Comparator.comparing(p -> (String) p.get("name")));
        }
    }
}
