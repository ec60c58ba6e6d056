// Stand-in for the app's backend: the files shared in a group.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Stand-in for the backend's shared files of a group (the 资料 tab): every picture and file sent in
 * the group's chat, newest first, filtered by the sender's side in the group (user_role 1 party A,
 * 2 party B, 3 the other members, 4 the approving roles: audit, finance, senior management;
 * private records only under 7, the user's private ones), by time (time_option 1 the last week,
 * 2 the last month, 3 earlier than a month) and by a key_word in the file or sender name.
 * A fresh server holds a few files in group 3007 (party A 1001, party B 1002, finance 1004), sent
 * over the last weeks.
 */
class Files {

    private static final String STORE = "https://files.example/example-bucket/";

    static void register(State state) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        seed(state, 1001, 3, "加固设计图纸.pdf", now.minusDays(40), 0);
        seed(state, 1002, 3, "植筋拉拔试验报告.xlsx", now.minusDays(12), 0);
        seed(state, 1004, 3, "加固工程结算单.docx", now.minusDays(4), 0);
        seed(state, 1002, 2, "梁底碳纤维布粘贴.jpg", now.minusDays(2), 0);
        seed(state, 1002, 3, "脚手架租赁合同.pdf", now.minusDays(1), 1001);

        route("/chat/Chatroom/project_chat_room_file_list", r -> {
            int userId = r.num("user_id");
            int role = r.num("user_role");
            int time = r.num("time_option");
            String keyword = r.str("key_word").trim().toLowerCase();
            LocalDateTime weekAgo = LocalDateTime.now().minusWeeks(1);
            LocalDateTime monthAgo = LocalDateTime.now().minusMonths(1);
            synchronized (state) {
                State.Group group = state.groups.get(r.num("group_id"));
                if (group == null || !group.members.containsKey(userId)) {
                    return fail(400, "您不在该群组中");
                }
                List<Map<String, Object>> files = new ArrayList<>();
                List<State.Record> records = state.history(group, userId);
                for (int i = records.size() - 1; i >= 0; i--) {
                    State.Record record = records.get(i);
                    boolean privately = record.privateUserId != 0;
                    if (record.contentType != 2 && record.contentType != 3 || record.originalId != 0
                            || role == 7 && !privately
                            || role != 0 && role != 7 && (privately || side(group, record.userId) != role)
                            || time == 1 && record.time.isBefore(weekAgo)
                            || time == 2 && record.time.isBefore(monthAgo)
                            || time == 3 && !record.time.isBefore(monthAgo)) {
                        continue;
                    }
                    String[] urls = record.fileSrc.split("\\|");
                    for (String url : urls) {
                        String name = urls.length == 1 ? record.message : url.substring(url.lastIndexOf('/') + 1);
                        if (name.toLowerCase().contains(keyword)
                                || state.userName(record.userId).toLowerCase().contains(keyword)) {
                            files.add(Map.of("file_name", name, "file_url", url, "user_id", record.userId,
                                    "user_name", state.userName(record.userId),
                                    "create_time", record.time.format(State.TIME)));
                        }
                    }
                }
                return ok(page(files, Math.max(1, r.num("page")) - 1, Projects.pageSize(r, 20)));
            }
        });
    }

    /** The filter code of the member's side: 1 party A, 2 party B, 4 approving, 3 the others. */
    private static int side(State.Group group, int userId) {
        State.Member member = group.members.get(userId);
        int role = member == null ? 0 : member.role;
        if (role == State.ROLE_PARTY_A) {
            return 1;
        }
        if (role == State.ROLE_PARTY_B) {
            return 2;
        }
        return role >= State.ROLE_AUDIT ? 4 : 3;
    }

    private static void seed(State state, int userId, int contentType, String name, LocalDateTime time,
                             int privateUserId) {
        String key = "seed_" + Integer.toHexString(name.hashCode()) + name.substring(name.lastIndexOf('.'));
        // stored, so that the seeded file downloads as one sent through the app does
        ObjectStore.store.putBlob(ObjectStore.BUCKETS[0],
                ObjectStore.store.blobBuilder(key).payload(name.getBytes(StandardCharsets.UTF_8)).build());
        State.Record record = state.addRecord(3007, userId, contentType, name, STORE + key);
        record.time = time;
        record.privateUserId = privateUserId;
    }
}
