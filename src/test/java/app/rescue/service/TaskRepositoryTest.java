/*
 * Runs TaskRepository against a BackendServer that is started from a seed file before each test
 * and stopped after it. The app's base URL is pointed at that server. Tests that need a saved user
 * log in first, and every single result is awaited through await. The cases are login success and
 * failure, a status upload followed by a refused repeat, paging of messages, and a download cut
 * off mid-stream.
 */
package app.rescue.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceManager;

import backend.BackendServer;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.Message;
import com.midedex.yuantong.model.PageData;
import com.midedex.yuantong.model.UserInfo;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The repository's calls against the stand-in backend, as the app makes them. */
@RunWith(RobolectricTestRunner.class)
public class TaskRepositoryTest {
    private BackendServer server;
    /**
     * The repository is a shared instance, so the user saved by a login stays available to later
     * calls in the same test.
     */
    private final TaskRepository repository = TaskRepository.getInstance();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0, "stubs/backend/seed.json");
        // commit writes at once, so the URL is in place before any repository call.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiClient.BASE_URL_KEY, server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the first item, letting the paused main looper deliver it. */
    private static <T> T await(Flowable<T> flowable) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        flowable.firstElement().subscribe(value::set, error::set);
        // Up to 1000 rounds with 10 ms sleeps, about ten seconds in all; a stream that ends
        // without an item, or never emits, gives null.
        for (int i = 0; i < 1000 && value.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error.get() != null) {
            // An error becomes a test failure that carries the original throwable.
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    @Test
    public void loginSucceedsWithTheRightPasswordAndFailsWithTheServersCodeOnAWrongOne() throws Exception {
        ApiResponse<UserInfo> ok = await(repository.login("zhang", "123456"));
        assertTrue(ok.isSuccess());
        assertEquals("11", ok.getData().getCar_id());
        assertEquals(2, ok.getData().getCarList().size());
        // The login answer tells the app which socket port to use, here the server's own.
        assertEquals(server.socketPort, ok.getData().getIpPortBean().getServicePort());
        // The saved user carries the token that later calls send.
        assertEquals(ok.getData().getTokenCode(), repository.getUserInfo().getTokenCode());

        ApiResponse<UserInfo> wrong = await(repository.login("zhang", "12345"));
        assertFalse(wrong.isSuccess());
        // A wrong password still gives a response rather than an error, with the server's code in
        // resultCode.
        assertEquals(BackendServer.BAD_PASSWORD, wrong.getResultCode());
    }

    @Test
    public void statusUploadMovesTheOrderOnAndAStepBackIsRefusedWithAMessage() throws Exception {
        await(repository.login("zhang", "123456"));
        // The car id matches the logged-in user's car_id of 11.
        RescueApplication.getInstance().setConfig(new CarInfo("沪A12345", "11"));

        assertTrue(await(repository.uploadStatus("20240001", 1, null, null)).isSuccess());
        // The server's own record is checked, not just the reply.
        assertEquals("1", server.orders.get("20240001").get("current_state").getAsString());
        // The query uses the order number with an RS prefix, while the upload used the bare
        // number.
        assertEquals("1", await(repository.queryTask("RS20240001")).getData().getCurrent_state());

        ApiResponse<String> again = await(repository.uploadStatus("20240001", 1, null, null));
        // Sending state 1 a second time is refused with the REFUSED code and a non-empty message.
        assertEquals(BackendServer.REFUSED, again.getCode());
        assertFalse(again.getMsg().isEmpty());
    }

    @Test
    public void messagesArePagedNewestFirst() throws Exception {
        await(repository.login("zhang", "123456"));

        // Pages count from 1: with 5 messages and a page size of 2, page 2 holds the third and
        // fourth newest, and page 3 holds only the fifth.
        PageData<Message> page = await(repository.loadPagedMessages(2, 2)).getData();
        assertEquals(5, page.getTotalElements());
        List<String> titles = new ArrayList<>();
        for (Message m : page.getData()) {
            titles.add(m.getMsgTitle());
        }
        assertEquals(List.of("新任务", "结算通知"), titles);
        assertEquals(1, await(repository.loadPagedMessages(3, 2)).getData().getData().size());
    }

    @Test
    public void aSignatureDownloadThatBreaksOffLeavesNoFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        // Serves the buffer, then throws instead of reporting the end, like a connection reset
        // partway through a file.
        ForwardingSource brokenOff = new ForwardingSource(new Buffer().writeUtf8("the first half of the image")) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                if (read == -1) {
                    throw new IOException("connection reset");
                }
                return read;
            }
        };

        // The body claims 100 bytes, more than the buffer holds; writeToFile must report failure
        // and leave no partial file behind.
        assertFalse(repository.writeToFile(ResponseBody.create(null, 100, Okio.buffer(brokenOff)), file.getPath()));
        assertFalse(file.exists());
    }
}
