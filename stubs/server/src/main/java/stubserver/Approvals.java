// Stand-in for the app's backend: its progress approvals.
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Stands in for the backend's progress approvals: a member of an order's group applies for the
 * order's progress (a percent, 0-100); the application waits for the project's approver (its
 * owner), shows in the order's group as a robot record carrying its progress_audit_id, and the
 * approver's decision sets the order's progress (approved) or drops it (rejected). One pending
 * application per order. Each approver's pending count is the approvals tab badge.
 * <p>
 * The project console's old chat room API (service 13: demand_progress_apply without user_id,
 * demand_process_audit_info, demand_process_audit) acts for the order's facilitator and
 * approver; its project_id is the console's id, the group that room_info is asked for.
 */
class Approvals {

    static final int PENDING = 1;
    static final int APPROVED = 2;
    static final int REJECTED = 3;

    static class Approval {
        final int id;
        final State.Demand demand;
        final int applicantId;
        final int approverId;
        final double progress;
        final String createTime;
        String auditTime = "";
        int state = PENDING;

        Approval(int id, State.Demand demand, int applicantId, int approverId, double progress, String createTime) {
            this.id = id;
            this.demand = demand;
            this.applicantId = applicantId;
            this.approverId = approverId;
            this.progress = progress;
            this.createTime = createTime;
        }
    }

    private static final List<Approval> approvals = new ArrayList<>();
    private static int nextId = 9001;

    static void register(State state) {
        synchronized (state) {
            // The orders that the seed left waiting for approval.
            for (State.Project project : state.projects.values()) {
                for (State.Demand demand : project.demands) {
                    if (demand.pendingProgress > 0) {
                        approvals.add(new Approval(nextId++, demand, demand.facilitatorId, project.ownerId,
                                demand.pendingProgress, LocalDateTime.now().minusDays(1).withNano(0).format(State.TIME)));
                    }
                }
            }
        }

        // condition -1 all of the user's, 1 waiting for the user, 2 applied by the user, 3 the user approves.
        route("/chat/project/audit_progress_list", r -> {
            int userId = r.num("user_id");
            int condition = r.num("condition");
            synchronized (state) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (int i = approvals.size() - 1; i >= 0; i--) {
                    Approval a = approvals.get(i);
                    boolean mine = condition == 1 ? a.state == PENDING && a.approverId == userId
                            : condition == 2 ? a.applicantId == userId
                            : condition == 3 ? a.approverId == userId
                            : a.applicantId == userId || a.approverId == userId;
                    if (mine) {
                        items.add(json(state, a, userId));
                    }
                }
                Map<String, Object> data = page(items, Math.max(1, r.num("page")) - 1, Projects.pageSize(r, 10));
                data.put("auditCnt", pending(userId));
                return ok(data);
            }
        });

