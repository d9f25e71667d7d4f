package com.base.tools.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（登录、注册、重置密码时加密密码，服务端用私钥解密）
 */
public class RsaCoderUtil {

    /** X.509 公钥，Base64 */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuDOOaMRVLgfjvo97UufTpCnrDOLOlywvAvstLajRuFOkA5RkMrtA5xRbfF4ITPooN4s/LqnoTV6rBYj90prrshJZ2cmJPF3MROHq40RHUJ5N/e73W1raTFSVgebBurwXGXLnEEbL6K/zEfI3+xrrZ2w9tLNM68wY8Y3Oe9nx8ieNlaJippmvPzK99gagIdCKddSmnOomiEmnE6ShT0VcYQKpgO7cSw+H27bbs+shF/YFQWJyI676c19gSvmkm3TrpNbhtp9mTetgkRPJtKE5IOlf0fxWZdh40OIyl6eWO/pxO53ygECkTHNGX5Dusiu9ojfMIA9J1i5wDE0Fi46s7QIDAQAB";

    /**
     * 公钥加密，返回 Base64 密文
     */
    public static String encryptByPublicKey(String data) throws Exception {
        byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
