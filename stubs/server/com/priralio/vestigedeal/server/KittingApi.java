/*
 * Part of the stand-in for the shop's servers: the kitting (build your kit) part of the shop's
 * Magento REST API, and the promotion banners of the schemes screen.
 */
package com.priralio.vestigedeal.server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The kitting endpoints under {@link MagentoApi#BASE}: a kitting category's items with filter,
 * sort, paging and the cart's items first, the filter and sort data computed from a category's
 * items, an item's description, the search inside a kitting category (dk=1), and the active
 * promotion banners. The kit items of a category are its seeded products flagged
 * dynamic_kitting "1"; the category's name, minimum price, thumbnail and kitting ranges come from
 * seed/categories.json, the order amounts of its consistency offer ("first" or "first,second")
 * from seed/kitting_consistency.json, the banners from seed/promotion_banners.json.
 */
final class KittingApi {

    /** Items a page of a list or a search answer holds. */
    static final int PAGE_SIZE = 4;

    /**
     * The filter groups: code, label and position. "Top" groups are shown in the kitting screens'
     * carousel, the others in their filter sheets.
     */
    private static final String[][] FILTERS = {{"brand", "Brand", "Top"}, {"category", "Category", "Left"}};

    private final Shop shop;
    private final List<Map<String, Object>> categories;
    private final List<Map<String, Object>> promotionBanners;
    private final List<Map<String, Object>> consistency;

    /**
     * Instantiates a new Kitting api.
     *
     * @param seed the seed
     * @param shop the shop
     */
    KittingApi(Seed seed, Shop shop) {
        this.shop = shop;
        this.categories = seed.list("categories.json");
        this.promotionBanners = seed.list("promotion_banners.json");
        this.consistency = seed.list("kitting_consistency.json");
    }

    /**
     * Adds this API's routes.
     *
     * @param router the router
     */
    void register(Router router) {
        // getWarehouseFilterData/ of a kitting category and searchFilterPagerWarehouseV2/ with dk=1
        // come through CatalogApi, which serves the other cases of those paths.
        String base = MagentoApi.BASE;
        router.add("POST", base + "DynamicKittingProductListWithFilterSortWarehouseV2/{id}", this::kittingList);
        router.add("GET", base + "DynamicKittingProductInfo/{id}", this::productInfo);
        router.add("GET", base + "getAllActivePromotionBanners/", request -> promotionBanners());
    }

    /**
     * DynamicKittingProductListWithFilterSortWarehouseV2/{id}: the category's details and a page of
     * its kit items that the filter keeps, in the sort's order. The items whose ids are in_cart
     * are left out of the pages; page 0 holds them (as far as the filter keeps them) followed by
     * page 1.
     */
    Reply kittingList(Request request) throws IOException {
        Map<String, Object> category = category(request.pathParam("id"));
        if (category == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Category not found", "data", null));
        }
        List<String> inCart = request.param("in_cart").isEmpty() ? Collections.<String>emptyList()
                : Reply.MAPPER.readValue(request.param("in_cart"), new TypeReference<List<String>>() {
                });
        List<Map<String, Object>> cartItems = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> rest = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : sorted(filtered(kitItems(request.pathParam("id"), request.param("wcode")),
                request.param("filter")), request.param("sort"))) {
            (inCart.contains(product.get("product_id")) ? cartItems : rest).add(product);
        }
        int page = number(request.param("page_num"), 1);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        if (page == 0) {
            items.addAll(cartItems);
        }
        items.addAll(page(rest, Math.max(page, 1)));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : items) {
            rows.add(item(product, request.param("wcode")));
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", Reply.obj(
                "items", rows,
                "category_details", Reply.obj("name", category.get("name"),
                        "minimum_price", category.get("minimum_price"),
                        "thumbnail", category.get("thumbnail"),
                        "kittingpromo_range", category.get("kittingpromo_range")),
                "paging_data", paging(rest.size(), page),
                "consistency_order_amount", consistencyAmount(request.pathParam("id")))));
    }

    private String consistencyAmount(String categoryId) {
        for (Map<String, Object> offer : consistency) {
            if (offer.get("category_id").equals(categoryId)) {
                return (String) offer.get("consistency_order_amount");
            }
        }
        return "";
    }

    /**
     * getWarehouseFilterData/{id}: the sort choices and, for each filter group, the values that the
     * kitting category's items stocked at wcode have, with their counts. Any other category has
     * no kit items and gets empty filter data.
     */
    Reply filterData(Request request) {
        return Reply.json(Reply.obj("status", "success", "message", "", "data",
                sortAndFilter(kitItems(request.pathParam("id"), request.param("wcode")))));
    }

    /**
     * DynamicKittingProductInfo/{id}: the item's description.
     */
    private Reply productInfo(Request request) {
        Map<String, Object> product = shop.catalog.product(request.pathParam("id"));
        if (product == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Product not found", "data", null));
        }
        return Reply.json(Reply.obj("status", "success", "message", "",
                "data", Reply.obj("description", "<p>" + product.get("description") + "</p>")));
    }

    /**
     * searchFilterPagerWarehouseV2/ with dk=1: the kit items of the category cat whose name or
     * brand holds the query, filtered, sorted and paged, with the sort and filter data of all the
     * matches.
     */
    Reply kittingSearch(Request request) {
        String query = request.param("q").toLowerCase(Locale.ROOT);
        if (query.length() < 3) {
            return Reply.json(Reply.obj("status", "failure", "message", "Search needs three characters", "data", null));
        }
        List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : kitItems(request.param("cat"), request.param("wcode"))) {
            if (String.valueOf(product.get("name")).toLowerCase(Locale.ROOT).contains(query)
                    || String.valueOf(product.get("brand")).toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(product);
            }
        }
        List<Map<String, Object>> found = sorted(filtered(matches, request.param("filter")), request.param("sort"));
        int page = Math.max(number(request.param("page_num"), 1), 1);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : page(found, page)) {
            rows.add(item(product, request.param("wcode")));
        }
        Map<String, Object> data = sortAndFilter(matches);
        data.put("paging_data", paging(found.size(), page));
        data.put("products", rows);
        return Reply.json(Reply.obj("status", "success", "message", "", "data", data));
    }

    /**
     * getAllActivePromotionBanners/: the seeded banners that run today, by position.
     */
    private Reply promotionBanners() {
        String today = LocalDate.now().toString();
        List<Map<String, Object>> running = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> banner : promotionBanners) {
            if (today.compareTo((String) banner.get("from")) >= 0 && today.compareTo((String) banner.get("to")) <= 0) {
                running.add(banner);
            }
        }
        Collections.sort(running, Comparator.comparing(banner -> number((String) banner.get("position"), 0)));
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> banner : running) {
            data.add(Reply.obj("path", banner.get("path"), "title", banner.get("title")));
        }
        return Reply.json(Reply.obj("status", "success", "message", data.isEmpty() ? "No schemes are running" : "", "data", data));
    }

    private Map<String, Object> category(String id) {
        for (Map<String, Object> category : categories) {
            if (category.get("category_id").equals(id) && "1".equals(category.get("dynamic_kitting"))) {
                return category;
            }
        }
        return null;
    }

    /**
     * The products of a category flagged dynamic_kitting "1" that a warehouse of wcode stocks
     * (every warehouse when wcode is empty).
     */
    private List<Map<String, Object>> kitItems(String categoryId, String wcode) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : shop.catalog.inCategory(categoryId, wcode.isEmpty() ? null : Arrays.asList(wcode.split(",")))) {
            if ("1".equals(product.get("dynamic_kitting"))) {
                found.add(product);
            }
        }
        return found;
    }

    /**
     * The products whose value of each sent group is one of the group's chosen values. The filter
     * is a JSON object of code to list of values; "" or "{}" keeps all.
     */
    private List<Map<String, Object>> filtered(List<Map<String, Object>> products, String filter) {
        if (filter.isEmpty()) {
            return products;
        }
        Map<String, List<String>> chosen;
        try {
            chosen = Reply.MAPPER.readValue(filter, new TypeReference<Map<String, List<String>>>() {
            });
        } catch (IOException e) {
            throw new IllegalArgumentException("bad filter " + filter, e);
        }
        List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : products) {
            boolean keep = true;
            for (String[] group : FILTERS) {
                List<String> values = chosen.get(group[0]);
                if (values != null && !values.isEmpty() && Collections.disjoint(values, values(product, group[0]).keySet())) {
                    keep = false;
                }
            }
            if (keep) {
                kept.add(product);
            }
        }
        return kept;
    }

    /**
     * The products in the order of a sort code: price_asc, price_desc (by special price), name;
     * any other code keeps the seeded position.
     */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> products, String sort) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(products);
        Comparator<Map<String, Object>> byPrice = Comparator.comparing(product -> new BigDecimal((String) product.get("special_price")));
        if (sort.equals("price_asc")) {
            Collections.sort(list, byPrice);
        } else if (sort.equals("price_desc")) {
            Collections.sort(list, byPrice.reversed());
        } else if (sort.equals("name")) {
            Collections.sort(list, Comparator.comparing(product -> (String) product.get("name")));
        } else {
            Collections.sort(list, Comparator.comparing(product -> number((String) product.get("position"), 0)));
        }
        return list;
    }

    /**
     * {sort:[{label, code}], filter:{code:{label, code, position, options:[{label, value, itemcount}]}}}
     * for a list of products.
     */
    private Map<String, Object> sortAndFilter(List<Map<String, Object>> products) {
        Map<String, Object> filter = new LinkedHashMap<String, Object>();
        for (String[] group : FILTERS) {
            Map<String, Map<String, Object>> options = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> product : products) {
                for (Map.Entry<String, String> value : values(product, group[0]).entrySet()) {
                    Map<String, Object> option = options.get(value.getKey());
                    if (option == null) {
                        option = Reply.obj("label", value.getValue(), "value", value.getKey(), "itemcount", "0");
                        options.put(value.getKey(), option);
                    }
                    option.put("itemcount", String.valueOf(Integer.parseInt((String) option.get("itemcount")) + 1));
                }
            }
            if (!options.isEmpty()) {
                filter.put(group[0], Reply.obj("label", group[1], "code", group[0], "position", group[2],
                        "options", new ArrayList<Map<String, Object>>(options.values())));
            }
        }
        List<Map<String, Object>> sort = Arrays.asList(
                Reply.obj("label", "Price: Low to High", "code", "price_asc"),
                Reply.obj("label", "Price: High to Low", "code", "price_desc"),
                Reply.obj("label", "Name", "code", "name"));
        return Reply.obj("sort", sort, "filter", filter);
    }

    /**
     * A product's values of a filter group, with their labels: its brand, or the categories it is
     * in besides the kitting ones.
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> values(Map<String, Object> product, String code) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (code.equals("brand")) {
            values.put((String) product.get("brand_id"), (String) product.get("brand"));
        } else {
            for (String id : (List<String>) product.get("category_ids")) {
                for (Map<String, Object> category : categories) {
                    if (category.get("category_id").equals(id) && !"1".equals(category.get("dynamic_kitting"))) {
                        values.put(id, (String) category.get("name"));
                    }
                }
            }
        }
        return values;
    }

    /**
     * A product in the DynamicKittingInner keys.
     */
    private static Map<String, Object> item(Map<String, Object> product, String wcode) {
        return Reply.obj(
                "product_id", product.get("product_id"),
                "sku", product.get("sku"),
                "name", product.get("name"),
                "images", product.get("image"),
                "thumbnail_image", product.get("image"),
                "warehouse", wcode,
                "type", product.get("type"),
                "dynamic_kitting", product.get("dynamic_kitting"),
                "price", product.get("price"),
                "special_price", product.get("special_price"),
                "bv", product.get("bv"),
                "pv", product.get("pv"),
                "qty_increment", product.get("qty_increments"),
                "min_allowed_inventory", product.get("min_qty"),
                "max_allowed_inventory", product.get("max_qty"),
                "inventory_qty", product.get("inventory"));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, list.size());
        return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
    }

    private static Map<String, Object> paging(int size, int page) {
        return Reply.obj("total_size", size, "total_pages", (size + PAGE_SIZE - 1) / PAGE_SIZE, "cur_page", page);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
