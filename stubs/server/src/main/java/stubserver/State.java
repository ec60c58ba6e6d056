// Stand-in for the app's backend: its data, held in memory.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Everything the stand-in knows, in memory: a fresh server starts with a few users (one phone with
 * two accounts, one of them frozen), the codes it has "sent", and the projects, their order groups
 * and the groups' chat history (see seedProjects).
 */
class State {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** create_time_query: the time to the millisecond, unique per record, so it can page. */
    static final DateTimeFormatter QUERY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    /** Member roles in a group (user_role / role_name): 1 party A (the owner's side), 3 party B. */
    static final int ROLE_PARTY_A = 1;
    static final int ROLE_MEMBER = 2;
    static final int ROLE_PARTY_B = 3;
    static final int ROLE_AUDIT = 5;
    static final int ROLE_FINANCE = 6;
    static final int ROLE_SENIOR = 7;

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    final Map<String, SmsCode> codes = new LinkedHashMap<>();
    final Map<Integer, Project> projects = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Record> records = new LinkedHashMap<>();
    /** Chat reports (report_msg), oldest first. */
    final List<Report> reports = new ArrayList<>();
    /** The device token each user's app registered (update_device_token), for pushes. */
    final Map<Integer, String> deviceTokens = new HashMap<>();
    /**
     * Told about each chat record as it is stored by send_msg, and about the mention (message_type
     * 8) and private (message_type 10) notices it causes, for the chat socket to pass on. Each call
     * gets one event map, called outside the State lock:
     * "group_id" (Integer) the group, "user_ids" (List of Integer) who should receive it (members
     * who may see it, the sender included), "record" (Map) the JSON object to send them, with the
     * keys of the app's ProjectChatBean (see Chat.record). A listener must not block.
     */
    final List<Consumer<Map<String, Object>>> recordListeners = new CopyOnWriteArrayList<>();
    private int nextUserId = 1001;
    private int nextRecordId = 50001;
    int nextReplyId = 70001;
    private int nextBindId = 7001;
    private LocalDateTime lastRecordTime = LocalDateTime.MIN;

    State() {
        addUser("13800000001", "张工", false).certify("张三", "110101199001011234");
        addUser("13800000002", "李工", false).certify("李四", "110101199202022345");
        addUser("13800000002", "李工(旧账号)", true);
        addUser("13800000004", "王工", false);
        seedProjects();
    }

