/*
 * Stand-in for the real svchelpme.asmx web service, which can't be had here. It is a small HTTP
 * server on localhost that answers the web methods the app calls. Its data is loaded from
 * seed.json (class path resource stub/seed.json) and all state is kept in memory: every reply is
 * computed from that state, and changes last until the server stops.
 *
 * Protocol: POST /svchelpme.asmx/<method> with a form-encoded body, answered with JSON.
 * GET /images/<member_ID>.png and GET /files/<attachment_ID>/<filename> serve member photos and
 * case attachments. The activation code that the real service texts to the member is printed here,
 * and smsTo() hands it to tests.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SvcHelpMeServer {

    // ---- State, in the shape of seed.json ----

    static class Service { int id; String nameEn, nameAr; }

    static class Pack {
        int id;
        String nameEn, nameAr, amount, curr, paypal, period;
        List<String> descEn = new ArrayList<>(), descAr = new ArrayList<>();
    }

    static class Member {
        int id;
        String userName, password, firstName, firstNameAr = "", email, mobile, address = "", type, lat, lng;
        boolean deactivated;
        Integer activePackage, chosenPackage; // package ids, null when none
        String expiry = "";                   // of the active package
        List<Integer> services = new ArrayList<>();
        transient byte[] photo;               // PNG bytes, null when no photo
        transient String code;                // pending activation code ...
        transient Integer codePackage;        // ... and the package it activates
    }

    static class Case { int id, memberId; Integer providerId; String ref, heading, description, date, status; }

    static class Comment { int caseId, memberId; String text, date; }

    static class Feedback { int caseId, memberId; String comments, date; boolean[] stars = new boolean[5]; }

    static class Attachment { int id, caseId, memberId; String filename, content; transient byte[] data; }

    static class Notification { int id, memberId; String date, subject, message; }

    static class Seed {
        Map<String, String> settings;
        List<Service> services;
        List<Pack> packages;
        List<Member> members;
        List<Case> cases;
        List<Comment> comments;
        List<Feedback> feedback;
        List<Attachment> attachments;
        List<Notification> notifications;
    }

    record Device(String token, String memberId, String type) {}

    /** The posted form; a missing field reads as "". */
    record Form(Map<String, String> fields) {
        String get(String name) { return fields.getOrDefault(name, ""); }
    }

    interface WebMethod { JsonObject call(Form f, String host); }

    private static final String PREFIX = "/svchelpme.asmx/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Seed db;
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, WebMethod> methods = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextMemberId, nextAttachmentId;
    private HttpServer http;
    private ExecutorService executor;

    private SvcHelpMeServer(Seed seed) {
        db = seed;
        db.attachments.forEach(a -> a.data = a.content.getBytes(UTF_8));
        nextMemberId = db.members.stream().mapToInt(m -> m.id).max().orElse(0) + 1;
        nextAttachmentId = db.attachments.stream().mapToInt(a -> a.id).max().orElse(0) + 1;

        methods.put("valid_login2", this::validLogin);
        methods.put("add_device_info", this::addDeviceInfo);
        methods.put("get_Reset_Password", this::resetPassword);
        methods.put("member_Registration", this::register);
        methods.put("search_ServiceProviders", this::searchProviders);
        methods.put("get_Cases_by_Member_ID", (f, host) -> caseRows(ownCases(f), false));
        methods.put("get_Cases_Summary_by_member_ID", (f, host) -> statusCounts(ownCases(f)));
        methods.put("get_Cases_assigned_to_SP", (f, host) -> caseRows(assignedCases(f), true));
        methods.put("get_Assigned_Cases_Summary_by_member_ID", (f, host) -> statusCounts(assignedCases(f)));
        methods.put("get_Case_Detail_by_Case_ID", this::caseDetail);
        methods.put("get_Attachments_by_Case_ID", this::attachments);
        methods.put("upload_Attachment", this::uploadAttachment);
        methods.put("remove_attachments", this::removeAttachment);
        methods.put("get_CaseActions_By_Case_ID", this::comments);
        methods.put("add_comments", this::addComment);
        methods.put("mobile_Update_Cases_close", this::closeCase);
        methods.put("get_Members_Feedback_by_Case_ID", this::feedback);
        methods.put("Update_Feedback", this::updateFeedback);
        methods.put("get_Notifications_for_Member_ID", this::notifications);
        methods.put("remove_Notification_By_ID", this::removeNotification);
        methods.put("get_packages_with_Details", (f, host) -> packages(f, false));
        methods.put("get_packages_with_Details_UPGRADE", (f, host) -> packages(f, true));
        methods.put("package_selected", this::selectPackage);
        methods.put("getActivationCode", this::activationCode);
        methods.put("ActivateMember", this::activateMember);
        methods.put("activate_as_ServiceProvider", this::activateAsProvider);
        methods.put("get_services", this::services);
        methods.put("insert_sp_services", this::saveProviderServices);
        methods.put("get_GlobalSettings", this::globalSettings);
        methods.put("get_UserProfileDetails", this::profile);
        methods.put("get_SP_feedback", this::providerFeedback);
        methods.put("get_SP_services", this::providerServices);
    }

    // ---- Life cycle ----

    /** Starts the server on localhost (port 0 = a free port) with a fresh copy of the seed. */
    public static SvcHelpMeServer start(int port) {
        try (Reader in = new InputStreamReader(
                Objects.requireNonNull(SvcHelpMeServer.class.getResourceAsStream("/stub/seed.json"), "stub/seed.json"), UTF_8)) {
            SvcHelpMeServer s = new SvcHelpMeServer(new Gson().fromJson(in, Seed.class));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.executor = Executors.newCachedThreadPool();
            s.http.setExecutor(s.executor);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The pending activation code last texted to this mobile number, null when none: the phone's inbox. */
    public synchronized String smsTo(String mobile) {
        Member m = find(db.members, x -> mobile.equals(x.mobile));
        return m == null ? null : m.code;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        SvcHelpMeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("svchelpme.asmx stand-in running at http://localhost:" + s.port() + PREFIX);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "localhost:" + port());
            WebMethod method = path.startsWith(PREFIX) ? methods.get(path.substring(PREFIX.length())) : null;
            if (method != null && ex.getRequestMethod().equals("POST")) {
                Form form = parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                JsonObject reply;
                synchronized (this) {
                    reply = method.call(form, host);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
            } else {
                byte[] file = servedFile(path);
                if (file == null) send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
                else send(ex, 200, path.startsWith("/images/") ? "image/png" : "application/octet-stream", file);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Form parseForm(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return new Form(fields);
    }

    /** Photo or attachment bytes for a GET path, or null when unknown. */
    private synchronized byte[] servedFile(String path) {
        String[] p = path.split("/"); // "", "images", "<id>.png"  or  "", "files", "<id>", "<name>"
        if (p.length == 3 && p[1].equals("images") && p[2].endsWith(".png")) {
            Member m = member(num(p[2].substring(0, p[2].length() - 4)));
            return m == null ? null : m.photo;
        }
        if (p.length == 4 && p[1].equals("files")) {
            Attachment a = find(db.attachments, x -> x.id == num(p[2]) && x.filename.equals(p[3]));
            return a == null ? null : a.data;
        }
        return null;
    }

    // ---- Web methods ----

    private JsonObject validLogin(Form f, String host) {
        Member m = find(db.members, x -> x.userName.equalsIgnoreCase(f.get("UserName")));
        if (m == null || !m.password.equals(f.get("Password")))
            return obj("Status", "0", "isActive", "0", "Message", "Invalid username or password");
        if (m.deactivated) return login(m, "1", "0", "Your account is deactivated");
        if (m.activePackage != null) return login(m, "1", "1", "Login successfully");
        Pack p = pack(m.chosenPackage);
        if (p == null) return login(m, "2", "0", "Please select a package");
        JsonObject reply = login(m, "3", "0", "Please complete the payment for your package");
        reply.addProperty("Amount", p.amount);
        reply.addProperty("Amount_Curr", p.curr);
        reply.addProperty("Amount_PayPal", p.paypal);
        reply.addProperty("Package_ID", str(p.id));
        return reply;
    }

    private static JsonObject login(Member m, String status, String active, String message) {
        return obj("Status", status, "isActive", active, "Message", message, "member_ID", str(m.id), "Type", m.type);
    }

    private JsonObject addDeviceInfo(Form f, String host) {
        devices.put(f.get("device_ID"), new Device(f.get("token"), f.get("member_ID"), f.get("device_type")));
        return message("Device info saved");
    }

    private JsonObject resetPassword(Form f, String host) {
        Member m = find(db.members, x -> x.email.equalsIgnoreCase(f.get("Email")));
        return message(m == null ? "Email not found" : "Password reset instructions sent to " + m.email);
    }

    private JsonObject register(Form f, String host) {
        if (find(db.members, x -> x.userName.equalsIgnoreCase(f.get("UserName"))) != null)
            return obj("Status", "0", "Message", "Username already exists");
        Member m = new Member();
        m.id = nextMemberId++;
        m.firstName = f.get("FirstName");
        m.userName = f.get("UserName");
        m.email = f.get("Email");
        m.mobile = f.get("Mobile");
        m.password = f.get("Password");
        m.type = "M";
        m.photo = f.get("Image").isEmpty() ? null : base64(f.get("Image"));
        db.members.add(m);
        return obj("Status", "1", "Message", "Registered successfully", "member_ID", str(m.id));
    }

    private JsonObject searchProviders(Form f, String host) {
        String text = f.get("SearchText").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (Member m : db.members) {
            if (!m.type.equals("SP") || m.deactivated) continue;
            List<Service> services = servicesOf(m);
            if (contains(m.firstName, text) || contains(m.firstNameAr, text)
                    || services.stream().anyMatch(s -> contains(s.nameEn, text) || contains(s.nameAr, text)))
                rows.add(obj("member_ID", str(m.id), "FirstName", m.firstName, "FirstName_Ar", m.firstNameAr,
                        "Latitude_Cordinate", m.lat, "Logitude_Cordinate", m.lng, "MemberType", m.type,
                        "serviceName_en", join(services, s -> s.nameEn), "serviceName_ar", join(services, s -> s.nameAr)));
        }
        return rows(rows);
    }

    private List<Case> ownCases(Form f) {
        int id = num(f.get("member_ID"));
        return db.cases.stream().filter(c -> c.memberId == id).toList();
    }

    private List<Case> assignedCases(Form f) {
        int id = num(f.get("member_ID"));
        return db.cases.stream().filter(c -> c.providerId != null && c.providerId == id).toList();
    }

    private JsonObject caseRows(List<Case> cases, boolean withAttachmentCount) {
        return rows(cases.stream().map(c -> {
            JsonObject row = obj("case_ID", str(c.id), "case_Date", c.date, "Heading", c.heading,
                    "case_Description", c.description, "Status", c.status, "case_ref", c.ref);
            if (withAttachmentCount) row.addProperty("Attachment_Counts", str(attachmentsOf(c).size()));
            return row;
        }).toList());
    }

    private static JsonObject statusCounts(List<Case> cases) {
        Map<String, Long> counts = cases.stream()
                .collect(Collectors.groupingBy(c -> c.status, LinkedHashMap::new, Collectors.counting()));
        return rows(counts.entrySet().stream().map(e -> obj("Status", e.getKey(), "cnt", str(e.getValue()))).toList());
    }

    private JsonObject caseDetail(Form f, String host) {
        Case c = findCase(f.get("case_ID"));
        if (c == null) return rows(List.of());
        Member sp = c.providerId == null ? null : member(c.providerId);
        long comments = db.comments.stream().filter(x -> x.caseId == c.id).count();
        return rows(List.of(obj("case_ID", str(c.id), "case_ref", c.ref, "case_Date", c.date, "created_at", c.date,
                "case_Description", c.description, "Status", c.status, "isDeleted", "0",
                "Case_AssginTo_ID", sp == null ? "" : str(sp.id), "AssignTo_Member", sp == null ? "" : sp.firstName,
                "AssignTo_Member_Mobile", sp == null ? "" : sp.mobile, "AssignTo_Member_Email", sp == null ? "" : sp.email,
                "Comments_Count", str(comments), "Attachment_Counts", str(attachmentsOf(c).size()))));
    }

    private JsonObject attachments(Form f, String host) {
        Case c = findCase(f.get("case_ID"));
        int asker = num(f.get("member_ID"));
        return rows(c == null ? List.of() : attachmentsOf(c).stream().map(a -> obj("attachment_ID", str(a.id),
                "filename", a.filename, "filename_path", fileUrl(a, host),
                "is_sp_can_Delete", a.memberId == asker ? "1" : "0")).toList());
    }

    private JsonObject uploadAttachment(Form f, String host) {
        Case c = findCase(f.get("case_ID"));
        if (c == null) return message("Case not found");
        Attachment a = new Attachment();
        a.id = nextAttachmentId++;
        a.caseId = c.id;
        a.memberId = num(f.get("member_ID"));
        a.filename = f.get("FileName");
        a.data = base64(f.get("FileData"));
        db.attachments.add(a);
        return message("Attachment uploaded successfully!");
    }

    private JsonObject removeAttachment(Form f, String host) {
        int id = num(f.get("attachment_ID"));
        return message(db.attachments.removeIf(a -> a.id == id) ? "Attachment remove successfully!" : "Attachment not found");
    }

    private JsonObject comments(Form f, String host) {
        int caseId = num(f.get("case_ID"));
        return rows(db.comments.stream().filter(x -> x.caseId == caseId).map(x -> {
            Member author = member(x.memberId);
            return obj("ActionBy_MemberID", str(x.memberId), "Comments", x.text,
                    "MemberName", author == null ? "" : author.firstName, "ActionDate", x.date,
                    "ImagePath", photoUrl(author, host));
        }).toList());
    }

    private JsonObject addComment(Form f, String host) {
        Case c = findCase(f.get("case_ID"));
        if (c == null) return message("Case not found");
        addComment(c, num(f.get("member_ID")), f.get("Comments"));
        return message("Comment added successfully");
    }

    private void addComment(Case c, int memberId, String text) {
        Comment x = new Comment();
        x.caseId = c.id;
        x.memberId = memberId;
        x.text = text;
        x.date = LocalDateTime.now().format(DATE_TIME);
        db.comments.add(x);
    }

    private JsonObject closeCase(Form f, String host) {
        Case c = findCase(f.get("case_ID"));
        if (c == null) return message("Case not found");
        c.status = "Closed";
        if (!f.get("Comments").isEmpty()) addComment(c, num(f.get("member_ID")), f.get("Comments"));
        return message("Case closed successfully");
    }

    private JsonObject feedback(Form f, String host) {
        Case c = findCase(f.get("case_ID"));
        Feedback fb = c == null ? null : find(db.feedback, x -> x.caseId == c.id);
        JsonObject row = obj("case_ref", c == null ? "" : c.ref,
                "created_at", fb != null ? fb.date : c == null ? "" : c.date,
                "Comments", fb == null ? "" : fb.comments);
        for (int i = 0; i < 5; i++) row.addProperty("star" + (i + 1), String.valueOf(fb != null && fb.stars[i]));
        return oneRow(row);
    }

    private JsonObject updateFeedback(Form f, String host) {
        Case c = findCase(f.get("case_ID"));
        if (c == null) return message("Case not found");
        db.feedback.removeIf(x -> x.caseId == c.id);
        Feedback fb = new Feedback();
        fb.caseId = c.id;
        fb.memberId = num(f.get("member_ID"));
        fb.comments = f.get("Comments");
        fb.date = LocalDate.now().format(DATE);
        for (int i = 0; i < 5; i++) fb.stars[i] = f.get("star" + (i + 1)).equals("true");
        db.feedback.add(fb);
        return message("Feedback updated successfully");
    }

    private JsonObject notifications(Form f, String host) {
        int id = num(f.get("member_ID"));
        return rows(db.notifications.stream().filter(n -> n.memberId == id).map(n -> obj("notification_ID", str(n.id),
                "created_at", n.date, "subjecttext", n.subject, "messagetext", n.message)).toList());
    }

    private JsonObject removeNotification(Form f, String host) {
        int id = num(f.get("notification_ID"));
        db.notifications.removeIf(n -> n.id == id);
        return message("Notification removed");
    }

    /** Every package; isPackageTaken marks the active one, or for an upgrade also every one not dearer. */
    private JsonObject packages(Form f, boolean upgrade) {
        Member m = member(num(f.get("member_ID")));
        Pack current = m == null ? null : pack(m.activePackage);
        List<JsonObject> rows = new ArrayList<>();
        for (Pack p : db.packages) {
            boolean taken = current != null && (p.id == current.id || upgrade && amount(p) <= amount(current));
            JsonObject row = obj("package_ID", str(p.id), "PackageName_EN", p.nameEn, "PackageName_AR", p.nameAr);
            for (int i = 0; i < 4; i++) row.addProperty("PackageDesc" + (i + 1) + "_en", i < p.descEn.size() ? p.descEn.get(i) : "");
            for (int i = 0; i < 4; i++) row.addProperty("PackageDesc" + (i + 1) + "_ar", i < p.descAr.size() ? p.descAr.get(i) : "");
            row.addProperty("Amount", p.amount);
            row.addProperty("Amount_Curr", p.curr);
            row.addProperty("Amount_PayPal_Charge", p.paypal);
            row.addProperty("Period", p.period);
            row.addProperty("member_ID", f.get("member_ID"));
            row.addProperty("isPackageTaken", taken ? "1" : "0");
            rows.add(row);
        }
        return rows(rows);
    }

    private JsonObject selectPackage(Form f, String host) {
        Member m = member(num(f.get("member_ID")));
        Pack p = pack(num(f.get("package_ID")));
        if (m == null || p == null) return message("Member or package not found");
        m.chosenPackage = p.id;
        return message("Package selected");
    }

    private JsonObject activationCode(Form f, String host) {
        Member m = member(num(f.get("member_ID")));
        Pack p = pack(num(f.get("package_ID")));
        if (f.get("payment_ID").isEmpty() || m == null || p == null) return obj("activationCode", "");
        m.code = str(1000 + random.nextInt(9000));
        m.codePackage = p.id;
        System.out.println("SMS to " + m.mobile + ": your activation code is " + m.code);
        return message("Activation code sent by SMS");
    }

    private JsonObject activateMember(Form f, String host) {
        Member m = member(num(f.get("member_ID")));
        if (m == null || m.code == null || !m.code.equals(f.get("activationCode")))
            return obj("Message", "Invalid activation code", "member_ID", "");
        Pack p = pack(m.codePackage);
        m.activePackage = p.id;
        m.chosenPackage = null;
        m.code = null;
        m.codePackage = null;
        LocalDate today = LocalDate.now();
        m.expiry = (p.period.equalsIgnoreCase("Year") ? today.plusYears(1) : today.plusMonths(1)).format(DATE);
        return obj("Message", "Member activated", "member_ID", str(m.id), "Type", m.type);
    }

    private JsonObject activateAsProvider(Form f, String host) {
        Member m = member(num(f.get("member_ID")));
        if (f.get("payment_ID").isEmpty() || m == null) return obj("Status", "0", "Message", "Payment not found");
        m.type = "SP";
        return obj("Status", "1", "Message", "You are now a service provider");
    }

    private JsonObject services(Form f, String host) {
        return rows(db.services.stream().map(s -> obj("service_ID", str(s.id), "serviceName_en", s.nameEn,
                "serviceName_ar", s.nameAr)).toList());
    }

    private JsonObject saveProviderServices(Form f, String host) {
        Member m = member(num(f.get("member_ID")));
        if (m == null) return message("Member not found");
        m.services = Arrays.stream(f.get("services").split(",")).map(SvcHelpMeServer::num)
                .filter(id -> find(db.services, s -> s.id == id) != null).distinct()
                .collect(Collectors.toCollection(ArrayList::new));
        return message("Services saved successfully");
    }

    private JsonObject globalSettings(Form f, String host) {
        JsonObject row = new JsonObject();
        db.settings.forEach(row::addProperty);
        return oneRow(row);
    }

    private JsonObject profile(Form f, String host) {
        Member m = member(num(f.get("member_ID")));
        if (m == null) return oneRow(new JsonObject());
        Pack p = pack(m.activePackage);
        return oneRow(obj("FirstName", m.firstName, "Mobile", m.mobile, "Email", m.email, "Address", m.address,
                "PackageName_EN", p == null ? "" : p.nameEn, "PackageName_AR", p == null ? "" : p.nameAr,
                "Expiry_date", p == null ? "" : m.expiry, "ImagePath", photoUrl(m, host)));
    }

    private JsonObject providerFeedback(Form f, String host) {
        int id = num(f.get("member_ID"));
        List<JsonObject> rows = new ArrayList<>();
        for (Feedback fb : db.feedback) {
            Case c = findCase(str(fb.caseId));
            if (c == null || c.providerId == null || c.providerId != id) continue;
            Member author = member(c.memberId);
            rows.add(obj("MemberName", author == null ? "" : author.firstName, "Comments", fb.comments, "created_at", fb.date));
        }
        return rows(rows);
    }

    private JsonObject providerServices(Form f, String host) {
        Member m = member(num(f.get("member_ID")));
        return rows(m == null ? List.of() : servicesOf(m).stream()
                .map(s -> obj("serviceName_en", s.nameEn, "serviceName_ar", s.nameAr)).toList());
    }

    // ---- Lookups ----

    private Member member(int id) { return find(db.members, m -> m.id == id); }

    private Case findCase(String id) { return find(db.cases, c -> c.id == num(id)); }

    private Pack pack(Integer id) { return id == null ? null : find(db.packages, p -> p.id == id); }

    private List<Attachment> attachmentsOf(Case c) { return db.attachments.stream().filter(a -> a.caseId == c.id).toList(); }

    private List<Service> servicesOf(Member m) {
        return m.services.stream().map(id -> find(db.services, s -> s.id == id)).filter(Objects::nonNull).toList();
    }

    private static String photoUrl(Member m, String host) {
        return m == null || m.photo == null ? null : "http://" + host + "/images/" + m.id + ".png";
    }

    private static String fileUrl(Attachment a, String host) {
        return "http://" + host + "/files/" + a.id + "/" + URLEncoder.encode(a.filename, UTF_8).replace("+", "%20");
    }

    // ---- Small helpers ----

    private static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String str(long n) { return String.valueOf(n); }

    private static double amount(Pack p) { return Double.parseDouble(p.amount); }

    private static boolean contains(String value, String lowerText) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(lowerText);
    }

    private static <T> String join(List<T> items, Function<T, String> name) {
        return items.stream().map(name).collect(Collectors.joining(", "));
    }

    /** Base64 as sent by the app; the MIME decoder also accepts line breaks. */
    private static byte[] base64(String text) { return Base64.getMimeDecoder().decode(text); }

    /** A flat object from name/value pairs; a null value becomes JSON null. */
    private static JsonObject obj(String... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) o.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        return o;
    }

    private static JsonObject message(String text) { return obj("Message", text); }

    private static JsonObject rows(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return dataSet(array);
    }

    private static JsonObject oneRow(JsonObject row) { return dataSet(row); }

    private static JsonObject dataSet(JsonElement row) {
        JsonObject set = new JsonObject();
        set.add("row", row);
        JsonObject reply = new JsonObject();
        reply.add("NewDataSet", set);
        return reply;
    }
}
