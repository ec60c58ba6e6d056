// Stand-in for the app's backend: its custom group chats and their invitations.
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Stand-in for the backend's custom group chats (the chats tab): the user's list (chat_list),
 * creating, renaming and dissolving a group, and the invitations to join one (notice_list,
 * handle_notice). A custom group is a State.Group with project 0, so the chat endpoints serve it;
 * its creator is its owner.
 */
class GroupChats {

    /** Notice statuses (notice_list status / status_name). */
    private static final String[] STATUS_NAMES = {"待处理", "已同意", "已拒绝", "已失效"};

    /** Invitations, oldest first. Guarded by the State lock. */
    private static final List<Notice> notices = new ArrayList<>();
    /** The creation time of each custom group. */
    private static final Map<Integer, String> created = new HashMap<>();
    private static int nextGroupId = 9001;
    private static int nextNoticeId = 80001;

    static void register(State state) {
        route("/chat/app_chat/chat_list", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                List<Map<String, Object>> items = new ArrayList<>();
                int unread = 0;
                for (State.Group group : state.groups.values()) {
                    if (group.projectId != 0 || group.deleted || !group.members.containsKey(userId)) {
                        continue;
                    }
                    List<State.Record> history = state.history(group, userId);
                    State.Record last = history.isEmpty() ? null : history.get(history.size() - 1);
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("group_id", group.id);
                    json.put("group_name", group.name);
                    json.put("message", last == null ? group.brief : preview(state, last));
                    json.put("create_time", last == null ? created.getOrDefault(group.id, "") : last.time.format(State.TIME));
                    json.put("not_read_count", group.unreadOf(userId));
                    unread += group.unreadOf(userId);
                    items.add(json);
                }
                // Latest activity first.
                items.sort((a, b) -> ((String) b.get("create_time")).compareTo((String) a.get("create_time")));
                Map<String, Object> data = page(items, 0, Math.max(1, items.size()));
                data.put("unread4CustomGroup", unread);
                return ok(data);
            }
        });

        route("/chat/Chatroom/create_custom_group", r -> {
            int userId = r.num("user_id");
            String name = r.str("group_name").trim();
            synchronized (state) {
                State.User user = state.users.get(userId);
                if (user == null || user.frozen) {
                    return fail(400, "账号不可用");
                }
                if (name.isEmpty()) {
                    return fail(400, "群名称不能为空");
                }
                while (state.groups.containsKey(nextGroupId)) {
                    nextGroupId++;
                }
                State.Group group = new State.Group(nextGroupId++, 0, 0, name, r.str("brief_introduction").trim());
                state.groups.put(group.id, group);
                state.addMember(group, userId, State.ROLE_PARTY_A);
                created.put(group.id, LocalDateTime.now().format(State.TIME));
                StubServer.log("custom group " + group.id + " by " + userId + ": " + name);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("group_id", group.id);
                return ok(data);
            }
        });

        route("/chat/Chatroom/update_custom_group", r -> {
            String name = r.str("group_name").trim();
            synchronized (state) {
                State.Group group = ownGroup(state, r);
                if (group == null) {
                    return fail(400, "只有群主可以修改群聊");
                }
                if (name.isEmpty()) {
                    return fail(400, "群名称不能为空");
                }
                group.name = name;
                group.brief = r.str("brief_introduction").trim();
                return ok(null);
            }
        });

        route("/chat/Chatroom/dissolve_custom_group", r -> {
            synchronized (state) {
                State.Group group = ownGroup(state, r);
                if (group == null) {
                    return fail(400, "只有群主可以解散群聊");
                }
                group.deleted = true;
                for (Notice notice : notices) {
                    if (notice.groupId == group.id && notice.status == 0) {
                        notice.status = 3;
                    }
                }
                StubServer.log("custom group " + group.id + " dissolved");
                return ok(null);
            }
        });

        route("/chat/app_chat/notice_list", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Notice notice : notices) {
                    if (notice.userId == userId) {
                        items.add(0, notice.json(state));
                    }
                }
                return ok(page(items, Math.max(1, r.num("page")) - 1, Projects.pageSize(r, 10)));
            }
        });

        // handle_type 1 agrees (the user joins the group), 2 rejects.
        route("/chat/app_chat/handle_notice", r -> {
            int userId = r.num("user_id");
            int type = r.num("handle_type");
            synchronized (state) {
                Notice notice = null;
                for (Notice n : notices) {
                    if (n.id == r.num("id") && n.userId == userId) {
                        notice = n;
                    }
                }
                if (notice == null) {
                    return fail(400, "通知不存在");
                }
                if (notice.status != 0) {
                    return fail(400, "该邀请已处理");
                }
                if (type != 1 && type != 2) {
                    return fail(400, "参数错误");
                }
                State.Group group = state.groups.get(notice.groupId);
                if (group == null || group.deleted) {
                    notice.status = 3;
                    return fail(400, "该群聊已解散");
                }
                notice.status = type;
                if (type == 1) {
                    state.addMember(group, userId, State.ROLE_MEMBER);
                    Members.joined(group.members.get(userId), notice.withHistory);
                }
                return ok(null);
            }
        });
    }

    /** The custom group of the request that the requesting user owns, or null. */
    private static State.Group ownGroup(State state, StubServer.Request r) {
        State.Group group = state.groups.get(r.num("group_id"));
        if (group == null || group.deleted || group.projectId != 0 || group.adminId != r.num("user_id")) {
            return null;
        }
        return group;
    }

    /** A record as one line of the chat list. */
    private static String preview(State state, State.Record record) {
        String[] kinds = {"", "", "[图片]", "[文件]", "[视频]"};
        String text = record.contentType == 1 ? record.message : kinds[record.contentType];
        return state.userName(record.userId) + "：" + text;
    }

    /** Invites the user to the custom group (the caller holds the State lock). */
    static void invite(State.Group group, int inviterId, int userId, boolean withHistory) {
        notices.add(new Notice(nextNoticeId++, userId, inviterId, group.id, withHistory));
    }

    /** The user's pending invitations to the group (the caller holds the State lock). */
    static int pending(int groupId, int userId) {
        int count = 0;
        for (Notice notice : notices) {
            if (notice.groupId == groupId && notice.userId == userId && notice.status == 0) {
                count++;
            }
        }
        return count;
    }

    private static class Notice {
        final int id;
        final int userId;
        final int inviterId;
        final int groupId;
        /** Whether the user, once joined, sees the group's earlier records. */
        final boolean withHistory;
        /** 0 pending, 1 agreed, 2 rejected, 3 void (the group was dissolved). */
        int status;
        final String time = LocalDateTime.now().format(State.TIME);

        Notice(int id, int userId, int inviterId, int groupId, boolean withHistory) {
            this.id = id;
            this.userId = userId;
            this.inviterId = inviterId;
            this.groupId = groupId;
            this.withHistory = withHistory;
        }

        /** As the app's NoticeBean reads it. */
        Map<String, Object> json(State state) {
            State.Group group = state.groups.get(groupId);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("message", state.userName(inviterId) + "邀请你加入群聊「" + group.name + "」");
            json.put("create_time", time);
            json.put("status", status);
            json.put("status_name", STATUS_NAMES[status]);
            json.put("group_id", groupId);
            json.put("group_name", group.name);
            return json;
        }
    }
}
