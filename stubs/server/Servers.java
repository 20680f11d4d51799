// Stand-ins for the app's servers, as one https server on port 443 (see stubs/hosts). An order is
// unpaid unless a test's own call to markPaid says otherwise.
package server;

import com.sun.net.httpserver.*;

import org.json.JSONObject;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import javax.net.ssl.SSLContext;

public class Servers {
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    public static final List<String> finishedPayments = new CopyOnWriteArrayList<>();
    private static HttpsServer running;

    public static void startPayServer() throws Exception {
        server().createContext("/wechat/query", exchange -> {
            String orderNo = parameter(exchange, "orderNo");
            answer(exchange, paidOrders.contains(orderNo)
                    ? Map.of("result_code", "SUCCESS", "trade_state", "SUCCESS", "out_trade_no", orderNo,
                            "transaction_id", "wx" + orderNo)
                    : Map.of("result_code", "SUCCESS", "trade_state", "NOTPAY"));
        });
        server().createContext("/port/finishPay", exchange -> {
            finishedPayments.add(exchange.getRequestURI().getQuery());
            answer(exchange, Map.of("errcode", paidOrders.contains(parameter(exchange, "transactionid")) ? "0" : "1"));
        });
    }

    public static void startUpdateServer(int version, String url) throws Exception {
        server().createContext("/port/updateCheck", exchange -> answer(exchange, Map.of("version", version, "url", url)));
    }

    private static HttpsServer server() throws Exception {
        if (running == null) {
            running = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            running.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            running.start();
        }
        return running;
    }

    public static void stopAll() {
        if (running != null) {
            running.stop(0);
            running = null;
        }
    }

    public static void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    private static String parameter(HttpExchange exchange, String name) {
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, Map<String, ?> json) throws IOException {
        byte[] body = new JSONObject(json).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
