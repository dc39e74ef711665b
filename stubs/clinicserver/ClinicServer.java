/*
 * Stand-in for the clinic backend that Api (Retrofit) talks to. It serves every path Api declares on
 * 127.0.0.1 with the JDK's HTTP server, reads the form (or multipart) fields the app sends and answers
 * JSON worked out from state kept while it runs (patients, OTPs, appointments, orders, notifications,
 * prescriptions, rooms) and from the reference data in clinic-data.json. Image paths it hands out
 * are served by GET from the same server. A few static methods do what the clinic's staff would do,
 * and sentOtp reads the otp that a patient's phone was texted.
 */
package clinicserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Buffer;

public final class ClinicServer {
    /** Appointment times are the clinic's local time, UTC+5:30. */
    private static final ZoneOffset CLINIC_ZONE = ZoneOffset.ofHoursMinutes(5, 30);
    /** A 1x1 PNG, the picture behind every reference image path and uploaded prescription. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQ63gKAAJTAYzS8q3uAAAAAElFTkSuQmCC");
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
    private static final Random RANDOM = new Random();

    private static String base;
    private static JsonObject data;
    /** Served files by path below the base URL. */
    private static final Map<String, byte[]> files = new HashMap<>();
    /**
     * All patients, appointments, messages and rooms live only in these in-memory collections, so
     * they start empty with each JVM and are never written anywhere.
     */
    private static final List<JsonObject> patients = new ArrayList<>();
    private static final List<JsonObject> appointments = new ArrayList<>();
    private static final List<JsonObject> notifications = new ArrayList<>();
    private static final List<JsonObject> contactMessages = new ArrayList<>();
    private static final List<JsonObject> rejectedCalls = new ArrayList<>();
    private static final Map<String, JsonObject> rooms = new HashMap<>();

    private ClinicServer() {
    }

