/*
 * Runs a LocationReporter against an in-process SocketServer on a free port and follows one
 * session from start to finish: connect, register, heartbeat, location report and a server push.
 * Client callbacks reach the test through a proxied TaskListener that appends to a queue. next()
 * takes from that queue with a timeout, so each assertion waits for its asynchronous callback
 * instead of sleeping.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.SocketServer;

import com.midedex.yuantong.model.LocationRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocketSessionTest {
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
    private SocketServer server;
    private LocationReporter client;

    /** A TaskListener that records each callback as "name" or "name:argument". */
    private TaskListener recorder() {
        return (TaskListener) Proxy.newProxyInstance(TaskListener.class.getClassLoader(),
                new Class<?>[]{TaskListener.class}, (proxy, method, args) -> {
                    // Only the first argument is kept, so onValidated(true) is recorded as
                    // "onValidated:true". A callback without arguments is recorded as its bare
                    // name.
                    calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
                });
    }

    private String next() throws InterruptedException {
        String call = calls.poll(5, TimeUnit.SECONDS);
        // When no callback arrives within five seconds, this returns "nothing" instead of null.
        // The failing assertEquals then shows a readable value.
        return call == null ? "nothing" : call;
    }

    @After
    public void tearDown() {
        if (client != null) {
            client.close();
        }
        server.stop();
    }

    @Test
    public void registersGetsHeartbeatAnsweredAndReportsLocation() throws Exception {
        server = SocketServer.start(0);
        client = new LocationReporter(new ClientHandler(recorder()));

        client.connect("127.0.0.1", server.getPort());
        assertEquals(1, client.getState());
        client.register("car-9", "7");
        assertEquals("onValidated:true", next());

        client.send(LocationReporter.createHeartbeatPacket());
        assertEquals("onHeartbeat", next());

        LocationRecord record = new LocationRecord();
        record.setCar_id("car-9");
        record.setLatitude(31.23);
        client.reportLocation(record);
        // A location report triggers no client callback, so the test polls the server's stored
        // locations instead. It checks up to 50 times, 100 ms apart, which gives about five
        // seconds.
        for (int i = 0; i < 50 && server.getLocations().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(31.23, server.getLocations().get(0).get("latitude").getAsDouble(), 0);

        // Pushing type 6 to the registered car is expected to surface on the client as onNewTask.
        assertTrue(server.push("car-9", 6, "新任务", null));
        assertEquals("onNewTask", next());
    }
}
