// Stand-in for the app's object store: s3proxy, with the expiring keys of chat/get_oos_sts.
package stubserver;

import com.google.common.collect.Maps;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jclouds.blobstore.domain.BlobAccess;
import org.jclouds.blobstore.domain.ContainerAccess;
import org.jclouds.blobstore.options.CreateContainerOptions;
import org.jclouds.blobstore.util.ForwardingBlobStore;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Stand-in for the object store (China Telecom OOS, an S3 service) and its STS.
 * chat/get_oos_sts hands a user temporary credentials that expire after LIFETIME: a key id, the
 * secret DES-encrypted with the chat key and Base64-encoded (as the app's CSharpSignUtil.decrypt
 * reads it) and a session token. s3proxy, run in this JVM on its own loopback address, keeps the
 * objects in memory in the buckets the app puts to; it accepts requests signed (AWS v2 or v4) with
 * a live issued key. Its host names (stubs/server/hosts) are oos-hbwh.ctyunapi.cn, the S3 endpoint,
 * and files.example, where messages' URLs https://files.example/<bucket>/<key> are anonymous GETs:
 * the buckets are public-read, and an object reads as its bucket allows.
 */
class ObjectStore {

    /** The buckets the app puts objects in: EsurfingOss.STS_BUCKET and UpImageEs's. */
    static final String[] BUCKETS = {"example-bucket", "demo-bucket"};
    static final long LIFETIME = 15 * 60_000;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The stored objects, by bucket. */
    static BlobStore store;

    static void register(State state, String keyStorePath) throws Exception {
        store = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        for (String bucket : BUCKETS) {
            store.createContainerInLocation(null, bucket, new CreateContainerOptions().publicRead());
        }
        // key id -> {secret, expiry millis}
        Map<String, String[]> issued = new ConcurrentHashMap<>();

        route("/chat/get_oos_sts", r -> {
            synchronized (state) {
                State.User user = state.users.get(r.num("user_id"));
                if (user == null) {
                    return fail(400, "用户不存在");
                }
                if (user.frozen) {
                    return fail(400, "账号已冻结");
                }
            }
            long now = System.currentTimeMillis();
            issued.values().removeIf(c -> Long.parseLong(c[1]) < now);
            String keyId = "STS" + random(8).toUpperCase();
            String secret = random(20);
            issued.put(keyId, new String[]{secret, String.valueOf(now + LIFETIME)});
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("STS_ACCESS_KEY_ID", keyId);
            data.put("STS_ACCESS_KEY_SECRET", encrypt(secret));
            data.put("STS_SESSION_TOKEN", random(24));
            data.put("STS_BUCKET", BUCKETS[0]);
            data.put("STS_ENDPOINT", "oos-hbwh.ctyunapi.cn");
            return ok(data);
        });

        String host = System.getProperty("stub.oos.host", "127.0.0.3");
        S3Proxy proxy = S3Proxy.builder()
                // the store as anonymous readers see it
                .blobStore(new ForwardingBlobStore(store) {
                    @Override
                    public BlobAccess getBlobAccess(String container, String name) {
                        return getContainerAccess(container) == ContainerAccess.PUBLIC_READ
                                ? BlobAccess.PUBLIC_READ : super.getBlobAccess(container, name);
                    }
                })
                .secureEndpoint(URI.create("https://" + host + ":" + Integer.getInteger("stub.port", 443)))
                .keyStore(keyStorePath, "changeit")
                // checks signatures; the identity given here is replaced by the issued keys below
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, random(8), random(20))
                .ignoreUnknownHeaders(true)
                .build();
        proxy.setBlobStoreLocator((identity, container, blob) -> {
            String[] credential = identity == null ? null : issued.get(identity);
            return credential == null || Long.parseLong(credential[1]) < System.currentTimeMillis()
                    ? null : Maps.immutableEntry(credential[0], store);
        });
        proxy.start();
        StubServer.log("object store listening on " + host);
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }

    /** As the app's CSharpSignUtil.decrypt undoes: DES/ECB with the chat key, Base64. */
    private static String encrypt(String secret) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ChatSocket.CHAT_KEY.getBytes(StandardCharsets.UTF_8), "DES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