    /**
     * Twelve projects of user 1001 (ids 2001-2012), each with its orders (demands 4001-) and one
     * chat group per order (groups 3001-), and some history. 2001 and 2003 have two groups each,
     * the others one. Users 1002 and 1004 are in some of them.
     */
    private void seedProjects() {
        LocalDate today = LocalDate.now();
        Project p = addProject(2001, "滨江花园二期主体工程", 1001, today.minusDays(40), 180);
        p.children.add(new Child("土建管理", 1001, 1250000));
        p.children.add(new Child("机电管理", 1002, 486000.5));
        Demand d = addDemand(p, 4001, "土建施工订单", 1002, today.minusDays(38), 120, 35, 860000);
        d.pendingProgress = 45;
        Group g = addGroup(3001, d, "滨江花园二期·土建订单群", "主体结构施工沟通");
        addMember(g, 1001, ROLE_PARTY_A);
        addMember(g, 1002, ROLE_PARTY_B);
        addMember(g, 1004, ROLE_MEMBER);
        d = addDemand(p, 4002, "水电安装订单", 1002, today.minusDays(20), 90, 12, 320000);
        g = addGroup(3002, d, "滨江花园二期·水电订单群", "水电预埋与安装");
        addMember(g, 1001, ROLE_PARTY_A);
        addMember(g, 1002, ROLE_PARTY_B);

        p = addProject(2002, "城南学校体育馆改造", 1002, today.minusDays(25), 90);
        d = addDemand(p, 4003, "体育馆屋面改造订单", 1002, today.minusDays(24), 60, 50, 210000);
        g = addGroup(3003, d, "城南学校体育馆改造群", "");
        addMember(g, 1002, ROLE_PARTY_A);
        addMember(g, 1001, ROLE_PARTY_B);
        addMember(g, 1004, ROLE_MEMBER);

        p = addProject(2003, "高新区物流仓库钢结构", 1001, today.minusDays(60), 150);
        d = addDemand(p, 4004, "钢结构吊装订单", 1004, today.minusDays(50), 70, 80, 540000);
        g = addGroup(3004, d, "物流仓库·钢结构吊装群", "");
        addMember(g, 1001, ROLE_PARTY_A);
        addMember(g, 1004, ROLE_PARTY_B);
        d = addDemand(p, 4005, "仓库地坪订单", 1002, today.minusDays(10), 30, 5, 150000);
        g = addGroup(3005, d, "物流仓库·地坪施工群", "");
        addMember(g, 1001, ROLE_PARTY_A);
        addMember(g, 1002, ROLE_PARTY_B);

        String[] names = {"地铁三号线站台装修", "人民医院门诊楼加固", "老旧小区外墙翻新", "科技园办公楼幕墙",
                "市政道路雨污分流", "沿河景观绿化带", "产业园配套宿舍楼", "会展中心屋面防水", "港口码头堆场硬化"};
        for (int i = 0; i < names.length; i++) {
            p = addProject(2004 + i, names[i], 1001, today.minusDays(100 - i * 7), 120);
            d = addDemand(p, 4006 + i, names[i] + "施工订单", 1002, today.minusDays(90 - i * 7), 100,
                    Math.min(100, 10 * i), 100000 + 20000 * i);
            g = addGroup(3006 + i, d, names[i] + "群", "");
            addMember(g, 1001, ROLE_PARTY_A);
            if (i == 1) {
                addMember(g, 1002, ROLE_PARTY_B);
                addMember(g, 1004, ROLE_FINANCE);
            }
        }
        // The last one is finished.
        projects.get(2012).state = 1;
        projects.get(2012).demands.get(0).progress = 100;
        projects.get(2012).demands.get(0).state = 2;

        // History, oldest first, starting two days ago.
        LocalDateTime t = LocalDateTime.now().minusDays(2).withNano(0);
        say(3001, 1001, t = t.plusMinutes(3), "各位早，今天开始二层楼板钢筋绑扎。");
        say(3001, 1002, t = t.plusMinutes(5), "收到，钢筋已经进场，下午验收。");
        say(3001, 1004, t = t.plusMinutes(9), "材料送货单我放在项目部了。");
        say(3001, 1001, t = t.plusMinutes(30), "验收记录记得拍照上传。");
        say(3001, 1002, t = t.plusHours(3), "二层钢筋验收通过，明天浇筑混凝土。");
        for (int i = 1; i <= 60; i++) {
            say(3002, i % 3 == 0 ? 1001 : 1002, t = t.plusMinutes(7), "水电巡检第" + i + "条：线管预埋检查完毕。");
        }
        say(3003, 1002, t = t.plusMinutes(11), "体育馆屋面拆除完成，请甲方确认。");
        say(3003, 1001, t = t.plusMinutes(20), "好的，明天上午去现场看。");
        say(3003, 1002, t = t.plusMinutes(40), "防水卷材样品已送到。");
        say(3004, 1001, t = t.plusMinutes(13), "吊装方案已经审批，注意安全交底。");
        say(3005, 1002, t = t.plusMinutes(17), "地坪基层处理下周开始。");
        say(3007, 1002, t = t.plusMinutes(19), "门诊楼加固的检测报告出来了。");
        Record mention = say(3001, 1002, t = t.plusMinutes(25), "@张工 混凝土明早七点到场，请安排人员旁站。");
        mention.toWho = "1001";
        Record secret = say(3001, 1002, t.plusMinutes(2), "泵车费用单独算，回头细说。");
        secret.privateUserId = 1001;
        for (Record record : records.values()) {
            countUnread(record);
        }
        groups.get(3002).unread.put(1001, 0);
    }

    private Project addProject(int id, String name, int ownerId, LocalDate start, int totalDays) {
        Project project = new Project(id, name, ownerId, start, totalDays);
        projects.put(id, project);
        return project;
    }

    private Demand addDemand(Project project, int id, String title, int facilitatorId, LocalDate start,
                             int totalDays, double progress, double output) {
        Demand demand = new Demand(id, project.id, title, facilitatorId, start, totalDays, progress, output);
        project.demands.add(demand);
        return demand;
    }

