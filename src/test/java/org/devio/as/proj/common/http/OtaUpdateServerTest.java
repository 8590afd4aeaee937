package org.devio.as.proj.common.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import com.telbenex.otadownload.SDcardUtils;
import com.telbenex.otadownload.api.Data;
import com.telbenex.otadownload.server.AppServer;
import com.zhongjh.retrofitdownloadlib.http.DownloadHelper;
import com.zhongjh.retrofitdownloadlib.http.DownloadListener;

import org.devio.as.proj.biz_login.api.OtaVersionApi;
import org.devio.hi.library.restful.HiCallback;
import org.devio.hi.library.restful.HiResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The update check as SetingFragment.dodulietable makes it, and the download md5 check of
 * onFinishDownload, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaUpdateServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        ApiFactory.baseUrl = server.url();
        server.loadFirmware(new byte[]{1, 2, 3}, "1.0.1");
        server.loadFirmware(new byte[]{4, 5, 6, 7}, "1.0.2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HiResponse<Data> check(String sign, String timestamp) {
        AtomicReference<HiResponse<Data>> reply = new AtomicReference<>();
        ApiFactory.create2(OtaVersionApi.class)
                .request(timestamp, sign, "1.1.1", "android", "id", "BT100", "1.0.0", "1.0.0", "1.0.0")
                .enqueue(new HiCallback<Data>() {
                    @Override
                    public void onSuccess(HiResponse<Data> response) {
                        reply.set(response);
                    }
                });
        return await(reply);
    }

    private static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        return ref.get();
    }

    private HiResponse<Data> signedCheck() {
        String timestamp = "" + System.currentTimeMillis();
        String key = AppServer.SIGN_KEY;
        return check(SDcardUtils.getMd5Value(key + timestamp + key).toLowerCase(), timestamp);
    }

    @Test
    public void appSignGetsNewestFirmwareAndWrongSignIsRefused() {
        HiResponse<Data> reply = signedCheck();
        assertEquals(100, reply.code);
        assertEquals("1.0.2", reply.data.getNewver());
        assertEquals(SDcardUtils.getMd5Value("\u0004\u0005\u0006\u0007"), reply.data.getMd5());

        assertNotEquals(100, check(SDcardUtils.getMd5Value("1"), "" + System.currentTimeMillis()).code);
    }

    @Test
    public void downloadNotMatchingTheAnnouncedMd5Fails() throws Exception {
        Data data = signedCheck().data;
        server.loadFirmware(new byte[]{9, 9}, "1.0.2");
        AtomicReference<File> downloaded = new AtomicReference<>();
        new DownloadHelper(new DownloadListener() {
            public void onStartDownload() {}
            public void onProgress(int progress) {}
            public void onFinishDownload(File file) { downloaded.set(file); }
            public void onFail(Throwable ex) {}
        }).downloadFile(data.getUrl(), folder.getRoot().getPath(), "1.0.2.bin");
        File file = await(downloaded);
        assertArrayEquals(new byte[]{9, 9}, Files.readAllBytes(file.toPath()));
        assertNotEquals(data.getMd5(), SDcardUtils.getFileMd53(file));
    }
}
