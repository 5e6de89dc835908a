/*
 * Part of the stand-in for the shop's servers (the Magento REST API, the distributor API and the
 * SMS gateway) that tests and the run command start in place of the real hosts.
 */
package com.priralio.vestigedeal.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The seeded products (seed/products.json), in one shape that each API turns into the keys its
 * screen reads: product_id, sku, name, type (simple, configurable, bundle), category_ids,
 * brand_id, brand, price, special_price, bv, pv, inventory, min_qty, max_qty, qty_increments,
 * image, short_description, description, dynamic_kitting, position, the configurable "options"
 * and "combinations", the bundle's "bundle_options", and "warehouses" where a product is not
 * stocked everywhere. The seed is read once and not changed.
 */
final class Catalog {

    private final List<Map<String, Object>> products;

    /**
     * Reads the seeded products.
     *
     * @param seed the seed
     */
    Catalog(Seed seed) {
        products = seed.list("products.json");
    }

    /**
     * Every product, in seed order.
     *
     * @return the products
     */
    List<Map<String, Object>> all() {
        return products;
    }

    /**
     * Finds a product by id or by sku.
     *
     * @param idOrSku the product id or sku
     * @return the product, or null
     */
    Map<String, Object> product(String idOrSku) {
        for (Map<String, Object> product : products) {
            if (product.get("product_id").equals(idOrSku) || product.get("sku").equals(idOrSku)) {
                return product;
            }
        }
        return null;
    }

    /**
     * The products of a category that one of the warehouses stocks, in seed order.
     *
     * @param categoryId the category id
     * @param codes      the warehouse codes, or null for every warehouse (browse mode)
     * @return the products
     */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> inCategory(String categoryId, List<String> codes) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> product : products) {
            List<String> stockedAt = (List<String>) product.get("warehouses");
            if (((List<String>) product.get("category_ids")).contains(categoryId)
                    && (codes == null || stockedAt == null || !java.util.Collections.disjoint(codes, stockedAt))) {
                found.add(product);
            }
        }
        return found;
    }
}
