/*
 * Stand-in for the food-delivery service's REST API, the one api/RestaurantApi.java calls. No
 * registry serves it, so it is written from the app's callers: every endpoint of RestaurantApi, on
 * real in-memory state seeded from stubs/restaurant-seed.json (system property apistub.seed).
 * Parameters arrive in the query string of a POST, as Retrofit's @Query sends them, and every
 * answer is the JSON envelope the app's models read: status, status_code, message, data.
 * A missing or unknown api_token answers HTTP 401. Listens on 127.0.0.1 only.
 *
 * Run: java -Dapistub.port=8080 apistub.RestaurantApiServer (from the project root).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

public class RestaurantApiServer {

    private static final String BASE_PATH = "/api/restaurant/v1/";
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The custom range as PastOrderActivity's pickers write it: "2024-5-3" (no leading zeros). */
    private static final DateTimeFormatter PICKED_DATE = DateTimeFormatter.ofPattern("u-M-d");
    /** 1 new, 2 preparing, 3 out of stock, 4 ready, 5 picked up, 6 completed (delivered or handed to the customer), 7 cancelled. */
    private static final Map<Integer, String> STATUS_COLOURS = Map.of(
            1, "#2196F3", 2, "#FF9800", 3, "#F44336", 4, "#4CAF50", 5, "#3F51B5", 6, "#009688", 7, "#607D8B");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Set<String> tokens = new HashSet<>();
    private Seed state;

    // The seed file's shape; Food, Driver and Restaurant are also answered as they are.
    static class Seed {
        Restaurant restaurant;
        Login login;
        List<Food> foods;
        List<Driver> drivers;
        List<Order> orders;
        Map<String, List<Faq>> faq;
    }

    static class Restaurant {
        int restaurant_id;
        String restaurant_name;
        String address2;
        String city;
        int online_status;
    }

    static class Login {
        int user_id;
        String email;
        String password;
    }

    static class Food {
        int food_id;
        String food_unique_id;
        String food_name;
        String menu_name;
        String submenu_name;
        String food_image;
        double food_price;
        int food_preparation_time;
        int food_status;
        int food_type;
    }

    static class Driver {
        int driver_id;
        String firstname;
        String lastname;
        String email;
        String phone;
        String driver_latitude;
        String driver_longitude;
        int driver_status;
        int online_status;
    }

    static class Order {
        int order_id;
        int days_ago;
        String time;
        int order_type;
        int order_status;
        int driver_id;
        int preparation_time;
        String customer_message = "";
        List<Item> items = new ArrayList<>();
        /** days_ago and time taken from the day the seed was loaded. */
        transient LocalDateTime placed;
    }

    static class Item {
        String name;
        int food_type;
        String size;
        int quantity;
        double price;
        List<Addon> addons = new ArrayList<>();
    }

    static class Addon {
        String name;
        double price;
    }

    static class Faq {
        String Qus;
        String Ans;
    }

    /** An HTTP code and the JSON body to send with it. */
    private static class Reply {
        final int http;
        final Map<String, Object> body;

        Reply(int http, Map<String, Object> body) {
            this.http = http;
            this.body = body;
        }
    }

    private RestaurantApiServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static RestaurantApiServer start(int port) {
        try {
            RestaurantApiServer apiServer = new RestaurantApiServer(port);
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Reloads the seed: orders, foods, drivers, restaurant and password as at start; no session. */
    public synchronized void reset() {
        try {
            String path = System.getProperty("apistub.seed", "stubs/restaurant-seed.json");
            state = gson.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LocalDate today = LocalDate.now();
        for (Order order : state.orders) {
            order.placed = today.minusDays(order.days_ago).atTime(LocalTime.parse(order.time));
        }
        tokens.clear();
    }

    /**
     * What the driver's app does, which no screen of this app can: a delivery order with a driver
     * goes from ready (4) to picked up (5), and from picked up to delivered (6).
     */
    public synchronized boolean driverMove(int orderId) {
        Order order = order(String.valueOf(orderId));
        if (order == null || order.driver_id == 0 || (order.order_status != 4 && order.order_status != 5)) {
            return false;
        }
        order.order_status = order.order_status == 4 ? 5 : 6;
        return true;
    }

    public static void main(String[] args) {
        RestaurantApiServer apiServer = start(Integer.getInteger("apistub.port", 8080));
        System.out.println(apiServer.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String endpoint = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : "";
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply = error(405, "Use POST");
            } else if (endpoint.equals("login")) {
                reply = login(query);
            } else if (!tokens.contains(query.get("api_token"))) {
                reply = error(401, "Unauthenticated: missing or unknown api_token");
            } else {
                reply = dispatch(endpoint, query);
            }
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.http, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "logout":
                return logout(q.get("api_token"));
            case "change-password":
                return changePassword(q.get("current_password"), q.get("new_password"), q.get("confirm_new_password"));
            case "all-new-orders-list":
                return allNewOrders();
            case "order-details":
                return orderDetails(q.get("order_id"));
            case "order-status-update":
                return updateOrderStatus(q.get("order_id"), q.get("order_status"), q.get("preparation_time"));
            case "available-driver-list":
                return availableDrivers();
            case "assign-driver":
                return assignDriver(q.get("order_id"), q.get("driver_id"));
            case "food-management":
                return ok("Food items", map("Food_Data", state.foods));
            case "food-status-update":
                return updateFoodStatus(q.get("food_id"), q.get("food_status"));
            case "restaurant-settings":
                return ok("Restaurant settings", map("restaurant_data", state.restaurant));
            case "restaurant-online-status-update":
                return updateOnlineStatus(q.get("online_status"));
            case "order-history":
                return orderHistory(q);
            case "order-reports":
                return orderReports(q);
            case "help-faq":
                List<Faq> faq = state.faq.get("fr".equalsIgnoreCase(q.get("language")) ? "fr" : "en");
                return ok("Help and FAQ", faq);
            default:
                return error(404, "Unknown endpoint: " + endpoint);
        }
    }

    private Reply login(Map<String, String> q) {
        String email = q.getOrDefault("email", "").trim();
        String password = q.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return refuse(400, "E-mail and password are required");
        }
        if (!email.equalsIgnoreCase(state.login.email) || !password.equals(state.login.password)) {
            return refuse(400, "Wrong e-mail or password");
        }
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.add(token.toString());
        return ok("Logged in", map("user_id", state.login.user_id, "restaurant_id", state.restaurant.restaurant_id,
                "api_token", token.toString()));
    }

    private Reply logout(String token) {
        for (Order order : state.orders) {
            if (order.order_status == 1 || order.order_status == 2 || order.order_status == 4) {
                return refuse(201, "You cannot log out while orders are new, preparing or ready");
            }
        }
        tokens.remove(token);
        return ok("Logged out", null);
    }

    private Reply changePassword(String current, String newPassword, String confirm) {
        if (current == null || !current.equals(state.login.password)) {
            return refuse(400, "The current password is wrong");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return refuse(400, "The new password is required");
        }
        if (!newPassword.equals(confirm)) {
            return refuse(400, "The new passwords do not match");
        }
        state.login.password = newPassword;
        return ok("Password changed", null);
    }

    private Reply allNewOrders() {
        List<Map<String, Object>> newOrders = new ArrayList<>();
        List<Map<String, Object>> otherOrders = new ArrayList<>();
        for (Order order : byTime(state.orders, false)) {
            if (order.order_status == 1) {
                newOrders.add(summary(order));
            } else if (order.order_status == 2 || order.order_status == 4 || order.order_status == 5) {
                otherOrders.add(summary(order));
            }
        }
        return ok("Orders", map("new_orders", newOrders, "other_orders", otherOrders));
    }

    private Reply orderDetails(String orderId) {
        Order order = order(orderId);
        if (order == null) {
            // HTTP 404: the screens then keep their details and buttons hidden.
            return error(404, "Order not found");
        }
        Driver driver = driver(String.valueOf(order.driver_id));
        Map<String, Object> data = summary(order);
        data.put("customer_message", order.customer_message);
        data.put("preparation_time", order.preparation_time);
        data.put("assigned_driver_name", driver == null ? null : (driver.firstname + " " + (driver.lastname == null ? "" : driver.lastname)).trim());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Item item : order.items) {
            List<Map<String, Object>> addons = new ArrayList<>();
            for (Addon addon : item.addons) {
                addons.add(map("addon_name", addon.name));
            }
            items.add(map("order_food_name", item.name, "food_size_name", item.size, "food_quantity", item.quantity,
                    "food_total_amount", money(total(item)), "food_type", item.food_type, "addon_details", addons));
        }
        data.put("item_details", items);
        return ok("Order details", data);
    }

    /**
     * Only the moves the screens make: 1->2 (with a preparation time), 1->3, 2->3, 4->3, 2->4, and 4->6
     * for a pickup order. Anything else answers body status 422, on which the screens go back to
     * the orders tab. verification_code is not checked: the app always sends "555555".
     */
    private Reply updateOrderStatus(String orderId, String newStatus, String preparationTime) {
        Order order = order(orderId);
        if (order == null) {
            return refuse(422, "Order not found");
        }
        int from = order.order_status;
        String move = from + "->" + newStatus;
        switch (move) {
            case "1->2":
                int minutes = number(preparationTime);
                if (minutes <= 0) {
                    return refuse(422, "A preparation time is required");
                }
                order.preparation_time = minutes;
                break;
            case "1->3":
            case "2->3":
            case "4->3":
            case "2->4":
                break;
            case "4->6":
                if (order.order_type != 1) {
                    return refuse(422, "Only a pickup order is handed over at the restaurant");
                }
                break;
            default:
                return refuse(422, "Order " + order.order_id + " cannot move from status " + move);
        }
        order.order_status = Integer.parseInt(newStatus);
        return ok("Order status updated", null);
    }

    private Reply availableDrivers() {
        List<Driver> free = new ArrayList<>();
        for (Driver driver : state.drivers) {
            if (driver.online_status == 1 && isFree(driver)) {
                free.add(driver);
            }
        }
        Reply reply = ok("Available drivers", free);
        // DriverMgmtModel reads status_code as a String.
        reply.body.put("status_code", "200");
        return reply;
    }

    private Reply assignDriver(String orderId, String driverId) {
        Order order = order(orderId);
        if (order == null || order.order_status != 4 || order.order_type != 0 || order.driver_id != 0) {
            return refuse(422, "Only a ready delivery order without a driver gets one");
        }
        Driver driver = driver(driverId);
        if (driver == null || driver.online_status != 1 || !isFree(driver)) {
            return refuse(422, "This driver is not available");
        }
        order.driver_id = driver.driver_id;
        return ok("Driver assigned", null);
    }

    private Reply updateFoodStatus(String foodId, String foodStatus) {
        Food food = byId(state.foods, each -> each.food_id, foodId);
        if (food == null) {
            return error(404, "Food item not found");
        }
        if (!"true".equals(foodStatus) && !"false".equals(foodStatus)) {
            return refuse(400, "food_status must be true or false");
        }
        food.food_status = "true".equals(foodStatus) ? 1 : 0;
        String text = food.food_name + (food.food_status == 1 ? " is on" : " is off");
        return ok(text, map("message", text));
    }

    private Reply updateOnlineStatus(String onlineStatus) {
        if (!"true".equals(onlineStatus) && !"false".equals(onlineStatus)) {
            return refuse(400, "online_status must be true or false");
        }
        state.restaurant.online_status = "true".equals(onlineStatus) ? 1 : 0;
        return ok(state.restaurant.online_status == 1 ? "Restaurant is online" : "Restaurant is offline", null);
    }

    /** Finished orders (3, 6, 7) placed in the period, newest first. */
    private Reply orderHistory(Map<String, String> q) {
        LocalDate[] period = period(q);
        if (period == null) {
            return refuse(400, "Unknown period or dates");
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Order order : byTime(state.orders, true)) {
            int status = order.order_status;
            if ((status == 3 || status == 6 || status == 7) && within(order, period)) {
                orders.add(summary(order));
            }
        }
        return ok("Order history", orders);
    }

    /** Completed orders (6) placed in the period. */
    private Reply orderReports(Map<String, String> q) {
        LocalDate[] period = period(q);
        if (period == null) {
            return refuse(400, "Unknown period or dates");
        }
        int count = 0;
        for (Order order : state.orders) {
            if (order.order_status == 6 && within(order, period)) {
                count++;
            }
        }
        return ok("Order report", map("order_count", count));
    }

    /**
     * type 0 today, 1 this week from Monday, 2 this month from the 1st, all up to today; 3 the
     * start_date..end_date range; null when the type or the dates are not understood.
     */
    private static LocalDate[] period(Map<String, String> q) {
        LocalDate today = LocalDate.now();
        try {
            switch (q.getOrDefault("type", "")) {
                case "0":
                    return new LocalDate[]{today, today};
                case "1":
                    return new LocalDate[]{today.with(DayOfWeek.MONDAY), today};
                case "2":
                    return new LocalDate[]{today.withDayOfMonth(1), today};
                case "3":
                    LocalDate start = LocalDate.parse(q.getOrDefault("start_date", ""), PICKED_DATE);
                    LocalDate end = LocalDate.parse(q.getOrDefault("end_date", ""), PICKED_DATE);
                    return start.isAfter(end) ? null : new LocalDate[]{start, end};
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean within(Order order, LocalDate[] period) {
        LocalDate day = order.placed.toLocalDate();
        return !day.isBefore(period[0]) && !day.isAfter(period[1]);
    }

    /** The row the order lists read (OrderStatusListModel, OrderHistoryModel). */
    private static Map<String, Object> summary(Order order) {
        double amount = 0;
        for (Item item : order.items) {
            amount += total(item);
        }
        return map("order_id", order.order_id, "order_date_time", order.placed.format(ORDER_TIME),
                "order_type", order.order_type, "item_amount", money(amount), "order_status", order.order_status,
                "order_status_color_code", STATUS_COLOURS.get(order.order_status), "order_driver_id", order.driver_id);
    }

    private static double total(Item item) {
        double unit = item.price;
        for (Addon addon : item.addons) {
            unit += addon.price;
        }
        return unit * item.quantity;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static List<Order> byTime(List<Order> orders, boolean newestFirst) {
        List<Order> sorted = new ArrayList<>(orders);
        Comparator<Order> byPlaced = Comparator.comparing(order -> order.placed);
        sorted.sort(newestFirst ? byPlaced.reversed() : byPlaced);
        return sorted;
    }

    private boolean isFree(Driver driver) {
        for (Order order : state.orders) {
            if (order.driver_id == driver.driver_id && (order.order_status == 4 || order.order_status == 5)) {
                return false;
            }
        }
        return true;
    }

    private Order order(String orderId) {
        return byId(state.orders, order -> order.order_id, orderId);
    }

    private Driver driver(String driverId) {
        return byId(state.drivers, driver -> driver.driver_id, driverId);
    }

    /** The entry whose id, as the app sends it in the query, is the given text; null if none. */
    private static <T> T byId(List<T> entries, ToIntFunction<T> id, String wanted) {
        for (T entry : entries) {
            if (String.valueOf(id.applyAsInt(entry)).equals(wanted)) {
                return entry;
            }
        }
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /** A map of the given key, value pairs, in order. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> envelope(int statusCode, String message, Object data) {
        Map<String, Object> body = map("status", statusCode == 200, "status_code", statusCode, "message", message);
        if (data != null) {
            body.put("data", data);
        }
        return body;
    }

    /** HTTP 200, body status 200. */
    private static Reply ok(String message, Object data) {
        return new Reply(200, envelope(200, message, data));
    }

    /** HTTP 200 with a refusing body status, which the screens read from the parsed body. */
    private static Reply refuse(int statusCode, String message) {
        return new Reply(200, envelope(statusCode, message, null));
    }

    /** The same code as HTTP status and body status; the screens read it from errorBody. */
    private static Reply error(int code, String message) {
        return new Reply(code, envelope(code, message, null));
    }
}
