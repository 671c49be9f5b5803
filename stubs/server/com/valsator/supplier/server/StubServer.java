/*
 * Stand-in for the app's REST server, which can't be had, and for the S3 object store that the AWS SDK talks to.
 * It answers every path of async/RestClient from the data set in stubs/server/data.json (kept in memory; writes
 * change memory only), in the JSON keys of the app's models, always as [{response_code, message, result:[...]}].
 * Path-style S3 PUT/GET/HEAD of objects (/bucket/key) are kept under target/s3 (signatures are not checked).
 * It also serves the placeholder images (/images/<name>.png or .gif, one solid colour) that data.json points at,
 * and the video it names (/media/packing.mp4, a second of one solid colour, from stubs/server/media).
 * Purchases are not rebuilt: gopremium answers unpaid unless a test's own call (markPaid) sets a company paid.
 */
package com.valsator.supplier.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    /** The port of the app's base_url setting (src/main/res/values/strings.xml): http://127.0.0.1:8089/ */
    public static final int PORT = 8089;
    private static final String FAILED = "failed authentication";

    private final HttpServer http;
    private final JsonObject data;
    private final File s3Dir = new File("target/s3");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int serial = 5000;

    private StubServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                Files.newInputStream(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        storeDocuments(data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server in this process (loads data.json afresh). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests only: marks a company as paid, so that gopremium answers that its premium is active. */
    public synchronized void markPaid(String companyDomain) {
        company(companyDomain).addProperty("paid", true);
    }

    /** For tests only: a newer release of the app is out, so versionupdate answers that older versions update. */
    public synchronized void publishVersion(String version) {
        data.addProperty("version", version);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + port + "/");
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.replaceAll("^/+", "").split("/", 2);
            String method = ex.getRequestMethod();
            if (seg.length == 2 && seg[0].equals("images")) {
                image(ex, seg[1]);
            } else if (seg.length == 2 && seg[0].equals("media") && new File("stubs/server/media", seg[1]).isFile()) {
                send(ex, 200, "video/mp4", Files.readAllBytes(new File("stubs/server/media", seg[1]).toPath()));
            } else if (seg.length == 2 && !seg[1].isEmpty()) {
                // Only /bucket/key paths reach the object store here. A bucket-level request, such
                // as listing /bucket, falls through to the JSON branch below and gets a JSON
                // reply, whereas S3 would answer it with an XML bucket listing.
                s3(ex, method, new File(s3Dir, seg[0] + "/" + seg[1]));
            } else if (method.equals("GET")) {
                JsonObject answer = rest(seg[0], query(ex.getRequestURI().getRawQuery()));
                JsonArray body = new JsonArray();
                body.add(answer);
                send(ex, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private JsonObject rest(String path, Map<String, String> q) {
        if (path.equals("login")) {
            return login(q);
        } else if (path.equals("versionupdate")) {
            JsonObject r = new JsonObject();
            r.addProperty("update", data.get("version").getAsString().equals(q.get("version")) ? 0 : 1);
            r.add("buyer_list", new JsonArray());
            return ok("", r);
        } else if (path.equals("inquiryshare")) {
            // ShareActivity sends no user_payload: the list is the one of the company it names
            JsonObject co = company(q.get("company_domain"));
            return co == null ? reply(0, "unknown company") : inquiries(q, str(co, "company_domain"), "inquiry_name", null);
        }
        JsonObject user = find("users", "user_payload", q.get("user_payload"));
        if (user == null) {
            return reply(0, FAILED);
        }
        String own = str(user, "company_domain");
        String dom = company(q.get("company_domain")) != null ? q.get("company_domain") : own;
        switch (path) {
            case "activity":
                return activity(dom);
            case "customshft": {
                // the custom-view form's request, kept with the user's company
                JsonObject request = pick(user, "company_domain", "user_email");
                request.addProperty("sections", q.getOrDefault("sections", ""));
                request.addProperty("comment", q.getOrDefault("comment", ""));
                request.addProperty("submitted", now());
                data.getAsJsonArray("custom_views").add(request);
                return reply(1, "Your custom view request was sent.");
            }
            case "traceability": {
                JsonObject p = detailProduct(q);
                return p == null || !p.has("traceability") ? reply(0, "No traceability details found.")
                        : ok("", p.getAsJsonArray("traceability"));
            }
            case "safety":
            case "indexsafety":
            case "health":
            case "indexhealth":
            case "facility":
            case "indexfacility":
                return detail(path.replace("index", ""), q);
            case "safetycategory":
                return element("safety", "safety_category", q.get("parameter_id"));
            case "healthcategory":
                return element("health", "health_category", q.get("parameter_id"));
            case "reports":
                return reports("reports", dom, q.get("input"));
            case "envreport":
                return reports("envreports", dom, q.get("input"));
            case "inquiry":
                if (q.containsKey("inquiry_number")) {
                    JsonObject inq = find("inquiries", "inquiry_number", q.get("inquiry_number"));
                    if (inq != null && party(inq, own)) {
                        data.getAsJsonArray("inquiries").remove(inq);
                    }
                }
                return inquiries(q, dom, null, null);
            case "inquirysearch":
                return inquiries(q, dom, "input", null);
            case "inquiryhistory":
                return inquiries(q, dom, null, q.get("view_history_domain"));
            case "inquirydetails":
            case "newcomment":
                return inquiryDetails(user, q);
            case "threadmembers":
                return threadMembers(user, q);
            case "inquirystatus":
                return setInquiryStatus(user, q.get("inquiry_number"), q.get("inquiry_status"))
                        ? reply(1, "Inquiry updated.") : reply(0, "no such inquiry");
            case "newinquiry":
            case "internalinquiry":
                return newInquiry(user, q, path.equals("internalinquiry"));
            case "inquiryproduct": {
                JsonObject inq = find("inquiries", "inquiry_number", q.get("inquiry_number"));
                JsonArray list = new JsonArray();
                if (inq != null) {
                    JsonObject p = productResult(find("products", "product_id", str(inq, "product_id")));
                    p.addProperty("inquiry_number", str(inq, "inquiry_number"));
                    list.add(p);
                }
                return ok("", searchResult(dom, list));
            }
            case "product":
                if (q.containsKey("product_id")) {
                    JsonObject p = find("products", "product_id", q.get("product_id"));
                    if (p != null && str(p, "company_domain").equals(own)) {
                        data.getAsJsonArray("products").remove(p);
                    }
                }
                // a buyer's company has no products: it inquires about the other companies' public ones
                return str(company(own), "role").equals("buyer") ? products(own, own, false, q.get("product_name"))
                        : products(dom, dom, true, q.get("product_name"));
            case "productsearch":
                // a buyer searches the products it may see (esvproduct), a seller its own
                return products(own, own, !str(company(own), "role").equals("buyer"), q.get("input"));
            case "esvproduct":
                return products(dom, dom, false, null);
            case "addproduct":
                return addProduct(own, q);
            case "gopremium":
                JsonObject co = company(own);
                return co.get("paid").getAsBoolean() ? reply(1, "Premium is active.")
                        : reply(0, "Payment required: premium is not active.");
            case "index":
                return indices(own);
            case "addindex":
                return addIndex(own, q);
            case "indexcard":
            case "indexsearch":
                return indexCards(path, q);
            case "company":
                if (q.containsKey("remove_company_domain")) {
                    JsonObject link = link(own, q.get("remove_company_domain"));
                    data.getAsJsonArray("links").remove(link);
                }
                return companies(dom);
            case "allcompany":
            case "invitecompany":
                return allCompanies(own, q.containsKey("invited_company")
                        ? invite(own, q.get("invited_company"), q.get("company_name")) : "");
            case "companyinvitationstatus":
                return invitationStatus(own, q.get("invited_company"), q.get("invitation_status"));
            case "companyuser":
                if (q.containsKey("remove_user")) {
                    JsonObject u = find("users", "user_email", q.get("remove_user"));
                    if (u != null && str(u, "company_domain").equals(own) && u != user) {
                        data.getAsJsonArray("users").remove(u);
                    }
                }
                return users(dom, q.get("user_status"));
            case "invitecompanyemployee":
                return inviteEmployee(own, q);
            case "myaccount":
                if (q.containsKey("user_contact")) {
                    user.addProperty("user_contact", q.get("user_contact"));
                }
                return ok(q.containsKey("user_contact") ? "Contact number saved." : "", userInfo(user));
            case "swabs":
                return swabs(dom, new SimpleDateFormat("M/d/yyyy").format(new Date()), q.get("input"));
            case "viewswabs":
                return swabs(dom, q.get("date"), q.get("input"));
            case "addsample":
                return addSample(own, q);
            default:
                return reply(0, "unknown path " + path);
        }
    }

    // ---------------------------------------------------------------- envelope and data helpers

    private static JsonObject reply(int code, String message, JsonElement... results) {
        JsonObject o = new JsonObject();
        o.addProperty("response_code", code);
        o.addProperty("message", message);
        JsonArray r = new JsonArray();
        for (JsonElement e : results) {
            r.add(e);
        }
        o.add("result", r);
        return o;
    }

    private static JsonObject ok(String message, JsonElement result) {
        JsonObject o = reply(1, message);
        if (result instanceof JsonArray) {
            o.add("result", result);
        } else {
            o.getAsJsonArray("result").add(result);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject find(String array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject company(String domain) {
        return find("companies", "company_domain", domain);
    }

    /** True when the search text is empty or found in one of the object's plain values. */
    private static boolean matches(JsonObject o, String input) {
        if (input == null || input.trim().isEmpty()) {
            return true;
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().toLowerCase().contains(input.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, str(from, k));
        }
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private void addMessage(String toCompany, String text, int type, JsonObject inquiry, String aboutCompany) {
        JsonObject m = new JsonObject();
        m.addProperty("company_domain", toCompany);
        m.addProperty("message", text);
        m.addProperty("message_type", type);
        m.addProperty("submitted", now());
        m.addProperty("company_image", str(company(aboutCompany), "company_image"));
        m.addProperty("inquiry_number", str(inquiry, "inquiry_number"));
        m.addProperty("invited_company", aboutCompany);
        m.addProperty("tab_name", inquiry == null ? "" : "inquirydetails");
        m.addProperty("tab_key", str(inquiry, "inquiry_number"));
        m.addProperty("product_id", str(inquiry, "product_id"));
        m.addProperty("product_name", str(find("products", "product_id", str(inquiry, "product_id")), "product_name"));
        data.getAsJsonArray("messages").add(m);
    }

    private void removeMessages(String company, int type, String key, String value) {
        for (Iterator<JsonElement> it = data.getAsJsonArray("messages").iterator(); it.hasNext(); ) {
            JsonObject m = it.next().getAsJsonObject();
            if (str(m, "company_domain").equals(company) && m.get("message_type").getAsInt() == type && str(m, key).equals(value)) {
                it.remove();
            }
        }
    }

    // ---------------------------------------------------------------- login, account, users

    private JsonObject login(Map<String, String> q) {
        String email = q.containsKey("email") ? q.get("email") : q.get("user_email");
        JsonObject u = find("users", "user_email", email == null ? null : email.trim());
        if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(q.get("password"))) {
            return reply(0, "Invalid e-mail or password.");
        }
        JsonObject r = pick(u, "user_payload", "user_role", "company_domain", "user_uuid", "user_email", "user_name");
        r.addProperty("auth", "1");
        r.addProperty("user_status", str(u, "status"));
        r.addProperty("is_premium", company(str(u, "company_domain")).get("paid").getAsBoolean() ? "1" : "0");
        return ok("Login successful.", r);
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject o = pick(u, "user_name", "user_contact", "user_email", "user_title", "user_image", "status", "company_domain");
        o.addProperty("company_name", str(company(str(u, "company_domain")), "company_name"));
        return o;
    }

    private JsonObject users(String dom, String status) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "company_domain").equals(dom) && (status == null || status.isEmpty() || status.equals(str(u, "status")))) {
                list.add(userInfo(u));
            }
        }
        JsonObject r = new JsonObject();
        r.add("user_list", list);
        return ok("", r);
    }

    private JsonObject inviteEmployee(String own, Map<String, String> q) {
        String email = q.get("employee_email");
        if (email == null || email.trim().isEmpty() || find("users", "user_email", email.trim()) != null) {
            return reply(0, "Please enter a new e-mail address.");
        }
        JsonObject u = new JsonObject();
        u.addProperty("user_email", email.trim());
        u.addProperty("password", "");
        u.addProperty("user_payload", "pl-" + ++serial);
        u.addProperty("user_uuid", "u-" + serial);
        u.addProperty("user_role", str(company(own), "role"));
        u.addProperty("company_domain", own);
        u.addProperty("user_name", q.getOrDefault("user_name", email.trim()));
        u.addProperty("user_title", q.getOrDefault("user_title", ""));
        u.addProperty("user_contact", q.getOrDefault("user_contact", ""));
        u.addProperty("user_image", "http://127.0.0.1:" + http.getAddress().getPort() + "/images/user-new.png");
        u.addProperty("status", "0");
        data.getAsJsonArray("users").add(u);
        return reply(1, "Invitation sent.");
    }

    // ---------------------------------------------------------------- companies

    private JsonObject link(String a, String b) {
        for (JsonElement e : data.getAsJsonArray("links")) {
            JsonObject l = e.getAsJsonObject();
            if ((str(l, "from").equals(a) && str(l, "to").equals(b)) || (str(l, "from").equals(b) && str(l, "to").equals(a))) {
                return l;
            }
        }
        return null;
    }

    private JsonObject companyInfo(JsonObject co) {
        return pick(co, "company_name", "company_domain", "company_address", "company_image");
    }

    private JsonObject companies(String dom) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("companies")) {
            JsonObject l = link(dom, str(e.getAsJsonObject(), "company_domain"));
            if (l != null) {
                JsonObject c = companyInfo(e.getAsJsonObject());
                c.addProperty("status", str(l, "status"));
                list.add(c);
            }
        }
        JsonObject r = new JsonObject();
        r.add("company_list", list);
        return ok("", r);
    }

    private JsonObject allCompanies(String own, String message) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("companies")) {
            String d = str(e.getAsJsonObject(), "company_domain");
            if (!d.equals(own) && link(own, d) == null) {
                list.add(companyInfo(e.getAsJsonObject()));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("update", 0);
        r.add("buyer_list", list);
        return ok(message, r);
    }

    /** Links the invited company with a pending link; one the portal does not know is kept as it is named. */
    private String invite(String own, String invited, String name) {
        if (company(invited) == null && !invited.isEmpty() && name != null && !name.isEmpty()) {
            JsonObject co = new JsonObject();
            co.addProperty("company_domain", invited);
            co.addProperty("company_name", name);
            data.getAsJsonArray("companies").add(co);
        }
        if (company(invited) != null && !invited.equals(own) && link(own, invited) == null) {
            JsonObject l = new JsonObject();
            l.addProperty("from", own);
            l.addProperty("to", invited);
            l.addProperty("status", "0");
            data.getAsJsonArray("links").add(l);
            addMessage(invited, str(company(own), "company_name") + " invited you to connect to " + own, 2, null, own);
            return "Invitation sent.";
        }
        return "This company is already invited.";
    }

    private JsonObject invitationStatus(String own, String other, String status) {
        JsonObject l = link(own, other);
        if (l == null) {
            return reply(0, "no such invitation");
        }
        if ("1".equals(status)) {
            l.addProperty("status", "1");
        } else {
            data.getAsJsonArray("links").remove(l);
        }
        removeMessages(own, 2, "invited_company", other);
        addMessage(other, "<" + str(company(own), "company_name") + "> " + ("1".equals(status) ? "accepted" : "declined")
                + " your invitation", 3, null, own);
        return reply(1, "1".equals(status) ? "Invitation accepted." : "Invitation declined.");
    }

    // ---------------------------------------------------------------- activity, reports, swabs, samples

    private JsonObject activity(String dom) {
        JsonArray list = new JsonArray();
        JsonArray all = data.getAsJsonArray("messages");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(all.get(i).getAsJsonObject(), "company_domain").equals(dom)) {
                list.add(all.get(i));
            }
        }
        JsonObject r = new JsonObject();
        r.add("message_list", list);
        return ok("", r);
    }

    private JsonObject reports(String array, String dom, String input) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), "company_domain").equals(dom) && matches(e.getAsJsonObject(), input)) {
                list.add(e);
            }
        }
        JsonObject r = new JsonObject();
        r.add("report_list", list);
        return ok(list.size() == 0 ? "No reports found." : "", r);
    }

    private JsonObject swabs(String dom, String date, String input) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("swabs")) {
            JsonObject s = e.getAsJsonObject();
            String d = str(s, "date");
            if (str(s, "company_domain").equals(dom) && (d.isEmpty() || d.equals(date)) && matches(s, input)) {
                list.add(pick(s, "location_id", "section", "zone"));
            }
        }
        JsonObject r = new JsonObject();
        r.add("swab_list", list);
        return ok(list.size() == 0 ? "No swabs for " + date : "", r);
    }

    private JsonObject addSample(String own, Map<String, String> q) {
        String id = q.getOrDefault("sample_id", "");
        if (id.isEmpty() || q.getOrDefault("po", "").isEmpty()) {
            return reply(0, "Please enter SampleId and PO");
        }
        JsonObject s = new JsonObject();
        s.addProperty("company_domain", own);
        s.addProperty("sample_id", id);
        s.addProperty("po", q.get("po"));
        s.addProperty("image_path", q.getOrDefault("image_path", ""));
        data.getAsJsonArray("samples").add(s);
        return reply(1, "Sample added.");
    }

    // ---------------------------------------------------------------- products and their details

    private JsonObject productResult(JsonObject p) {
        JsonObject co = company(str(p, "company_domain"));
        JsonObject o = pick(p, "product_id", "product_name", "product_image", "company_domain", "item", "status");
        o.addProperty("company_name", str(co, "company_name"));
        o.addProperty("company_image", str(co, "company_image"));
        o.add("isPrivate", p.get("isPrivate"));
        o.add("isDisabled", p.get("isDisabled"));
        return o;
    }

    private static JsonObject searchResult(String dom, JsonArray products) {
        JsonObject r = new JsonObject();
        r.addProperty("company_id", dom);
        r.add("products", products);
        return r;
    }

    /** own: the company's products; else the other companies' public products (the marketplace). */
    private JsonObject products(String dom, String companyId, boolean own, String input) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean mine = str(p, "company_domain").equals(dom);
            if ((own ? mine : !mine && !p.get("isPrivate").getAsBoolean())
                    && (input == null || str(p, "product_name").toLowerCase().contains(input.trim().toLowerCase())
                    || str(p, "item").toLowerCase().contains(input.trim().toLowerCase()))) {
                list.add(productResult(p));
            }
        }
        return ok(list.size() == 0 ? "No products found." : "", searchResult(companyId, list));
    }

    private JsonObject addProduct(String own, Map<String, String> q) {
        String name = q.getOrDefault("product_name", "").trim();
        if (name.isEmpty()) {
            return reply(0, "Please enter a product name");
        }
        JsonObject p = find("products", "product_id", q.get("product_id"));
        if (p == null) {
            // a new product has no safety, health, facility or traceability of its own yet
            p = new JsonObject();
            p.addProperty("product_id", "P-" + ++serial);
            p.addProperty("company_domain", own);
            p.addProperty("product_image", "");
            p.addProperty("status", "1");
            p.addProperty("isPrivate", false);
            p.addProperty("isDisabled", false);
            data.getAsJsonArray("products").add(p);
        } else if (!str(p, "company_domain").equals(own)) {
            return reply(0, "not your product");
        }
        p.addProperty("product_name", name);
        if (q.containsKey("item") || q.containsKey("lot")) {
            p.addProperty("item", q.containsKey("item") ? q.get("item") : q.get("lot"));
        }
        String image = q.getOrDefault("product_image", "");
        if (!image.isEmpty()) {
            // a stored key is answered as the address of its S3 object here
            p.addProperty("product_image", image.startsWith("http") ? image
                    : "http://127.0.0.1:" + http.getAddress().getPort() + "/example-bucket/" + image);
        }
        return reply(1, "Product saved.");
    }

    /** The product a detail request names: by product_id, by an inquiry's number, or an index card's product. */
    private JsonObject detailProduct(Map<String, String> q) {
        JsonObject p = find("products", "product_id", q.get("product_id"));
        JsonObject inq = find("inquiries", "inquiry_number", q.get("inquiry_number"));
        if (p == null && inq != null) {
            p = find("products", "product_id", str(inq, "product_id"));
        }
        JsonObject card = find("index_cards", "index_card_id", q.containsKey("index_card_id") ? q.get("index_card_id")
                : q.containsKey("inquiry_number") ? q.get("inquiry_number") : q.get("product_id"));
        if (p == null && card != null) {
            p = find("products", "product_id", str(card, "detail_of"));
        }
        return p;
    }

    private JsonObject detail(String kind, Map<String, String> q) {
        JsonObject p = detailProduct(q);
        if (p == null || !p.has(kind)) {
            return reply(0, "No " + kind + " details found.");
        }
        JsonObject d = p.getAsJsonObject(kind).deepCopy();
        JsonObject card = find("index_cards", "index_card_id", q.get("index_card_id"));
        if (card != null) {
            d.add("product_id", null);
            d.addProperty("index_card_id", str(card, "index_card_id"));
        }
        // elements other than parameter_id "1" are fetched one by one (safetycategory, healthcategory)
        JsonElement groups = d.get(kind + "_category");
        if (groups != null) {
            for (JsonElement g : groups.getAsJsonArray()) {
                if (!str(g.getAsJsonObject(), "parameter_id").equals("1")) {
                    g.getAsJsonObject().remove("category");
                }
            }
        }
        return ok("", d);
    }

    private JsonObject element(String kind, String groupKey, String parameterId) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (!e.getAsJsonObject().has(kind)) {
                continue;
            }
            for (JsonElement g : e.getAsJsonObject().getAsJsonObject(kind).getAsJsonArray(groupKey)) {
                if (str(g.getAsJsonObject(), "parameter_id").equals(parameterId)) {
                    JsonObject r = g.getAsJsonObject().deepCopy();
                    r.addProperty("product_id", str(e.getAsJsonObject(), "product_id"));
                    return ok("", r);
                }
            }
        }
        return reply(0, "No details found.");
    }

    // ---------------------------------------------------------------- categories (index) and index cards

    private JsonObject indices(String own) {
        JsonArray list = new JsonArray();
        for (JsonElement e : company(own).getAsJsonArray("indices")) {
            JsonObject i = new JsonObject();
            i.add("index", e);
            list.add(i);
        }
        JsonObject r = new JsonObject();
        r.add("indices", list);
        return ok("", r);
    }

    private JsonObject addIndex(String own, Map<String, String> q) {
        JsonArray list = company(own).getAsJsonArray("indices");
        String index = q.getOrDefault("index", "").trim();
        String action = q.getOrDefault("category", "");
        int at = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsString().equalsIgnoreCase(index)) {
                at = i;
            }
        }
        if (index.isEmpty() || (action.equalsIgnoreCase("Add") ? at >= 0 : at < 0)) {
            return reply(0, action.equalsIgnoreCase("Add") ? "This category already exists." : "No such category.");
        }
        if (action.equalsIgnoreCase("Add")) {
            list.add(index);
        } else if (action.equalsIgnoreCase("Delete")) {
            list.remove(at);
        } else if (action.equalsIgnoreCase("Edit") && !q.getOrDefault("new_index", "").trim().isEmpty()) {
            String renamed = q.get("new_index").trim();
            list.set(at, new com.google.gson.JsonPrimitive(renamed));
            for (JsonElement c : data.getAsJsonArray("index_cards")) {
                if (str(c.getAsJsonObject(), "index").equalsIgnoreCase(index)) {
                    c.getAsJsonObject().addProperty("index", renamed);
                }
            }
        } else {
            return reply(0, "Unknown action.");
        }
        return reply(1, "Category updated.");
    }

    private JsonObject indexCards(String path, Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("index_cards")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "index").equalsIgnoreCase(q.get("index"))
                    && (q.get("input") == null || str(c, "card_name").toLowerCase().contains(q.get("input").trim().toLowerCase()))) {
                list.add(pick(c, "index_card_id", "card_name", "card_image"));
            }
        }
        JsonObject r = new JsonObject();
        r.add("index_list", list);
        if (path.equals("indexcard")) {
            JsonObject outer = new JsonObject();
            JsonArray one = new JsonArray();
            one.add(r);
            outer.add("index_list", one);
            r = outer;
        }
        return ok(list.size() == 0 ? "No cards found." : "", r);
    }

    // ---------------------------------------------------------------- inquiries

    private static boolean party(JsonObject inq, String dom) {
        return str(inq, "company_domain_buyer").equals(dom) || str(inq, "company_domain_seller").equals(dom);
    }

    /** What the viewer's screens show and test: Completed, the stored label (Internal), else Outgoing or Incoming. */
    private static String label(JsonObject inq, String viewer) {
        if (str(inq, "status").equals("2")) {
            return "Completed";
        }
        return !str(inq, "inquiry_label").isEmpty() ? str(inq, "inquiry_label")
                : str(inq, "company_domain_buyer").equals(viewer) ? "Outgoing" : "Incoming";
    }

    private JsonObject inquiryInfo(JsonObject inq, String viewer) {
        JsonObject p = find("products", "product_id", str(inq, "product_id"));
        JsonObject buyer = company(str(inq, "company_domain_buyer"));
        JsonObject seller = company(str(inq, "company_domain_seller"));
        JsonObject other = str(buyer, "company_domain").equals(viewer) ? seller : buyer;
        JsonObject o = pick(inq, "inquiry_number", "product_id", "lot", "inquiry_label", "submitted", "inquirer_description",
                "status", "company_domain_seller", "company_domain_buyer");
        o.addProperty("inquiry_label", label(inq, viewer));
        o.addProperty("product_name", str(p, "product_name"));
        o.addProperty("product_image", str(p, "product_image"));
        o.addProperty("item", str(p, "item"));
        o.addProperty("company_name", str(other, "company_name"));
        o.addProperty("company_image", str(other, "company_image"));
        o.addProperty("company_name_buyer", str(buyer, "company_name"));
        o.addProperty("company_name_seller", str(seller, "company_name"));
        return o;
    }

    /** The company's inquiries, with another company only (with), filtered by the text under searchKey. */
    private JsonObject inquiries(Map<String, String> q, String dom, String searchKey, String with) {
        JsonArray list = new JsonArray();
        JsonArray all = data.getAsJsonArray("inquiries");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject inq = all.get(i).getAsJsonObject();
            if (party(inq, dom) && (with == null || party(inq, with))) {
                JsonObject info = inquiryInfo(inq, dom);
                if (searchKey == null || matches(info, q.get(searchKey))) {
                    list.add(info);
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("company_domain", dom);
        r.add("inquiry_list", list);
        return ok(list.size() == 0 ? "No inquiries found." : "", r);
    }

    private JsonObject inquiryDetails(JsonObject user, Map<String, String> q) {
        String own = str(user, "company_domain");
        JsonObject inq = find("inquiries", "inquiry_number", q.get("inquiry_number"));
        if (inq == null || !party(inq, own)) {
            return reply(0, "No such inquiry.");
        }
        if (q.containsKey("lot")) {
            inq.addProperty("lot", q.get("lot"));
            inq.addProperty("last_updated", now());
        }
        String comment = q.get("comment");
        if (comment != null && !comment.trim().isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("Comment", comment.trim());
            c.addProperty("Added_by", str(user, "user_name"));
            c.addProperty("User_image", str(user, "user_image"));
            c.addProperty("User_company_name", str(company(own), "company_name"));
            c.addProperty("User_email", str(user, "user_email"));
            c.addProperty("Added_on", now());
            inq.getAsJsonArray("comments").add(c);
            inq.addProperty("last_updated", now());
        }
        JsonObject p = find("products", "product_id", str(inq, "product_id"));
        JsonObject buyer = company(str(inq, "company_domain_buyer"));
        JsonObject seller = company(str(inq, "company_domain_seller"));
        JsonObject creator = find("users", "user_email", str(inq, "created_by"));
        JsonObject d = pick(inq, "inquiry_number", "product_id", "lot", "unit", "inquiry_label", "inquirer_description",
                "submitted", "last_updated", "completed_date");
        d.addProperty("inquiry_label", label(inq, own));
        d.addProperty("product_name", str(p, "product_name"));
        d.addProperty("product_image", str(p, "product_image"));
        d.addProperty("item", str(p, "item"));
        d.addProperty("company_name", str(own.equals(str(seller, "company_domain")) ? buyer : seller, "company_name"));
        d.addProperty("role", own.equals(str(seller, "company_domain")) ? "seller" : "buyer");
        d.addProperty("seller_company_domain", str(seller, "company_domain"));
        d.addProperty("buyer_company_domain", str(buyer, "company_domain"));
        d.addProperty("seller_company_image", str(seller, "company_image"));
        d.addProperty("buyer_company_image", str(buyer, "company_image"));
        d.addProperty("buyer_company_name", str(buyer, "company_name"));
        d.addProperty("inquirer_image", str(creator, "user_image"));
        d.addProperty("status", str(inq, "status"));
        d.add("comments_list", inq.getAsJsonArray("comments"));
        return ok("", d);
    }

    /** The inquiry's details whose comments_list holds one entry per member: the users of both companies. */
    private JsonObject threadMembers(JsonObject user, Map<String, String> q) {
        JsonObject r = inquiryDetails(user, q);
        JsonObject inq = find("inquiries", "inquiry_number", q.get("inquiry_number"));
        if (inq == null || r.getAsJsonArray("result").size() == 0) {
            return r;
        }
        JsonArray members = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            String dom = str(u, "company_domain");
            if (dom.equals(str(inq, "company_domain_buyer")) || dom.equals(str(inq, "company_domain_seller"))) {
                JsonObject m = new JsonObject();
                m.addProperty("Added_by", str(u, "user_name"));
                m.addProperty("User_image", str(u, "user_image"));
                m.addProperty("User_company_name", str(company(dom), "company_name"));
                m.addProperty("User_email", str(u, "user_email"));
                members.add(m);
            }
        }
        r.getAsJsonArray("result").get(0).getAsJsonObject().add("comments_list", members);
        return r;
    }

    private boolean setInquiryStatus(JsonObject user, String number, String status) {
        String own = str(user, "company_domain");
        JsonObject inq = find("inquiries", "inquiry_number", number);
        if (inq == null || !party(inq, own) || status == null) {
            return false;
        }
        inq.addProperty("status", status);
        inq.addProperty("last_updated", now());
        if (status.equals("2")) {
            inq.addProperty("completed_date", now());
        }
        removeMessages(own, 1, "inquiry_number", number);
        String other = own.equals(str(inq, "company_domain_buyer")) ? str(inq, "company_domain_seller") : str(inq, "company_domain_buyer");
        if (!other.equals(own)) {
            String verb = status.equals("1") ? "accepted" : status.equals("2") ? "completed" : "declined";
            addMessage(other, "<" + str(company(own), "company_name") + "> " + verb + " inquiry <" + number + ">", 3, inq, own);
        }
        return true;
    }

    private JsonObject newInquiry(JsonObject user, Map<String, String> q, boolean internal) {
        String own = str(user, "company_domain");
        JsonObject p = find("products", "product_id", q.get("product_id"));
        String seller = internal ? own : q.getOrDefault("requested_company_domain", str(p, "company_domain"));
        if (p == null || company(seller) == null) {
            return reply(0, "No such product.");
        }
        JsonObject inq = new JsonObject();
        inq.addProperty("inquiry_number", "INQ-" + ++serial);
        inq.addProperty("product_id", str(p, "product_id"));
        inq.addProperty("company_domain_buyer", own);
        inq.addProperty("company_domain_seller", seller);
        inq.addProperty("status", internal ? "1" : "0");
        inq.addProperty("lot", "");
        inq.addProperty("unit", "cases");
        inq.addProperty("inquiry_label", internal ? "Internal" : "");
        inq.addProperty("inquirer_description", "Inquiry about " + str(p, "product_name"));
        inq.addProperty("submitted", now());
        inq.addProperty("last_updated", now());
        inq.addProperty("completed_date", "");
        inq.addProperty("created_by", str(user, "user_email"));
        inq.add("comments", new JsonArray());
        data.getAsJsonArray("inquiries").add(inq);
        if (!internal) {
            addMessage(seller, "<" + str(company(own), "company_name") + "> requested an inquiry for <" + str(p, "product_name") + ">",
                    1, inq, own);
        }
        JsonObject r = pick(inq, "inquiry_number", "product_id", "lot", "unit", "inquirer_description", "submitted", "last_updated");
        r.addProperty("product_name", str(p, "product_name"));
        r.addProperty("product_image", str(p, "product_image"));
        r.addProperty("item", str(p, "item"));
        r.addProperty("company_name", str(company(seller), "company_name"));
        r.addProperty("inquirer_image", str(user, "user_image"));
        r.addProperty("role", "buyer");
        return ok("Inquiry submitted.", r);
    }

    // ---------------------------------------------------------------- placeholder images and S3 objects

    /** The documents the data names (report paths, content sources) as small objects in the app's bucket. */
    private void storeDocuments(JsonElement e) throws IOException {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                storeDocuments(c);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                String v = c.getValue().isJsonPrimitive() ? c.getValue().getAsString() : "";
                if ((c.getKey().equals("path") || c.getKey().equals("source")) && !v.isEmpty() && !v.startsWith("http")) {
                    File f = new File(s3Dir, "example-bucket/" + v);
                    if (!f.exists() && f.getParentFile().mkdirs() | f.getParentFile().isDirectory()) {
                        Files.write(f.toPath(), ("Document " + v + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    storeDocuments(c.getValue());
                }
            }
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        String format = name.endsWith(".gif") ? "gif" : "png";
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.replaceAll("\\.\\w+$", "").hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        send(ex, 200, "image/" + format, out.toByteArray());
    }

    private void s3(HttpExchange ex, String method, File file) throws IOException {
        if (method.equals("PUT")) {
            byte[] body = readAll(ex.getRequestBody());
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            if (sha != null && sha.startsWith("STREAMING-")) {
                body = unchunk(body);
            }
            // Any bucket name is created on its first PUT here, whereas S3 answers a PUT into a
            // bucket that does not exist with 404 NoSuchBucket.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body);
            ex.getResponseHeaders().set("ETag", etag(body));
            send(ex, 200, null, new byte[0]);
        } else if ((method.equals("GET") || method.equals("HEAD")) && file.isFile()) {
            // A Range header is ignored, so the whole object comes back with 200. S3 answers a
            // ranged GET with 206 and only the requested bytes. No Last-Modified header is sent
            // either, though S3 includes one in every GET and HEAD answer for an object.
            byte[] body = Files.readAllBytes(file.toPath());
            ex.getResponseHeaders().set("ETag", etag(body));
            // Every object is served as application/octet-stream, while S3 returns the
            // Content-Type that was given when the object was put.
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                send(ex, 200, null, body);
            }
        } else {
            // DELETE and POST requests on an object path, such as deleting an object or starting a
            // multipart upload, also end here with 404 NoSuchKey. S3 instead deletes the object
            // and answers 204, and it supports multipart uploads.
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            byte[] err = "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>"
                    .getBytes(StandardCharsets.UTF_8);
            if (method.equals("HEAD")) {
                ex.sendResponseHeaders(404, -1);
            } else {
                send(ex, 404, null, err);
            }
        }
    }

    /** Decodes the SDK's aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n", ending with size 0. */
    private static byte[] unchunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < in.length) {
            int eol = i;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) {
                eol++;
            }
            String head = new String(in, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(in, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String etag(byte[] body) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                sb.append(String.format("%02x", b));
            }
            return sb.append('"').toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
