// Small working replacement of the JChat module's Config, written from the app's callers: where OSS uploads go.
package jiguang.chat.utils;

/**
 * Settings (system properties): {@code jobmanage.oss.endpoint} – host[:port] of the OSS service, without scheme
 * (callers prefix "http://"), by default the backend stand-in's {@code jobmanage.backend}; {@code jobmanage.oss.bucket}
 * – the bucket.
 */
public class Config {
    private static final String DEFAULT_ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
    private static final String DEFAULT_BUCKET = "jobmanage";

    public static String getEndPoint() {
        return System.getProperty("jobmanage.oss.endpoint", System.getProperty("jobmanage.backend", DEFAULT_ENDPOINT));
    }

    public static String getBucketName() {
        return System.getProperty("jobmanage.oss.bucket", DEFAULT_BUCKET);
    }
}
