package fun.privavo.android.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** An image goes through the app's OSS client (the real SDK, STS credentials from oss/getapppolicy) to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("privavo.api.url", server.baseUrl());
        System.setProperty("privavo.oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("privavo.oss.endpoint");
        server.stop();
    }

    @Test
    public void uploadedImageIsServedBack() throws Exception {
        OSSClient client = null;
        String key = "moment/test.png";
        for (int i = 0; i < 500 && client == null; i++) { // RobinApplication creates it on a background thread
            try {
                client = OssClientHolder.INSTANCE.getClient();
                if (!client.presignPublicObjectURL("realpointpic", key).startsWith("http://realpointpic.oss-cn-hangzhou")) {
                    client = null; // an earlier test's client
                }
            } catch (RuntimeException notYet) {
            }
            if (client == null) Thread.sleep(10);
        }
        assertNotNull(client);
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        client.putObject(new PutObjectRequest("realpointpic", key, image)); // as UploadCallable does
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(server.objectUrl("realpointpic", key)).build())
                .execute().body().bytes();
        assertArrayEquals(image, served);
    }
}
