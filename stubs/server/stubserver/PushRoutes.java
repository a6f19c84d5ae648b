// Part of the backend stand-in: the endpoints of push registration and payment notifications (issue 11).
package stubserver;

final class PushRoutes {
    private PushRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
