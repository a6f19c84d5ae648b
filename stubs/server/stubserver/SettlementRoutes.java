// Part of the backend stand-in: the endpoints of merchant settlement (issue 10).
package stubserver;

final class SettlementRoutes {
    private SettlementRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