    /** Starts the server once per JVM and returns its base URL, "http://127.0.0.1:<port>/". */
    public static synchronized String start() {
        if (base == null) {
            try {
                // The reference data (users, doctor, schedule, blogs and the lists) is read once
                // from the bundled clinic-data.json and stays fixed while the server runs.
                data = new JsonParser().parse(new InputStreamReader(ClinicServer.class.getResourceAsStream(
                        "/clinicserver/clinic-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
                collectImages(data);
                // Listens only on the loopback address, on a port the system picks (0 asks for any
                // free one), so the base URL differs from run to run.
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", ClinicServer::handle);
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return base;
    }

    /**
     * The clinic books a slot for a patient at the desk (paid there): any date (yyyy-MM-dd) and time
     * (HH:mm:ss), past ones included. The patient is notified. Returns the appointment id.
     */
    public static synchronized String bookAppointment(String patientId, String date, String time, String typeId) {
        if (patientBy("p_lid", patientId) == null || type(typeId) == null) {
            throw new IllegalArgumentException("Unknown patient or consultation type");
        }
        JsonObject a = newAppointment(patientId, date, time, typeId);
        confirm(a);
        return s(a, "a_id");
    }

    /**
     * The doctor uploads a prescription (a scanned image) to a booked appointment; the patient is
     * notified. Returns the image URL.
     */
    public static synchronized String addPrescription(String appointmentId) {
        JsonObject a = appointment(appointmentId, "paid");
        if (a == null) {
            throw new IllegalArgumentException("No booked appointment " + appointmentId);
        }
        // No scan is uploaded: the same 1x1 PNG is stored under a path numbered by the
        // prescriptions already there, e.g. appointment 3 gets uploads/rx-3-0.png, then
        // uploads/rx-3-1.png.
        String path = "uploads/rx-" + appointmentId + "-" + a.getAsJsonArray("rx").size() + ".png";
        files.put(path, PNG);
        a.getAsJsonArray("rx").add(path);
        notify(a, "prescription_added", "Prescription added",
                s(data.getAsJsonObject("doctor"), "d_name") + " added a prescription to booking " + s(a, "a_bookingid"));
        return base + path;
    }

    /** The otp last texted to the patient's phone, as the patient reads it there. */
    public static synchronized String sentOtp(String patientId) {
        // Nothing is texted anywhere: the otp lives only on the patient record that this reads.
        return s(patientBy("p_lid", patientId), "otp");
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] out;
            String type = "application/json; charset=utf-8";
            int code = 200;
            if ("GET".equals(ex.getRequestMethod())) {
                synchronized (ClinicServer.class) {
                    out = files.get(path);
                }
                code = out == null ? 404 : 200;
                out = out == null ? new byte[0] : out;
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                Map<String, String> f = new HashMap<>();
                Map<String, byte[]> uploads = new HashMap<>();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/")) {
                    readMultipart(body, ct, f, uploads);
                } else {
                    for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                        int i = pair.indexOf('=');
                        if (i > 0) {
                            f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                        }
                    }
                }
                JsonObject answer = answer(path, f, uploads);
                if (answer == null) {
                    code = 404;
                    answer = fail("Unknown endpoint " + path);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    /** Each part is plain text, as a multipart form sends it; a file part stays raw. */
    private static void readMultipart(byte[] body, String ct, Map<String, String> f, Map<String, byte[]> uploads)
            throws Exception {
        MultipartReader reader = new MultipartReader(new Buffer().write(body), MediaType.parse(ct).parameter("boundary"));
        for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
            Matcher m = DISPOSITION.matcher(part.headers().get("Content-Disposition"));
            m.find();
            byte[] bytes = part.body().readByteArray();
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (m.group(2) != null) {
                uploads.put(m.group(1) + "/" + m.group(2), bytes);
            } else {
                f.put(m.group(1), text);
            }
        }
    }

    private static synchronized JsonObject answer(String path, Map<String, String> f, Map<String, byte[]> uploads) {
        JsonObject doctor = data.getAsJsonObject("doctor");
        JsonObject p;
        JsonObject a;
        switch (path) {
            case "login":
                for (JsonElement u : data.getAsJsonArray("users")) {
                    JsonObject user = u.getAsJsonObject().deepCopy();
                    if (s(user, "email").equalsIgnoreCase(f.getOrDefault("email", ""))
                            && user.remove("password").getAsString().equals(f.get("password"))) {
                        return put(new JsonObject(), "isSuccessfull", true, "message", "Login successful", "user", user);
                    }
                }
                return put(new JsonObject(), "isSuccessfull", false, "message", "Invalid email or password");
            case "get_select_api":
                return ok("country", pub(data.get("countries")), "language", pub(data.get("languages")),
                        "gender", pub(data.get("genders")), "blood_group", pub(data.get("blood_groups")));
            case "login_check_api":
                String user = f.getOrDefault("userdata", "").trim();
                if (user.isEmpty()) {
                    return fail("Please enter your phone number or email");
                }
                p = patientBy("IN".equals(f.get("cn_iso")) ? "p_phone" : "p_email", user);
                if (p == null) {
                    return ok("reg_key", "0", "msg", "Please sign up to continue");
                }
                newOtp(p);
                return ok("reg_key", "1", "msg", "OTP sent", "l_id", s(p, "p_lid"));
            case "signup_api":
                String name = f.getOrDefault("p_name", "").trim();
                String phone = f.getOrDefault("p_phone", "").trim();
                String email = f.getOrDefault("p_email", "").trim();
                if (name.isEmpty() || (phone.isEmpty() && email.isEmpty())) {
                    return fail("Please enter your name and your phone number or email");
                }
                if (!phone.isEmpty() && patientBy("p_phone", phone) != null || !email.isEmpty() && patientBy("p_email", email) != null) {
                    return fail("This phone number or email is already registered");
                }
                // The app takes a login id of one character for none, so ids start at 101.
                p = put(new JsonObject(), "p_lid", String.valueOf(patients.size() + 101), "p_status", "0", "p_name", name,
                        "p_phone", phone, "p_email", email, "p_country_id", f.getOrDefault("p_country", ""),
                        "p_lanuage_id", f.getOrDefault("p_lanuage", ""), "p_gender_id", f.getOrDefault("p_gender", ""),
                        "p_bg_id", f.getOrDefault("p_bg", ""), "p_dob", f.getOrDefault("p_dob", ""), "p_address", "",
                        "p_weight", "", "p_height", "", "p_image", "");
                patients.add(p);
                newOtp(p);
                return ok("msg", "Registered, OTP sent", "l_id", s(p, "p_lid"));
            case "otp_verification_api":
                p = patientBy("p_lid", f.get("user_log_id"));
                if (p == null) {
                    return fail("Unknown user");
                }
                if (!s(p, "otp").equals(f.get("otp"))) {
                    return ok("msg", "OTP verification failed");
                }
                put(p, "p_status", "1", "device_id", f.getOrDefault("device_id", ""), "device_name", f.getOrDefault("device_name", ""));
                return ok("msg", "OTP verified", "patient_detail", detail(p));
            case "resend_otp_api":
                p = patientBy("p_lid", f.get("patient_id"));
                if (p == null) {
                    return fail("Unknown user");
                }
                newOtp(p);
                return ok("msg", "OTP sent");
            case "profile_api":
                p = patientBy("p_lid", f.get("user_id"));
                return p == null ? fail("User not found") : ok("patient_detail", detail(p));
            case "edit_profile_api":
                p = patientBy("p_lid", f.get("p_lid"));
                if (p == null) {
                    return fail("User not found");
                }
                for (String k : new String[]{"p_name", "p_country", "p_lanuage", "p_dob", "p_gender", "p_address", "p_weight", "p_height"}) {
                    if (f.containsKey(k)) {
                        p.addProperty(k.matches("p_(country|lanuage|gender)") ? k + "_id" : k, f.get(k));
                    }
                }
                for (Map.Entry<String, byte[]> up : uploads.entrySet()) {
                    if (up.getKey().startsWith("p_img/")) {
                        // Uploaded pictures are kept byte for byte in memory and served back by
                        // GET, e.g. patient 101 sending me.jpg while 5 files are served gets
                        // uploads/p101-5-me.jpg.
                        String image = "uploads/p" + s(p, "p_lid") + "-" + files.size() + "-"
                                + up.getKey().substring(6).replaceAll("[^A-Za-z0-9._-]", "_");
                        files.put(image, up.getValue());
                        p.addProperty("p_image", image);
                    }
                }
                return ok("msg", "Profile updated", "user_details", detail(p));
            case "slider_api":
                return ok("slide_list", pub(data.get("slides")), "testi_list", pub(data.get("testimonials")));
            case "about_doctor_api":
                return ok("doctor_deail", list(pub(doctor)));
            case "set_contact_us_api":
                return ok("doctor_detail", pick(pub(doctor).getAsJsonObject(), "d_image", "d_name", "d_profession"),
                        "get_contact_det", list(data.get("contact")));
            case "contact_submit_api":
                for (String k : new String[]{"cname", "cemail", "cmessage"}) {
                    if (f.getOrDefault(k, "").trim().isEmpty()) {
                        return fail("Please fill in your name, email and message");
                    }
                }
                // The message is only kept in memory, and no mail is sent.
                contactMessages.add(put(new JsonObject(), "cname", f.get("cname"), "cemail", f.get("cemail"),
                        "cmessage", f.get("cmessage"), "cphone", f.getOrDefault("cphone", ""), "time", now()));
                return ok("msg", "Thank you, we will get back to you soon");
            case "faq_api":
                return ok("faq_list", pub(data.get("faq")));
            case "how_it_works_api":
                return ok("how_it_works", pub(data.get("how_it_works")));
            case "all_blog_api":
                JsonArray blogs = data.getAsJsonArray("blogs");
                int per = data.get("blogs_per_page").getAsInt();
                int pages = (blogs.size() + per - 1) / per;
                int page = Integer.parseInt(f.getOrDefault("page", "1"));
                JsonArray blogList = new JsonArray();
                for (int i = (page - 1) * per; page >= 1 && i < Math.min(page * per, blogs.size()); i++) {
                    blogList.add(put(pub(blogs.get(i)).getAsJsonObject(), "next_page", page < pages ? page + 1 : 0,
                            "number_of_page", pages, "per_page", per, "total_blog", blogs.size()));
                }
                return ok("blog_list", blogList);
            case "blog_detail_api":
                for (JsonElement b : data.getAsJsonArray("blogs")) {
                    if (s(b.getAsJsonObject(), "b_id").equals(f.get("b_id"))) {
                        return ok("blog_det", list(pub(b)));
                    }
                }
                return fail("Blog not found");
            case "get_time_slot_api":
                LocalDate day = date(f.get("appointment_date"));
                if (day == null) {
                    return fail("Invalid date");
                }
                JsonArray slots = new JsonArray();
                for (JsonElement t : data.getAsJsonObject("schedule").getAsJsonArray("slots")) {
                    slots.add(put(new JsonObject(), "slot", t.getAsString(), "slot_status", slotStatus(day, t.getAsString())));
                }
                return ok("time_slot", slots, "type_of_consultation", pub(data.get("consultation_types")));
            case "get_doctor_api":
                if (date(f.get("appointment_date")) == null || patientBy("p_lid", f.get("patient_id")) == null) {
                    return fail("Invalid date or user");
                }
                return ok("doctor_detail", pick(doctor, "d_name", "d_profession", "current_consultayion_fee"));
            case "appoinment_api":
                if (patientBy("p_lid", f.get("patient_id")) == null) {
                    return fail("User not found");
                }
                if (type(f.get("consultation_type")) == null) {
                    return fail("Please select the type of consultation");
                }
                LocalDate bookDay = date(f.get("a_appoinment_date"));
                if (bookDay == null || !"1".equals(slotStatus(bookDay, f.get("a_appointment_time")))) {
                    return fail("This slot is not available, please choose another");
                }
                a = newAppointment(f.get("patient_id"), f.get("a_appoinment_date"), f.get("a_appointment_time"), f.get("consultation_type"));
                // No order is created with the payment service: the razorpay object answered is
                // the one newAppointment made up locally.
                return ok("msg", "Appointment created, please pay to confirm", "appointment_id", s(a, "a_id"), "razorpay", a.get("order"));
            case "generate_razorpay_order_id":
                a = appointment(f.get("appointment_id"), "pending");
                if (a == null) {
                    return fail("No appointment waiting for payment with this id");
                }
                JsonObject order = a.getAsJsonObject("order");
                String orderId = s(order, "gp_generated_order_id");
                put(order, "gp_attempts", String.valueOf(order.get("gp_attempts").getAsInt() + 1), "gp_updated", now());
                if (!"1".equals(f.get("payment_status")) || !orderId.equals(f.get("razorpay_order_id"))
                        || !s(order, "gp_amount").equals(f.get("amount"))
                        || !sha256(orderId + "|" + f.get("razorpay_payment_id")).equals(f.get("razorpay_signature"))) {
                    a.addProperty("state", "failed");
                    put(order, "gp_status", "attempted", "gp_response_status", "failed");
                    return fail("Payment failed, the appointment was not booked");
                }
                put(order, "gp_status", "paid", "gp_response_status", "success", "gp_amount_paid", s(order, "gp_amount"),
                        "gp_amount_due", "0", "gp_amount_paid_in_rs", s(a, "a_consultation_amount"));
                confirm(a);
                return ok("msg", "Appointment booked", "appointment_detail", view(a));
            case "appoinment_list_api":
                if (patientBy("p_lid", f.get("patient_id")) == null) {
                    return fail("User not found");
                }
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject x : appointments) {
                    if ("paid".equals(s(x, "state")) && s(x, "patient_id").equals(f.get("patient_id"))) {
                        mine.add(view(x));
                    }
                }
                mine.sort((x, y) -> (s(y, "a_appoinment_date") + s(y, "a_appointment_time"))
                        .compareTo(s(x, "a_appoinment_date") + s(x, "a_appointment_time")));
                return ok("appointment", new Gson().toJsonTree(mine));
            case "appoinment_detail_api":
                a = appointment(f.get("appointment_id"), "paid");
                return a == null ? fail("Appointment not found") : ok("appointment", list(view(a)), "doctor_deail", list(pub(doctor)));
            case "get_prescription_api":
                a = appointment(f.get("appointment_id"), "paid");
                return a == null ? fail("Appointment not found") : ok("prescription", pub(a.get("rx")));
            case "push_notification_api":
                if (patientBy("p_lid", f.get("patient_id")) == null) {
                    return fail("User not found");
                }
                JsonArray notif = new JsonArray();
                // Notifications are only listed here, newest first, for the app to fetch; none is
                // pushed to a device.
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    if (s(notifications.get(i).getAsJsonObject("click_action"), "patient_id").equals(f.get("patient_id"))) {
                        notif.add(notifications.get(i).deepCopy());
                    }
                }
                return ok("count", notif.size(), "notif", notif);
            case "create_room_api":
                for (JsonObject x : appointments) {
                    if (x.has("a_bookingid") && s(x, "a_bookingid").equals(f.get("bookingID"))) {
                        return ok("msg", rooms.computeIfAbsent(s(x, "a_bookingid"), ClinicServer::newRoom));
                    }
                }
                return fail("Invalid booking id");
            case "call_reject_api":
                // The rejection is only recorded in memory; no call is ended and no one is told.
                rejectedCalls.add(put(new JsonObject(), "caller_id", f.get("caller_id"), "person_id", f.get("person_id"), "time", now()));
                return ok("msg", "Call rejected");
            default:
                return null;
        }
    }

    /** Adds name/value pairs: a JsonElement as it is, a Number or Boolean as such, anything else as text. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject ok(Object... kv) {
        return put(put(new JsonObject(), "status", "1"), kv);
    }

    private static JsonObject fail(String msg) {
        return put(new JsonObject(), "status", "0", "msg", msg);
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonArray list(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            r.add(k, o.get(k));
        }
        return r;
    }

    private static String now() {
        return LocalDateTime.now(CLINIC_ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A copy for answering, with each served file path turned into its URL. */
    private static JsonElement pub(JsonElement e) {
        if (e.isJsonPrimitive() && files.containsKey(e.getAsString())) {
            return new JsonPrimitive(base + e.getAsString());
        }
        JsonElement c = e.deepCopy();
        if (c.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> c.getAsJsonObject().add(x.getKey(), pub(x.getValue())));
        } else if (c.isJsonArray()) {
            for (int i = 0; i < c.getAsJsonArray().size(); i++) {
                c.getAsJsonArray().set(i, pub(e.getAsJsonArray().get(i)));
            }
        }
        return c;
    }

    private static void collectImages(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("images/")) {
            files.put(e.getAsString(), PNG);
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> collectImages(x.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(ClinicServer::collectImages);
        }
    }

    private static JsonObject patientBy(String key, String value) {
        for (JsonObject p : patients) {
            if (s(p, key).equalsIgnoreCase(value == null ? "" : value.trim())) {
                return p;
            }
        }
        return null;
    }

    /** Texts the patient a new otp, never the one it replaces; only the verification checks it. */
    private static void newOtp(JsonObject p) {
        String otp;
        do {
            otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        } while (p.has("otp") && otp.equals(s(p, "otp")));
        p.addProperty("otp", otp);
    }

    /** The name (nameKey) of the entry of a reference list whose idKey is id, or "". */
    private static String name(String list, String idKey, String id, String nameKey) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), idKey).equals(id)) {
                return s(e.getAsJsonObject(), nameKey);
            }
        }
        return "";
    }

    /** The patient as the OTP, profile and edit answers give it, names joined from the reference lists. */
    private static JsonObject detail(JsonObject p) {
        JsonObject d = pick(p, "p_lid", "p_status", "p_name", "p_phone", "p_email", "p_dob", "p_address", "p_weight",
                "p_height", "p_country_id", "p_lanuage_id", "p_gender_id");
        String image = pub(p.get("p_image")).getAsString();
        return put(d, "cn_nicename", name("countries", "cn_id", s(p, "p_country_id"), "cn_nicename"),
                "cn_iso", name("countries", "cn_id", s(p, "p_country_id"), "cn_iso"),
                "p_lanuage", name("languages", "lng_id", s(p, "p_lanuage_id"), "lng_name"),
                "p_gender", name("genders", "gndr_id", s(p, "p_gender_id"), "gndr_name"),
                "b_bg", name("blood_groups", "bg_id", s(p, "p_bg_id"), "bg_name"), "p_image", image, "p_img", image);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String type(String id) {
        String title = name("consultation_types", "ty_id", id, "ty_title");
        return title.isEmpty() ? null : title;
    }

    /** "1" free, "2" held by a pending or paid appointment, "3" outside the schedule or already past. */
    private static String slotStatus(LocalDate day, String time) {
        JsonObject schedule = data.getAsJsonObject("schedule");
        if (!schedule.getAsJsonArray("slots").contains(new JsonPrimitive(String.valueOf(time)))
                || !schedule.getAsJsonArray("days").contains(new JsonPrimitive(day.getDayOfWeek().name()))
                || day.atTime(LocalTime.parse(time)).isBefore(LocalDateTime.now(CLINIC_ZONE))) {
            return "3";
        }
        for (JsonObject a : appointments) {
            if (s(a, "a_appoinment_date").equals(day.toString()) && s(a, "a_appointment_time").equals(time) && !"failed".equals(s(a, "state"))) {
                return "2";
            }
        }
        return "1";
    }

    /** A pending appointment holding its slot, with the payment order for the doctor's fee (amounts in paise). */
    private static JsonObject newAppointment(String patientId, String date, String time, String typeId) {
        JsonObject doctor = data.getAsJsonObject("doctor");
        String fee = s(doctor, "current_consultayion_fee");
        String id = String.valueOf(appointments.size() + 1);
        String paise = String.valueOf(Integer.parseInt(fee) * 100);
        // The order id is random hex made here, not one issued by the payment service; the amount
        // is the fee times 100, e.g. a fee of "500" gives "50000" paise.
        JsonObject order = put(new JsonObject(), "gp_id", id, "gp_user_id", patientId,
                "gp_generated_order_id", "order_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE),
                "gp_receipt_id", "rcpt_" + id, "gp_entity", "order", "gp_name", s(doctor, "d_name"),
                "gp_description", type(typeId), "gp_amount", paise, "gp_amount_due", paise, "gp_amount_paid", "0",
                "gp_amount_paid_in_rs", "0", "gp_currency", "INR", "gp_attempts", "0", "gp_status", "created",
                "gp_response_status", "created", "gp_added", now(), "gp_create_date", now(), "gp_updated", now(),
                "gp_created_at", String.valueOf(System.currentTimeMillis() / 1000), "gp_offer_id", JsonNull.INSTANCE);
        JsonObject a = put(new JsonObject(), "a_id", id, "state", "pending", "patient_id", patientId,
                "a_appoinment_date", LocalDate.parse(date).toString(),
                "a_appointment_time", LocalTime.parse(time).format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                "ty_title", type(typeId), "a_consultation_amount", fee, "rx", new JsonArray(), "order", order);
        appointments.add(a);
        return a;
    }

    /** Marks the appointment paid, gives it its booking id and tells the patient. */
    private static void confirm(JsonObject a) {
        put(a, "state", "paid", "a_bookingid", String.format("BK%05d", Integer.parseInt(s(a, "a_id"))));
        notify(a, "appointment_added", "Appointment booked", "Your appointment on " + s(a, "a_appoinment_date")
                + " at " + s(a, "a_appointment_time") + " is confirmed, booking id " + s(a, "a_bookingid"));
    }

    private static JsonObject appointment(String id, String state) {
        for (JsonObject a : appointments) {
            if (s(a, "a_id").equals(id) && s(a, "state").equals(state)) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject view(JsonObject a) {
        return pick(a, "a_id", "a_appoinment_date", "a_appointment_time", "a_bookingid", "ty_title", "a_consultation_amount");
    }

    private static void notify(JsonObject a, String type, String title, String content) {
        notifications.add(put(new JsonObject(), "n_id", String.valueOf(notifications.size() + 1), "title", title,
                "content", content, "time", now(), "click_action",
                put(new JsonObject(), "ap_id", s(a, "a_id"), "patient_id", s(a, "patient_id"), "type", type)));
    }

    /** A video room for the booking; the video stand-in joins it by unique_name. */
    private static JsonObject newRoom(String bookingId) {
        // No video service is contacted: the sid is random hex and the access key a SHA-256 of
        // sid|bookingId, both made here, and create_room_api keeps one such room per booking id.
        String sid = "RM" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        return put(new JsonObject(), "sid", sid, "unique_name", "consult-" + bookingId,
                "access_key", sha256(sid + "|" + bookingId), "status", "in-progress", "type", "group",
                "date_created", now(), "date_updated", now(), "max_participants", 2, "enable_turn", true,
                "record_participants_on_connect", false, "url", base + "rooms/" + sid);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
