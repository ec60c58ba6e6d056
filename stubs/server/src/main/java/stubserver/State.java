package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in knows, in memory: a fresh server starts with a few users (one phone with
 * two accounts, one of them frozen) and the codes it has "sent".
 */
class State {

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    final Map<String, SmsCode> codes = new LinkedHashMap<>();
    private int nextUserId = 1001;

    State() {
        addUser("13800000001", "张工", false).certify("张三", "110101199001011234");
        addUser("13800000002", "李工", false).certify("李四", "110101199202022345");
        addUser("13800000002", "李工(旧账号)", true);
        addUser("13800000004", "王工", false);
    }

    synchronized User addUser(String phone, String nickName, boolean frozen) {
        User user = new User(nextUserId++, phone, nickName, frozen);
        users.put(user.id, user);
        return user;
    }

    synchronized List<User> accountsOf(String phone) {
        List<User> accounts = new ArrayList<>();
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                accounts.add(user);
            }
        }
        return accounts;
    }

    static class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    static class User {
        final int id;
        final String phone;
        String nickName;
        final boolean frozen;
        final String createTime;
        String realName = "";
        String idNo = "";
        boolean certified;
        String headImg = "";
        boolean loginTipNew;
        final Set<Integer> agreedPages = new HashSet<>();

        User(int id, String phone, String nickName, boolean frozen) {
            this.id = id;
            this.phone = phone;
            this.nickName = nickName;
            this.frozen = frozen;
            this.createTime = String.format("2024-0%d-1%d 09:00:00", 1 + id % 9, id % 10);
        }

        User certify(String realName, String idNo) {
            this.realName = realName;
            this.idNo = idNo;
            this.certified = true;
            return this;
        }

        /** As the app's UserBean reads it. */
        Map<String, Object> json(boolean multi) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("nick_name", nickName);
            json.put("nickname", nickName);
            json.put("head_img", headImg);
            json.put("safe_phone", phone);
            json.put("is_multi", multi ? 1 : 0);
            json.put("is_login_tip_new", loginTipNew);
            json.put("login_tip_record_id", 0);
            json.put("id_card", idNo);
            return json;
        }

        /** As the app's UserAccountBean reads it. */
        Map<String, Object> account() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", id);
            json.put("nick_name", nickName);
            json.put("create_time", createTime);
            json.put("is_freeze", frozen);
            return json;
        }
    }
}
