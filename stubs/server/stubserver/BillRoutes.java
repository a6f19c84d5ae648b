// Part of the backend stand-in: the endpoints of the bill page, statistics, collection records, payment details, refunds (issue 6).
package stubserver;

final class BillRoutes {
    private BillRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
