/*
 * Part of the stand-in for the shop's servers (the Magento REST API, the distributor API and the
 * SMS gateway) that tests and the run command start in place of the real hosts.
 */
package com.priralio.vestigedeal.server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * What the shop knows: the seeded pincodes, delivery warehouses, pickup stores, categories, home
 * banners and hot deals, and in memory the customers, their addresses and carts made while the
 * server runs. Handlers read and change it through these methods; the methods that change it are
 * synchronized.
 */
final class Shop {

    /** The delivery categories of GetAvailableStores, in the order the app reads them. */
    static final String[] DELIVERY_CATEGORIES = {"nonessential", "essential", "whitegoods"};

    /**
     * One seeded row "warehouse or store serves a pincode at a priority", already in the JSON
     * shape the app reads (the StorePickup / Essential keys).
     */
    private static final class ServiceRow {
        final String zipcode;
        final String category;
        final int priority;
        final Map<String, Object> json;

        ServiceRow(String zipcode, String category, int priority, Map<String, Object> json) {
            this.zipcode = zipcode;
            this.category = category;
            this.priority = priority;
            this.json = json;
        }
    }

    /**
     * A customer account, made by createUserV2 for a distributor.
     */
    static final class Customer {
        String id;
        String distributorId;
        String mobile;
        String firstname;
        String lastname;
        String email;
        String groupId;
        String referredBy;
        final List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
    }

    /**
     * A cart (quote) of a customer.
     */
    static final class Cart {
        String id;
        String customerId;
        boolean active = true;
    }

    private final List<Map<String, Object>> pincodes;
    private final List<Map<String, Object>> warehouses;
    private final List<Map<String, Object>> categories;
    private final List<Map<String, Object>> homeBanners;
    private final List<Map<String, Object>> hotDeals;
    /** The seeded store credit of each distributor (seed/wallet.json). */
    private final List<Map<String, Object>> seededWallets;
    private final List<ServiceRow> storeRows = new ArrayList<ServiceRow>();
    private final List<ServiceRow> deliveryRows = new ArrayList<ServiceRow>();
    /** The seeded products. */
    final Catalog catalog;
    /** The orders placed while the server runs. */
    final Orders orders = new Orders();
    /** The customers' store credit. */
    final Wallet wallet = new Wallet();
    /** Each distributor's own referral code (refer and earn), by distributor id. */
    final Map<String, String> referralCodes = new LinkedHashMap<String, String>();

    private final Map<String, Customer> customers = new LinkedHashMap<String, Customer>();
    private final Map<String, Cart> carts = new LinkedHashMap<String, Cart>();
    private int nextCustomerId = 101;
    private int nextCartId = 1001;
    private int nextAddressId = 501;

    /**
     * Instantiates a new Shop from the seed.
     *
     * @param seed the seed
     */
    Shop(Seed seed) {
        pincodes = seed.list("pincodes.json");
        catalog = new Catalog(seed);
        warehouses = seed.list("warehouses.json");
        categories = seed.list("categories.json");
        homeBanners = seed.list("home_banners.json");
        hotDeals = seed.list("hot_deals.json");
        seededWallets = seed.list("wallet.json");
        int rowId = 1;
        for (Map<String, Object> store : seed.list("stores.json")) {
            rowId = addRows(store, null, storeRows, rowId);
        }
        for (Map<String, Object> warehouse : seed.list("warehouses.json")) {
            rowId = addRows(warehouse, (String) warehouse.get("category"), deliveryRows, rowId);
        }
    }

    @SuppressWarnings("unchecked")
    private static int addRows(Map<String, Object> place, String category, List<ServiceRow> rows, int rowId) {
        for (Map<String, Object> serve : (List<Map<String, Object>>) place.get("serves")) {
            String zipcode = String.valueOf(serve.get("zipcode"));
            int priority = ((Number) serve.get("priority")).intValue();
            Map<String, Object> json = Reply.obj(
                    "id", String.valueOf(rowId++),
                    "warehouse_code", place.get("warehouseCode"),
                    "warehouse_name", place.get("warehouseName"),
                    "zipcode", zipcode,
                    "address_line1", place.get("addressLine1"),
                    "address_line2", place.get("addressLine2"),
                    "priority", String.valueOf(priority),
                    "created_at", place.get("createdAt"),
                    "updated_at", place.get("updatedAt"),
                    "city", place.get("city"),
                    "state", place.get("state"),
                    "postal_code", place.get("postalCode"),
                    "main_phone", place.get("mainPhone"));
            rows.add(new ServiceRow(zipcode, category, priority, json));
        }
        return rowId;
    }

