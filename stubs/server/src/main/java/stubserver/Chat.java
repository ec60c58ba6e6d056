// Stand-in for the app's backend: its group chat endpoints.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Group chat: the history by time cursor (older pages, newer pages, the page around a record),
 * sending (text, pictures, files; @mentions and private messages), the group's members, and the
 * message menu (close comments, delete, report). Each stored record goes to State.recordListeners.
 * <p>
 * History answers are BaseData with the records in "item" (the app reads BaseData of a list), and
 * the cursors: last_time / next_time are the create_time_query of the page's oldest / newest
 * record, more_count the records older than the request's cursor (this page included),
 * more_count_new the records newer than the page, hasRecord whether the group has any record for
 * the user, is_del 1 for a dissolved group, is_remove 1 when the user is not a member.
 */
class Chat {

    private static final int PAGE_SIZE = 20;

    static void register(State state) {
        // Older records: before last_time, newest first.
        route("/chat/Chatroom/record_list", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                State.Group group = state.groups.get(r.num("group_id"));
                List<State.Record> all = readable(state, group, userId);
                String cursor = cursor(r.str("last_time"));
                int to = 0;
                while (to < all.size() && all.get(to).queryTime().compareTo(cursor) < 0) {
                    to++;
                }
                int from = Math.max(0, to - Projects.pageSize(r, PAGE_SIZE));
                return ok(history(state, group, userId, all, from, to, true, to, r.str("last_time")));
            }
        });

        // Newer records: after next_time, oldest first.
        route("/chat/Chatroom/record_list_new", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                State.Group group = state.groups.get(r.num("group_id"));
                List<State.Record> all = readable(state, group, userId);
                String cursor = cursor(r.str("next_time"));
                int from = 0;
                while (from < all.size() && all.get(from).queryTime().compareTo(cursor) <= 0) {
                    from++;
                }
                int to = Math.min(all.size(), from + Projects.pageSize(r, PAGE_SIZE));
                return ok(history(state, group, userId, all, from, to, false, from, r.str("next_time")));
            }
        });

        // The page around record_id, oldest first.
        route("/chat/Chatroom/record_list_by_id", r -> {
            int userId = r.num("user_id");
            int recordId = r.num("record_id");
            synchronized (state) {
                State.Group group = state.groups.get(r.num("group_id"));
                List<State.Record> all = readable(state, group, userId);
                int at = -1;
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).id == recordId) {
                        at = i;
                    }
                }
                if (at < 0) {
                    return fail(400, "该消息已被删除或不可见");
                }
                int size = Projects.pageSize(r, PAGE_SIZE);
                int from = Math.max(0, at - size / 2);
                int to = Math.min(all.size(), from + size);
                from = Math.max(0, to - size);
                return ok(history(state, group, userId, all, from, to, false, from, ""));
            }
        });

        route("/chat/Chatroom/send_msg", r -> {
            int userId = r.num("user_id");
            List<Map<String, Object>> events = new ArrayList<>();
            Map<String, Object> data;
            synchronized (state) {
                State.User user = state.users.get(userId);
                if (user == null) {
                    return fail(400, "用户不存在");
                }
                if (user.frozen) {
                    return fail(400, "账号已冻结");
                }
                State.Group group = state.groups.get(r.num("group_id"));
                if (group == null || group.deleted) {
                    return fail(400, "群组已解散");
                }
                if (!group.members.containsKey(userId)) {
                    return fail(400, "您已不在该群组中");
                }
                if (!user.certified) {
                    return fail(454, "您还未完成实名认证，认证后才能在群内发送消息");
                }
                int contentType = r.str("content_type").isEmpty() ? 1 : r.num("content_type");
                String message = r.str("message");
                String fileSrc = r.str("file_src");
                if (contentType < 1 || contentType > 4) {
                    return fail(400, "不支持的消息类型");
                }
                if (contentType == 1 && message.trim().isEmpty()) {
                    return fail(400, "不能发送空白消息");
                }
                if (contentType != 1 && fileSrc.isEmpty()) {
                    return fail(400, "文件地址不能为空");
                }
                int privateId = r.num("private_user_id");
                if (privateId != 0 && (privateId == userId || !group.members.containsKey(privateId))) {
                    return fail(400, "私聊的人不在群内");
                }
                // to_who: ids separated by commas, 0 meaning everyone.
                Set<Integer> mentioned = new LinkedHashSet<>();
                for (String id : r.str("to_who").split(",")) {
                    if (id.trim().equals("0")) {
                        mentioned.addAll(group.members.keySet());
                    } else if (id.trim().matches("\\d+") && group.members.containsKey(Integer.parseInt(id.trim()))) {
                        mentioned.add(Integer.parseInt(id.trim()));
                    }
                }
                mentioned.remove(userId);

                State.Record record = state.addRecord(group.id, userId, contentType, message, fileSrc);
                record.toWho = r.str("to_who").trim();
                record.privateUserId = privateId;
                if (contentType == 2) {
                    record.imgWidth = r.num("img_width");
                    record.imgHeight = r.num("img_height");
                }
                state.countUnread(record);
                group.unread.put(userId, 0);

                List<Integer> viewers = new ArrayList<>();
                for (int memberId : group.members.keySet()) {
                    if (record.visibleTo(memberId)) {
                        viewers.add(memberId);
                    }
                }
                events.add(event(group.id, viewers, record(state, record, userId)));
                for (int memberId : mentioned) {
                    if (record.visibleTo(memberId)) {
                        events.add(event(group.id, Collections.singletonList(memberId), notice(state, record, 8)));
                    }
                }
                if (privateId != 0) {
                    events.add(event(group.id, Collections.singletonList(privateId), notice(state, record, 10)));
                }
                StubServer.log("chat " + group.id + " <- " + userId + ": " + message);

                // return_page_size > 0 asks for the latest page (newest first) to replace the list.
                int returnSize = r.num("return_page_size");
                if (returnSize > 0) {
                    List<State.Record> all = state.history(group, userId);
                    data = history(state, group, userId, all, Math.max(0, all.size() - returnSize), all.size(),
                            true, all.size(), "");
                } else {
                    data = new LinkedHashMap<>();
                    data.put("item", Collections.singletonList(record(state, record, userId)));
                    data.put("last_time", record.queryTime());
                    data.put("next_time", record.queryTime());
                    data.put("is_del", 0);
                    data.put("is_remove", 0);
                }
            }
            for (Map<String, Object> event : events) {
                for (Consumer<Map<String, Object>> listener : state.recordListeners) {
                    listener.accept(event);
                }
            }
            return ok(data);
        });

        // A reply discusses a record: it joins the record's replies (newest first), and a copy of the
        // record, with the same id on every later reply, comes to the end of the chat.
        route("/chat/Chatroom/send_reply", r -> {
            int userId = r.num("user_id");
            List<Map<String, Object>> events = new ArrayList<>();
            Map<String, Object> answer;
            synchronized (state) {
                State.Record record = state.records.get(r.num("record_id"));
                if (record != null && record.originalId != 0) {
                    record = state.records.get(record.originalId);
                }
                State.Group group = record == null ? null : state.groups.get(record.groupId);
                if (record == null || record.deleted || group == null || !group.members.containsKey(userId)
                        || !record.visibleTo(userId)) {
                    return fail(400, "消息不存在");
                }
                if (record.disableComment == 1) {
                    return fail(400, "该信息评论已关闭");
                }
                if (r.str("message").trim().isEmpty() && r.str("file_url").isEmpty()) {
                    return fail(400, "回复内容不能为空");
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("reply_id", state.nextReplyId++);
                reply.put("chat_record_id", record.id);
                reply.put("user_id", userId);
                reply.put("user_name", state.userName(userId));
                reply.put("head_img", state.headImg(userId));
                reply.put("message", r.str("message"));
                reply.put("file_url", r.str("file_url"));
                reply.put("create_time", java.time.LocalDateTime.now().format(State.TIME));
                record.replies.add(0, reply);
                State.Record copy = null;
                for (State.Record other : state.records.values()) {
                    if (other.originalId == record.id && !other.deleted) {
                        copy = other;
                    }
                }
                if (copy == null) {
                    copy = state.addRecord(record.groupId, record.userId, record.contentType, record.message, record.fileSrc);
                    copy.originalId = record.id;
                } else {
                    state.touch(copy);
                }
                copy.imgWidth = record.imgWidth;
                copy.imgHeight = record.imgHeight;
                copy.replies.clear();
                copy.replies.addAll(record.replies);
                List<Integer> members = new ArrayList<>(group.members.keySet());
                events.add(event(group.id, members, record(state, copy, 0)));
                // the reply itself, live on the discussed record's row (13), and a comment notice
                // to the record's author (12)
                Map<String, Object> live = record(state, record, 0);
                live.put("message_type", 13);
                live.put("reply", Collections.singletonList(reply));
                events.add(event(group.id, members, live));
                if (record.userId != userId) {
                    Map<String, Object> comment = notice(state, record, 12);
                    comment.put("user_name", state.userName(userId));
                    comment.put("message", StubServer.GSON.toJson(Collections.singletonList(
                            Map.of("id", record.id, "username", state.userName(userId)))));
                    events.add(event(group.id, Collections.singletonList(record.userId), comment));
                }
                answer = reply;
            }
            for (Map<String, Object> event : events) {
                for (Consumer<Map<String, Object>> listener : state.recordListeners) {
                    listener.accept(event);
                }
            }
            return ok(answer);
        });

        route("/chat/Chatroom/reply_list", r -> {
            synchronized (state) {
                State.Record record = state.records.get(r.num("record_id"));
                if (record != null && record.originalId != 0) {
                    record = state.records.get(record.originalId);
                }
                if (record == null || record.deleted || !record.visibleTo(r.num("user_id"))) {
                    return fail(400, "消息不存在");
                }
                return ok(page(record.replies, Math.max(1, r.num("page")) - 1, r.num("page_size") <= 0 ? 20 : r.num("page_size")));
            }
        });

        route("/chat/Chatroom/group_member", r -> {
            int userId = r.num("user_id");
            String keywords = r.str("keywords").trim().toLowerCase();
            synchronized (state) {
                State.Group group = state.groups.get(r.num("group_id"));
                if (group == null) {
                    return fail(400, "群组不存在");
                }
                if (!group.members.containsKey(userId)) {
                    return fail(400, "您不在该群组中");
                }
                // The admin first, then in joining order.
                List<State.Member> ordered = new ArrayList<>();
                ordered.add(group.members.get(group.adminId));
                for (State.Member member : group.members.values()) {
                    if (member.userId != group.adminId) {
                        ordered.add(member);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (State.Member member : ordered) {
                    if (member != null && state.userName(member.userId).toLowerCase().contains(keywords)) {
                        list.add(member(state, group, member, userId));
                    }
                }
                Map<String, Object> answer = ok(list);
                answer.put("addUserType", group.adminId == userId ? 1 : 0);
                answer.put("groupName", group.name);
                answer.put("briefIntroduction", group.brief);
                return answer;
            }
        });

        route("/chat/Chatroom/disable_comment", r -> {
            synchronized (state) {
                State.Record record = state.records.get(r.num("record_id"));
                if (record == null || record.deleted) {
                    return fail(400, "消息不存在或已删除");
                }
                if (record.userId != r.num("user_id")) {
                    return fail(400, "只能设置自己发送的消息");
                }
                record.disableComment = r.num("disable_comment") == 1 ? 1 : 0;
                return ok(null);
            }
        });

        route("/chat/Chatroom/delete_chat_record", r -> {
            synchronized (state) {
                State.Record record = state.records.get(r.num("record_id"));
                if (record == null || record.deleted) {
                    return fail(400, "消息不存在或已删除");
                }
                if (record.userId != r.num("user_id")) {
                    return fail(400, "只能删除自己发送的消息");
                }
                record.deleted = true;
                return ok(null);
            }
        });

        route("/chat/report/report_msg", r -> {
            int userId = r.num("user_id");
            int recordId = r.num("record_id");
            int replyId = r.num("reply_id");
            int type = r.num("report_type");
            synchronized (state) {
                State.Record record = state.records.get(recordId);
                if (record == null || record.deleted || record.groupId != r.num("group_id")) {
                    return fail(400, "消息不存在或已删除");
                }
                if (type < 1 || type > 4) {
                    return fail(400, "请选择举报原因");
                }
                if (replyId == 0 && record.userId == userId) {
                    return fail(400, "不能举报自己的消息");
                }
                for (State.Report report : state.reports) {
                    if (report.userId == userId && report.recordId == recordId && report.replyId == replyId) {
                        return fail(400, "您已举报过该消息，请等待处理");
                    }
                }
                state.reports.add(new State.Report(userId, record.groupId, recordId, replyId, type, r.num("source")));
                StubServer.log("report by " + userId + " of record " + recordId + " reply " + replyId + ", reason " + type);
                return ok(null);
            }
        });
    }

    /** The group's records the user may read, oldest first; none if not a member. Marks them read. */
    private static List<State.Record> readable(State state, State.Group group, int userId) {
        if (group == null || !group.members.containsKey(userId)) {
            return new ArrayList<>();
        }
        group.unread.put(userId, 0);
        return state.history(group, userId);
    }

    /**
     * A time cursor as the app sends it: "yyyy-MM-dd HH:mm:ss" (now) counts as the end of that
     * second, a create_time_query as is, an empty one as the end of time.
     */
    private static String cursor(String time) {
        time = time.trim();
        if (time.isEmpty()) {
            return "9999";
        }
        return time.length() == 19 ? time + ".999" : time;
    }

    /** The BaseData of all[from, to), newest first or oldest first. */
    private static Map<String, Object> history(State state, State.Group group, int userId, List<State.Record> all,
                                               int from, int to, boolean newestFirst, int olderCount, String cursor) {
        List<Map<String, Object>> item = new ArrayList<>();
        for (State.Record record : all.subList(from, to)) {
            item.add(record(state, record, userId));
        }
        if (newestFirst) {
            Collections.reverse(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("item", item);
        data.put("last_time", from < to ? all.get(from).queryTime() : cursor);
        data.put("next_time", from < to ? all.get(to - 1).queryTime() : cursor);
        data.put("more_count", olderCount);
        data.put("more_count_new", all.size() - to);
        data.put("hasRecord", !all.isEmpty());
        data.put("total_record", all.size());
        data.put("is_del", group == null || group.deleted ? 1 : 0);
        data.put("is_remove", group != null && !group.members.containsKey(userId) ? 1 : 0);
        return data;
    }

    /** A record as the app's ProjectChatBean (and ChatRecordBean) reads it, for the viewer. */
    static Map<String, Object> record(State state, State.Record record, int viewerId) {
        State.Group group = state.groups.get(record.groupId);
        State.Project project = group == null ? null : state.projects.get(group.projectId);
        String suffix = "";
        if (record.privateUserId != 0) {
            suffix = "私聊" + state.userName(record.privateUserId);
        } else if (!record.toWho.isEmpty()) {
            StringBuilder names = new StringBuilder();
            for (String id : record.toWho.split(",")) {
                id = id.trim();
                if (id.matches("\\d+")) {
                    names.append(names.length() == 0 ? "@" : " @")
                            .append(id.equals("0") ? "所有人" : state.userName(Integer.parseInt(id)));
                }
            }
            suffix = names.toString();
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("record_id", record.id);
        json.put("group_id", record.groupId);
        json.put("project_id", project == null ? 0 : project.id);
        json.put("project_name", project == null ? "" : project.name);
        json.put("demand_id", group == null ? 0 : group.demandId);
        json.put("user_id", record.userId);
        json.put("user_name", state.userName(record.userId));
        json.put("head_img", state.headImg(record.userId));
        json.put("user_name_suffix", suffix);
        json.put("content_type", record.contentType);
        json.put("message_type", 1);
        json.put("message", record.message);
        json.put("file_src", record.fileSrc);
        json.put("img_width", record.imgWidth);
        json.put("img_height", record.imgHeight);
        json.put("cover_img", "");
        json.put("video_duration", 0);
        json.put("create_time", record.time.format(State.TIME));
        json.put("create_time_query", record.queryTime());
        json.put("to_who", record.toWho);
        json.put("private_user_id", record.privateUserId);
        json.put("private_user_name", record.privateUserId == 0 ? "" : state.userName(record.privateUserId));
        json.put("disable_comment", record.disableComment);
        json.put("can_delete", record.userId == viewerId ? 1 : 0);
        json.put("original_id", record.originalId);
        json.put("progress_audit_id", record.progressAuditId);
        json.put("is_robot", record.progressAuditId != 0);
        json.put("is_copy_record", record.originalId != 0);
        json.put("msg_error_type", "");
        json.put("reply_count", record.replies.size());
        json.put("reply", record.replies);
        return json;
    }

    /**
     * A mention (message_type 8) or private (10) notice of the record: message is a JSON array of
     * {id: the record, username: the sender}, as the chat screen's banner reads it.
     */
    private static Map<String, Object> notice(State state, State.Record record, int messageType) {
        Map<String, Object> remind = new LinkedHashMap<>();
        remind.put("id", record.id);
        remind.put("username", state.userName(record.userId));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("record_id", record.id);
        json.put("group_id", record.groupId);
        json.put("user_id", record.userId);
        json.put("user_name", state.userName(record.userId));
        json.put("head_img", state.headImg(record.userId));
        json.put("content_type", 1);
        json.put("message_type", messageType);
        json.put("message", StubServer.GSON.toJson(Collections.singletonList(remind)));
        json.put("create_time", record.time.format(State.TIME));
        json.put("create_time_query", record.queryTime());
        return json;
    }

    static Map<String, Object> event(int groupId, List<Integer> userIds, Map<String, Object> record) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("group_id", groupId);
        event.put("user_ids", userIds);
        event.put("record", record);
        return event;
    }

    /** A group member as the app's RoomInviteBean reads it, seen by the viewer. */
    static Map<String, Object> member(State state, State.Group group, State.Member member, int viewerId) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("user_id", member.userId);
        json.put("user_name", state.userName(member.userId));
        json.put("nick_name", state.userName(member.userId));
        json.put("head_img", state.headImg(member.userId));
        json.put("user_role", member.role);
        json.put("role_name", member.role);
        json.put("bind_id", member.bindId);
        json.put("group_admin", group.adminId == member.userId ? 1 : 0);
        json.put("can_delete", group.adminId == viewerId && member.userId != viewerId ? 1 : 0);
        json.put("company_name", "");
        json.put("is_del", 0);
        json.put("invited_count", 0);
        return json;
    }
}
