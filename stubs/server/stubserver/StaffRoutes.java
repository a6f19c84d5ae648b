// Part of the backend stand-in: the endpoints of shop assistants (issue 5).
package stubserver;

final class StaffRoutes {
    private StaffRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
