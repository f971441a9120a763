/*
 * Runs RescueDB's singleton database on the test application through several DAO accessors. The
 * tests write rows through one accessor and read them through another, so the assertions show
 * these accessors share the same tables. All database work goes through onIo on one background
 * thread. The tests cover the photo write and read round trip, the cleanup cutoff, in-place order
 * status updates, and location points moving from pending to status 1 to status 2.
 */
package com.midedex.yuantong.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.midedex.yuantong.model.LocationRecord;

import entity.OrderStatus;
import entity.PhotoItem;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The real database on the test application, through the names the screens and services call. */
@RunWith(RobolectricTestRunner.class)
public class RescueDBTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;

    /**
     * One worker thread, so the steps inside a test run in order; tearDown shuts it down.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdownNow();
    }

    /** Room refuses the main thread, as the app's io scheduler does not use it. */
    private <T> T onIo(Callable<T> work) throws Exception {
        // get blocks until the work is done and rethrows its failure wrapped in
        // ExecutionException, which fails the test.
        return io.submit(work).get();
    }

    /**
     * Fills every field the first test compares: name "front", required, latitude "39.9" and
     * address "Beijing", with serial, type, path and taken time from the arguments.
     */
    private static PhotoItem photo(String serial, String type, String path, long takenTime) {
        PhotoItem item = new PhotoItem();
        item.setSerialNumber(serial);
        item.setType(type);
        item.setName("front");
        item.setPath(path);
        item.setTakenTime(takenTime);
        item.setRequired(true);
        item.setLatitude("39.9");
        item.setAddress("Beijing");
        return item;
    }

    @Test
    public void photoWrittenIsReadBackUnderItsSerialAndType() throws Exception {
        List<PhotoItem> rows = onIo(() -> {
            PhotoItem item = photo("S1", "car", "/photos/1.jpg", 1000L);
            // insert returns the generated row id. Setting it on the item makes writePhoto update
            // that row, so exactly one "car" row is expected.
            item.setId(RescueDB.getInstance().photoDao().insert(item));
            item.setUploaded(true);
            RescueDB.getInstance().photoDao().writePhoto(item);
            // Same serial but type "res", so getPhotos("S1", "car") must leave it out; the query
            // filters on both serial and type.
            RescueDB.getInstance().photoDao().insert(photo("S1", "res", "/photos/2.jpg", 2000L));
            return RescueDB.getInstance().photoDao().getPhotos("S1", "car");
        });

        assertEquals(1, rows.size());
        PhotoItem row = rows.get(0);
        assertTrue(row.getId() > 0);
        assertEquals("S1", row.getSerialNumber());
        // Values go in through setPath, setName and setTakenTime and come back through
        // getLocalPath, getTitle and getPhotoDate.
        assertEquals("/photos/1.jpg", row.getLocalPath());
        assertEquals("front", row.getTitle());
        assertEquals(1000L, row.getPhotoDate());
        assertEquals("Beijing", row.getAddress());
        assertEquals("39.9", row.getLatitude());
        assertTrue(row.isRequired());
        assertTrue(row.isUploaded());
    }

    @Test
    public void cleanupQueryReturnsOnlyPhotosOlderThanThirtyDays() throws Exception {
        long now = System.currentTimeMillis();
        List<PhotoItem> old = onIo(() -> {
            // 40 days old against 1 day old with a 30-day cutoff: only the first point is older
            // than now - 30 × 86,400,000 ms.
            RescueDB.getInstance().photoDao().insert(photo("S2", "car", "/photos/old.jpg", now - 40 * DAY));
            RescueDB.getInstance().photoDao().insert(photo("S2", "car", "/photos/new.jpg", now - DAY));
            return RescueDB.getInstance().photoItemDao().queryBefore(now - 30 * DAY);
        });

        assertEquals(1, old.size());
        assertEquals("/photos/old.jpg", old.get(0).getPath());
    }

    @Test
    public void orderStatusRowIsUpdatedInPlace() throws Exception {
        OrderStatus row = onIo(() -> {
            OrderStatus status = new OrderStatus();
            status.setOrderId("42");
            status.setGoKm(12.5);
            // The row is inserted through orderStatusDao, changed through statusDao and read back
            // through orderDao.findStatus, with getId returning the order id.
            RescueDB.getInstance().orderStatusDao().insert(status);

            OrderStatus stored = RescueDB.getInstance().statusDao().findByOrderId("42");
            // The assertion of 1 below shows that the stored count starts at 0.
            stored.setCount(stored.getCount() + 1);
            stored.setStatus(2);
            RescueDB.getInstance().statusDao().update(stored);
            // updateAddress writes the departure time and address for order 42, and the values
            // come back through getDepartureMillis and getDepartureAddress.
            RescueDB.getInstance().statusDao().updateAddress("42", 5000L, "Depot");
            return RescueDB.getInstance().orderDao().findStatus("42");
        });

        assertEquals("42", row.getId());
        assertEquals(12.5, row.getGoKm(), 0.0);
        assertEquals(1, row.getCount());
        assertEquals(2, row.getStatus());
        assertEquals(5000L, row.getDepartureMillis());
        assertEquals("Depot", row.getDepartureAddress());
        // An order id with no row gives null instead of throwing.
        assertNull(onIo(() -> RescueDB.getInstance().statusDao().findByOrderId("43")));
    }

    @Test
    public void trackPointsMoveFromPendingToUploadedToReported() throws Exception {
        // findUnuploaded only returns points taken after a fixed moment in October 2024.
        long t = 1_800_000_000_000L;
        // An id of 0 lets the database assign one, and the assigned id is put back on each record
        // with setId. The record's altitude stays null, as the assertion below checks.
        LocationRecord first = new LocationRecord(0, "dev", "u1", 5f, 39.9, 116.4, null, "Beijing", "addr", "7", "car", "2", t);
        // The second point is 1000 ms later than the first, which decides which one getNextPending
        // returns.
        LocationRecord second = new LocationRecord(0, "dev", "u1", 5f, 39.8, 116.3, null, "Beijing", "addr", "7", "car", "2", t + 1000);

        List<LocationRecord> pending = onIo(() -> {
            first.setId(RescueDB.getInstance().locationDao().insert(first));
            second.setId(RescueDB.getInstance().locationDao().insert(second));
            return RescueDB.getInstance().getDao().getPendingList();
        });
        assertEquals(2, pending.size());
        // Points that were only inserted are in the pending list, but getNextPending returns
        // nothing until one has status 1.
        assertNull(onIo(() -> RescueDB.getInstance().getDao().getNextPending()));

        // BackgroundService marks what the server took; Poller reports the oldest of those next.
        LocationRecord next = onIo(() -> {
            // The later point is marked first on purpose: getNextPending still returns the earlier
            // point, so the order follows the time the point was taken, not the order of the
            // updates.
            RescueDB.getInstance().locationDao().updateStatus(second.getId(), 1);
            RescueDB.getInstance().locationDao().updateStatus(first.getId(), 1);
            return RescueDB.getInstance().getDao().getNextPending();
        });
        assertTrue(onIo(() -> RescueDB.getInstance().getDao().getPendingList()).isEmpty());
        assertEquals(first.getId(), next.getId());
        assertEquals(39.9, next.getLatitude(), 0.0);
        assertNull(next.getAltitude());

        LocationRecord after = onIo(() -> {
            // Status 2 takes the first point out of getNextPending's results, so the second point
            // comes next.
            RescueDB.getInstance().getDao().updateStatus(first.getId(), 2);
            return RescueDB.getInstance().getDao().getNextPending();
        });
        assertEquals(second.getId(), after.getId());
    }
}