    private Group addGroup(int id, Demand demand, String name, String brief) {
        Group group = new Group(id, demand.projectId, demand.id, name, brief);
        demand.groupId = id;
        groups.put(id, group);
        return group;
    }

    /** Adds the user to the group and to its project; the first member added is the admin. */
    synchronized void addMember(Group group, int userId, int role) {
        if (group.members.containsKey(userId)) {
            return;
        }
        if (group.members.isEmpty()) {
            group.adminId = userId;
        }
        group.members.put(userId, new Member(userId, role, nextBindId++));
        Project project = projects.get(group.projectId);
        if (project != null) {
            project.members.add(userId);
        }
    }

    private Record say(int groupId, int userId, LocalDateTime time, String text) {
        Record record = addRecord(groupId, userId, 1, text, "");
        record.time = time;
        return record;
    }

    /**
     * Stores a chat record (message_type 1) at the current time, later than every earlier record.
     * The caller fills the optional fields (toWho, privateUserId...) and then calls countUnread.
     */
    synchronized Record addRecord(int groupId, int userId, int contentType, String message, String fileSrc) {
        LocalDateTime now = LocalDateTime.now();
        if (!now.isAfter(lastRecordTime)) {
            now = lastRecordTime.plusNanos(1_000_000);
        }
        lastRecordTime = now;
        Record record = new Record(nextRecordId++, groupId, userId, contentType, message, fileSrc, now);
        records.put(record.id, record);
        return record;
    }

    /** Moves the record to the current time, after every earlier record. */
    synchronized void touch(Record record) {
        LocalDateTime now = LocalDateTime.now();
        if (!now.isAfter(lastRecordTime)) {
            now = lastRecordTime.plusNanos(1_000_000);
        }
        lastRecordTime = now;
        record.time = now;
    }

    /** Adds the record to the unread counts of the other members who may see it. */
    synchronized void countUnread(Record record) {
        Group group = groups.get(record.groupId);
        for (int memberId : group.members.keySet()) {
            if (memberId != record.userId && record.visibleTo(memberId)) {
                group.unread.merge(memberId, 1, Integer::sum);
            }
        }
    }

    /** The group's records the user may see, not deleted, oldest first. */
    synchronized List<Record> history(Group group, int userId) {
        List<Record> list = new ArrayList<>();
        Member member = group.members.get(userId);
        for (Record record : records.values()) {
            if (record.groupId == group.id && !record.deleted && record.visibleTo(userId)
                    && (member == null || !record.time.isBefore(member.historyFrom))) {
                list.add(record);
            }
        }
        list.sort((a, b) -> a.time.compareTo(b.time));
        return list;
    }

