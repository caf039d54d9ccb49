/*
 * Builds SSL socket factories and trust managers for HTTPS clients. Most public overloads go
 * through getSslSocketFactoryBase, which combines an optional client key store from
 * prepareKeyManager with a trust manager that is either supplied by the caller, built from given
 * certificates by prepareTrustManager and chooseTrustManager, or the platform default. It returns
 * the factory and that trust manager together in SSLParams. getSslSocketFactory(Context) takes a
 * separate path: it reads a certificate asset, passes its text through Utils.getEString, and
 * builds a factory that trusts only the resulting certificate.
 */
package com.brarivik.hospitalonline.http.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarivik.hospitalonline.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 可以忽略的https 请求
 */
public class HttpsUtils {

    /**
     * Holds a socket factory together with the trust manager it was built from, so both can be
     * passed to an HTTP client as a pair.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * With no arguments there is no client key and no certificates, so the platform default trust
     * manager is used.
     */
    public static SSLParams getSslSocketFactory() {
        return getSslSocketFactoryBase(null, null, null);
    }

    public static SSLSocketFactory getSslSocketFactory(Context context) {
        String fileName = "wdrm_hiseemedical_com.cer";
        if (TextUtils.isEmpty(fileName)) return null;
        // getEncryptProperty returns null on any read failure, and this method then returns null
        // as well.
        String cert = getEncryptProperty(context, fileName);
        if (cert != null) {
            // The processed text is turned back into bytes with the default charset and parsed as
            // a single X.509 certificate; any failure in that step also ends in null.
            return getSSLSocketFactory(new ByteArrayInputStream(cert.getBytes()));
        } else {
            return null;
        }
    }

