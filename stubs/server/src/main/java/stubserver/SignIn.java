// Stand-in for the app's backend and its SMS gateway: sign-in by SMS code, accounts and user info.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Sign-in: SMS codes (the stand-in SMS gateway writes each code to the log), login by phone and
 * code, the account choice of a phone with several accounts, the user and real-name info.
 */
class SignIn {

    private static final long CODE_MILLIS = 5 * 60 * 1000;
    private static final SecureRandom random = new SecureRandom();

    static void register(State state) {
        // The users a fresh server knows have agreed to the terms; an account made at login has not.
        for (State.User user : state.users.values()) {
            user.agreedPages.add(State.User.TERMS_PAGE);
        }
        route("/api/phone/send_code_tyy", r -> {
            String phone = r.str("phone");
            if (!phone.matches("^1\\d{10}$")) {
                return fail(400, "手机号格式不正确");
            }
            String code = String.valueOf(1000 + random.nextInt(9000));
            synchronized (state) {
                state.codes.put(phone, new State.SmsCode(code, System.currentTimeMillis()));
            }
            StubServer.log("SMS to " + phone + ": " + code + " (" + r.str("moduleName") + ")");
            return ok(null);
        });

        route("/phoneapi/LoginByPhone", r -> {
            String phone = r.str("login_name");
            synchronized (state) {
                State.SmsCode sent = state.codes.get(phone);
                if (sent == null || !sent.code.equals(r.str("msgcode"))
                        || System.currentTimeMillis() - sent.sentAt > CODE_MILLIS) {
                    return fail(400, "验证码错误或已失效");
                }
                state.codes.remove(phone);
                List<State.User> accounts = state.accountsOf(phone);
                if (accounts.isEmpty()) {
                    accounts.add(state.addUser(phone, "用户" + phone.substring(7), false));
                }
                for (State.User user : accounts) {
                    if (!user.frozen) {
                        return ok(user.json(accounts.size() > 1));
                    }
                }
                return fail(400, "账号已冻结");
            }
        });

        route("/phoneapi/multi_user_list", r -> {
            State.User user = state.users.get(r.num("user_id"));
            if (user == null) {
                return fail(400, "用户不存在");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (State.User account : state.accountsOf(user.phone)) {
                items.add(account.account());
            }
            return ok(page(items, r.num("page"), r.num("page_size")));
        });

        route("/phoneapi/set_app_redis_user", r -> {
            State.User user = state.users.get(r.num("user_id"));
            return user == null ? fail(400, "用户不存在") : user.frozen ? fail(400, "账号已冻结") : ok(null);
        });

        route("/phoneapi/get_user_info_2019", r -> {
            State.User user = state.users.get(r.num("user_id"));
            if (user == null) {
                return fail(400, "用户不存在");
            }
            return user.frozen ? fail(400, "账号已冻结") : ok(user.json(false));
        });

        route("/phoneapi/agreement_agree", r -> {
            State.User user = state.users.get(r.num("user_id"));
            if (user == null) {
                return fail(400, "用户不存在");
            }
            synchronized (state) {
                user.agreedPages.add(r.num("sign_page_id"));
            }
            return ok(null);
        });

        route("/phoneapi/AuthenticationInfo", r -> {
            State.User user = state.users.get(r.num("user_id"));
            if (user == null) {
                return fail(400, "用户不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("is_gdb_certificate", user.certified ? 1 : 0);
            info.put("RealName", user.realName);
            info.put("IDNo", user.idNo);
            return ok(info);
        });
    }
}