    /** The groups of the project that the user is a member of. */
    synchronized List<Group> groupsOf(Project project, int userId) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.projectId == project.id && !group.deleted && group.members.containsKey(userId)) {
                list.add(group);
            }
        }
        return list;
    }

    String userName(int userId) {
        User user = users.get(userId);
        return user == null ? "UID" + userId : user.nickName;
    }

    String headImg(int userId) {
        User user = users.get(userId);
        return user == null ? "" : user.headImg;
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
        /**
         * The terms page (sign_page_id) the app agrees to at each login; a user who has not agreed
         * to it yet gets the login tip, with this page as the tip's record id.
         */
        static final int TERMS_PAGE = 11;
        final Set<Integer> agreedPages = new HashSet<>();

        User(int id, String phone, String nickName, boolean frozen) {
            this.id = id;
            this.phone = phone;
            this.nickName = nickName;
            this.frozen = frozen;
            this.createTime = LocalDateTime.now().format(TIME);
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
            boolean tip = !agreedPages.contains(TERMS_PAGE);
            json.put("is_login_tip_new", tip);
            json.put("login_tip_record_id", tip ? TERMS_PAGE : 0);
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

    static class Project {
        final int id;
        String name;
        final int ownerId;
        final LocalDate start;
        /** Planned working days from start. */
        final int totalDays;
        final String createTime;
        /** 0 under way, 1 finished (project_list's state filter; -1 asks for all). */
        int state;
        final Set<Integer> members = new LinkedHashSet<>();
        final List<Demand> demands = new ArrayList<>();
        /** The management rows of the schedule (ScheduleBean child_list). */
        final List<Child> children = new ArrayList<>();

        Project(int id, String name, int ownerId, LocalDate start, int totalDays) {
            this.id = id;
            this.name = name;
            this.ownerId = ownerId;
            this.start = start;
            this.totalDays = totalDays;
            this.createTime = start.minusDays(3).atTime(9, 30).format(TIME);
        }
    }

    /** An order of a project, with its own chat group. */
    static class Demand {
        final int id;
        final int projectId;
        String title;
        /** The party B user doing the order. */
        final int facilitatorId;
        final LocalDate start;
        final int totalDays;
        double progress;
        /** Progress party B has applied for and party A has not yet approved; 0 when none. */
        double pendingProgress;
        /** 1 under way, 2 finished. */
        int state = 1;
        final double output;
        int groupId;

        Demand(int id, int projectId, String title, int facilitatorId, LocalDate start, int totalDays,
               double progress, double output) {
            this.id = id;
            this.projectId = projectId;
            this.title = title;
            this.facilitatorId = facilitatorId;
            this.start = start;
            this.totalDays = totalDays;
            this.progress = progress;
            this.output = output;
        }
    }

    static class Child {
        final String name;
        final int managerId;
        final double output;

        Child(String name, int managerId, double output) {
            this.name = name;
            this.managerId = managerId;
            this.output = output;
        }
    }

    /** A chat group: an order's group (projectId, demandId), or a custom group with projectId 0. */
    static class Group {
        final int id;
        final int projectId;
        final int demandId;
        String name;
        String brief;
        int adminId;
        /** Dissolved: its history stays readable but no one can send. */
        boolean deleted;
        /** By user id, in joining order. */
        final Map<Integer, Member> members = new LinkedHashMap<>();
        /** Unread records per member user id. */
        final Map<Integer, Integer> unread = new HashMap<>();

        Group(int id, int projectId, int demandId, String name, String brief) {
            this.id = id;
            this.projectId = projectId;
            this.demandId = demandId;
            this.name = name;
            this.brief = brief;
        }

        int unreadOf(int userId) {
            return unread.getOrDefault(userId, 0);
        }
    }

    static class Member {
        final int userId;
        int role;
        /** The membership's own id (bind_id), which member removal names. */
        final int bindId;
        /** Records before this time are hidden from a member invited without the history. */
        LocalDateTime historyFrom = LocalDateTime.MIN;

        Member(int userId, int role, int bindId) {
            this.userId = userId;
            this.role = role;
            this.bindId = bindId;
        }
    }

    /** A chat record; message_type 1, content_type 1 text, 2 image(s), 3 file, 4 video. */
    static class Record {
        final int id;
        final int groupId;
        final int userId;
        final int contentType;
        String message;
        String fileSrc;
        LocalDateTime time;
        /** The mentioned user ids, comma separated ("0" is everyone), or "". */
        String toWho = "";
        /** The only other user who may see this record; 0 for a record everyone sees. */
        int privateUserId;
        int imgWidth;
        int imgHeight;
        int disableComment;
        boolean deleted;
        /** For the copy of a discussed record that is brought to the end of the chat: the original's id. */
        int originalId;
        /** For an approval's robot record (Approvals): the approval's id. */
        int progressAuditId;
        /** Replies, newest first, each with the keys user_name, message, file_url. */
        final List<Map<String, Object>> replies = new ArrayList<>();

        Record(int id, int groupId, int userId, int contentType, String message, String fileSrc, LocalDateTime time) {
            this.id = id;
            this.groupId = groupId;
            this.userId = userId;
            this.contentType = contentType;
            this.message = message;
            this.fileSrc = fileSrc;
            this.time = time;
        }

        boolean visibleTo(int viewerId) {
            return privateUserId == 0 || viewerId == userId || viewerId == privateUserId;
        }

        String queryTime() {
            return time.format(QUERY_TIME);
        }
    }

    static class Report {
        final int userId;
        final int groupId;
        final int recordId;
        final int replyId;
        final int type;
        final int source;

        Report(int userId, int groupId, int recordId, int replyId, int type, int source) {
            this.userId = userId;
            this.groupId = groupId;
            this.recordId = recordId;
            this.replyId = replyId;
            this.type = type;
            this.source = source;
        }
    }
}