    /**
     * Finds a seeded pincode.
     *
     * @param pincode the pincode
     * @return {pincode, city, state, country}, or null when the shop does not know it
     */
    Map<String, Object> pincode(String pincode) {
        for (Map<String, Object> entry : pincodes) {
            if (entry.get("pincode").equals(pincode)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The states of the seeded pincodes, sorted.
     *
     * @return the states
     */
    List<String> states() {
        TreeSet<String> states = new TreeSet<String>();
        for (Map<String, Object> entry : pincodes) {
            states.add((String) entry.get("state"));
        }
        return new ArrayList<String>(states);
    }

    /**
     * The cities of a state, sorted.
     *
     * @param state the state, case ignored
     * @return the cities, empty for an unknown state
     */
    List<String> cities(String state) {
        TreeSet<String> cities = new TreeSet<String>();
        for (Map<String, Object> entry : pincodes) {
            if (((String) entry.get("state")).equalsIgnoreCase(state)) {
                cities.add((String) entry.get("city"));
            }
        }
        return new ArrayList<String>(cities);
    }

    /**
     * The pincodes of a city, sorted.
     *
     * @param city the city, case ignored
     * @return the pincodes, empty for an unknown city
     */
    List<String> pincodesOf(String city) {
        TreeSet<String> found = new TreeSet<String>();
        for (Map<String, Object> entry : pincodes) {
            if (((String) entry.get("city")).equalsIgnoreCase(city)) {
                found.add((String) entry.get("pincode"));
            }
        }
        return new ArrayList<String>(found);
    }

    /**
     * The pickup stores serving a pincode, best priority first.
     *
     * @param pincode the pincode
     * @return StorePickup rows
     */
    List<Map<String, Object>> pickupStores(String pincode) {
        return select(storeRows, pincode, null);
    }

    /**
     * The delivery warehouses of one category serving a pincode, best priority first.
     *
     * @param pincode  the pincode
     * @param category one of {@link #DELIVERY_CATEGORIES}
     * @return Essential rows
     */
    List<Map<String, Object>> deliveryWarehouses(String pincode, String category) {
        return select(deliveryRows, pincode, category);
    }

    private static List<Map<String, Object>> select(List<ServiceRow> rows, String pincode, String category) {
        List<ServiceRow> chosen = new ArrayList<ServiceRow>();
        for (ServiceRow row : rows) {
            if (row.zipcode.equals(pincode) && (category == null || category.equals(row.category))) {
                chosen.add(row);
            }
        }
        Collections.sort(chosen, new Comparator<ServiceRow>() {
            @Override
            public int compare(ServiceRow a, ServiceRow b) {
                return Integer.compare(a.priority, b.priority);
            }
        });
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (ServiceRow row : chosen) {
            result.add(new LinkedHashMap<String, Object>(row.json));
        }
        return result;
    }

    /**
     * The delivery warehouse of a pincode as the category tree sends it (the WarehouseInner keys):
     * the best-priority warehouse of the first delivery category that serves the pincode, carrying
     * the codes of the best warehouse of each category joined by commas (the wcode the warehouse
     * screen makes) and the pincode it delivers to as postal code.
     *
     * @param pincode the pincode
     * @return the warehouse, or null when no warehouse delivers there
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> deliveryWarehouse(String pincode) {
        List<String> codes = new ArrayList<String>();
        Map<String, Object> first = null;
        int firstPriority = 0;
        for (String category : DELIVERY_CATEGORIES) {
            Map<String, Object> best = null;
            int bestPriority = Integer.MAX_VALUE;
            for (Map<String, Object> warehouse : warehouses) {
                for (Map<String, Object> serve : (List<Map<String, Object>>) warehouse.get("serves")) {
                    int priority = ((Number) serve.get("priority")).intValue();
                    if (category.equals(warehouse.get("category")) && pincode.equals(String.valueOf(serve.get("zipcode")))
                            && priority < bestPriority) {
                        best = warehouse;
                        bestPriority = priority;
                    }
                }
            }
            if (best != null) {
                codes.add((String) best.get("warehouseCode"));
                if (first == null) {
                    first = best;
                    firstPriority = bestPriority;
                }
            }
        }
        if (first == null) {
            return null;
        }
        return Reply.obj(
                "id", String.valueOf(warehouses.indexOf(first) + 1),
                "warehouse_code", String.join(",", codes),
                "warehouse_name", first.get("warehouseName"),
                "zipcode", pincode,
                "priority", String.valueOf(firstPriority),
                "created_at", first.get("createdAt"),
                "updated_at", first.get("updatedAt"),
                "postal_code", pincode);
    }

    /**
     * The active child categories of a category that one of the given warehouses stocks, sorted
     * by position, in the CategoryTreeChildDTO keys. A seeded category without "warehouses" is
     * stocked everywhere.
     *
     * @param parentId the parent category id
     * @param codes    the warehouse codes, or null for every warehouse (browse mode)
     * @return the categories
     */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> categories(String parentId, List<String> codes) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> category : categories) {
            List<String> stockedAt = (List<String>) category.get("warehouses");
            if ("1".equals(category.get("is_active")) && parentId.equals(category.get("parent_id"))
                    && (codes == null || stockedAt == null || !Collections.disjoint(codes, stockedAt))) {
                Map<String, Object> child = new LinkedHashMap<String, Object>(category);
                child.remove("warehouses");
                found.add(child);
            }
        }
        return byPosition(found);
    }

    /**
     * The active home page banners, sorted by position, in the HomePageData keys.
     *
     * @return the banners
     */
    List<Map<String, Object>> homeBanners() {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> banner : homeBanners) {
            if ("1".equals(banner.get("is_active"))) {
                found.add(new LinkedHashMap<String, Object>(banner));
            }
        }
        for (Map<String, Object> banner : byPosition(found)) {
            banner.remove("position");
        }
        return found;
    }

