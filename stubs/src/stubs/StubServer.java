package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stands in for the training centre's REST backend, which the app reaches through ApiService:
 * one HTTP server on this machine answering all 24 ApiService paths with the app's JSON shapes.
 * It works on in-memory data loaded from seed.json (class-path resource "/seed.json", else the
 * file stubs/seed.json). OTPs are printed on standard output as "SMS to MOBILE: OTP for USER is
 * NNNNNN", standing in for the SMS.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final JsonObject images;
    private final List<JsonObject> programs = new ArrayList<>();
    private final Map<String, JsonObject> students = new LinkedHashMap<>();
    private final Map<String, JsonObject> nonStudents = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> feedbacks = new HashMap<>();
    private final List<Object[]> routes = new ArrayList<>();

    private static final class Req {
        List<String> params = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        JsonObject body;
        String auth;

        String p(int i) {
            return params.get(i);
        }

        String b(String key) {
            JsonElement e = body == null ? null : body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    private static final class Reply {
        final int status;
        final JsonElement json;

        Reply(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private StubServer(int port) throws IOException {
        JsonObject seed;
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        try (Reader r = new InputStreamReader(in != null ? in : Files.newInputStream(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(r, JsonObject.class);
        }
        images = seed.getAsJsonObject("images");
        seed.getAsJsonArray("programs").forEach(p -> programs.add(p.getAsJsonObject()));
        seed.getAsJsonArray("students").forEach(s -> students.put(str(s, "studentIdentityNumber"), s.getAsJsonObject()));
        seed.getAsJsonArray("nonStudents").forEach(n -> nonStudents.put(str(n, "userName"), n.getAsJsonObject()));
        seed.getAsJsonArray("events").forEach(e -> {
            JsonObject ev = e.getAsJsonObject();
            ev.addProperty("eventDate", LocalDate.now().plusDays(ev.get("daysFromToday").getAsLong()).toString());
            events.add(ev);
        });
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void route(String method, String pattern, Function<Req, Reply> handler) {
        routes.add(new Object[]{method, pattern.split("/"), handler});
    }

    private void routes() {
        route("GET", "student/event/alleventsspagination", r -> {
            List<JsonObject> all = sortedEvents();
            int size = Integer.parseInt(r.query.getOrDefault("size", "6"));
            int from = Math.min(all.size(), Integer.parseInt(r.query.getOrDefault("page", "0")) * size);
            return eventPage(all.subList(from, Math.min(all.size(), from + size)), all.size());
        });
        route("GET", "student/event/filterWithDate", r -> {
            List<JsonObject> upcoming = new ArrayList<>();
            for (JsonObject e : sortedEvents()) {
                if (!LocalDate.parse(str(e, "eventDate")).isBefore(LocalDate.now())) upcoming.add(e);
            }
            return eventPage(upcoming, upcoming.size());
        });
        route("GET", "student/event/{}", r -> {
            for (JsonObject e : events) {
                if (str(e, "eventId").equals(r.p(0))) {
                    JsonArray gallery = new JsonArray();
                    int i = 0;
                    for (JsonElement g : e.getAsJsonArray("gallery")) {
                        gallery.add(obj("eventStateImageId", obj("eventId", r.p(0), "imageId", String.valueOf(++i)),
                                "images", images.get(g.getAsString())));
                    }
                    return ok(obj("response", obj("eventId", r.p(0), "eventName", e.get("eventName"),
                            "eventDate", e.get("eventDate"), "description", e.get("description"),
                            "image", images.get(str(e, "image")), "listOfEventImagesDto", gallery)));
                }
            }
            return refuse(404, "Event not found");
        });
        route("GET", "student/course/courseNameAndId", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : programs) {
                list.add(obj("courseId", courseId(p), "courseName", p.get("courseName")));
            }
            return ok(obj("response", list));
        });
        route("GET", "student/course/{}", r -> {
            JsonObject p = program(r.p(0));
            return p == null ? refuse(404, "Program not found") : ok(obj("response", p));
        });
        route("GET", "student/nonstudent/sendotpNonStudent/{}/{}", r -> {
            if (nonStudents.containsKey(r.p(0))) return refuse(200, "User Name already exists");
            sendOtp("n:" + r.p(0), r.p(0), r.p(1));
            return done("OTP sent");
        });
        route("GET", "student/nonstudent/forgetPassword/{}", r -> {
            JsonObject n = nonStudents.get(r.p(0));
            if (n == null) return refuse(404, "User Name not found");
            sendOtp("n:" + r.p(0), r.p(0), str(n, "mobileNumber"));
            return done("OTP sent");
        });
        route("POST", "student/nonstudent/verifyOTP", r -> {
            JsonObject n = nonStudents.get(r.b("userName"));
            if (n == null || !otpMatches("n:" + r.b("userName"), r.b("otp"))) return refuse(400, "Invalid OTP");
            n.addProperty("password", r.b("password"));
            return done("Password updated");
        });
        route("GET", "student/nonstudent/{}", r -> {
            JsonObject n = nonStudents.get(r.p(0));
            if (n == null) return refuse(404, "User not found");
            JsonObject out = n.deepCopy();
            out.remove("password");
            return ok(out);
        });
        route("POST", "student/nonstudent", r -> {
            String user = r.b("userName");
            if (user == null || nonStudents.containsKey(user)) return refuse(200, "User Name already exists");
            if (!otpMatches("n:" + user, r.b("otp"))) return refuse(200, "Invalid OTP");
            JsonObject n = r.body.deepCopy();
            n.remove("otp");
            nonStudents.put(user, n);
            return done("Registered successfully");
        });
        route("GET", "student/student/getIdentityNumberCheck", r -> {
            JsonObject s = students.get(r.query.get("identityNumber"));
            if (s == null) return refuse(200, "Invalid Student ID");
            if (signedUp(s)) return refuse(200, "Student ID already signed up");
            return done("Valid Student ID");
        });
        route("GET", "student/student/getallStudentWithoutSignup", r -> {
            JsonArray list = new JsonArray();
            JsonObject s = students.get(r.query.get("identityNumber"));
            if (s != null && !signedUp(s)) {
                JsonObject p = program(str(s, "courseId"));
                list.add(obj("courseId", obj("id", str(s, "courseId")), "courseName", p.get("courseName"),
                        "invoiceNumber", s.get("invoiceNumber")));
            }
            return ok(obj("response", list));
        });
        route("GET", "student/student/sendotp/{}/{}", r -> {
            JsonObject s = students.get(r.p(0));
            if (s == null) return refuse(200, "Invalid Student ID");
            if (signedUp(s)) return refuse(200, "Student ID already signed up");
            sendOtp("s:" + r.p(0), r.p(0), r.p(1));
            return done("OTP sent");
        });
        route("PUT", "student/student/studentSignUp", r -> {
            String id = r.b("studentIdentityNumber");
            JsonObject s = id == null ? null : students.get(id);
            if (s == null) return refuse(200, "Invalid Student ID");
            if (signedUp(s)) return refuse(200, "Student ID already signed up");
            if (!str(s, "courseId").equals(r.b("courseId"))) return refuse(200, "Program does not match");
            if (!otpMatches("s:" + id, r.b("otp"))) return refuse(200, "Invalid OTP");
            s.addProperty("password", r.b("password"));
            s.addProperty("dateOfBirth", r.b("dateOfBirth"));
            s.addProperty("emailId", r.b("email") == null ? "" : r.b("email"));
            s.addProperty("mobileNumber", r.b("mobileNumber"));
            s.addProperty("profilePic", r.b("image"));
            setAddress(s, r);
            return done("Signup successful");
        });
        route("GET", "student/student/forgetPassword/{}/{}/{}", r -> {
            JsonObject s = students.get(r.p(0));
            if (s == null || !signedUp(s) || !str(s, "courseId").equals(r.p(1)) || !str(s, "mobileNumber").equals(r.p(2))) {
                return refuse(400, "Invalid Details");
            }
            sendOtp("s:" + r.p(0), r.p(0), r.p(2));
            return done("OTP sent");
        });
        route("POST", "student/student/verifyOTP", r -> {
            JsonObject s = students.get(r.b("studentId"));
            if (s == null || !str(s, "courseId").equals(r.b("courseId")) || !str(s, "mobileNumber").equals(r.b("mobile"))
                    || !otpMatches("s:" + r.b("studentId"), r.b("otp"))) {
                return refuse(400, "Invalid OTP");
            }
            s.addProperty("password", r.b("password"));
            return ok(obj("studentId", r.b("studentId"), "mobile", r.b("mobile"), "courseId", r.b("courseId")));
        });
        route("PUT", "student/student/updateStudentAddress/{}", r -> {
            JsonObject s = students.get(r.p(0));
            if (s == null) return refuse(200, "Student not found");
            setAddress(s, r);
            return done("Address updated");
        });
        route("PUT", "student/student/updateStudentMobileNumber", r -> {
            JsonObject s = students.get(r.b("studentIdentityNumber"));
            if (s == null) return refuse(404, "Student not found");
            s.addProperty("mobileNumber", r.b("mobileNumber"));
            return ok(obj("mobileNumber", s.get("mobileNumber"), "studentIdentityNumber", r.b("studentIdentityNumber")));
        });
        route("PUT", "student/student/updatePassword", r -> {
            JsonObject s = students.get(r.b("studentId"));
            if (s == null || !signedUp(s) || !str(s, "password").equals(r.b("oldPassword"))) {
                return refuse(400, "Old Password is wrong");
            }
            s.addProperty("password", r.b("newPassword"));
            return done("Password updated");
        });
        route("PUT", "student/student/updateProfilePic", r -> {
            JsonObject s = students.get(r.b("studentIdentityNumber"));
            if (s == null) return refuse(404, "Student not found");
            s.addProperty("profilePic", r.b("studentProfilePic"));
            return ok(obj("studentIdentityNumber", r.b("studentIdentityNumber"), "studentProfilePic", s.get("profilePic")));
        });
        route("GET", "student/student/getStudentProfilePic/{}", r -> {
            JsonObject s = students.get(r.p(0));
            if (s == null) return refuse(404, "Student not found");
            return ok(obj("response", obj("studentIdentityNumber", r.p(0), "studentProfilePic", s.get("profilePic"))));
        });
        route("GET", "student/student/{}", r -> {
            JsonObject s = students.get(r.p(0));
            if (r.auth == null || !("s:" + r.p(0)).equals(tokens.get(r.auth))) return refuse(401, "Unauthorized");
            JsonObject out = s.deepCopy();
            for (String k : new String[]{"password", "profilePic", "courseId", "batchEnrolledDaysFromToday"}) out.remove(k);
            JsonObject p = program(str(s, "courseId"));
            out.add("studentId", obj("studentIdentityNumber", r.p(0), "courseId", str(s, "courseId")));
            out.add("courseDto", obj("courseName", p.get("courseName"), "listOfBooksDto", p.get("listOfBooksDto")));
            out.addProperty("batchRegisterDate", batchDate(s));
            return ok(obj("response", out));
        });
        route("POST", "auth/auth/login", r -> {
            String user = r.b("username");
            String pass = r.b("password");
            if ("true".equals(r.b("student"))) {
                JsonObject s = user == null ? null : students.get(user);
                if (s == null || !signedUp(s) || !str(s, "password").equals(pass) || !str(s, "courseId").equals(r.b("courseId"))) {
                    return refuse(401, "Invalid Credentials");
                }
                return ok(obj("accessToken", token("s:" + user), "user", obj("employeeId", user, "userName", s.get("studentName"),
                        "studentBatchEnrolledDate", batchDate(s), "profilePic", s.get("profilePic"))));
            }
            JsonObject n = user == null ? null : nonStudents.get(user);
            if (!"true".equals(r.b("nonStudent")) || n == null || !str(n, "password").equals(pass)) {
                return refuse(401, "Invalid Credentials");
            }
            return ok(obj("accessToken", token("n:" + user), "user", obj("employeeId", user, "userName", n.get("name"))));
        });
        route("POST", "student/createStudentFeedback", r -> {
            JsonObject s = students.get(r.b("studentId"));
            String key = r.b("studentId") + "/" + r.b("feedbackType");
            if (s == null || feedbacks.containsKey(key)) {
                return new Reply(s == null ? 404 : 409, obj("response", "Failed", "errorMsg",
                        s == null ? "Student not found" : "Feedback already submitted"));
            }
            JsonObject f = r.body.deepCopy();
            f.addProperty("courseId", str(s, "courseId"));
            f.add("courseName", program(str(s, "courseId")).get("courseName"));
            f.add("nameOfStudent", s.get("studentName"));
            f.add("studentFeedbackId", obj("studentId", r.b("studentId"), "feedbackType", r.b("feedbackType")));
            feedbacks.put(key, f);
            return ok(f);
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    req.query.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            req.body = text.isEmpty() ? null : GSON.fromJson(text, JsonObject.class);
            req.auth = ex.getRequestHeaders().getFirst("Authorization");
            reply = dispatch(ex.getRequestMethod(), ex.getRequestURI().getRawPath().substring(1).split("/"), req);
        } catch (RuntimeException e) {
            reply = refuse(400, "Bad request: " + e.getMessage());
        }
        byte[] out = GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Reply dispatch(String method, String[] path, Req req) {
        for (Object[] route : routes) {
            String[] pattern = (String[]) route[1];
            if (!route[0].equals(method) || pattern.length != path.length) continue;
            req.params.clear();
            boolean match = true;
            for (int i = 0; i < path.length && match; i++) {
                if (pattern[i].equals("{}")) req.params.add(dec(path[i]));
                else match = pattern[i].equals(path[i]);
            }
            if (match) return ((Function<Req, Reply>) route[2]).apply(req);
        }
        return refuse(404, "No such path");
    }

    private List<JsonObject> sortedEvents() {
        List<JsonObject> list = new ArrayList<>(events);
        list.sort(Comparator.comparing(e -> str(e, "eventDate")));
        return list;
    }

    private Reply eventPage(List<JsonObject> list, int total) {
        JsonArray content = new JsonArray();
        for (JsonObject e : list) {
            content.add(obj("eventId", e.get("eventId"), "eventName", e.get("eventName"), "eventDate", e.get("eventDate"),
                    "image", images.get(str(e, "image"))));
        }
        return ok(obj("response", obj("page", obj("content", content), "totalSize", total)));
    }

    private JsonObject program(String id) {
        for (JsonObject p : programs) {
            if (courseId(p).equals(id)) return p;
        }
        return null;
    }

    private static String courseId(JsonObject program) {
        return program.getAsJsonObject("courseId").get("id").getAsString();
    }

    private static boolean signedUp(JsonObject student) {
        return str(student, "password") != null;
    }

    private static String batchDate(JsonObject student) {
        return LocalDate.now().plusDays(student.get("batchEnrolledDaysFromToday").getAsLong()).toString();
    }

    private static void setAddress(JsonObject student, Req r) {
        JsonObject address = student.getAsJsonObject("studentAddressDto");
        address.addProperty("city", r.b("city"));
        address.addProperty("doorNumberStreetAreaPincode", r.b("doorNumberStreetAreaPincode"));
    }

    private void sendOtp(String key, String user, String mobile) {
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        otps.put(key, otp);
        System.out.println("SMS to " + mobile + ": OTP for " + user + " is " + otp);
    }

    private boolean otpMatches(String key, String otp) {
        if (otp == null || !otp.equals(otps.get(key))) return false;
        otps.remove(key);
        return true;
    }

    private String token(String user) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        tokens.put(sb.toString(), user);
        return sb.toString();
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static Reply ok(JsonElement json) {
        return new Reply(200, json);
    }

    private static Reply done(String message) {
        return ok(obj("error", false, "errorMsg", message));
    }

    private static Reply refuse(int status, String message) {
        return new Reply(status, obj("error", true, "errorMsg", message));
    }

}