        route("/chat/project/audit_progress_detail_by_pk", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                Approval a = byId(r.num("id"));
                State.Group group = a == null ? null : state.groups.get(a.demand.groupId);
                if (a == null) {
                    return fail(400, "审批不存在");
                }
                if (a.applicantId != userId && a.approverId != userId
                        && (group == null || !group.members.containsKey(userId))) {
                    return fail(400, "您无权查看该审批");
                }
                return ok(json(state, a, userId));
            }
        });

        // state 2 approves, 3 rejects the order's pending application; only its approver decides.
        route("/chat/project/audit_progress", r -> {
            synchronized (state) {
                Approval a = pendingOf(r.num("demand_id"));
                if (a == null) {
                    return fail(400, "该订单没有待审批的进度");
                }
                if (a.approverId != r.num("user_id")) {
                    return fail(400, "只有审批人可以审批");
                }
                if (r.num("state") != APPROVED && r.num("state") != REJECTED) {
                    return fail(400, "审批状态不正确");
                }
                decide(state, a, r.num("state"));
                return ok(null);
            }
        });

        // The projects and orders the user may apply for: those whose order groups the user is in.
        route("/chat/Chatroom/select_project", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (State.Project project : state.projects.values()) {
                    if (!state.groupsOf(project, userId).isEmpty()) {
                        Map<String, Object> json = new LinkedHashMap<>();
                        json.put("project_id", project.id);
                        json.put("project_name", project.name);
                        list.add(json);
                    }
                }
                return ok(list);
            }
        });

        route("/chat/Chatroom/select_demand", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                State.Project project = state.projects.get(r.num("project_id"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (State.Demand demand : project == null ? new ArrayList<State.Demand>() : project.demands) {
                    State.Group group = state.groups.get(demand.groupId);
                    if (group != null && !group.deleted && group.members.containsKey(userId)) {
                        Map<String, Object> json = new LinkedHashMap<>();
                        json.put("id", demand.id);
                        json.put("demand_title", demand.title);
                        json.put("user_name", state.userName(demand.facilitatorId));
                        json.put("demand_progress", demand.progress);
                        list.add(json);
                    }
                }
                return ok(list);
            }
        });

        // Without user_id (the console's form) the order's facilitator applies.
        route("/chat/Chatroom/demand_progress_apply", r -> {
            List<Map<String, Object>> events = new ArrayList<>();
            Map<String, Object> answer;
            synchronized (state) {
                State.Demand demand = demand(state, r.num("demand_id"));
                if (demand == null) {
                    return fail(400, "订单不存在");
                }
                State.Group group = state.groups.get(demand.groupId);
                int applicantId = r.num("user_id") > 0 ? r.num("user_id") : demand.facilitatorId;
                if (group == null || group.deleted || (r.num("user_id") > 0 && !group.members.containsKey(applicantId))) {
                    return fail(400, "您不在该订单的群组中");
                }
                double progress;
                try {
                    progress = Double.parseDouble(r.str("progress").trim());
                } catch (NumberFormatException e) {
                    progress = -1;
                }
                if (progress < 0 || progress > 100) {
                    return fail(400, "请填写0-100的进度");
                }
                if (demand.state == 2) {
                    return fail(400, "订单已完成");
                }
                if (pendingOf(demand.id) != null) {
                    return fail(400, "该订单已有待审批的进度");
                }
                State.Project project = state.projects.get(demand.projectId);
                Approval a = new Approval(nextId++, demand, applicantId, project.ownerId, progress,
                        LocalDateTime.now().format(State.TIME));
                approvals.add(a);
                demand.pendingProgress = progress;

                State.Record record = state.addRecord(group.id, applicantId, 1, String.format(
                        "<b>%s</b>申请将订单「%s」的进度更新为%s%%，请<b>%s</b>审批", state.userName(applicantId),
                        demand.title, percent(progress), state.userName(a.approverId)), "");
                record.progressAuditId = a.id;
                state.countUnread(record);
                events.add(Chat.event(group.id, new ArrayList<>(group.members.keySet()), Chat.record(state, record, 0)));
                StubServer.log("approval " + a.id + ": " + applicantId + " applies " + progress + " for demand " + demand.id);
                answer = ok(null);
                answer.put("message", "已提交，等待" + state.userName(a.approverId) + "审批");
            }
            for (Map<String, Object> event : events) {
                for (Consumer<Map<String, Object>> listener : state.recordListeners) {
                    listener.accept(event);
                }
            }
            return answer;
        });

        // The console's pending applications of the project of its group (progress as fractions).
        route("/Chatroom/demand_process_audit_info", r -> {
            synchronized (state) {
                State.Group group = state.groups.get(r.num("project_id"));
                if (group == null) {
                    return fail(400, "群组不存在");
                }
                List<Map<String, Object>> items = new ArrayList<>();
                for (Approval a : approvals) {
                    if (a.state == PENDING && a.demand.projectId == group.projectId) {
                        State.User applicant = state.users.get(a.applicantId);
                        Map<String, Object> json = new LinkedHashMap<>();
                        json.put("project_audit_id", a.id);
                        json.put("demand_id", a.demand.id);
                        json.put("demand_title", a.demand.title);
                        json.put("real_name", applicant == null || applicant.realName.isEmpty()
                                ? state.userName(a.applicantId) : applicant.realName);
                        json.put("demand_project_progress", a.demand.progress / 100);
                        json.put("apply_project_progress", a.progress / 100);
                        json.put("create_time", a.createTime);
                        items.add(json);
                    }
                }
                return ok(page(items, 0, Math.max(1, items.size())));
            }
        });

        // type_id 1 agrees, 2 rejects.
        route("/Chatroom/demand_process_audit", r -> {
            synchronized (state) {
                Approval a = pendingOf(r.num("demand_id"));
                if (a == null) {
                    return fail(400, "该订单没有待审批的进度");
                }
                if (r.num("type_id") != 1 && r.num("type_id") != 2) {
                    return fail(400, "审批类型不正确");
                }
                decide(state, a, r.num("type_id") == 1 ? APPROVED : REJECTED);
                return ok(null);
            }
        });
    }

    private static void decide(State state, Approval a, int decision) {
        a.state = decision;
        a.auditTime = LocalDateTime.now().format(State.TIME);
        if (decision == APPROVED) {
            a.demand.progress = a.progress;
        }
        a.demand.pendingProgress = 0;
        StubServer.log("approval " + a.id + (decision == APPROVED ? " approved" : " rejected"));
    }

    /** How many approvals wait for the approver: the approvals tab badge. Called with the State lock held. */
    static int pending(int approverId) {
        int count = 0;
        for (Approval a : approvals) {
            if (a.state == PENDING && a.approverId == approverId) {
                count++;
            }
        }
        return count;
    }

    /** As the app's AuditProgressBean reads it: userId is the approver, facilitatorUid the applicant. */
    private static Map<String, Object> json(State state, Approval a, int viewerId) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", a.id);
        json.put("userId", a.approverId);
        json.put("userName", state.userName(a.approverId));
        json.put("facilitatorUid", a.applicantId);
        json.put("facilitatorUserName", state.userName(a.applicantId));
        json.put("createTime", a.createTime);
        json.put("projectProgress", Projects.progress(state.projects.get(a.demand.projectId)));
        json.put("demandProgress", a.progress);
        json.put("state", a.state);
        json.put("demandId", a.demand.id);
        json.put("groupId", a.demand.groupId);
        json.put("auditTime", a.auditTime);
        json.put("title", a.demand.title);
        json.put("redPoint", a.state == PENDING && a.approverId == viewerId ? 1 : 0);
        return json;
    }

    private static Approval byId(int id) {
        for (Approval a : approvals) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static Approval pendingOf(int demandId) {
        for (Approval a : approvals) {
            if (a.state == PENDING && a.demand.id == demandId) {
                return a;
            }
        }
        return null;
    }

    private static State.Demand demand(State state, int demandId) {
        for (State.Project project : state.projects.values()) {
            for (State.Demand demand : project.demands) {
                if (demand.id == demandId) {
                    return demand;
                }
            }
        }
        return null;
    }

    private static String percent(double progress) {
        return progress == Math.rint(progress) ? String.valueOf((long) progress) : String.valueOf(progress);
    }
}
