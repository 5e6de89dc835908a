/*
 * Part of the stand-in for the shop's servers: the order endpoints of the shop's REST API (under
 * the same root as MagentoApi), answered from the orders the Shop keeps and the seed orders.json.
 */
package com.priralio.vestigedeal.server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My orders: the order-wise and item-wise lists (searched, filtered by period, paged), an order's
 * detail, the legacy list and detail, cancelling with a reason, and the delivered and undelivered
 * marks, which change the kept order. The seed orders of a distributor are kept, under their own
 * numbers, once createUserV2 has made the distributor's customer; their dates count back from now.
 */
final class OrdersApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Shop shop;
    private final Map<String, Object> seed;
    private final int pageSize;

    /**
     * Instantiates a new Orders api.
     *
     * @param seed the seed
     * @param shop the shop
     */
    OrdersApi(Seed seed, Shop shop) {
        this.shop = shop;
        this.seed = seed.object("orders.json");
        this.pageSize = ((Number) this.seed.get("page_size")).intValue();
    }

    /**
     * Adds this API's routes.
     *
     * @param router the router
     */
    void register(Router router) {
        add(router, "POST", "OrderListWithSearch/{customer}", request -> list(request, false));
        add(router, "POST", "OrderItemListWithSearch/{customer}", request -> list(request, true));
        add(router, "GET", "salesOrderInfo/{orderNo}", request -> detail(request.pathParam("orderNo"), false));
        add(router, "GET", "salesOrderInfoWarehouse/{orderNo}", request -> detail(request.pathParam("orderNo"), true));
        add(router, "GET", "salesOrdersMinified/{customer}", this::minified);
        add(router, "POST", "subjectOptions", request -> Reply.json(Reply.obj("status", "success", "message", "",
                "data", seed.get("cancel_reasons"))));
        add(router, "POST", "cancelOrderByCustomer", this::cancel);
        add(router, "POST", "rateandMarkDeliver/", this::markDelivered);
        add(router, "POST", "createUndeliveredRequest/", this::markUndelivered);
    }

    private void add(Router router, String method, String path, final Router.Handler handler) {
        router.add(method, MagentoApi.BASE + path, request -> {
            seedOrders();
            return handler.handle(request);
        });
    }

    /**
     * Keeps the seed orders of each distributor that has a customer now, with the customer's id
     * and default address, the items' names, prices and points from the catalog, and the totals.
     */
    @SuppressWarnings("unchecked")
    private void seedOrders() {
        for (Map<String, Object> entry : (List<Map<String, Object>>) seed.get("orders")) {
            Shop.Customer customer = shop.customerOfDistributor((String) entry.get("distributor_id"));
            if (customer == null || shop.orders.order((String) entry.get("increment_id")) != null) {
                continue;
            }
            Map<String, Object> order = Reply.MAPPER.convertValue(entry, new TypeReference<Map<String, Object>>() {
            });
            order.put("customer_id", customer.id);
            order.put("created_at", LocalDateTime.now().minusDays(((Number) entry.get("days_ago")).longValue()).format(TIME));
            Map<String, Object> address = customer.addresses.isEmpty()
                    ? Reply.obj("firstname", customer.firstname, "lastname", customer.lastname, "telephone", customer.mobile)
                    : customer.addresses.get(0);
            order.put("shipping_address", address);
            order.put("billing_address", address);
            BigDecimal subtotal = BigDecimal.ZERO;
            for (Map<String, Object> item : (List<Map<String, Object>>) order.get("items")) {
                Map<String, Object> product = shop.catalog.product((String) item.get("product_id"));
                String special = (String) product.get("special_price");
                BigDecimal price = new BigDecimal(special == null || special.isEmpty() ? (String) product.get("price") : special);
                BigDecimal rowTotal = price.multiply(amount(item.get("qty")));
                item.put("sku", product.get("sku"));
                item.put("name", product.get("name"));
                item.put("price", price.toPlainString());
                item.put("row_total", rowTotal.toPlainString());
                item.put("image", product.get("image"));
                item.put("bv", product.get("bv"));
                item.put("pv", product.get("pv"));
                subtotal = subtotal.add(rowTotal);
            }
            order.put("subtotal", subtotal.toPlainString());
            order.put("grand_total", subtotal.add(amount(order.get("shipping_amount")))
                    .subtract(amount(order.get("discount_amount"))).toPlainString());
            shop.orders.keep(order);
        }
    }

    /**
     * OrderListWithSearch/{customer} and OrderItemListWithSearch/{customer}: the customer's orders
     * (or their items), newest first, within the period of filter_duration ({"date":[code]}, none
     * when empty), matching search (order number, POS order number, item name or sku), one page
     * of page_num.
     */
    @SuppressWarnings("unchecked")
    private Reply list(Request request, boolean itemWise) throws Exception {
        LocalDate since = null;
        if (!request.param("filter_duration").isEmpty()) {
            Map<String, List<String>> filter = Reply.MAPPER.readValue(request.param("filter_duration"),
                    new TypeReference<Map<String, List<String>>>() {
                    });
            for (Map<String, Object> period : (List<Map<String, Object>>) seed.get("filters")) {
                if (filter.get("date") != null && filter.get("date").contains(period.get("code"))) {
                    since = LocalDate.now().minusDays(((Number) period.get("days")).longValue());
                }
            }
        }
        String search = request.param("search").toLowerCase();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : newestFirst(request.pathParam("customer"))) {
            if (since != null && LocalDate.parse(((String) order.get("created_at")).substring(0, 10)).isBefore(since)) {
                continue;
            }
            String posOrderId = order.get("pos_order_id") == null ? "" : (String) order.get("pos_order_id");
            boolean orderMatches = has(order.get("increment_id"), search) || has(posOrderId, search);
            boolean itemMatches = false;
            for (Map<String, Object> item : (List<Map<String, Object>>) order.get("items")) {
                boolean matches = orderMatches || has(item.get("name"), search) || has(item.get("sku"), search);
                itemMatches |= matches;
                if (itemWise && matches) {
                    rows.add(Reply.obj("item_orig_sku", item.get("sku"), "item_image", item.get("image"),
                            "product_id", item.get("product_id"), "qty_ordered", String.valueOf(item.get("qty")),
                            "product_name", item.get("name"), "created_at", order.get("created_at"), "has_options", "0",
                            "pv_points", amount(item.get("pv")).toPlainString(), "bv_points", amount(item.get("bv")).toPlainString(),
                            "increment_id", order.get("increment_id"), "pos_order_id", posOrderId));
                }
            }
            if (!itemWise && itemMatches) {
                rows.add(Reply.obj("increment_id", order.get("increment_id"), "created_at", order.get("created_at"),
                        "pos_order_id", posOrderId));
            }
        }
        if (rows.isEmpty()) {
            return Reply.json(Reply.obj("status", "failed", "message", "No orders found", "data", null));
        }
        int page = request.param("page_num").isEmpty() ? 1 : Integer.parseInt(request.param("page_num"));
        int from = Math.min((page - 1) * pageSize, rows.size());
        Map<String, Object> paging = Reply.obj("cur_page", String.valueOf(page), "total_size", String.valueOf(rows.size()),
                "total_pages", String.valueOf((rows.size() + pageSize - 1) / pageSize));
        List<Map<String, Object>> pageRows = rows.subList(from, Math.min(from + pageSize, rows.size()));
        List<Map<String, Object>> filters = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> period : (List<Map<String, Object>>) seed.get("filters")) {
            filters.add(Reply.obj("code", period.get("code"), "label", period.get("label")));
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", itemWise
                ? Reply.obj("paging_data", paging, "OrderItems", pageRows)
                : Reply.obj("paging_data", paging, "filters_data", filters, "orders_data", pageRows)));
    }

    /**
     * salesOrderInfo/{orderNo} and salesOrderInfoWarehouse/{orderNo}: status, totals, payment,
     * addresses, promotions, shipments with their items, the items (salesOrderInfo lists only
     * those not shipped in full beside the shipments) and what the customer may do with it.
     */
    @SuppressWarnings("unchecked")
    private Reply detail(String number, boolean allItems) {
        Map<String, Object> order = shop.orders.order(number);
        if (order == null) {
            return Reply.json(Reply.obj("status", "failure", "message", "Order not found"));
        }
        String status = (String) order.get("status");
        Map<String, BigDecimal> shipped = new HashMap<String, BigDecimal>();
        List<Map<String, Object>> shipments = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shipment : shipments(order)) {
            List<Map<String, Object>> shipmentItems = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> sent : (List<Map<String, Object>>) shipment.get("items")) {
                BigDecimal qty = amount(sent.get("qty"));
                shipped.merge((String) sent.get("product_id"), qty, BigDecimal::add);
                Map<String, Object> row = item(order, item(order, (String) sent.get("product_id")), qty);
                row.put("qty", qty.toPlainString());
                row.put("inv_status", Collections.singletonList(Reply.obj("label", "Dispatched", "value", qty.toPlainString())));
                shipmentItems.add(row);
            }
            shipments.add(Reply.obj("title", shipment.get("title"), "track_number", shipment.get("track_number"),
                    "carrier_code", shipment.get("carrier_code"), "items", shipmentItems));
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : (List<Map<String, Object>>) order.get("items")) {
            BigDecimal qty = amount(item.get("qty"));
            BigDecimal qtyShipped = shipped.getOrDefault(item.get("product_id"), BigDecimal.ZERO);
            if (allItems || qtyShipped.compareTo(qty) < 0) {
                Map<String, Object> row = item(order, item, qty);
                row.put("qty_shipped", qtyShipped.toPlainString());
                items.add(row);
            }
        }
        String method = (String) order.get("payment_method");
        String title = "cashondelivery".equals(method) ? "Cash On Delivery" : "free".equals(method) ? "VBD Wallet" : method;
        Object promotions = order.get("promotions");
        Object discountDescription = order.get("discount_description");
        return Reply.json(Reply.obj("status", "success", "message", "", "data", Reply.obj(
                "increment_id", number, "status", status, "state", status, "status_label", label(status),
                "created_at", order.get("created_at"), "customer_id", order.get("customer_id"),
                "base_subtotal_incl_tax", amount(order.get("subtotal")).toPlainString(),
                "base_shipping_amount", amount(order.get("shipping_amount")).toPlainString(),
                "discount_amount", amount(order.get("discount_amount")).toPlainString(),
                "discount_description", discountDescription == null ? "" : discountDescription,
                "tender_discount", "0", "tender_label", "", "customercredit_discount", "0",
                "base_grand_total", amount(order.get("grand_total")).toPlainString(),
                "grand_total", amount(order.get("grand_total")).toPlainString(),
                "can_cancel", cancelable(order) ? 1 : 0,
                "can_mark_delivered", "shipped".equals(status) ? 1 : 0,
                "can_mark_undelivered", "delivered".equals(status) ? 1 : 0,
                "rating", order.get("rating") == null ? 0 : order.get("rating"),
                "payment", Reply.obj("method", method, "title", title),
                "billing_address", address(order.get("billing_address")),
                "shipping_address", address(order.get("shipping_address")),
                "promotion_details", promotions == null ? new ArrayList<Object>() : promotions,
                "shipment_details", shipments, "items", items)));
    }

    /**
     * salesOrdersMinified/{customer}: the customer's orders, newest first, for the legacy list.
     */
    private Reply minified(Request request) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : newestFirst(request.pathParam("customer"))) {
            rows.add(Reply.obj("increment_id", order.get("increment_id"), "status", order.get("status"),
                    "state", order.get("status"), "status_label", label((String) order.get("status")),
                    "created_at", order.get("created_at")));
        }
        if (rows.isEmpty()) {
            return Reply.json(Reply.obj("status", "failure", "message", "You have not placed any orders yet."));
        }
        return Reply.json(Reply.obj("status", "success", "message", "", "data", rows));
    }

    /**
     * cancelOrderByCustomer: cancels an order that is pending, processing or on hold and has no
     * shipment, keeping the reason (subject, a subjectOptions id, when sent) and the comment.
     */
    @SuppressWarnings("unchecked")
    private Reply cancel(Request request) {
        Map<String, Object> order = shop.orders.order(request.param("order_inc_id"));
        if (order == null || !cancelable(order)) {
            return Reply.json(Reply.obj("status", "failure", "message", "This order cannot be cancelled"));
        }
        if (request.has("subject")) {
            Object reason = null;
            for (Map<String, Object> option : (List<Map<String, Object>>) seed.get("cancel_reasons")) {
                if (option.get("id").equals(request.param("subject"))) {
                    reason = option.get("subject");
                }
            }
            if (reason == null) {
                return Reply.json(Reply.obj("status", "failure", "message", "Choose a reason for cancelling"));
            }
            order.put("cancel_reason", reason);
        }
        order.put("cancel_comment", request.param("comment"));
        order.put("status", "canceled");
        return Reply.json(Reply.obj("status", "success", "message", "Order #" + order.get("increment_id") + " has been cancelled"));
    }

    /**
     * rateandMarkDeliver/: the customer confirms a shipped or delivered order of theirs with a
     * rating; the order is complete.
     */
    private Reply markDelivered(Request request) {
        Map<String, Object> order = ownOrder(request);
        if (order == null || !("shipped".equals(order.get("status")) || "delivered".equals(order.get("status")))) {
            return Reply.json(Reply.obj("status", "failure", "message", "This order cannot be marked delivered"));
        }
        order.put("status", "complete");
        order.put("rating", Integer.parseInt(request.param("rating")));
        order.put("rating_comment", request.param("comments"));
        return Reply.json(Reply.obj("status", "success", "message", "Thank you for confirming the delivery"));
    }

    /**
     * createUndeliveredRequest/: the customer reports a delivered order of theirs as not received.
     */
    private Reply markUndelivered(Request request) {
        Map<String, Object> order = ownOrder(request);
        if (order == null || !"delivered".equals(order.get("status"))) {
            return Reply.json(Reply.obj("status", "failure", "message", "This order cannot be marked undelivered"));
        }
        order.put("status", "undelivered");
        return Reply.json(Reply.obj("status", "success", "message", "Your undelivered request has been raised"));
    }

    private Map<String, Object> ownOrder(Request request) {
        Map<String, Object> order = shop.orders.order(request.param("order_id"));
        return order != null && request.param("customer_id").equals(order.get("customer_id")) ? order : null;
    }

    private List<Map<String, Object>> newestFirst(String customerId) {
        List<Map<String, Object>> orders = shop.orders.of(customerId);
        orders.sort((a, b) -> ((String) b.get("created_at")).compareTo((String) a.get("created_at")));
        return orders;
    }

    private static boolean cancelable(Map<String, Object> order) {
        String status = (String) order.get("status");
        return shipments(order).isEmpty()
                && ("pending".equals(status) || "processing".equals(status) || "holded".equals(status));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> shipments(Map<String, Object> order) {
        List<Map<String, Object>> shipments = (List<Map<String, Object>>) order.get("shipments");
        return shipments == null ? new ArrayList<Map<String, Object>>() : shipments;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> item(Map<String, Object> order, String productId) {
        for (Map<String, Object> item : (List<Map<String, Object>>) order.get("items")) {
            if (item.get("product_id").equals(productId)) {
                return item;
            }
        }
        throw new IllegalStateException("order " + order.get("increment_id") + " has no product " + productId);
    }

    /**
     * An item row in the SalesOrderDetailItem / OrderDetailItemDTO keys, for a quantity.
     */
    private static Map<String, Object> item(Map<String, Object> order, Map<String, Object> item, BigDecimal qty) {
        BigDecimal bv = amount(item.get("bv"));
        BigDecimal pv = amount(item.get("pv"));
        boolean canceled = "canceled".equals(order.get("status"));
        return Reply.obj("item_id", item.get("product_id"), "parent_item_id", null, "product_id", item.get("product_id"),
                "sku", item.get("sku"), "name", item.get("name"), "product_type", "simple", "item_image", item.get("image"),
                "price", item.get("price"), "price_incl_tax", item.get("price"), "original_price", item.get("price"),
                "row_total", amount(item.get("price")).multiply(qty).toPlainString(), "discount_amount", "0",
                "qty_ordered", qty.intValue(), "qty_shipped", "0", "qty_canceled", canceled ? qty.toPlainString() : "0",
                "qty_refunded", "0", "qty_invoiced", "0", "qty_delivered", "0",
                "bv_points", bv, "pv_points", pv, "total_bv_points", bv.multiply(qty), "total_pv_points", pv.multiply(qty),
                "item_status", label((String) order.get("status")));
    }

    /**
     * An address in the OrderDetailBillingAddressDTO keys, from a CustomerAddress map.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> address(Object value) {
        Map<String, Object> address = value instanceof Map ? (Map<String, Object>) value : Reply.obj("street", value);
        String street = address.get("street") == null ? "" : String.valueOf(address.get("street"));
        Object street2 = address.get("street2");
        return Reply.obj("firstname", address.get("firstname"), "lastname", address.get("lastname"),
                "street", street2 == null || String.valueOf(street2).isEmpty() ? street : street + ", " + street2,
                "region", address.get("region"), "city", address.get("city"), "postcode", address.get("postcode"),
                "telephone", address.get("telephone"));
    }

    private static String label(String status) {
        return status.isEmpty() ? status : Character.toUpperCase(status.charAt(0)) + status.substring(1).replace('_', ' ');
    }

    private static BigDecimal amount(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    private static boolean has(Object text, String search) {
        return text != null && String.valueOf(text).toLowerCase().contains(search);
    }
}
