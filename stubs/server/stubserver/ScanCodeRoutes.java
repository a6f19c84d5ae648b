// Part of the backend stand-in: the endpoints of scan-code ordering (issue 9).
package stubserver;

final class ScanCodeRoutes {
    private ScanCodeRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
