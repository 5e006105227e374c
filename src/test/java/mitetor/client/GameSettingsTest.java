package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.BillingHelper;
import com.android.vending.billing.BillingService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class GameSettingsTest extends GameTestCase {

	/**
	 * A Vector because the server's dispatcher thread adds bodies while the test thread reads the
	 * list afterwards.
	 */
	private final Vector<String> _posted = new Vector<String>();

	/** The payment service on 127.0.0.1:8080: "OK" for orders that name PAID, else "UNPAID". */
	private HttpServer paymentService() throws Exception
	{
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", exchange -> {
			final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			_posted.add(body);
			// Bodies wrap each field in percent signs, so "%ORDER-PAID%" contains "PAID%" and is
			// confirmed, while "%ORDER-OPEN%" and "%GPA.1111-2222-3333%" are answered "UNPAID".
			final byte[] answer = (body.contains("PAID%") ? "OK" : "UNPAID").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream output = exchange.getResponseBody()) { output.write(answer); }
		});
		server.start();
		return server;
	}

	/**
	 * The lists are static and survive between tests, so entries left by another test would break
	 * the equality checks below.
	 */
	private static void clearSettings()
	{
		GameSettings.OrderIDs.clear();
		GameSettings.Ignore.clear();
		GameSettings.Friend.clear();
		GameSettings.JumpPoints.clear();
		GameSettings.getAhWatchList((byte) 1).clear();
		AccountManager.Accounts.clear();
	}

	@Test
	public void saveOnPauseAndLoadOnNextStart() throws Exception
	{
		clearSettings();
		start();
		// The list was just cleared, yet start gives it an Earth entry at X 39, which the saved
		// "Home" entry later follows at index 1.
		assertEquals("Earth", GameSettings.JumpPoints.get(0).Name);
		assertEquals(39, GameSettings.JumpPoints.get(0).X);

		Sound.setSOUND((byte) 30);
		GameSettings.Trades = false;
		GameSettings.OrderIDs.add("GPA.1234-5678-9012");
		GameSettings.Ignore.add("Troll");
		GameSettings.Ignore.add("MODALPHA");
		GameSettings.JumpPoints.add(new JumpPoint("Home", (byte) 10, (byte) 12));
		GameSettings.addWatchListItem((byte) 1, 77);
		AccountManager.Accounts.add(new Account("Pilot"));
		// Pausing is what saves the settings; the next start loads them back.
		controller.pause().stop().destroy();

		// Clears memory and sets values that differ from the saved ones, so the checks after start
		// can only pass if the values were loaded.
		clearSettings();
		Sound.setSOUND((byte) 50);
		GameSettings.Trades = true;
		start();
		assertEquals(30, Sound.getSOUND());
		assertFalse(GameSettings.Trades);
		assertEquals(Arrays.asList("GPA.1234-5678-9012"), GameSettings.OrderIDs);
		// The moderator name added to Ignore does not come back after loading, only "Troll" does.
		assertEquals(Arrays.asList("Troll"), GameSettings.Ignore);
		// Friend was cleared yet comes back holding the five moderator names in this order.
		assertEquals(Arrays.asList("MODALPHA", "MODBRAVO", "MODCHARLIE", "MODDELTA", "MODECHO"), GameSettings.Friend);
		assertEquals(12, GameSettings.JumpPoints.get(1).Y);
		assertTrue(GameSettings.hasWatchListItem((byte) 1, 77));
		assertEquals("Pilot", AccountManager.getLastAccount().Name);
	}

	@Test
	public void watchListPerServer()
	{
		GameSettings.addWatchListItem((byte) 0, 5);
		// Adding the same ID twice keeps one entry.
		GameSettings.addWatchListItem((byte) 0, 5);
		assertEquals(Arrays.asList(5), GameSettings.getAhWatchList((byte) 0));
		// Lists are kept per server byte: 5 on server 0 is absent on server 2.
		assertFalse(GameSettings.hasWatchListItem((byte) 2, 5));
		assertTrue(GameSettings.removeWatchListItem((byte) 0, 5));
		assertFalse(GameSettings.removeWatchListItem((byte) 0, 5));

		// Server 4 is outside the kept range: the add is dropped, the list is empty, and removing
		// on -1 reports false.
		GameSettings.addWatchListItem((byte) 4, 5);
		assertFalse(GameSettings.hasWatchListItem((byte) 4, 5));
		assertTrue(GameSettings.getAhWatchList((byte) 4).isEmpty());
		assertFalse(GameSettings.removeWatchListItem((byte) -1, 5));
	}

	@Test
	public void postOrdersRemovesOnlyConfirmedOrders() throws Exception
	{
		clearSettings();
		AccountManager.Accounts.add(new Account("Pilot"));
		// Each body names the last account, so an account must exist before posting.
		GameSettings.OrderIDs.addAll(Arrays.asList("ORDER-PAID", "ORDER-OPEN"));
		final HttpServer server = paymentService();
		try {
			// Runs to completion before returning: both bodies are in _posted right after, and
			// only the confirmed order is removed.
			GameSettings.postOrders();
		} finally {
			// Stopping in finally frees port 8080 even if postOrders throws; otherwise the next
			// test's server could not bind.
			server.stop(0);
		}
		assertEquals(Arrays.asList("ORDER-OPEN"), GameSettings.OrderIDs);
		assertEquals(Arrays.asList("%ORDER-PAID%,%Pilot%,%GoogleInApp%", "%ORDER-OPEN%,%Pilot%,%GoogleInApp%"), _posted);
	}

	@Test
	public void billingKeepsPurchasedOrdersAndPostsThem() throws Exception
	{
		clearSettings();
		// With the flag cleared, start launches BillingService again.
		GameSettings.BillingStarted = false;
		start();
		assertEquals(BillingService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		GameSettings.startBilling(activity);
		// A second startBilling starts no further service.
		assertNull(shadowOf(activity).getNextStartedService());

		AccountManager.Accounts.add(new Account("Pilot"));
		final HttpServer server = paymentService();
		try {
			// A purchase state other than 0 is ignored, and the purchased "GPA.1" is not kept
			// either, so OrderIDs stays empty.
			BillingHelper.purchaseCompleted(new BillingHelper.Purchase(1, "bd100", "GPA.1111-2222-3333"));
			BillingHelper.purchaseCompleted(new BillingHelper.Purchase(0, "bd100", "GPA.1"));
			// purchaseCompleted only messages the handler; the message runs when the main looper
			// is idled.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(GameSettings.OrderIDs.isEmpty());

			// A purchased order with a full ID is kept and posted; the server answers "UNPAID", so
			// it stays in OrderIDs.
			BillingHelper.purchaseCompleted(new BillingHelper.Purchase(0, "bd100", "GPA.1111-2222-3333"));
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			server.stop(0);
		}
		assertEquals(Arrays.asList("GPA.1111-2222-3333"), GameSettings.OrderIDs);
		// Only one body was posted, showing the two earlier purchases never reached the server.
		assertEquals(Arrays.asList("%GPA.1111-2222-3333%,%Pilot%,%GoogleInApp%"), _posted);
	}

}
