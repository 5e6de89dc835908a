/*
 * Part of the stand-in for the shop's servers: the cart, address, checkout and order endpoints of
 * the shop's Magento REST API, and (through PaymentGateways) the card and wallet gateways.
 */
package com.priralio.vestigedeal.server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkout under /api/v3/rest/. cartAddWarehouse/ copies the app's local cart section into a
 * child cart of the customer's cart at one warehouse, checking each quantity against the
 * catalog's stock and limits; the child cart then gets its customer, address, shipping and
 * payment method, coupon and store credit, and cartOrder/ turns it into an order in
 * {@link Shop#orders}. Totals are computed from the catalog's prices and the quantities.
 */
final class CartApi {

    /** Orders of at least this subtotal ship free; below it delivery costs {@link #SHIPPING}. */
    static final BigDecimal FREE_SHIPPING_FROM = new BigDecimal("1000");
    /**
     * Home-delivery carts whose subtotal is below FREE_SHIPPING_FROM pay this fee. A subtotal of
     * 999.00 pays 60.00, 1000.00 pays 0.00, and a storepickup cart always pays 0.00 (see
     * shipping).
     */
    static final BigDecimal SHIPPING = new BigDecimal("60.00");
    /** The payment methods of home delivery, by code and title; store pickup has the same. */
    private static final String[][] PAYMENT_METHODS = {
            {"cashondelivery", "Cash On Delivery"}, {"checkmo", "PayU"}, {"banktransfer", "CC Avenue"},
            {"hdfc_bank", "HDFC Bank"}, {"paytm", "Paytm"}, {"upi", "UPI"}};

    /** A cart at one warehouse, made from the parent cart's section at checkout. */
    static final class ChildCart {
        /**
         * The key in children, taken from nextChildId, so the first child cart is "5001".
         */
        String id;
        /**
         * The id of the Shop.Cart this was made from. Together with wcode it picks the open child
         * cart that addWarehouse refills.
         */
        String parentId;
        String wcode;
        /**
         * The checkout_mode of the last addWarehouse call. "storepickup" in any case means free
         * shipping and the storepickup_storepickup method; any other value means
         * flatrate_flatrate.
         */
        String mode;
        String customerId;
        /**
         * Empty means the cart's own customer pays (see payer). setCustomer stores
         * parent_customer_id here as sent, without checking it.
         */
        String parentCustomerId = "";
        /**
         * Each item is a copy of the posted row plus "product" (the catalog map), "qty" as an
         * Integer and a fresh "item_id".
         */
        final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        Map<String, Object> shippingAddress;
        Map<String, Object> billingAddress;
        /**
         * applyCredit needs both methods set before it will apply any store credit.
         */
        String shippingMethod;
        String paymentMethod;
        /**
         * The seeded coupon map. It is set only when the subtotal reached min_subtotal at the time
         * it was added.
         */
        Map<String, Object> coupon;
        /**
         * Store credit taken off in grandTotal. It is recomputed only by applyCredit and debited
         * from the payer when the order is placed.
         */
        BigDecimal credit = BigDecimal.ZERO;
        /**
         * Once true, child() hides this cart from every endpoint. It still stays in children and
         * byOrder.
         */
        boolean ordered;
    }

    private final Shop shop;
    private final List<Map<String, Object>> coupons;
    /**
     * Child carts in creation order. Entries are never removed, so ordered carts stay here.
     */
    private final Map<String, ChildCart> children = new LinkedHashMap<String, ChildCart>();
    /**
     * Maps an order number to the child cart it came from, so paymentFailed can rebuild the cart
     * for another try.
     */
    private final Map<String, ChildCart> byOrder = new LinkedHashMap<String, ChildCart>();
    /**
     * Both counters are only touched inside handlers wrapped by add, so the lock on this CartApi
     * keeps ids from repeating.
     */
    private int nextChildId = 5001;
    private int nextItemId = 1;

    /**
     * The coupon list is read once from the seed and never changes; getCoupons and cartCouponAddV2
     * both search it.
     */
    CartApi(Seed seed, Shop shop) {
        this.shop = shop;
        this.coupons = seed.list("coupons.json");
    }

    /**
     * Every route is a POST under MagentoApi.BASE, and each goes through add so that one handler
     * runs at a time.
     */
    void register(Router router) {
        add(router, "cartAddWarehouse/", this::addWarehouse);
        add(router, "cartSetCustomer/{child}", this::setCustomer);
        add(router, "cartProductRemove/", this::removeProduct);
        add(router, "cartClear/", this::clear);
        add(router, "cartSetCustomerAddress/{child}", this::setAddress);
        add(router, "cartShippingListWarehouseV2/{child}", this::shippingList);
        add(router, "setCartShippingMethod/{child}", this::setShipping);
        add(router, "cartPaymentMethod/{child}", this::setPayment);
        add(router, "getCoupons/", this::listCoupons);
        add(router, "cartCouponAddV2/", this::addCoupon);
        add(router, "cartCouponRemove/", this::removeCoupon);
        add(router, "applyPromotionsWithStoreCreditV2", this::applyCredit);
        add(router, "OrderReviewV3/{child}", this::review);
        add(router, "cartOrder/", this::order);
        add(router, "PaymentSuccess", this::paymentSuccess);
        // The two failure endpoints share paymentFailed and differ only in the status written to
        // the order.
        add(router, "paymentFailedUpdated/", request -> paymentFailed(request, "payment_failed"));
        add(router, "PaymentTransactionDecline/", request -> paymentFailed(request, "declined"));
        // The gateways register on the same router but outside add, so they do not take this
        // object's lock.
        new PaymentGateways(shop).register(router);
    }

    /**
     * The lock is on this CartApi, not on the shop. It serializes the cart handlers among
     * themselves only.
     */
    private void add(Router router, String path, Router.Handler handler) {
        router.add("POST", MagentoApi.BASE + path, request -> {
            synchronized (this) {
                return handler.handle(request);
            }
        });
    }

    /**
     * The pairs are put after the defaults, so a "message" pair replaces the empty message
     * (addCoupon relies on this).
     */
    private static Reply ok(Object... pairs) {
        Map<String, Object> body = Reply.obj("status", "success", "message", "");
        body.putAll(Reply.obj(pairs));
        return Reply.json(body);
    }

    private static Reply failed(String message) {
        return Reply.json(Reply.obj("status", "failure", "message", message));
    }

    /**
     * An unknown id and an already ordered cart both give null, so callers answer the same failure
     * for either.
     */
    private ChildCart child(String id) {
        ChildCart child = children.get(id);
        return child == null || child.ordered ? null : child;
    }

    /**
     * cartAddWarehouse/: the section's products (products_data) at warehouse wcode. A quantity
     * above the stock or the maximum answers "name||allowed" lines; below the minimum or off the
     * step answers a message. The parent's open child cart at that warehouse is refilled.
     */
    private Reply addWarehouse(Request request) throws Exception {
        // The parent cart is needed for its id and customer, which a new child cart copies.
        Shop.Cart cart = shop.cart(request.param("cart_id"));
        if (cart == null) {
            return failed("Cart not found");
        }
        String wcode = request.param("wcode");
        // An empty products_data is read as "[]", so it ends in "No products to add" rather than a
        // parse error.
        List<Map<String, Object>> rows = Reply.MAPPER.readValue(request.param("products_data").isEmpty() ? "[]"
                : request.param("products_data"), new TypeReference<List<Map<String, Object>>>() { });
        if (rows.isEmpty()) {
            return failed("No products to add");
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        StringBuilder overMax = new StringBuilder();
        for (Map<String, Object> row : rows) {
            Map<String, Object> product = shop.catalog.product(String.valueOf(row.get("sku")));
            // A product with no warehouses list is treated as available at every warehouse.
            if (product == null || (product.get("warehouses") != null && !((List<?>) product.get("warehouses")).contains(wcode))) {
                return failed("Product " + row.get("sku") + " is not available at this location");
            }
            int qty = Integer.parseInt(String.valueOf(row.get("qty")));
            // The limit is the lower of max_qty and inventory. With max_qty 10 and inventory 4, a
            // qty of 6 adds the line "Name||4".
            int allowed = Math.min(number(product, "max_qty"), number(product, "inventory"));
            if (qty > allowed) {
                // Over-limit rows are collected so that all of them are reported in one answer,
                // newline-separated. Because of the else, such rows skip the minimum and step
                // check.
                overMax.append(overMax.length() > 0 ? "\n" : "").append(product.get("name")).append("||").append(allowed);
            } else if (qty < number(product, "min_qty") || qty % number(product, "qty_increments") != 0) {
                return failed("Quantity of " + product.get("name") + " must be at least " + product.get("min_qty")
                        + " in steps of " + product.get("qty_increments"));
            }
            // Copying keeps the posted row's own keys (sku, qty and others) while adding the
            // catalog product next to them.
            Map<String, Object> item = new LinkedHashMap<String, Object>(row);
            item.put("product", product);
            item.put("qty", qty);
            items.add(item);
        }
        // Every rejection happens before this point, so a failed call leaves the child cart's
        // items as they were.
        if (overMax.length() > 0) {
            return failed(overMax.toString());
        }
        // The loop keeps the last open child cart of this parent at this warehouse, if there is
        // one.
        ChildCart child = null;
        for (ChildCart open : children.values()) {
            if (!open.ordered && open.parentId.equals(cart.id) && open.wcode.equals(wcode)) {
                child = open;
            }
        }
        if (child == null) {
            child = new ChildCart();
            child.id = String.valueOf(nextChildId++);
            child.parentId = cart.id;
            child.wcode = wcode;
            // A new child cart starts with the parent cart's customer; setCustomer may change it
            // later.
            child.customerId = cart.customerId;
            children.put(child.id, child);
        }
        child.mode = request.param("checkout_mode");
        // The whole section is replaced, not merged. Items posted earlier and not sent again are
        // dropped.
        child.items.clear();
        for (Map<String, Object> item : items) {
            // Item ids are issued again on every refill, so ids answered by an earlier refill no
            // longer match.
            item.put("item_id", String.valueOf(nextItemId++));
            child.items.add(item);
        }
        return ok("child_cart_id", child.id);
    }

    /**
     * Parsing through BigDecimal accepts both numbers and numeric strings. intValue drops any
     * fraction, so "2.5" gives 2.
     */
    private static int number(Map<String, Object> product, String key) {
        return new BigDecimal(String.valueOf(product.get(key))).intValue();
    }

    /** cartSetCustomer/{child}: the customer the order is for and, for a downline, the ordering one. */
    private Reply setCustomer(Request request) {
        ChildCart child = child(request.pathParam("child"));
        if (child == null) {
            return failed("Cart not found");
        }
        // The customer must exist, but the parent customer id is stored without a check.
        if (shop.customer(request.param("customer_id")) == null) {
            return failed("Customer not found");
        }
        child.customerId = request.param("customer_id");
        child.parentCustomerId = request.param("parent_customer_id");
        return ok();
    }

    /** cartProductRemove/: drops a product from the open child carts of a cart. */
    private Reply removeProduct(Request request) {
        boolean removed = false;
        for (ChildCart child : children.values()) {
            if (!child.ordered && child.parentId.equals(request.param("quote_id"))) {
                // Going backwards lets remove(i) work without shifting items that have not been
                // visited yet.
                for (int i = child.items.size() - 1; i >= 0; i--) {
                    if (((Map<?, ?>) child.items.get(i).get("product")).get("product_id").equals(request.param("product_id"))) {
                        child.items.remove(i);
                        removed = true;
                    }
                }
            }
        }
        return removed ? ok() : failed("Product is not in the cart");
    }

    /** cartClear/: empties the open child cart of a cart at a warehouse. */
    private Reply clear(Request request) {
        // Answers success even when no open child cart matches the quote_id and wcode.
        for (ChildCart child : children.values()) {
            if (!child.ordered && child.parentId.equals(request.param("quote_id")) && child.wcode.equals(request.param("wcode"))) {
                child.items.clear();
            }
        }
        return ok();
    }

    /** cartSetCustomerAddress/{child}: the billing (b_*) and shipping (s_*) addresses. */
    private Reply setAddress(Request request) throws Exception {
        ChildCart child = child(request.pathParam("child"));
        if (child == null) {
            return failed("Cart not found");
        }
        Map<String, Object> billing = new LinkedHashMap<String, Object>();
        Map<String, Object> shipping = new LinkedHashMap<String, Object>();
        for (String field : Arrays.asList("firstname", "lastname", "street", "city", "region", "postcode", "country_id", "telephone")) {
            String b = request.param("b_" + field);
            String s = request.param("s_" + field);
            if (field.equals("street")) {
                // The street comes as a JSON array. Its lines are joined with ", " and any
                // trailing separators are cut, so ["12 Main Rd",""] becomes "12 Main Rd".
                b = String.join(", ", Reply.MAPPER.readValue(b.isEmpty() ? "[]" : b, String[].class)).replaceAll("(, )+$", "");
                s = String.join(", ", Reply.MAPPER.readValue(s.isEmpty() ? "[]" : s, String[].class)).replaceAll("(, )+$", "");
            }
            // Every shipping field except lastname is required. Billing fields are stored
            // unchecked and may be empty.
            if (s.isEmpty() && !field.equals("lastname")) {
                return failed("The shipping address needs " + field);
            }
            billing.put(field, b);
            shipping.put(field, s);
        }
        // Only the shipping address carries the saved address id and the email.
        shipping.put("customer_address_id", request.param("address_id"));
        shipping.put("email", request.param("email"));
        child.billingAddress = billing;
        child.shippingAddress = shipping;
        return ok();
    }

    /**
     * Totals are recomputed from the current items on each call, so they follow every refill or
     * removal.
     */
    private static BigDecimal subtotal(ChildCart child) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (Map<String, Object> item : child.items) {
            subtotal = subtotal.add(rowTotal(item));
        }
        return subtotal.setScale(2);
    }

    /**
     * A non-null special_price takes the place of price. setScale(2) without a rounding mode
     * throws ArithmeticException, so prices may have at most two decimals.
     */
    private static BigDecimal price(Map<String, Object> item) {
        Map<?, ?> product = (Map<?, ?>) item.get("product");
        Object special = product.get("special_price");
        return new BigDecimal(String.valueOf(special != null ? special : product.get("price"))).setScale(2);
    }

    /**
     * For example, a price of 249.50 at qty 3 gives 748.50.
     */
    private static BigDecimal rowTotal(Map<String, Object> item) {
        return price(item).multiply(new BigDecimal((Integer) item.get("qty")));
    }

    /**
     * Delivery is free for store pickup or when the subtotal is at least 1000.
     */
    private static BigDecimal shipping(ChildCart child) {
        return "storepickup".equalsIgnoreCase(child.mode) || subtotal(child).compareTo(FREE_SHIPPING_FROM) >= 0
                ? BigDecimal.ZERO.setScale(2) : SHIPPING;
    }

    /** The coupon's discount on the cart: a percent capped at max_amount, or a fixed amount. */
    private static BigDecimal discount(ChildCart child) {
        // For a by_percent coupon at 10% on a 1200.00 subtotal, 120.00 is capped by a max_amount
        // of 100 to 100.00. A fixed 500 coupon on a 300.00 subtotal is capped to 300.00.
        if (child.coupon == null) {
            return BigDecimal.ZERO.setScale(2);
        }
        BigDecimal amount = new BigDecimal(String.valueOf(child.coupon.get("amount")));
        if ("by_percent".equals(child.coupon.get("simple_action"))) {
            amount = subtotal(child).multiply(amount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)
                    .min(new BigDecimal(String.valueOf(child.coupon.get("max_amount"))));
        }
        return amount.min(subtotal(child)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * For example, 800.00 + 60.00 shipping − 50.00 discount − 0.00 credit gives 810.00.
     */
    private static BigDecimal grandTotal(ChildCart child) {
        return subtotal(child).add(shipping(child)).subtract(discount(child)).subtract(child.credit).setScale(2);
    }

    /** cartShippingListWarehouseV2/{child}: the payment options, each with the cart's shipping. */
    private Reply shippingList(Request request) {
        ChildCart child = child(request.pathParam("child"));
        if (child == null) {
            return failed("Cart not found");
        }
        boolean pickup = "storepickup".equalsIgnoreCase(child.mode);
        List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
        // One option per payment method. Every option carries the same shipping method and price,
        // and sort_order counts from 1.
        for (int i = 0; i < PAYMENT_METHODS.length; i++) {
            options.add(Reply.obj("code", PAYMENT_METHODS[i][0], "title", PAYMENT_METHODS[i][1], "is_default", "0",
                    "sort_order", String.valueOf(i + 1), "payment_information", "", "logo", "",
                    "shipping_title", pickup ? "Store Pickup" : "Home Delivery",
                    "shipping_method", pickup ? "storepickup_storepickup" : "flatrate_flatrate",
                    "shipping_price", shipping(child).toPlainString()));
        }
        return ok("data", options);
    }

    private Reply setShipping(Request request) {
        ChildCart child = child(request.pathParam("child"));
        String method = request.param("shipping_method");
        // Only the method that matches the cart's mode is accepted. A missing child cart gets the
        // same answer.
        if (child == null || !method.equals("storepickup".equalsIgnoreCase(child.mode) ? "storepickup_storepickup" : "flatrate_flatrate")) {
            return failed("Shipping method is not available");
        }
        child.shippingMethod = method;
        return ok();
    }

    private Reply setPayment(Request request) {
        ChildCart child = child(request.pathParam("child"));
        // Any listed payment code is accepted, whatever the mode.
        if (child == null || paymentTitle(request.param("method")) == null) {
            return failed("Payment method is not available");
        }
        child.paymentMethod = request.param("method");
        return ok();
    }

    private static String paymentTitle(String code) {
        for (String[] method : PAYMENT_METHODS) {
            if (method[0].equals(code)) {
                return method[1];
            }
        }
        return null;
    }

    /** getCoupons/: the coupons that run today. */
    private Reply listCoupons(Request request) {
        // ISO dates such as 2024-01-31 compare correctly as strings, so a coupon still runs on its
        // to_date. There is no start-date check.
        String today = LocalDate.now().toString();
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> coupon : coupons) {
            if (today.compareTo(String.valueOf(coupon.get("to_date"))) <= 0) {
                found.add(Reply.obj("code", coupon.get("code"), "name", coupon.get("name"), "to_date", coupon.get("to_date")));
            }
        }
        return ok("data", found);
    }

    /**
     * cartCouponAddV2/: applies a running coupon when the cart reaches its minimum subtotal;
     * below it the answer says so with applied_status 0. discount_amount is the percent of a
     * by_percent coupon, else the amount taken off.
     */
    private Reply addCoupon(Request request) {
        ChildCart child = child(request.param("quote_id"));
        if (child == null) {
            return failed("Cart not found");
        }
        Map<String, Object> coupon = null;
        for (Map<String, Object> candidate : coupons) {
            // The match ignores case, and if several coupons match, the last one wins.
            if (String.valueOf(candidate.get("code")).equalsIgnoreCase(request.param("coupon_code"))) {
                coupon = candidate;
            }
        }
        // A coupon has expired once today sorts after its to_date.
        if (coupon == null || LocalDate.now().toString().compareTo(String.valueOf(coupon.get("to_date"))) > 0) {
            return failed("The coupon code \"" + request.param("coupon_code") + "\" is not valid.");
        }
        // A coupon below its minimum is not stored, so a coupon applied earlier stays in place.
        boolean applies = subtotal(child).compareTo(new BigDecimal(String.valueOf(coupon.get("min_subtotal")))) >= 0;
        if (applies) {
            child.coupon = coupon;
        }
        boolean percent = "by_percent".equals(coupon.get("simple_action"));
        // The "message" pair overrides the empty default message set by ok.
        return ok("message", applies ? "Coupon \"" + coupon.get("code") + "\" applied."
                        : "The coupon \"" + coupon.get("code") + "\" needs a subtotal of at least Rs " + coupon.get("min_subtotal") + ".",
                "data", Reply.obj("coupon_code", coupon.get("code"), "promo_amount", "0", "promo_sku", "",
                "promo_product_names", "", "discount_amount", percent ? coupon.get("amount") : discount(child).toPlainString(),
                "promotion_type", coupon.get("simple_action"), "name", coupon.get("name"), "applied_status", applies ? 1 : 0,
                "promo_bv", "0", "max_amount", String.valueOf(coupon.get("max_amount"))));
    }

    private Reply removeCoupon(Request request) {
        ChildCart child = child(request.param("quote_id"));
        // Answers failure when no coupon is applied, as well as for a missing cart.
        if (child == null || child.coupon == null) {
            return failed("No coupon is applied");
        }
        child.coupon = null;
        return ok();
    }

    /**
     * applyPromotionsWithStoreCreditV2: uses the store credit of the ordering customer (the
     * downline order's parent, else the cart's customer) up to what is left to pay.
     */
    private Reply applyCredit(Request request) {
        ChildCart child = child(request.param("quote_id"));
        if (child == null) {
            return failed("Cart not found");
        }
        // Shipping and payment must both be chosen first, since the shipping cost and the method
        // feed the amount due.
        if (child.shippingMethod == null || child.paymentMethod == null) {
            return failed("Please choose a payment method");
        }
        // Credit is cleared first so that the amount due excludes credit applied earlier. A repeat
        // call then recomputes it instead of shrinking it.
        child.credit = BigDecimal.ZERO;
        BigDecimal due = grandTotal(child);
        // A negative balance counts as zero. With 500.00 due, a balance of 800.00 uses 500.00
        // (grand total 0.00, so the free label shows), and a balance of 200.00 uses 200.00,
        // leaving 300.00.
        child.credit = shop.wallet.balance(payer(child)).max(BigDecimal.ZERO).min(due).setScale(2);
        return ok("data", Reply.obj("free_label", grandTotal(child).signum() == 0 ? "Paid by VBD Wallet" : "",
                "store_credit_status", child.credit.signum() > 0 ? "1" : "0", "totals", totals(child)));
    }

    /**
     * A downline order is paid from the parent customer's wallet; otherwise the cart's customer
     * pays.
     */
    private static String payer(ChildCart child) {
        return child.parentCustomerId == null || child.parentCustomerId.isEmpty() ? child.customerId : child.parentCustomerId;
    }

    private static Map<String, Object> totals(ChildCart child) {
        List<Map<String, Object>> promotions = new ArrayList<Map<String, Object>>();
        if (child.coupon != null) {
            promotions.add(Reply.obj("coupon_code", child.coupon.get("code"), "name", child.coupon.get("name"),
                    "promotion_type", child.coupon.get("simple_action"), "discount_amount", discount(child).toPlainString(),
                    "promo_amount", "0", "promo_bv", "0", "promo_sku", ""));
        }
        return Reply.obj("subtotal", subtotal(child).toPlainString(), "shipping_price", shipping(child).toPlainString(),
                "discount", discount(child).toPlainString(),
                "discount_description", child.coupon == null ? "" : String.valueOf(child.coupon.get("code")),
                "tender_discount", "0", "tender_label", "", "customercredit", child.credit.toPlainString(),
                "grand_total", grandTotal(child).toPlainString(), "promotions", promotions);
    }

    /** OrderReviewV3/{child}: the items and totals. */
    private Reply review(Request request) {
        ChildCart child = child(request.pathParam("child"));
        // A cart with no items is treated the same as a missing one.
        if (child == null || child.items.isEmpty()) {
            return failed("Your cart is empty");
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : child.items) {
            items.add(itemJson(item));
        }
        return ok("data", Reply.obj("items", items, "totals", totals(child)));
    }

    private static Map<String, Object> itemJson(Map<String, Object> item) {
        Map<?, ?> product = (Map<?, ?>) item.get("product");
        // bv and pv are scaled by the quantity; a bv of 12.5 at qty 3 gives 37.5.
        int qty = (Integer) item.get("qty");
        return Reply.obj("item_id", item.get("item_id"), "parent_item_id", "", "product_id", product.get("product_id"),
                "sku", product.get("sku"), "name", product.get("name"), "qty", qty, "image", product.get("image"),
                "price", price(item).toPlainString(), "row_total", rowTotal(item).toPlainString(),
                "type", product.get("type"), "discount_amount", "0.00",
                "original_bv", new BigDecimal(String.valueOf(product.get("bv"))).multiply(new BigDecimal(qty)).toPlainString(),
                "original_pv", new BigDecimal(String.valueOf(product.get("pv"))).multiply(new BigDecimal(qty)).toPlainString(),
                "buy_request", Reply.obj());
    }

    /**
     * cartOrder/: places the child cart as an order once it has a shipping address and a payment
     * method (payment_method "free" when store credit pays it all) and debits the store credit.
     */
    private Reply order(Request request) {
        ChildCart child = child(request.param("quote_id"));
        if (child == null || child.items.isEmpty()) {
            return failed("Your cart is empty");
        }
        String method = request.param("payment_method");
        if (child.shippingAddress == null) {
            return failed("Please set a shipping address");
        }
        // "free" is accepted only when the grand total is exactly zero. Any other method must
        // equal the one set through cartPaymentMethod.
        if (method.equals("free") ? grandTotal(child).signum() != 0 : !method.equals(child.paymentMethod)) {
            return failed("Please choose a payment method");
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : child.items) {
            Map<String, Object> json = itemJson(item);
            // The order keeps a reduced copy of each item, with the quantity-scaled bv and pv
            // under plain names.
            items.add(Reply.obj("product_id", json.get("product_id"), "sku", json.get("sku"), "name", json.get("name"),
                    "qty", json.get("qty"), "price", json.get("price"), "row_total", json.get("row_total"),
                    "image", json.get("image"), "bv", json.get("original_bv"), "pv", json.get("original_pv")));
        }
        // One local timestamp is used both for created_at and for the wallet debit.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> order = Reply.obj("customer_id", child.customerId, "parent_customer_id", child.parentCustomerId,
                "created_at", now, "status", "pending",
                "grand_total", grandTotal(child).toPlainString(), "subtotal", subtotal(child).toPlainString(),
                "shipping_amount", shipping(child).toPlainString(), "discount_amount", discount(child).toPlainString(),
                "customer_credit", child.credit.toPlainString(), "payment_method", method,
                "shipping_address", child.shippingAddress, "billing_address", child.billingAddress, "items", items,
                "wcode", child.wcode);
        String number = shop.orders.place(order);
        // paymentFailed looks this map up by the order's increment_id, so that value must equal
        // the number place returns.
        byOrder.put(number, child);
        if (child.credit.signum() > 0) {
            // The credit is stored as a negative entry in the payer's wallet, which paymentFailed
            // later gives back.
            shop.wallet.add(payer(child), child.credit.negate(), "order", "Used for order #" + number, now);
        }
        // From here on, child() hides this cart, so it cannot be ordered twice.
        child.ordered = true;
        return ok("data", number);
    }

    /** PaymentSuccess: the card gateways never take a payment here, so no order is ever paid. */
    private Reply paymentSuccess(Request request) {
        // This always answers failure; only the message tells a known order from an unknown one.
        return failed(shop.orders.order(request.param("order_inc_id")) == null ? "Order not found" : "Payment not received");
    }

    /**
     * paymentFailedUpdated/ and PaymentTransactionDecline/: the unpaid order is cancelled with the
     * reason, its store credit goes back, and a new child cart with its items is made for another
     * try; its id is answered as cart_id.
     */
    private Reply paymentFailed(Request request, String status) {
        Map<String, Object> order = shop.orders.order(request.param("order_inc_id"));
        // Only a pending order can fail, so a second failure call for the same order answers
        // "Order not found".
        if (order == null || !"pending".equals(order.get("status"))) {
            return failed("Order not found");
        }
        order.put("status", status);
        order.put("comments", request.param("comments"));
        // The credit comes from the order's stored string, not from the child cart, which may have
        // changed since.
        BigDecimal credit = new BigDecimal(String.valueOf(order.get("customer_credit")));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (credit.signum() > 0) {
            // This chooses the payer the same way payer() did when the order was placed.
            String payer = String.valueOf(order.get("parent_customer_id")).isEmpty() ? String.valueOf(order.get("customer_id"))
                    : String.valueOf(order.get("parent_customer_id"));
            shop.wallet.add(payer, credit, "refund", "Order #" + order.get("increment_id") + " not paid", now);
        }
        ChildCart old = byOrder.get(String.valueOf(order.get("increment_id")));
        ChildCart again = new ChildCart();
        again.id = String.valueOf(nextChildId++);
        again.parentId = old.parentId;
        again.wcode = old.wcode;
        again.mode = old.mode;
        again.customerId = old.customerId;
        again.parentCustomerId = old.parentCustomerId;
        // The new cart shares the old cart's item maps, product and item_id included.
        again.items.addAll(old.items);
        // The old cart stays ordered and hidden. The new one is open, so a later addWarehouse for
        // the same parent and warehouse can refill it.
        children.put(again.id, again);
        return ok("cart_id", again.id);
    }
}
