/*
 * Holds what the tests share. serve writes a CSV of prices from general, night and vehicle, starts
 * the local price server on a free port once per JVM, and puts its URL in the precioluz.server
 * property; noServer points that property at a port with no listener. reset clears static state by
 * reflection before each test, and settle runs the main looper until background work stays quiet.
 */
package com.brarator.precioluz;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Shared by the tests: the stand-in price server with known prices, waiting for background work, fresh singletons. */
public final class TestSupport {
	/** Days before today with prices on the server; tomorrow has prices too. */
	public static final int DAYS_BACK = 20;
	/**
	 * Base URL of the running server; it is null until the first serve call and is then reused by
	 * later tests.
	 */
	private static String server;

	private TestSupport() {
	}

	/** General price of an hour, daysAgo days before today (0 today, -1 tomorrow); dearer at 9-16, cheapest at 3. */
	public static double general(int daysAgo, int hour) {
		// Today at hour 3 gives 0.10 + 0.004*0 = 0.10, and at hour 2 it gives 0.10 + 0.004*23 =
		// 0.192. Each day back subtracts 0.001, so two days ago at hour 10 gives 0.128 - 0.002 =
		// 0.126. The result is rounded to five decimals.
		return Math.round((0.10 + 0.004 * ((hour + 21) % 24) - 0.001 * daysAgo) * 100000) / 100000.0;
	}

	public static double night(int daysAgo, int hour) {
		// Half the general price, rounded again to five decimals.
		return Math.round(general(daysAgo, hour) * 50000) / 100000.0;
	}

	/** Ranks the hours the other way round from the general price. */
	public static double vehicle(int daysAgo, int hour) {
		// Today at hour 3 this gives 0.20, and at hour 2 it gives 0.108, so hour 2 is the cheapest
		// vehicle hour.
		return Math.round((0.30 - general(daysAgo, hour)) * 100000) / 100000.0;
	}

	/** Starts the stand-in price server once with DAYS_BACK days up to tomorrow and points the app at it. */
	public static synchronized void serve() throws Exception {
		if (server == null) {
			File csv = File.createTempFile("prices", ".csv");
			csv.deleteOnExit();
			try (PrintWriter w = new PrintWriter(csv, "UTF-8")) {
				// Writes 22 days, from DAYS_BACK days ago up to tomorrow (d = -1), with 24 rows
				// each in the form date, hour, general, night, vehicle.
				for (int d = DAYS_BACK; d >= -1; d--)
					for (int h = 0; h < 24; h++)
						w.println(LocalDate.now().minusDays(d) + "," + h + "," + general(d, h) + "," + night(d, h) + "," + vehicle(d, h));
			}
			int port;
			// Binding port 0 gets a free port from the system; the socket closes before the server
			// opens that port.
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
			// The stand-in server lives in the unnamed package, which can only be reached by reflection.
			Class.forName("PriceServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {csv.getPath(), "" + port});
			server = "http://127.0.0.1:" + port + "/";
		}
		// Set on every call, because noServer may have replaced it in an earlier test.
		System.setProperty("precioluz.server", server);
	}

	/** Points the app at a closed port, so downloads fail. */
	public static void noServer() throws Exception {
		// Nothing listens on the port once this socket closes.
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("precioluz.server", "http://127.0.0.1:" + s.getLocalPort() + "/");
		}
	}

	/** Drops the app's singletons and static state that would outlive one test. */
	public static void reset() throws Exception {
		set("com.brarator.precioluz.data.DataManager", "instance", null);
		set("com.brarator.precioluz.data.DatabaseHelper", "instance", null);
		set("com.brarator.precioluz.activities.MainActivity", "resumed", false);
		set("com.brarator.precioluz.fragments.GraphFragment", "dayCount", 15);
		// The device's default notification sound, which Robolectric's media player doesn't know.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				android.provider.Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo());
	}

	private static void set(String type, String name, Object value) throws Exception {
		// setAccessible lets private fields be written; each field must be static, because the
		// target object is null.
		Field f = Class.forName(type).getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until no AsyncTask has work left and no result waits for the main thread. */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Requires five quiet checks in a row, 50 ms apart. Any running or queued task, or any
		// pending main-thread message, resets the count, so each call waits at least 250 ms.
		for (int quiet = 0; quiet < 5; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
		}
	}
}
