package com.ralvaza.ctsitetool;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.utils.UserHelper;

import static org.junit.Assert.fail;

/**
 * The backend stand-in (stubs/server), which the build starts: waits until it listens, and reads
 * the SMS codes it "sends" from its log.
 */
public final class Backend {

    private static final Path LOG = Paths.get("target", "stub-server", "server.log");
    private static boolean up;

    private Backend() {
    }

    public static synchronized void await() {
        long end = System.currentTimeMillis() + 120_000;
        while (!up) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
                up = true;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > end) {
                    fail("the stub server did not start");
                }
                sleep(250);
            }
        }
    }

    /**
     * A record as the app's send_msg takes it (content type 1 text, 2 pictures, 3 a file), for a
     * member who sends from their own phone through the same API.
     */
    public static Map<String, Object> record(int userId, int groupId, int contentType, String message, String fileSrc) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_type", contentType);
        map.put("group_id", groupId);
        map.put("user_id", userId);
        map.put("file_src", fileSrc);
        map.put("return_page_size", 0);
        map.put("message", message);
        return map;
    }

    /** Stores the user as logged in, as a finished login does. */
    public static void loginAs(int userId) {
        await();
        UserBean user = new UserBean();
        user.setUserId(userId);
        UserHelper.saveUser2Local(user);
    }

    /**
     * Registers a new account on a phone the server does not know (by SMS code, as the login
     * screen does), and stores it as logged in.
     */
    public static UserBean newUser() {
        await();
        String phone = String.format("139%08d", System.nanoTime() % 100_000_000L);
        String code = smsCode(phone, () -> Api.getService(HostType.NEWS).sendCodeTyy("gdbApp_Module_register", phone, "Android", "ZJSK").blockingFirst());
        UserBean user = Api.getService(HostType.USER).loginByCode(phone, code, "ZJSK", "gdbApp_Module_register", "").blockingFirst().getData();
        UserHelper.saveUser2Local(user);
        return user;
    }

    /** Runs send, then waits for the new code that the server "sent" to the phone. */
    public static String smsCode(String phone, Runnable send) {
        Pattern pattern = Pattern.compile("SMS to " + phone + ": (\\d+)");
        int before = codes(pattern).size();
        send.run();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            List<String> codes = codes(pattern);
            if (codes.size() > before) {
                return codes.get(codes.size() - 1);
            }
            sleep(100);
        }
        throw new AssertionError("no code sent to " + phone);
    }

    /** The lines of the server's log (what it logs of requests and of what it stores) that hold the text. */
    public static List<String> logged(String text) {
        try {
            return Files.readAllLines(LOG, StandardCharsets.UTF_8).stream().filter(l -> l.contains(text)).collect(Collectors.toList());
        } catch (IOException notWrittenYet) {
            return new ArrayList<>();
        }
    }

    private static List<String> codes(Pattern pattern) {
        List<String> codes = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(LOG, StandardCharsets.UTF_8)) {
                Matcher m = pattern.matcher(line);
                if (m.find()) {
                    codes.add(m.group(1));
                }
            }
        } catch (IOException notWrittenYet) {
            // no code yet
        }
        return codes;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
