/*
 * Builds signature and encrypted authentication strings from MD5 and SHA-1 hex digests and from
 * DES in ECB mode keyed with the bytes of SIGN_CHAT. getToken hashes its input followed by SIGN
 * with MD5, reduces each quarter of that digest to one letter, and returns the SHA-1 hex of the
 * four letters. getUidAuth encrypts the current user id, and getZjskAuth nests that result in a
 * timestamped line that is encrypted again. decrypt reverses the encryption with the same key.
 * Each method returns an empty string instead of throwing when the cipher work fails.
 */
package com.ralvaza.ctsitetool.utils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

// c# sign

public class CSharpSignUtil {
    public final static String SIGN = "SIGN_SALT";
    public final static String SIGN_CHAT = "CHANGEME";

    /**
     * openid.getBytes() uses the platform default charset, while the overload below decodes the
     * bytes as UTF-8; the two agree for ASCII input.
     */
    public static String getToken(String openid) {
        return getToken(openid.getBytes());
    }

    public static String getToken(byte[] openid) {
        String sign = null;
        try {
            sign = new String(openid, "utf-8") + SIGN;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // MD5 returns 32 lowercase hex characters, which are split into four groups of 8.
        String md5 = MD5(sign);
        String[] str = new String[4];
        str[0] = md5.substring(0, 8);
        str[1] = md5.substring(8, 16);
        str[2] = md5.substring(16, 24);
        str[3] = md5.substring(24);
        int[] num = new int[4];

        for (int i = 0; i < 4; i++) {
            int[] group = new int[8];
            // 每组 8 个十六进制字符转换为 0~15 的数值
            char[] chars = str[i].toCharArray();
            // Each hex character becomes its value from 0 to 15, with digits going through
            // parseInt, so each group's sum falls between 0 and 120.
            for (int k = 0; k < chars.length; k++) {
                char ch = chars[k];
                switch (ch) {
                    case 'a':
                    case 'A':
                        group[k] = 10;
                        break;
                    case 'b':
                    case 'B':
                        group[k] = 11;
                        break;
                    case 'c':
                    case 'C':
                        group[k] = 12;
                        break;
                    case 'd':
                    case 'D':
                        group[k] = 13;
                        break;
                    case 'e':
                    case 'E':
                        group[k] = 14;
                        break;
                    case 'f':
                    case 'F':
                        group[k] = 15;
                        break;
                    default:
                        group[k] = Integer.parseInt("" + ch);
                }
            }
            for (int j = 0; j < 8; j++) {
                num[i] += group[j];
            }
        }
        // Each sum is weighted and then reduced modulo 25, giving an index from 0 to 24, so 'Z' is
        // never chosen. For example, a first-group sum of 50 gives 850 % 25 = 0, which is 'A', and
        // a fourth-group sum of 61 gives 4453 % 25 = 3, which is 'D'.
        num[0] *= 17;
        num[1] *= 37;
        num[2] *= 23;
        num[3] *= 73;
        for (int i = 0; i < 4; i++) {
            num[i] %= 25;
        }

        String alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] alphas = alpha.toCharArray();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < 4; i++) {
            sb.append(alphas[num[i]]);
        }
        String ret = sb.toString();
        // The token depends only on these four letters, so any inputs that map to the same letters
        // produce the same 40-character SHA-1 hex.
        String sha1 = SHA1(ret);

        return sha1;
    }


    public static String MD5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            hash = digest.digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Each byte is left-padded to two lowercase hex digits, so 0x0a becomes "0a" and the
        // output is always twice the digest length.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


    public static final String SHA1(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // The string is hashed in the platform default charset. If SHA-1 is unavailable, the
            // method returns an empty string.
            md.update(data.getBytes());
            byte[] bytes = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() < 2) {
                    buf.append(0);
                }
                buf.append(hex);
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getUidAuth() {
        // The user id is turned into a string and encrypted as-is.
        String uid = String.valueOf(UserHelper.getUserId());
        // 创建一个密钥
        try {
            // The UTF-8 bytes of SIGN_CHAT are used directly as the DES key. "PKCS7Padding" is a
            // provider-specific name, and if the provider rejects it the exception is caught and
            // "" is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(SIGN_CHAT.getBytes(StandardCharsets.UTF_8), "DES");
            // 填充 DES/ECB/PKCS7Padding
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // The ciphertext is Base64-encoded and then URL-encoded.
            return EncodeUtils.urlEncode(EncodeUtils.base64Encode2String(cipher.doFinal(uid.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getZjskAuth(String uid) {
        // The timestamp is 14 digits, yyyyMMddHHmmss, from the device clock.
        String time = TimeUtils.date2String(new Date(), "yyyyMMddHHmmss");
        String uidAuth = getUidAuth();
        // The line is "time|uidAuth|uid". uidAuth is URL-encoded Base64, which cannot contain '|',
        // so only a '|' inside uid could make the fields ambiguous.
        String data = String.format(Locale.getDefault(), "%s|%s|%s", time, uidAuth, uid);

        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(SIGN_CHAT.getBytes(StandardCharsets.UTF_8), "DES");
            // 填充 DES/ECB/PKCS7Padding
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] bytes = cipher.doFinal(data.getBytes());
            // Unlike getUidAuth, this result is plain Base64; getZjskAuthEncode applies the URL
            // encoding.
            return EncodeUtils.base64Encode2String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";


    }


    public static String getZjskAuthEncode(String uid) {
        return EncodeUtils.urlEncode(getZjskAuth(uid));
    }


    /**
     * 解密
     */
    public static String decrypt(String string) {
        try {
            byte[] src = EncodeUtils.base64Decode(string);

            SecureRandom sr = new SecureRandom();

            // DESKeySpec takes the first 8 bytes of SIGN_CHAT in the default charset, which for
            // ASCII keys are the same bytes the encrypting methods use.
            DESKeySpec dks = new DESKeySpec(SIGN_CHAT.getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey securekey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");

            // ECB mode uses no IV, so the SecureRandom passed here has no effect on the result.
            cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
            // Bad Base64, a wrong key or bad padding all end up in the catch, and the method
            // returns "".
            return new String(cipher.doFinal(src));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
