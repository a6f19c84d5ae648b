// Part of the backend stand-in: the endpoints of hot products (issue 7).
package stubserver;

final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
