// Stand-in for the app's backend: its endpoints of projects, order groups and group consoles.
package stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;

/**
 * Projects: the user's project list (one-based pages, keyword search, unread badges), a project's
 * order groups, and a group's console data (room_info: the project's schedule, orders and members).
 */
class Projects {

    static void register(State state) {
        route("/chat/project/project_list", r -> {
            // A visitor who is not logged in (user 0) is in no project and gets an empty list.
            int userId = r.num("user_id");
            String keywords = r.str("keywords").trim().toLowerCase();
            int wanted = r.str("state").isEmpty() ? -1 : r.num("state");
            synchronized (state) {
                List<State.Project> found = new ArrayList<>();
                for (State.Project project : state.projects.values()) {
                    if (project.members.contains(userId)
                            && project.name.toLowerCase().contains(keywords)
                            && (wanted < 0 || project.state == wanted)) {
                        found.add(project);
                    }
                }
                // Latest activity first.
                found.sort((a, b) -> lastActivity(state, b, userId).compareTo(lastActivity(state, a, userId)));
                List<Map<String, Object>> items = new ArrayList<>();
                for (State.Project project : found) {
                    items.add(project(state, project, userId));
                }
                Map<String, Object> data = page(items, Math.max(1, r.num("page")) - 1, pageSize(r, 10));
                int projectUnread = 0;
                int customUnread = 0;
                for (State.Group group : state.groups.values()) {
                    if (!group.deleted && group.members.containsKey(userId)) {
                        if (group.projectId == 0) {
                            customUnread += group.unreadOf(userId);
                        } else {
                            projectUnread += group.unreadOf(userId);
                        }
                    }
                }
                int auditUnread = Approvals.pending(userId);
                data.put("unread4ProjectGroup", projectUnread);
                data.put("unread4CustomGroup", customUnread);
                data.put("unread4AuditProgress", auditUnread);
                data.put("notReadCountTotal", projectUnread + customUnread + auditUnread);
                data.put("total_unread_count", projectUnread + customUnread + auditUnread);
                return ok(data);
            }
        });

        route("/chat/Chatroom/groups_in_project", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                State.Project project = state.projects.get(r.num("project_id"));
                if (project == null) {
                    return fail(400, "项目不存在");
                }
                if (!project.members.contains(userId)) {
                    return fail(400, "您不是该项目的成员");
                }
                List<Map<String, Object>> items = new ArrayList<>();
                for (State.Group group : state.groupsOf(project, userId)) {
                    items.add(orderGroup(state, project, group, userId));
                }
                return ok(page(items, Math.max(1, r.num("page")) - 1, pageSize(r, 10)));
            }
        });

        route("/chat/Chatroom/room_info", r -> roomInfo(state, r, false));
        route("/chat/Chatroom/room_info_demand", r -> roomInfo(state, r, true));
    }

    static int pageSize(StubServer.Request r, int otherwise) {
        return r.num("page_size") > 0 ? r.num("page_size") : otherwise;
    }

    /** The newest record time the user can see in the project's groups, or its creation time. */
    private static String lastActivity(State state, State.Project project, int userId) {
        String last = project.createTime;
        for (State.Group group : state.groupsOf(project, userId)) {
            List<State.Record> history = state.history(group, userId);
            if (!history.isEmpty()) {
                String time = history.get(history.size() - 1).queryTime();
                if (time.compareTo(last) > 0) {
                    last = time;
                }
            }
        }
        return last;
    }

    /**
     * As the app's ProjectBean reads it. group_id is the user's only group in the project (the
     * list opens its console directly), or 0 when the user has several (the list opens them).
     */
    private static Map<String, Object> project(State state, State.Project project, int userId) {
        List<State.Group> mine = state.groupsOf(project, userId);
        int unread = 0;
        for (State.Group group : mine) {
            unread += group.unreadOf(userId);
        }
        boolean pending = false;
        for (State.Demand demand : project.demands) {
            pending |= demand.pendingProgress > 0;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("group_id", mine.size() == 1 ? mine.get(0).id : 0);
        json.put("not_read_count", unread);
        json.put("project_id", project.id);
        json.put("project_name", project.name);
        json.put("create_time", project.createTime);
        json.put("user_id", project.ownerId);
        json.put("user_name", state.userName(project.ownerId));
        json.put("sub_task", project.demands.size());
        json.put("project_progress", progress(project));
        json.put("project_audit_info", pending);
        json.put("is_can_del", project.ownerId == userId);
        return json;
    }

    /** As the app's ProjectControlBean reads it; project_name carries the group's name. */
    private static Map<String, Object> orderGroup(State state, State.Project project, State.Group group, int userId) {
        State.Demand demand = demand(project, group.demandId);
        List<String> names = new ArrayList<>();
        for (int memberId : group.members.keySet()) {
            names.add(state.userName(memberId));
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("group_id", group.id);
        json.put("project_id", project.id);
        json.put("project_name", group.name);
        json.put("demand_id", group.demandId);
        json.put("demand_name", demand == null ? "" : demand.title);
        json.put("user_id", group.adminId);
        json.put("user_name", state.userName(group.adminId));
        json.put("group_type", 1);
        json.put("project_str", project.name);
        json.put("demand_str", demand == null ? "" : demand.title);
        json.put("output_value", demand == null ? 0 : demand.output);
        json.put("not_read_count", group.unreadOf(userId));
        json.put("group_user_names", names);
        return json;
    }

    /**
     * As the app's ScheduleBean reads it: the project's schedule with its orders (only the
     * group's own order for room_info_demand) and the group's members by role.
     */
    private static Object roomInfo(State state, StubServer.Request r, boolean demandOnly) {
        int userId = r.num("user_id");
        synchronized (state) {
            State.Group group = state.groups.get(r.num("group_id"));
            if (group == null) {
                return fail(400, "群组不存在");
            }
            State.Member me = group.members.get(userId);
            if (me == null) {
                return fail(400, "您不在该群组中");
            }
            State.Project project = state.projects.get(group.projectId);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("add_user_type", group.adminId == userId ? 1 : 0);
            json.put("project_info", project == null ? null : projectInfo(state, project, group, me, demandOnly));
            String[] keys = {"party_a_list", "other_list", "party_b_list", "audit_list", "finance_list", "senior_management_list"};
            int[] roles = {State.ROLE_PARTY_A, State.ROLE_MEMBER, State.ROLE_PARTY_B, State.ROLE_AUDIT,
                    State.ROLE_FINANCE, State.ROLE_SENIOR};
            for (int i = 0; i < keys.length; i++) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (State.Member member : group.members.values()) {
                    if (member.role == roles[i]) {
                        list.add(party(state, group, member));
                    }
                }
                json.put(keys[i], list);
            }
            List<Map<String, Object>> invite = new ArrayList<>();
            for (State.Member member : group.members.values()) {
                invite.add(Chat.member(state, group, member, userId));
            }
            json.put("invite_info", invite);
            return ok(json);
        }
    }

    private static Map<String, Object> projectInfo(State state, State.Project project, State.Group group,
                                                   State.Member me, boolean demandOnly) {
        int pending = 0;
        List<Map<String, Object>> demands = new ArrayList<>();
        for (State.Demand demand : project.demands) {
            if (demand.pendingProgress > 0) {
                pending++;
            }
            if (!demandOnly || demand.id == group.demandId) {
                demands.add(demand(state, demand, me.userId));
            }
        }
        List<Map<String, Object>> children = new ArrayList<>();
        for (State.Child child : project.children) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("output", child.output);
            json.put("user_name", state.userName(child.managerId));
            json.put("project_id", project.id);
            json.put("project_name", child.name);
            json.put("index", String.valueOf(children.size() + 1));
            children.add(json);
        }
        int days = workedDays(project.start, project.totalDays);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("project_id", project.id);
        json.put("project_title", project.name);
        json.put("project_progress", progress(project));
        json.put("user_id", project.ownerId);
        json.put("user_name", state.userName(project.ownerId));
        json.put("head_img", state.headImg(project.ownerId));
        json.put("work_progress", percent(days, project.totalDays));
        json.put("login_user_role", me.role);
        json.put("child_list", children);
        json.put("work_all_total_day", project.totalDays);
        json.put("work_all_progress_day", days);
        // Progress applications wait for party A; the audit roles see them as audits.
        json.put("project_progress_apply_count", me.role == State.ROLE_PARTY_A ? pending : 0);
        json.put("project_audit_count", me.role >= State.ROLE_AUDIT ? pending : 0);
        json.put("demand_list", demands);
        return json;
    }

    /** As ScheduleBean.DemandDTO reads it. */
    private static Map<String, Object> demand(State state, State.Demand demand, int userId) {
        State.Group group = state.groups.get(demand.groupId);
        int days = workedDays(demand.start, demand.totalDays);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("demand_id", demand.id);
        json.put("demand_title", demand.title);
        json.put("demand_progress", demand.progress);
        json.put("demand_state", demand.state);
        json.put("work_progress", percent(days, demand.totalDays));
        json.put("work_all_total_day", demand.totalDays);
        json.put("work_all_progress_day", days);
        json.put("facilitator_uid", demand.facilitatorId);
        json.put("facilitator_user_name", state.userName(demand.facilitatorId));
        json.put("head_img", state.headImg(demand.facilitatorId));
        json.put("progres_apply", demand.pendingProgress);
        json.put("is_can_demand_chat", group != null && !group.deleted && group.members.containsKey(userId));
        return json;
    }

    /** As PartyAListDTO reads it. */
    private static Map<String, Object> party(State state, State.Group group, State.Member member) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("user_id", member.userId);
        json.put("demand_id", group.demandId);
        json.put("role_name", member.role);
        json.put("role_name_str", roleName(member.role));
        json.put("user_name", state.userName(member.userId));
        json.put("user_role", member.role);
        json.put("user_role_str", roleName(member.role));
        json.put("head_img", state.headImg(member.userId));
        json.put("bind_id", member.bindId);
        json.put("group_id", group.id);
        return json;
    }

    static String roleName(int role) {
        switch (role) {
            case State.ROLE_PARTY_A:
                return "甲方";
            case State.ROLE_PARTY_B:
                return "乙方";
            case State.ROLE_AUDIT:
                return "审核";
            case State.ROLE_FINANCE:
                return "财务";
            case State.ROLE_SENIOR:
                return "高管";
            default:
                return "成员";
        }
    }

    private static State.Demand demand(State.Project project, int demandId) {
        for (State.Demand demand : project.demands) {
            if (demand.id == demandId) {
                return demand;
            }
        }
        return null;
    }

    /** The mean progress of the project's orders, to one decimal. */
    static double progress(State.Project project) {
        if (project.demands.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (State.Demand demand : project.demands) {
            sum += demand.progress;
        }
        return Math.round(sum * 10 / project.demands.size()) / 10.0;
    }

    /** Days from the start to today, within 0 and the planned days. */
    private static int workedDays(LocalDate start, int totalDays) {
        long days = ChronoUnit.DAYS.between(start, LocalDate.now());
        return (int) Math.max(0, Math.min(totalDays, days));
    }

    private static double percent(int part, int whole) {
        return whole <= 0 ? 0 : Math.round(part * 1000.0 / whole) / 10.0;
    }
}
