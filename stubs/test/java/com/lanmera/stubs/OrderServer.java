/*
 * Stand-in for the game server's order-id URL: a JDK HTTP server on 127.0.0.1 that answers each
 * GET with flag "success" and a new order id.
 */
package com.lanmera.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderServer {

	private final HttpServer server;
	private final AtomicInteger orders = new AtomicInteger();

	public OrderServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("{\"flag\":\"success\",\"orderid\":\"" + nextOrderId() + "\"}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	protected String nextOrderId() {
		return "order-" + orders.incrementAndGet();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/orderid";
	}

	public void stop() {
		server.stop(0);
	}
}