    /**
     * The first seeded hot deal or promo of a type that runs on a day.
     *
     * @param type "hot_deal" or "promo"
     * @param day  the day, yyyy-MM-dd
     * @return {type, text, color, from, to}, or null when none runs that day
     */
    Map<String, Object> runningDeal(String type, String day) {
        for (Map<String, Object> deal : hotDeals) {
            if (type.equals(deal.get("type")) && day.compareTo((String) deal.get("from")) >= 0
                    && day.compareTo((String) deal.get("to")) <= 0) {
                return deal;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> byPosition(List<Map<String, Object>> list) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(Integer.parseInt(String.valueOf(a.get("position"))),
                        Integer.parseInt(String.valueOf(b.get("position"))));
            }
        });
        return list;
    }

    /**
     * Finds a customer.
     *
     * @param id the customer id
     * @return the customer, or null
     */
    synchronized Customer customer(String id) {
        return customers.get(id);
    }

    /**
     * Finds the customer of a distributor.
     *
     * @param distributorId the distributor id, case ignored
     * @return the customer, or null
     */
    synchronized Customer customerOfDistributor(String distributorId) {
        for (Customer customer : customers.values()) {
            if (customer.distributorId.equalsIgnoreCase(distributorId)) {
                return customer;
            }
        }
        return null;
    }

    /**
     * Makes a customer, its wallet started from the seeded transactions of its distributor (dated
     * so many days before today).
     *
     * @param distributorId the distributor id
     * @param mobile        the mobile number
     * @param firstname     the first name
     * @param lastname      the last name
     * @param email         the email
     * @param referredBy    the distributor id of the referrer, or null
     * @return the customer
     */
    @SuppressWarnings("unchecked")
    synchronized Customer addCustomer(String distributorId, String mobile, String firstname, String lastname,
                                      String email, String referredBy) {
        Customer customer = new Customer();
        customer.id = String.valueOf(nextCustomerId++);
        customer.distributorId = distributorId;
        customer.mobile = mobile;
        customer.firstname = firstname;
        customer.lastname = lastname;
        customer.email = email;
        customer.groupId = "1";
        customer.referredBy = referredBy;
        customers.put(customer.id, customer);
        for (Map<String, Object> seeded : seededWallets) {
            if (distributorId.equalsIgnoreCase((String) seeded.get("distributor_id"))) {
                for (Map<String, Object> row : (List<Map<String, Object>>) seeded.get("transactions")) {
                    BigDecimal amount = new BigDecimal((String) row.get("amount"));
                    String day = LocalDate.now().minusDays(((Number) row.get("days_ago")).longValue()).toString();
                    wallet.add(customer.id, amount, amount.signum() < 0 ? "debit" : "credit", (String) row.get("comment"), day + " 10:00:00");
                }
            }
        }
        return customer;
    }

    /**
     * Adds an address to a customer. The first one is the default billing and shipping address.
     *
     * @param customer the customer
     * @param street   the first street line
     * @param street2  the second street line
     * @param city     the city
     * @param region   the state
     * @param postcode the pincode
     * @param country  the country id
     * @return the address, in the CustomerAddress JSON shape
     */
    synchronized Map<String, Object> addAddress(Customer customer, String street, String street2, String city,
                                                String region, String postcode, String country) {
        boolean first = customer.addresses.isEmpty();
        Map<String, Object> address = Reply.obj(
                "customer_address_id", String.valueOf(nextAddressId++),
                "firstname", customer.firstname,
                "lastname", customer.lastname,
                "street", street,
                "street2", street2,
                "city", city,
                "region", region,
                "postcode", postcode,
                "country_id", country,
                "telephone", customer.mobile,
                "email", customer.email,
                "warehouse_name", "",
                "is_default_shipping", first,
                "is_default_billing", first);
        customer.addresses.add(address);
        return address;
    }

    /**
     * Returns the customer's open cart, making one when there is none.
     *
     * @param customer the customer
     * @return the cart
     */
    synchronized Cart activeCart(Customer customer) {
        for (Cart cart : carts.values()) {
            if (cart.active && cart.customerId.equals(customer.id)) {
                return cart;
            }
        }
        Cart cart = new Cart();
        cart.id = String.valueOf(nextCartId++);
        cart.customerId = customer.id;
        carts.put(cart.id, cart);
        return cart;
    }

    private final Map<String, Set<String>> wishlists = new LinkedHashMap<String, Set<String>>();

    /**
     * The product ids on a customer's wishlist, oldest first; the set is shared by the wishlist
     * calls and is safe to change from any of them.
     *
     * @param customerId the customer id
     * @return the product ids
     */
    synchronized Set<String> wishlist(String customerId) {
        Set<String> wishlist = wishlists.get(customerId);
        if (wishlist == null) {
            wishlist = Collections.synchronizedSet(new LinkedHashSet<String>());
            wishlists.put(customerId, wishlist);
        }
        return wishlist;
    }

    /**
     * The customers made so far.
     *
     * @return the customers, oldest first
     */
    synchronized List<Customer> customers() {
        return new ArrayList<Customer>(customers.values());
    }

    /**
     * Finds a cart.
     *
     * @param id the cart id
     * @return the cart, or null
     */
    synchronized Cart cart(String id) {
        return carts.get(id);
    }

    /**
     * Finds the customer that owns an address.
     *
     * @param addressId the customer_address_id
     * @return the customer, or null
     */
    synchronized Customer customerOfAddress(String addressId) {
        for (Customer customer : customers.values()) {
            if (address(customer, addressId) != null) {
                return customer;
            }
        }
        return null;
    }

    /**
     * Finds an address of a customer.
     *
     * @param customer  the customer
     * @param addressId the customer_address_id
     * @return the address, or null
     */
    synchronized Map<String, Object> address(Customer customer, String addressId) {
        for (Map<String, Object> address : customer.addresses) {
            if (address.get("customer_address_id").equals(addressId)) {
                return address;
            }
        }
        return null;
    }
}
