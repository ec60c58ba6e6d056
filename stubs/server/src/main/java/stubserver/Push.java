// Stand-in for the backend's push registry: the device token each user's app registers, which the
// backend would push to, removed again at log out.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

class Push {

    static void register(State state) {
        route("/chat/push/update_device_token", r -> {
            if (r.str("device_token").isEmpty() || !state.users.containsKey(r.num("user_id"))) {
                return fail(400, "参数错误");
            }
            synchronized (state) {
                state.deviceTokens.put(r.num("user_id"), r.str("device_token"));
            }
            StubServer.log("device token of " + r.num("user_id") + ": " + r.str("device_token"));
            return ok(null);
        });

        route("/chat/push/delete_device_token", r -> {
            if (!state.users.containsKey(r.num("user_id"))) {
                return fail(400, "用户不存在");
            }
            synchronized (state) {
                state.deviceTokens.remove(r.num("user_id"));
            }
            return ok(null);
        });
    }
}
