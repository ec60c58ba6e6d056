// Stand-in for the app's backend: the mine tab (profile, real name, feedback, releases, closing an account).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Stand-in for the backend of the profile tab: the head image, real-name verification, feedback,
 * the app's published versions with the download of their update package (a package this
 * stand-in builds, not a real app), and account closing with an SMS code.
 */
class Mine {

    private static final long CODE_MILLIS = 5 * 60 * 1000;
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String DOWNLOADS = "https://www.builder-portal.example/download/";

    /** A published release (gongdibang_app_version), by platform: is_ios 0 Android, 1 iOS. */
    static class Release {
        final int code;
        final String name;
        final String description;
        final boolean compulsion;

        Release(int code, String name, String description, boolean compulsion) {
            this.code = code;
            this.name = name;
            this.description = description;
            this.compulsion = compulsion;
        }

        String file() {
            return "ctsitetool-" + name + ".apk";
        }
    }

    /** Releases per platform, oldest first. */
    static final Map<Integer, List<Release>> releases = new LinkedHashMap<>();
    /** Stored feedback, oldest first: user_id, content, file_url, source. */
    static final List<Map<String, Object>> feedback = new ArrayList<>();

    static void register(State state) {
        List<Release> android = new ArrayList<>();
        android.add(new Release(1, "1.0.0", "首个版本", false));
        android.add(new Release(2, "1.1.0", "1.新增账号注销\n2.优化群聊图片上传", false));
        releases.put(0, android);
        List<Release> ios = new ArrayList<>();
        ios.add(new Release(1, "1.0.0", "首个版本", false));
        releases.put(1, ios);

        route("/walk/gongdibang_app_version", r -> {
            List<Release> list = releases.get(r.num("is_ios"));
            if (list == null) {
                return fail(400, "参数错误");
            }
            Release latest = list.get(list.size() - 1);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("version_code", latest.code);
            json.put("version_name", latest.name);
            json.put("description", latest.description);
            json.put("download_url", DOWNLOADS + latest.file());
            json.put("is_compulsion_update", latest.compulsion);
            return ok(json);
        });

        // The update package of an Android release: a zip holding the release's name and notes.
        for (Release release : android) {
            route("/download/" + release.file(), r -> updatePackage(release));
        }

        route("/phoneapi/update_head_img", r -> {
            State.User user = state.users.get(r.num("user_id"));
            if (user == null) {
                return fail(400, "用户不存在");
            }
            if (!r.str("head_img").startsWith("http")) {
                return fail(400, "头像地址错误");
            }
            synchronized (state) {
                user.headImg = r.str("head_img");
            }
            return ok(null);
        });

        route("/phoneapi/GongDiBangCertificate", r -> {
            State.User user = state.users.get(r.num("user_id"));
            if (user == null) {
                return fail(400, "用户不存在");
            }
            String name = r.str("real_name").trim();
            String idCard = r.str("id_card").toUpperCase();
            synchronized (state) {
                if (user.certified) {
                    return fail(400, "该账号已实名认证");
                }
                if (name.isEmpty()) {
                    return fail(400, "请填写真实姓名");
                }
                if (!validId(idCard)) {
                    return fail(400, "身份证号码有误");
                }
                if (!r.str("phone").equals(user.phone)) {
                    return fail(400, "手机号与账号不符");
                }
                user.certify(name, idCard);
            }
            return ok(null);
        });

        route("/chat/feedback/create_feedback", r -> {
            if (!state.users.containsKey(r.num("user_id"))) {
                return fail(400, "用户不存在");
            }
            String content = r.str("content");
            if (content.length() < 15 || content.length() > 200) {
                return fail(400, "请填写15~200字的反馈说明");
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("user_id", r.num("user_id"));
            entry.put("content", content);
            entry.put("file_url", r.str("file_url"));
            entry.put("source", r.num("source"));
            synchronized (feedback) {
                feedback.add(entry);
            }
            StubServer.log("feedback of " + r.num("user_id") + ": " + content + " [" + r.str("file_url") + "]");
            return ok(null);
        });

        // Closing an account: the code sent to its phone, then no order of it may be under way.
        route("/phoneapi/user_cancel", r -> {
            int userId = r.num("user_id");
            synchronized (state) {
                State.User user = state.users.get(userId);
                if (user == null) {
                    return fail(400, "用户不存在");
                }
                State.SmsCode sent = state.codes.get(user.phone);
                if (sent == null || !sent.code.equals(r.str("msgcode"))
                        || System.currentTimeMillis() - sent.sentAt > CODE_MILLIS) {
                    return fail(401, "验证码错误或已失效");
                }
                state.codes.remove(user.phone);
                List<String> items = new ArrayList<>();
                for (State.Project project : state.projects.values()) {
                    for (State.Demand demand : project.demands) {
                        if (demand.state == 1 && (demand.facilitatorId == userId || project.ownerId == userId)) {
                            items.add((items.size() + 1) + "、账户内有交易中的订单：" + demand.title);
                        }
                    }
                }
                if (!items.isEmpty()) {
                    Map<String, Object> refused = new LinkedHashMap<>();
                    refused.put("message", "检测到您的账户存在以下情况，请您联系客服处理。");
                    refused.put("error_items", items);
                    Map<String, Object> answer = fail(400, "账号暂不能注销");
                    answer.put("data", refused);
                    return answer;
                }
                // The account's data is deleted: it can no longer log in, and its phone may
                // register anew as another account.
                state.users.remove(userId);
                state.deviceTokens.remove(userId);
            }
            StubServer.log("account " + userId + " closed");
            return ok(null);
        });
    }

    /** A mainland ID number: 15 digits (first generation), or 18 with the check character of the first 17. */
    static boolean validId(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static byte[] updatePackage(Release release) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("com.ralvaza.ctsitetool " + release.name + " (" + release.code + ")\n" + release.description)
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
