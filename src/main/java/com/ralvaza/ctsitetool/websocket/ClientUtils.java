package com.ralvaza.ctsitetool.websocket;

import com.blankj.utilcode.util.EncodeUtils;
import com.ralvaza.ctsitetool.utils.CSharpSignUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The chat socket's token cipher: the DES of CSharpSignUtil, whose decrypt reads it back.
 */
public class ClientUtils {

    /**
     * DES/ECB encrypts the text with the chat key and returns it as Base64.
     */
    public static String encryptDES(String text) {
        try {
            SecretKeySpec key = new SecretKeySpec(CSharpSignUtil.SIGN_CHAT.getBytes(StandardCharsets.UTF_8), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return EncodeUtils.base64Encode2String(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
