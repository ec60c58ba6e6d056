package stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * The chat socket (wss://chat.example/chat/ws?Authorization=<token>): the token is
 * "groupId-userId-millis" under the app's chat cipher (DES/ECB with the chat key, Base64, as
 * websocket.ClientUtils makes it). A member of the group is kept on the socket, "ping" is answered
 * with "pong", and each record the chat stores reaches the sockets of the users it is for.
 */
class ChatSocket extends WebSocketServer {

    static final String CHAT_KEY = "CHANGEME";
    private final State state;

    ChatSocket(State state, InetSocketAddress address, SSLContext ssl) {
        super(address);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        setReuseAddr(true);
        this.state = state;
        state.recordListeners.add(this::deliver);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        int[] member = member(handshake.getResourceDescriptor());
        if (member == null) {
            StubServer.log("socket refused: " + handshake.getResourceDescriptor());
            conn.close(1008, "unauthorized");
            return;
        }
        conn.setAttachment(member);
        StubServer.log("socket open: group " + member[0] + " user " + member[1]);
    }

    /** The group and user of a valid token whose user is a member of the group, else null. */
    private int[] member(String resource) {
        int at = resource.indexOf("Authorization=");
        if (!resource.startsWith("/chat/ws") || at < 0) {
            return null;
        }
        try {
            String token = URLDecoder.decode(resource.substring(at + "Authorization=".length()), StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CHAT_KEY.getBytes(StandardCharsets.UTF_8), "DES"));
            String[] parts = new String(cipher.doFinal(Base64.getDecoder().decode(token)), StandardCharsets.UTF_8).split("-");
            int group = Integer.parseInt(parts[0]);
            int user = Integer.parseInt(parts[1]);
            synchronized (state) {
                State.Group g = state.groups.get(group);
                return g != null && g.members.containsKey(user) ? new int[]{group, user} : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if ("ping".equals(message)) {
            conn.send("pong");
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(Map<String, Object> event) {
        int group = ((Number) event.get("group_id")).intValue();
        List<Integer> users = (List<Integer>) event.get("user_ids");
        String json = StubServer.GSON.toJson(event.get("record"));
        for (WebSocket conn : getConnections()) {
            int[] member = conn.getAttachment();
            if (member != null && member[0] == group && users.contains(member[1]) && conn.isOpen()) {
                conn.send(json);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        StubServer.log("socket error: " + ex);
    }

    @Override
    public void onStart() {
        StubServer.log("chat socket listening on " + getAddress());
    }
}
