// Stand-in for the app's backend: its member management and chat-record search.
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Stand-in for the backend's member management and chat-record search: the users an owner may
 * invite (invite_list), inviting them (an order group takes them at once, a custom group sends
 * them an invitation, see GroupChats), removing members (deleteUser) and searching the records of
 * a group, or of all the user's groups (search_chat_record).
 */
class Members {

    /** A new member invited without the history sees only the records from now on. */
    static void joined(State.Member member, boolean withHistory) {
        if (!withHistory) {
            member.historyFrom = LocalDateTime.now();
        }
    }

    static void register(State state) {
        // Users whose name, phone or UID matches; members and the invited are listed but not pickable.
        route("/chat/Chatroom/invite_list", r -> {
            String keywords = r.str("keywords").trim().toLowerCase();
            synchronized (state) {
                State.Group group = state.groups.get(r.num("group_id"));
                if (group == null || group.deleted) {
                    return fail(400, "群组不存在");
                }
                if (group.adminId != r.num("user_id")) {
                    return fail(400, "只有群主可以邀请成员");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (State.User user : state.users.values()) {
                    if (user.frozen || keywords.isEmpty() || !(user.nickName.toLowerCase().contains(keywords)
                            || user.phone.contains(keywords) || String.valueOf(user.id).equals(keywords))) {
                        continue;
                    }
                    State.Member member = group.members.get(user.id);
                    Map<String, Object> json = Chat.member(state, group,
                            member == null ? new State.Member(user.id, 0, 0) : member, r.num("user_id"));
                    int invited = GroupChats.pending(group.id, user.id);
                    json.put("can_delete", member == null && invited == 0 ? 1 : 0);
                    json.put("invited_count", invited);
                    list.add(json);
                }
                return ok(list);
            }
        });

        route("/chat/Chatroom/invite", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                State.Group group = state.groups.get(r.num("group_id"));
                if (group == null || group.deleted) {
                    return fail(400, "群组不存在");
                }
                if (group.adminId != userId) {
                    return fail(400, "只有群主可以邀请成员");
                }
                // enable_history_msg: per invited user, in order, 1 to see the earlier records, 0 not.
                String[] ids = r.str("join_user_id").split(",");
                String[] history = r.str("enable_history_msg").split(",");
                List<Integer> joining = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    State.User user = ids[i].trim().matches("\\d+") ? state.users.get(Integer.parseInt(ids[i].trim())) : null;
                    if (user == null || user.frozen || group.members.containsKey(user.id)
                            || GroupChats.pending(group.id, user.id) > 0) {
                        continue;
                    }
                    boolean withHistory = i >= history.length || !history[i].trim().equals("0");
                    joining.add(user.id);
                    if (group.projectId == 0) {
                        GroupChats.invite(group, userId, user.id, withHistory);
                    } else {
                        state.addMember(group, user.id, r.num("user_role") == 0 ? State.ROLE_MEMBER : r.num("user_role"));
                        joined(group.members.get(user.id), withHistory);
                    }
                }
                if (joining.isEmpty()) {
                    return fail(400, "所选用户已在群内或已被邀请");
                }
                StubServer.log("invite to " + group.id + " by " + userId + ": " + joining);
                return ok(null);
            }
        });

        // delete_bind_id: the memberships' bind ids, comma separated; the owner removes others.
        route("/chat/Chatroom/deleteUser", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                State.Group group = state.groups.get(r.num("group_id"));
                if (group == null || group.deleted) {
                    return fail(400, "群组不存在");
                }
                if (group.adminId != userId) {
                    return fail(400, "只有群主可以删除成员");
                }
                List<Integer> leaving = new ArrayList<>();
                for (String id : r.str("delete_bind_id").split(",")) {
                    for (State.Member member : group.members.values()) {
                        if (id.trim().equals(String.valueOf(member.bindId)) && member.userId != userId) {
                            leaving.add(member.userId);
                        }
                    }
                }
                if (leaving.isEmpty()) {
                    return fail(400, "请选择要删除的成员");
                }
                State.Project project = state.projects.get(group.projectId);
                for (int leaver : leaving) {
                    group.members.remove(leaver);
                    group.unread.remove(leaver);
                    if (project != null && state.groupsOf(project, leaver).isEmpty()) {
                        project.members.remove(leaver);
                    }
                }
                StubServer.log("removed from " + group.id + " by " + userId + ": " + leaving);
                return ok(null);
            }
        });

        // Records whose text holds the keywords, newest first; group_id 0 searches all the user's groups.
        route("/chat/Chatroom/search_chat_record", r -> {
            int userId = r.num("user_id");
            String keywords = r.str("keywords").trim().toLowerCase();
            synchronized (state) {
                State.Group only = state.groups.get(r.num("group_id"));
                if (r.num("group_id") != 0 && (only == null || !only.members.containsKey(userId))) {
                    return fail(400, "您不在该群组中");
                }
                List<Map<String, Object>> found = new ArrayList<>();
                for (State.Group group : state.groups.values()) {
                    if (only != null ? group != only : group.deleted || !group.members.containsKey(userId)) {
                        continue;
                    }
                    for (State.Record record : state.history(group, userId)) {
                        if (record.originalId == 0 && !keywords.isEmpty()
                                && record.message.toLowerCase().contains(keywords)) {
                            Map<String, Object> json = Chat.record(state, record, userId);
                            if (group.projectId == 0) {
                                json.put("project_name", group.name);
                            }
                            found.add(json);
                        }
                    }
                }
                found.sort((a, b) -> ((String) b.get("create_time_query")).compareTo((String) a.get("create_time_query")));
                return ok(page(found, Math.max(1, r.num("page")) - 1, Projects.pageSize(r, 10)));
            }
        });
    }
}
