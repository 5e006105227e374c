// STAND-IN: the game server and the payment service are not part of this project. Run it with
//   java -cp target/classes stubs/GameServer.java [attack move harvest repair]
// On 127.0.0.1 at Settings.ServerPort it sends each client one UpdatePlayerCooldowns.fill of a ship
// with those cooldowns (0 when not given), then prints each command it receives. On 127.0.0.1:8080
// it takes the payment service's POST (the client reaches it through its http.proxyHost setting),
// prints the body and answers "UNPAID": it never confirms an order.
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import mitetor.library.Settings;
import mitetor.library.Ship;
import mitetor.library.UpdatePlayerCooldowns;

public class GameServer {

	public static void main(final String[] args) throws Exception
	{
		final Ship ship = new Ship(0, 0, "GameServer");
		ship.AttackCooldownMS = (args.length > 0) ? Integer.parseInt(args[0]) : 0;
		ship.MoveCooldownMS = (args.length > 1) ? Integer.parseInt(args[1]) : 0;
		ship.HarvestCooldownMS = (args.length > 2) ? Integer.parseInt(args[2]) : 0;
		ship.RepairCooldownMS = (args.length > 3) ? Integer.parseInt(args[3]) : 0;

		final InetAddress loopback = InetAddress.getByName("127.0.0.1");
		final HttpServer payments = HttpServer.create(new InetSocketAddress(loopback, 8080), 0);
		payments.createContext("/", exchange -> {
			System.out.println("payment POST " + exchange.getRequestURI() + ": "
				+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			final byte[] answer = "UNPAID".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream output = exchange.getResponseBody()) { output.write(answer); }
		});
		payments.start();

		final ServerSocket server = new ServerSocket(Settings.ServerPort, 50, loopback);
		System.out.println("GameServer on 127.0.0.1:" + Settings.ServerPort + ", payments on 127.0.0.1:8080");
		while (true)
		{
			final Socket client = server.accept();
			new Thread(() -> serve(client, ship)).start();
		}
	}

	private static void serve(final Socket client, final Ship ship)
	{
		try (Socket socket = client)
		{
			System.out.println("client " + socket.getRemoteSocketAddress());
			final byte[] cooldowns;
			synchronized (GameServer.class) { cooldowns = UpdatePlayerCooldowns.fill(ship).Data; }
			final DataOutputStream output = new DataOutputStream(socket.getOutputStream());
			output.writeShort(cooldowns.length);
			output.write(cooldowns);
			output.flush();

			final DataInputStream input = new DataInputStream(socket.getInputStream());
			while (true)
			{
				final byte[] frame = new byte[input.readUnsignedShort()];
				input.readFully(frame);
				System.out.println("command " + frame[0] + " " + Arrays.toString(Arrays.copyOfRange(frame, 1, frame.length)));
			}
		}
		catch (Exception e) { System.out.println("client gone: " + e); }
	}

}
