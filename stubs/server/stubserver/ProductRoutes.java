// Part of the backend stand-in: the endpoints of hot products.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hot products are the state's "products": type 1 on sale, 2 taken down, the ids of the stores
 * they are sold in, and their packages with prices, times and contents.
 */
final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(BackendStandIn backend) {
        backend.route(BackendStandIn.L + "api/popularproducts/list", r -> backend.authed(r, (q, uid) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : backend.state.getAsJsonArray("products")) {
                JsonObject product = e.getAsJsonObject();
                if (product.get("type").getAsString().equals(q.param("type"))
                        && product.getAsJsonArray("merchants").contains(new JsonPrimitive(q.param("merchantid")))) {
                    List<String> stores = new ArrayList<>();
                    product.getAsJsonArray("merchants").forEach(id -> stores.add(
                            backend.merchant(id.getAsString()).get("name").getAsString()));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", product.get("id").getAsString());
                    row.put("title", product.get("title").getAsString());
                    row.put("image", product.get("image").getAsString());
                    row.put("merchantlist", stores);
                    list.add(row);
                }
            }
            return BackendStandIn.ok(Map.of("list", list));
        }));
        backend.route(BackendStandIn.L + "api/popularproducts/bills", r -> backend.authed(r, (q, uid) -> {
            for (JsonElement e : backend.state.getAsJsonArray("products")) {
                JsonObject product = e.getAsJsonObject();
                if (product.get("id").getAsString().equals(q.param("bid"))) {
                    List<Map<String, String>> stores = new ArrayList<>();
                    product.getAsJsonArray("merchants").forEach(id -> {
                        JsonObject merchant = backend.merchant(id.getAsString());
                        stores.add(Map.of("merchant", merchant.get("name").getAsString(),
                                "area", merchant.get("addr").getAsString()));
                    });
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("merchant", stores);
                    data.put("packbills", product.get("packs"));
                    return BackendStandIn.ok(data);
                }
            }
            return BackendStandIn.reply(BackendStandIn.FAIL, "该商品不存在", null);
        }));
    }
}