    /**
     * Reads the whole asset in 1024-byte chunks, decodes it as UTF-8 and returns Utils.getEString
     * of that text. An IOException is logged and null is returned, and both streams are closed in
     * finally on every path.
     */
    public static String getEncryptProperty(Context context, String fileName) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes, 0, bytes.length)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            Log.i(HttpsUtils.class.getSimpleName(), "load file encode start...");
            String encodeString = Utils.getEString(new String(outputStream.toByteArray(), "UTF-8"));
            Log.i(HttpsUtils.class.getSimpleName(), "load file encode end..." + encodeString);
            return encodeString;
        } catch (IOException e) {
            Log.i(HttpsUtils.class.getSimpleName(), "load file encode end..." + (e.toString()));
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * @param trustManager 信任管理器
     */
    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        return getSslSocketFactoryBase(trustManager, null, null);
    }

    /**
     * 为了兼容 https 的访问
     *
     * @param certificates 需要信任的证书
     */
    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        // Called with no streams, the varargs array is empty, prepareTrustManager returns null,
        // and the platform default trust manager is used.
        return getSslSocketFactoryBase(null, null, null, certificates);
    }

    /**
     * 为了兼容 https 的访问
     *
     * @param bksFile      完整密钥库文件
     * @param password     密钥库密码
     * @param certificates 需要信任的证书
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password,
                                                InputStream... certificates) {
        // If either bksFile or password is null, prepareKeyManager returns null and no client
        // certificate is presented.
        return getSslSocketFactoryBase(null, bksFile, password, certificates);
    }

    /**
     * 为了兼容 https 的访问
     *
     * @param trustManager 信任管理器
     * @param bksFile      完整密钥库文件
     * @param password     密钥库密码
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile,
                                                String password, X509TrustManager trustManager) {
        // A non-null trustManager takes priority, so no certificate-based trust manager is built
        // here.
        return getSslSocketFactoryBase(trustManager, bksFile, password);
    }

    /**
     * https单向认证
     * 只信任传入的证书
     */
    private static SSLSocketFactory getSSLSocketFactory(InputStream... certificates) {
        // Any exception in this method is caught, so callers get null rather than an exception
        // when a certificate cannot be parsed or stored.
        SSLSocketFactory sslSocketFactory = null;
        CertificateFactory certificateFactory;
        KeyStore keyStore;
        // The certificate factory asks for the "BC" provider by name; if that provider is not
        // installed, getInstance throws and the method returns null.
        try {
            // 证书工厂，用来生成证书
            certificateFactory = CertificateFactory.getInstance("X.509","BC");
            // 默认类型的密钥库
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // 加载信任的证书文件,值null为默认
            keyStore.load(null);

            // 将所有证书都添加进信任库
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are "0", "1", ... in argument order; each stream is closed once its
                // certificate has been parsed.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                try {
                    if(null != certificate) {
                        certificate.close();
                    }
                } catch (IOException e) {
                }
            }

            // 初始化一个持有信任证书的SSL上下文
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust store holds only the given certificates, so only server chains anchored at
            // them are accepted.
            trustManagerFactory.init(keyStore);
            // No key managers are passed, so this context never presents a client certificate.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * 根据传入的参数生成SSLSocketFactory
     *
     * @param trustManager 信任管理器，可选
     * @param bksFile      完整密钥库文件
     * @param password     解密完整密钥库文件，获取自己的证书
     * @param certificates 需要信任的证书
     */
    private static SSLParams getSslSocketFactoryBase(X509TrustManager trustManager, InputStream bksFile,
                                                     String password, InputStream... certificates) {
        SSLParams sslParams = new SSLParams();
        try {
            // 获取用来管理自己本地证书（私钥）的密钥管理器
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            // 获取保存有信任证书的信任库
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            // Priority is the explicit trustManager, then one built from the certificates, then
            // the platform default.
            if (trustManager == null) {
                if (trustManagers != null) {
                    // 默认使用通过自身构建的 信任证书 信任管理器
                    trustManager = chooseTrustManager(trustManagers);
                } else {
                    // 若没有可用的信任证书，使用系统默认的信任管理器
                    trustManager = defaultTrustManager();
                }
            }

            // 初始化一个持有信任证书的SSL上下文
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null keyManagers array means no client certificate; a null SecureRandom lets the
            // platform pick its default source of randomness.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            // Only these two checked exceptions get here, because the helper methods catch their
            // own failures and return null.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * 用来管理自己（客户端）的证书（私钥）
     *
     * @param bksFile  完整密钥库文件
     * @param password 从完整密钥库文件中获取自己的证书
     */
    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        // Both the key store stream and its password are required; if either is missing, client
        // authentication is skipped.
        if (bksFile == null || password == null) return null;
        try {
            // 获取BKS格式的密钥库
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            // The "BKS" key store type needs a provider that supports it. A load failure,
            // including a wrong password, falls through to null, and the context is then set up
            // without client keys.
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password unlocks both the store and the private key inside it.
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用于管理信任的证书（服务端）
     *
     * @param certificates 需要信任的证书
     */
    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        // Null or empty input returns null, which makes getSslSocketFactoryBase fall back to the
        // platform default trust manager.
        if (certificates == null || certificates.length <= 0) return null;
        try {
            // Unlike getSSLSocketFactory, this uses the default X.509 provider instead of
            // requesting one by name.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // 使用默认类型的密钥库
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // 加载信任的证书文件,值null为默认
            keyStore.load(null);
            // 将所有证书输入流载入证书库中
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                // A stream that fails to parse throws out of the loop, so none of the certificates
                // are used.
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 用证书库构建信任管理器
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // Because of this catch, a certificate that cannot be read leads to the platform
            // default trust manager rather than to an error.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 系统默认的信任管理器
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's installed
            // trust anchors.
            trustManagerFactory.init((KeyStore) null);
            return chooseTrustManager(trustManagerFactory.getTrustManagers());
        } catch (Exception e) {
            // A failure to get the default trust manager is treated as impossible and rethrown
            // unchecked.
            throw new AssertionError(e);
        }
    }

    /**
     * 找到第一个信任管理器（X509TrustManager）
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager in the array, or null if there is none.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * 无条件的信任服务器端
     */
    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws
                CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws
                CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * 忽略主机名校验
     */
    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

}
