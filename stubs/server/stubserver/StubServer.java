package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the firm's back-end that the app talks to over HTTPS: the sign-in service
 * ({@code /loginservice/api/v0/login/}), each firm's application endpoint ({@code /firm<ID>}: {@code /Main},
 * {@code /Mobile}, {@code /MobileServices}, {@code /Misc}) and its notification endpoint ({@code /firm<ID>/notify}).
 * It works on its own data, first read from data.json beside it; every reply is built from that data as the
 * calls change it. Settings (system properties): {@code stub.port} (0 = any free port), {@code stub.keystore}
 * (PKCS12 key of localhost, password {@code stub.storepass}, default changeit; by default server.p12 beside the
 * JVM's trust store {@code javax.net.ssl.trustStore}, else target/stub-tls/server.p12), {@code stub.data}.
 * Binds to the loopback address only.
 */
public final class StubServer {

    static final String AUTH = "/loginservice/api/v0/login/";
    static final Pattern FIRM = Pattern.compile("^/firm(\\d+)(/notify)?/(.+)$");
    static final Pattern WCF_DATE = Pattern.compile("/Date\\((-?\\d+)");
    static final String TOKEN_CHANGED = "\"TokenChanged\"";
    static final String PROTECTION = "Borda.Lighthouse.Contracts.DataContracts.MobileDataContracts.FixedAsset.Protection";
    static final String PORTER_V3 = "PorterContract:#Borda.Lighthouse.Contracts.DataContracts.FixedAsset.Protection";
    static final String ORDER_V3 = "WorkOrderv2Contract:#Borda.Lighthouse.Contracts.DataContracts.FixedAsset.Protection";
    /** Per legacy process type: contract name, status group, data type of its files, start and end time fields. */
    static final Map<Integer, String[]> PROCESS = new HashMap<>();
    static {
        PROCESS.put(2, new String[]{"Breakdown", "3111", "2111", "RepairStartTime", "RepairEndTime", "BD-"});
        PROCESS.put(3, new String[]{"Calibration", "3121", "2121", "StartTime", "EndTime", "CAL-"});
        PROCESS.put(5, new String[]{"Maintenance", "3131", "2131", "StartTime", "EndTime", "MNT-"});
        PROCESS.put(7, new String[]{"WorkOrder", "3304", "8000", "StartDate", "EndDate", "WO-"});
        PROCESS.put(9, new String[]{"Porter", "3181", "2191", "StartTime", "EndTime", "PR-"});
    }
    /** Which entity a holder under each JSON key names, per dialect (legacy WCF contracts / v3 REST contracts). */
    static final Map<String, String> LEGACY = keys(
            "per", "AssignedPersonnelContract NotifierPersonnelContract RepairPersonnelContract PersonnelContract DemandOwnerPersonnelContract "
                    + "AssignedPersonnel DebtPersonnel DoctorContract NurseContract AssignerPersonnel DischargerPersonnel Personnel NotifierPersonnel",
            "loc", "LocationContract DefaultLocation RoomContract FromLocationContract ToLocationContract Zone Floor",
            "par", "StatusParameterContract NextStatusContract BreakdownReasonContract WorkOrderTypeContract PorterTypeContract PhysicalCondition "
                    + "StatusParameter ServiceContract CheckoutReasonContract ProcessSubtypeContract PersonnelTypeContract Status",
            "parh", "IncompletionReasonContract", "pri", "PriorityContract", "cat", "Category", "brd", "Brand", "mdl", "Model",
            "ast", "FixedAssetContract", "asth", "FixedAsset", "pat", "MotherContract", "sz", "SafeZoneContract");
    static final Map<String, String> V3 = keys(
            "per", "NotifierPersonnelContract AssignedPersonnelContract AssignerPersonnelContract PersonnelContract ResponsiblePersonnelContract",
            "loc", "FromLocationContract ToLocationContract StatusParameterLocationContract LocationContract ParentLocationContract FloorContract",
            "par", "StatusParameterContract SubStatusParameterContract NextStatusContract NextSubStatusContract SubProcessTypeContract PorterTypeContract "
                    + "EventParameterContract SourceParameterContract FromParameterContract ToParameterContract EventParameter TypeParameter",
            "pri", "PriorityContract Priority", "evd", "ParameterEventDetailContract");

    interface Handler { Object run() throws Exception; }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static final class Session {
        String token, device, pushDevice;
        final Set<String> pushIds = new HashSet<>();
        JsonObject user;
        int firm, branch;
    }

    private final int port;
    private final String keyStore, storePass, dataFile;
    private volatile long lastReply;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> v3Routes = new HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> readAt = new HashMap<>();
    private final Set<String> unlisted = new HashSet<>(), removedTags = new HashSet<>();
    private HttpsServer http;
    private JsonObject db;
    private int seq = 1000;
    // The call being served (calls are served one at a time).
    private HttpExchange ex;
    private JsonElement in;
    private JsonObject firm;
    private Session ses;

    public StubServer() {
        this(Integer.getInteger("stub.port", 0));
    }

    public StubServer(int port) {
        this.port = port;
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        keyStore = System.getProperty("stub.keystore", trustStore != null ? Paths.get(trustStore).resolveSibling("server.p12").toString() : "target/stub-tls/server.p12");
        storePass = System.getProperty("stub.storepass", "changeit");
        dataFile = System.getProperty("stub.data", "stubs/server/stubserver/data.json");
        routes();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Integer.getInteger("stub.port", 8443));
        server.start();
        System.out.println("Server stand-in at " + server.base() + " (type localhost:" + server.http.getAddress().getPort() + " on the sign-in screen)");
    }

    /** The address typed on the sign-in screen is this without "https://". */
    public String base() {
        return "https://localhost:" + http.getAddress().getPort();
    }

    /** The server's data as the calls have changed it (tests read and add to it). */
    public synchronized JsonObject data() {
        return db;
    }

    /** The device id and push token that the user's live sessions subscribed with ("<DeviceID> <PushID>"). */
    public synchronized List<String> pushSubscriptions(String username) {
        return sessions.values().stream().filter(x -> username.equalsIgnoreCase(s(x.user, "Username")))
                .flatMap(x -> x.pushIds.stream().map(p -> x.pushDevice + " " + p)).collect(Collectors.toList());
    }

    public synchronized void start() throws Exception {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        dates(db, now());
        all("assets").forEach(a -> normAsset(a));
        all("patients").forEach(p -> normPatient(p));
        all("works").forEach(w -> wk(w).addProperty("__type", workType(n(w, "ProcessType"))));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream s = new FileInputStream(keyStore)) {
            ks.load(s, storePass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, storePass.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** System.nanoTime() of the last reply sent (0: none yet), so a host can wait until its client is quiet. */
    public long lastReplyNanos() {
        return lastReply;
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange x) {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Object reply;
            synchronized (this) {
                reply = dispatch(x);
            }
            if (reply instanceof byte[]) {
                body = (byte[]) reply;
                type = "image/png";
            } else {
                body = gson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            type = "text/plain; charset=utf-8";
            body = f.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain; charset=utf-8";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream o = x.getResponseBody()) {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(code, body.length);
            o.write(body);
        } catch (Exception ignored) {
            // the client went away
        }
        lastReply = System.nanoTime();
    }

    private Object dispatch(HttpExchange x) throws Exception {
        ex = x;
        String path = x.getRequestURI().getPath(), key;
        byte[] raw = x.getRequestBody().readAllBytes();
        in = raw.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
        firm = null;
        if (path.startsWith(AUTH)) {
            key = "A:" + path.substring(AUTH.length());
        } else {
            Matcher m = FIRM.matcher(path);
            if (!m.matches() || (firm = get("firms", Integer.parseInt(m.group(1)))) == null) throw new Fail(404, "No service at " + path);
            key = (m.group(2) == null ? "E:" : "N:") + m.group(3);
        }
        Handler h = routes.get(key);
        if (h == null) throw new Fail(404, "No call " + path);
        ses = key.equals("A:LoginMobileClient") ? null : sessions.get(hdr("Token"));
        // Logging off a session that has already ended (e.g. after "TokenChanged") succeeds.
        if (!key.equals("A:LoginMobileClient") && !key.endsWith("/LogOff") && (ses == null
                || (firm != null && !key.endsWith("/SetMobileCurrentBranch") && ses.firm != n(firm, "ID")))) {
            throw new Fail(401, TOKEN_CHANGED);
        }
        Object reply = h.run();
        return reply instanceof JsonElement ? fill(((JsonElement) reply).deepCopy(), v3Routes.contains(key) ? V3 : LEGACY) : reply;
    }

    private String hdr(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private String query(String name) {
        String q = ex.getRequestURI().getQuery();
        for (String kv : q == null ? new String[0] : q.split("&")) {
            if (kv.startsWith(name + "=")) return kv.substring(name.length() + 1);
        }
        return null;
    }

    private void on(String key, Handler h) {
        routes.put(key, h);
    }

    private void onV3(String key, Handler h) {
        routes.put(key, h);
        v3Routes.add(key);
    }

    private static String svc(String service, String method) {
        return "E:MobileServices/MobileLighthouse" + service + "Service.svc/mobile/" + method;
    }

    // ---------------------------------------------------------------- the calls

    private void routes() {
        // Sign-in service
        onV3("A:LoginMobileClient", this::signIn);
        on("A:GetDeploymentGuidOfBranchByApplication", () -> {
            JsonObject f = get("firms", ses.firm);
            if (f == null || ses.branch == 0) throw fail("No branch chosen");
            return arr(Stream.of(new JsonPrimitive(s(f, "NotificationDeploymentGUID"))));
        });
        // Session and configuration
        onV3("E:Main/LighthouseLoginService.svc/mobile/SetMobileCurrentBranch", this::setBranch);
        onV3("E:Main/LighthouseLoginService.svc/mobile/LogOff", () -> {
            sessions.remove(hdr("Token"));
            return new JsonObject();
        });
        onV3("E:Mobile/LighthouseMobileSyncService.svc/Mobile/GetConfiguration", () -> {
            String deviceTime = s(body(), "DeviceTime");
            // The device shares the host's clock; "clockOffsetMinutes" (absent: 0) sets this server's clock apart from it.
            long serverTime = now() + n(db, "clockOffsetMinutes") * 60000L;
            boolean timeOk = deviceTime == null || Math.abs(ms(deviceTime) - serverTime) <= n(db, "clockToleranceMinutes") * 60000L;
            return obj("IsTimeCorrect", timeOk, "ConfigurationList", db.get("config"), "PackageList", arr(all("packages")
                    .filter(p -> b(body(), "CheckPackages") && s(p, "Version").compareTo(String.valueOf(s(body(), "ApplicationVersion"))) > 0)));
        });
        on(svc("Authorization", "GetAuthorizedModules"), () -> arr(a(ses.user, "Modules"), m -> obj("ModuleType", m)));
        on(svc("Authorization", "GetAuthorizedActionList"), () -> arr(a(ses.user, "Actions"), m -> obj("ID", m)));
        on("N:PushNotificationInfoService.svc/mobile/SubscribeMobilePush", () -> {
            if (hdr("PushID") != null) ses.pushIds.add(hdr("PushID"));
            ses.pushDevice = s(body(), "DeviceID");
            return new JsonObject();
        });
        on("N:PushNotificationInfoService.svc/mobile/UnsubscribeMobilePush", () -> {
            ses.pushIds.remove(hdr("PushID")); // ends the subscription of the token the call carries
            return new JsonObject();
        });
        // Parameters
        on(svc("Parameter", "GetParameterList"), () -> arr(params(n(body(), "ParameterGroupCode"))
                .filter(p -> n(body(), "ParentParameterID") == 0 || n(p, "Parent") == n(body(), "ParentParameterID")).map(this::paramLegacy)));
        on(svc("Parameter", "GetAssignableParameterList"), () -> arr(assignable(body()).map(this::paramLegacy)));
        onV3(svc("Parameter", "GetAssignableParameterListWithSubParameters"), () -> obj("ParameterList", arr(assignable(body()).map(p -> {
            JsonObject r = paramV3(p);
            if (n(p, "SubGroup") != 0) {
                r.addProperty("SubParameterGroupName", "Reason");
                r.add("SubParameterContractList", arr(params(n(p, "SubGroup")).map(this::paramV3)));
            }
            return r;
        }))));
        on(svc("Parameter", "GetPriorityList"), () -> db.get("priorities"));
        on(svc("Parameter", "GetModelList"), () -> arr(all("models").filter(m -> n(m, "Brand") == in.getAsInt())
                .map(m -> holder(m, 202, "ItemName", s(get("brands", n(m, "Brand")), "ItemName")))));
        on(svc("FixedAsset", "GetCategoryList"), () -> arr(all("categories").map(c -> with(c.deepCopy(), "ModuleType", "3", "DataType", 2002, "Description", ""))));
        on(svc("Protection", "GetWorkDemandTypeList"), () -> db.get("workTypes"));
        on(svc("Parameter", "GetParameterStatusChangeList"), () -> {
            JsonObject w = work(n(body(), "DataType"), n(body(), "DataID"));
            if (w == null) throw fail("Work not found");
            return arr(a(wk(w), "StatusHistoryList"), h -> obj("ID", n(o(h), "ID"), "Notes", o(h).get("Notes"), "ProcessTime", o(h).get("Date")));
        });
        // Search
        on("E:Main/LighthouseSearchService.svc/mobile/GetMobileSearchResultList", this::search);
        on(svc("FixedAsset", "SearchFixedAsset"), () -> arr(all("assets").filter(x -> matches(body(), x, "Code", "Name", "SerialNo", "LHSerialNo")
                && (!b(body(), "OnlyActorsWithNoIdentities") || a(x, "DataIdentityContractList").size() == 0))));
        on(svc("FixedAsset", "GetRelatedFixedAssetsOfCurrentPersonnel"), () -> arr(all("assets")
                .filter(x -> id(x, "AssignedPersonnel") == me() || id(x, "DebtPersonnel") == me())));
        on(svc("General", "SearchPersonnel"), () -> arr(all("personnel").filter(p -> like(body(), fullName(p), s(p, "RegistrationNumber")))
                .map(this::personnelLegacy)));
        onV3(svc("General", "SearchPersonnelv2"), () -> obj("PersonnelList", arr(all("personnel")
                .filter(p -> like(body(), fullName(p), s(p, "RegistrationNumber"))).map(p -> obj("ID", n(p, "ID"), "FullName", fullName(p))))));
        onV3(svc("General", "SearchApproverPersonnel"), () -> obj("PersonnelList", arr(all("personnel")
                .filter(p -> b(p, "Approver") && n(p, "ID") != me() && like(body(), fullName(p), s(p, "RegistrationNumber")))
                .map(p -> obj("ID", n(p, "ID"), "FullName", fullName(p))))));
        onV3(svc("Location", "SearchLocation"), () -> obj("LocationContractList", arr(all("locations")
                .filter(l -> n(l, "Floor") != 0 && like(s(body(), "Keyword"), s(l, "Name"), s(l, "Code"), s(l, "FullName"), s(l, "PassiveRFID")))
                .map(l -> locationV3(n(l, "ID"))))));
        on(svc("Location", "GetSafeZoneList"), () -> arr(all("locations").filter(l -> b(l, "SafeZone") && like(body(), s(l, "Name"), s(l, "Code")))
                .map(l -> obj("DataID", n(l, "ID"), "DataType", 111, "Header", s(l, "Name"), "Detail", s(l, "FullName")))));
        // Tags, tracking, alerts, roles
        on(svc("General", "GetAssignableDataTypeTagTypeList"), () -> arr(all("tagTypes").filter(t -> n(t, "DataType") == in.getAsInt())
                .map(t -> obj("ID", n(t, "ID"), "ItemName", s(t, "TagTypeName"), "DataType", n(t, "DataType"), "MaxAssignedTagCount", 1,
                        "DataIdentityAssignmentMethods", 1, "DataIdentityTagTypeContract", obj("ID", n(t, "ID"), "TagTypeName", s(t, "TagTypeName"),
                                "TrackingType", n(t, "TrackingType"))))));
        on(svc("RFID", "DoesActiveTagExist"), this::tagExists);
        on(svc("RFID", "GetTrackingInfo"), () -> arr(all("tracking").filter(t -> n(t, "DataType") == n(body(), "DataType") && n(t, "DataID") == n(body(), "ID"))
                .map(t -> with(t.deepCopy(), "Zone", ref(n(t, "Zone")), "Floor", ref(n(get("locations", n(t, "Zone")), "Floor")),
                        "LastReadTime", t.has("DepartTime") ? t.get("DepartTime") : t.get("ArriveTime"), "TrackingType", 1))));
        on(svc("Alert", "GetAlertDefinitions"), () -> arr(all("alerts").filter(t -> n(t, "DataType") == n(body(), "DataType") && n(t, "DataID") == n(body(), "ID"))
                .map(t -> obj("Name", s(t, "Name"), "TemplateName", s(t, "TemplateName")))));
        on(svc("Role", "GetAllAssignedRoles"), () -> roles(n(body(), "DataType"), n(body(), "ID")));
        on(svc("Role", "GetAllAssignableRoleList"), () -> arr(all("roleGroups").filter(g -> a(g, "DataTypes").contains(in)).map(this::roleGroup)));
        on(svc("Role", "SaveRoleAssignments"), () -> {
            Set<Integer> known = all("roleGroups").flatMap(g -> stream(a(g, "RoleList"))).map(r -> n(r, "ID")).collect(Collectors.toSet());
            JsonArray ids = arr(stream(a(body(), "RoleGroupContractList")).flatMap(g -> stream(a(g, "RoleList")))
                    .map(r -> n(r, "ID")).filter(known::contains).distinct().map(JsonPrimitive::new));
            db.getAsJsonObject("roleAssignments").add(n(body(), "DataType") + ":" + n(body(), "DataID"), ids);
            return roles(n(body(), "DataType"), n(body(), "DataID"));
        });
        // Assets and legacy works
        on(svc("FixedAsset", "SaveFixedAsset"), () -> arr(Stream.of(saveAsset(body()))));
        on(svc("Protection", "SaveWorkDemand"), () -> arr(Stream.of(saveWork(body()))));
        on(svc("Protection", "GetWorkList"), () -> works(body(), w -> {
            int who = assignee(w), filter = n(body(), "Filter");
            return filter == 1 ? who == 0 : who == n(body(), "AssignedPersonnelID") && (filter != 3 || started(w));
        }));
        on(svc("Protection", "GetWorkDemandList"), () -> works(body(), w -> id(w, "DemandOwnerPersonnelContract") == n(body(), "DemandOwnerPersonnelID")));
        on(svc("Protection", "GetWorkListForFixedAsset"), () -> works(body(), w -> true));
        on(svc("Protection", "GetMaintenanceList"), () -> plannedWorks(5, "PlannedMaintenanceTime", "NumberOfMaintenances"));
        on(svc("Protection", "GetCalibrationList"), () -> plannedWorks(3, "PlannedCalibrationTime", "NumberOfCalibrations"));
        on(svc("Protection", "SaveMaintenance"), () -> arr(Stream.of(updatePlannedWork(5))));
        on(svc("Protection", "SaveCalibration"), () -> arr(Stream.of(updatePlannedWork(3))));
        on(svc("Protection", "GetMobileFileList"), () -> files(Integer.parseInt(process(body())[2]), n(body(), "DataID")));
        on(svc("Protection", "GetBreakdownContract"), () -> {
            JsonObject w = work(2111, in.getAsInt());
            if (w == null) throw fail("Breakdown not found");
            return arr(Stream.of(wk(w)));
        });
        on(svc("Protection", "GetRelatedBreakdownsOfCurrentPersonnel"), () -> arr(all("works").filter(w -> n(w, "ProcessType") == 2
                && (assignee(w) == me() || id(w, "DemandOwnerPersonnelContract") == me() || id(wk(w), "NotifierPersonnelContract") == me()))
                .map(w -> {
                    JsonObject b = wk(w);
                    return obj("ID", n(b, "ID"), "No", s(b, "No"), "Name", s(b, "Name"), "FixedAsset", ref(id(b, "FixedAssetContract")),
                            "AssignedPersonnel", b.get("AssignedPersonnelContract"), "NotifierPersonnel", b.get("NotifierPersonnelContract"),
                            "ParameterHistoryList", a(b, "StatusHistoryList"), "FixedAssetWarrantyEndDate", b.get("FixedAssetWarrantyEndDate"));
                })));
        // v3 work demands
        onV3(svc("Protection", "GetWorkDemandV2List"), this::demandLists);
        onV3(svc("Protection", "SaveWorkDemandV2"), () -> obj("WorkDemandContract", saveDemand(body())));
        onV3(svc("Protection", "SetWorkAsRead"), () -> {
            if (findWork(n(body(), "ProcessID")) == null) throw fail("Work not found");
            return new JsonObject();
        });
        onV3(svc("Protection", "GetWorkDetail"), () -> obj(
                "ParameterStatusChangeContractList", arr(all("statusChanges").filter(c -> n(c, "DataType") == n(body(), "DataType")
                        && n(c, "DataID") == n(body(), "DataID"))),
                "FileContractList", files(n(body(), "DataType"), n(body(), "DataID"))));
        onV3(svc("Protection", "GetNewWorkDemandParameters"), () -> obj("ParameterEventDetailSummaryContractList", arr(all("eventDetails")
                .map(e -> obj("ID", n(e, "ID"), "EventParameter", s(get("params", n(e, "Event")), "EN"), "ProcessType", n(e, "ProcessType"), // the summary holds names
                        "Priority", s(get("priorities", n(e, "Priority")), "Name"),
                        "TypeParameter", s(get("params", n(e, "ProcessType") == 9 ? n(e, "PorterType") : n(e, "SubProcessType")), "EN"),
                        "HYSDurationInSeconds", n(e, "Duration"), "HDSDurationInSeconds", n(e, "Duration"))))));
        onV3(svc("Protection", "GetWorkPersonnelWithRelativeDistanceList"), this::personnelByDistance);
        onV3(svc("Protection", "CreateNewWorkDemand"), this::createDemand);
        // Patients
        on(svc("NonPersonnel", "SearchPatient"), () -> patientList(p -> !discharged(p) && patientType(p, a(body(), "RelatedDataTypes"))
                && matches(body(), p, "ProtocolNo", "FullName")));
        on(svc("NonPersonnel", "GetRelatedPatientsOfCurrentPersonnel"), () -> patientList(p -> !discharged(p)
                && (id(p, "DoctorContract") == me() || id(p, "NurseContract") == me())));
        on(svc("NonPersonnel", "GetPatientList"), () -> patientList(p -> n(p, "DataType") == n(body(), "DataType")
                && (b(body(), "ShouldIncludeDischarged") || !discharged(p))
                && (b(body(), "ShouldIncludeWithoutIdentity") || a(p, "DataIdentityContractList").size() > 0)
                && like(s(body(), "SearchText"), s(p, "ProtocolNo"), s(p, "FullName"), identities(p))));
        on(svc("NonPersonnel", "GetPatientByProtocol"), () -> patientList(p -> n(p, "DataType") == n(body(), "DataType")
                && String.valueOf(s(p, "ProtocolNo")).equalsIgnoreCase(s(body(), "ProtocolNo"))));
        on(svc("NonPersonnel", "SavePatient"), () -> arr(Stream.of(patientOut(savePatient(body())))));
        // The NFC infant registration has no protocol number field: the server gives the infant one.
        on(svc("NonPersonnel", "SaveInfant"), () -> arr(Stream.of(patientOut(savePatient(s(body(), "ProtocolNo") != null ? body()
                : with(body(), "ProtocolNo", "I-" + (seq + 1)))))));
        on(svc("NonPersonnel", "CheckMotherInfantMatch"), () -> {
            JsonObject infant = get("patients", n(o(body(), "InfantContract"), "ID"));
            if (infant == null || n(infant, "DataType") != 1004) throw fail("Infant not found");
            return arr(Stream.of(obj("Matched", id(infant, "MotherContract") == n(o(body(), "MotherContract"), "ID"))));
        });
        on(svc("NonPersonnel", "GetPatientFromTag"), () -> {
            JsonObject p = patients(x -> !discharged(x) && identities(x).toUpperCase().contains("|" + String.valueOf(s(body(), "TagID")).toUpperCase() + "|"))
                    .findFirst().orElse(null);
            return arr(Stream.of(obj("IsTagInUse", p != null, "HasPatientIntegration", false, "ProtocolNo", s(p, "ProtocolNo"),
                    "FirstName", s(p, "FirstName"), "LastName", s(p, "LastName"))));
        });
        on(svc("NonPersonnel", "RemoveInfantTag"), () -> infantTag(true));
        on(svc("NonPersonnel", "ReEnableInfantTag"), () -> infantTag(false));
        // Notifications
        on("N:PushNotificationInfoService.svc/Mobile/GetActiveMobileNotificationsForUser", () -> {
            long from = ms(s(body(), "StartDate")), to = ms(s(body(), "EndDate"));
            return arr(myNotifications().filter(x -> ms(s(x, "CreateTime")) >= from && ms(s(x, "CreateTime")) <= to)
                    .sorted(Comparator.comparing((JsonObject x) -> s(x, "CreateTime")).reversed()).map(this::notification)); // newest first
        });
        on("N:PushNotificationInfoService.svc/Mobile/MarkMobilePushListAsUnlist", () -> {
            stream(in.getAsJsonArray()).forEach(x -> unlisted.add(n(x, "ID") + ":" + userGuid()));
            return new JsonArray();
        });
        on("N:PushNotificationInfoService.svc/Mobile/MarkMobilePushListIntervalAsUnlist", () -> {
            long from = ms(s(body(), "StartDate")), to = ms(s(body(), "EndDate"));
            myNotifications().filter(x -> ms(s(x, "CreateTime")) >= from && ms(s(x, "CreateTime")) <= to)
                    .forEach(x -> unlisted.add(n(x, "ID") + ":" + userGuid()));
            return new JsonObject();
        });
        on("N:PushNotificationInfoService.svc/Mobile/MarkMobilePushListAsRead", () -> {
            stream(in.getAsJsonArray()).forEach(x -> {
                String time = s(o(a(x, "ReceiverContractList").size() > 0 ? a(x, "ReceiverContractList").get(0) : null), "ReadTime");
                readAt.put(n(x, "ID") + ":" + userGuid(), time != null ? time : date(now()));
            });
            return new JsonObject();
        });
        // Images
        on("E:Misc/ImageFile.ashx", () -> {
            JsonObject f = get("files", Integer.parseInt(String.valueOf(query("fileID"))));
            if (f == null) throw new Fail(404, "No such file");
            return Base64.getMimeDecoder().decode(s(f, "Data"));
        });
        on("E:Misc/Thumbnail.ashx", () -> {
            JsonObject p = get("params", Integer.parseInt(String.valueOf(query("dataID"))));
            if (p == null) throw new Fail(404, "No such parameter");
            return png(Integer.parseInt(s(p, "Color"), 16));
        });
    }

    // ---------------------------------------------------------------- sign-in and session

    private Object signIn() {
        String name = String.valueOf(hdr("Username"));
        JsonObject user = all("users").filter(u -> s(u, "Username").equalsIgnoreCase(name)).findFirst().orElse(null);
        if (user == null || !s(user, "Password").equals(hdr("Password"))) {
            return obj("ExceptionMessage", "Wrong user name or password", "AuthorizedFirmContractList", new JsonArray());
        }
        Session s = new Session();
        s.token = UUID.randomUUID().toString();
        s.user = user;
        s.device = hdr("ComputerCode");
        sessions.put(s.token, s);
        JsonArray firms = arr(all("firms").map(f -> {
            JsonObject c = f.deepCopy();
            c.remove("NotificationDeploymentGUID");
            c.add("BranchContractList", arr(stream(a(f, "BranchContractList")).filter(b -> a(user, "Branches").contains(new JsonPrimitive(n(b, "ID"))))));
            return with(c, "LighthouseWCFURL", base() + "/firm" + n(f, "ID"), "NotificationWCFURL", base() + "/firm" + n(f, "ID") + "/notify");
        }).filter(f -> a(f, "BranchContractList").size() > 0));
        return obj("UserGUID", s(user, "UserGUID"), "UserFirstName", s(user, "FirstName"), "UserLastName", s(user, "LastName"),
                "Token", s.token, "Language", n(user, "Language"), "AuthorizedFirmContractList", firms);
    }

    private Object setBranch() {
        if (!s(firm, "DeploymentGUID").equalsIgnoreCase(hdr("ApplicationDeploymentGUID"))) return obj("ExceptionMessage", "Deployment is not this firm's");
        JsonObject branch = stream(a(firm, "BranchContractList")).filter(b -> s(b, "BranchGUID").equalsIgnoreCase(hdr("ApplicationDeploymentEntityGUID"))
                && a(ses.user, "Branches").contains(new JsonPrimitive(n(b, "ID")))).findFirst().orElse(null);
        if (branch == null) return obj("ExceptionMessage", "Branch is not authorized for this user");
        Session self = ses;
        boolean elsewhere = sessions.values().stream().anyMatch(x -> x != self && x.user == self.user && x.branch != 0
                && !String.valueOf(x.device).equals(String.valueOf(self.device)));
        if (elsewhere && !b(body(), "ForceLogin")) return obj("ExceptionMessage", "SessionAlreadyExists");
        sessions.values().removeIf(x -> x != self && x.user == self.user);
        ses.firm = n(firm, "ID");
        ses.branch = n(branch, "ID");
        JsonObject p = get("personnel", n(ses.user, "PersonnelID"));
        return obj("PersonnelID", p == null ? 0 : n(p, "ID"), "PersonnelName", p == null ? null : fullName(p));
    }

    private int me() {
        return n(ses.user, "PersonnelID");
    }

    private String userGuid() {
        return s(ses.user, "UserGUID");
    }

    // ---------------------------------------------------------------- search

    private Object search() {
        JsonObject f = body();
        JsonArray types = a(f, "RelatedDataTypes");
        boolean qr = n(f, "SearchType") == 2;
        String q = s(f, "SearchedText");
        return arr(Stream.of(
                types.contains(new JsonPrimitive(201)) ? all("brands").filter(x -> like(q, s(x, "ItemName")))
                        .map(x -> obj("DataID", n(x, "ID"), "DataType", 201, "Header", s(x, "ItemName"), "Detail", "")) : Stream.<JsonObject>empty(),
                types.contains(new JsonPrimitive(111)) ? all("locations").filter(x -> n(x, "Floor") != 0 && (qr
                        ? q != null && (q.equalsIgnoreCase(s(x, "Code")) || q.equalsIgnoreCase(s(x, "PassiveRFID")))
                        : like(q, s(x, "Name"), s(x, "Code"), s(x, "FullName"))))
                        .map(x -> obj("DataID", n(x, "ID"), "DataType", 111, "Header", s(x, "Name"), "Detail", s(x, "FullName"))) : Stream.<JsonObject>empty(),
                types.contains(new JsonPrimitive(101)) ? all("personnel").filter(x -> like(q, fullName(x), s(x, "RegistrationNumber")))
                        .map(x -> obj("DataID", n(x, "ID"), "DataType", 101, "Header", fullName(x), "Detail", s(get("params", n(x, "Type")), "EN"),
                                "MobileDetectionContract", b(f, "SetLastDetectionInfo") ? detection(x) : null)) : Stream.<JsonObject>empty())
                .flatMap(x -> x));
    }

    /** Search types: 1 NFC, 2 QR, 16 RFID = an identity exactly; 4 = category (with its sub-categories); else text. */
    private boolean matches(JsonObject filter, JsonObject item, String... fields) {
        int type = n(filter, "SearchType");
        String q = s(filter, "SearchedText");
        if (type == 1 || type == 2 || type == 16) return q != null && identities(item).toUpperCase().contains("|" + q.toUpperCase() + "|");
        if (type == 4) {
            for (int c = id(item, "Category"); c != 0; c = n(get("categories", c), "ParentID")) {
                if (String.valueOf(c).equals(q)) return true;
            }
            return false;
        }
        List<String> values = new ArrayList<>();
        for (String field : fields) values.add(s(item, field));
        values.add(identities(item));
        return like(q, values.toArray(new String[0]));
    }

    private static String identities(JsonObject item) {
        return "|" + stream(a(item, "DataIdentityContractList")).map(i -> s(i, "Identity")).collect(Collectors.joining("|")) + "|";
    }

    private boolean like(JsonObject filter, String... values) {
        return like(s(filter, "SearchedText"), values);
    }

    private static boolean like(String q, String... values) {
        if (q == null || q.trim().isEmpty()) return true;
        for (String v : values) {
            if (v != null && v.toLowerCase().contains(q.trim().toLowerCase())) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- parameters, roles, tags

    private Stream<JsonObject> params(int group) {
        return all("params").filter(p -> n(p, "Group") == group);
    }

    /** Statuses the current one may move to: the others of its group (the group's first is the start status). */
    private Stream<JsonObject> assignable(JsonObject filter) {
        return params(n(filter, "ParameterGroupCode")).filter(p -> n(p, "ID") != n(filter, "CurrentParameterID"));
    }

    private JsonObject paramLegacy(JsonObject p) {
        return obj("ID", n(p, "ID"), "SystemID", n(p, "SystemID"), "Name", s(p, "EN"), "Color", s(p, "Color"));
    }

    private JsonObject paramV3(JsonObject p) {
        return obj("ID", n(p, "ID"), "SystemID", n(p, "SystemID"), "ParameterEN", s(p, "EN"), "ParameterTR", s(p, "TR"), "Colour", "#" + s(p, "Color"),
                "IsNoteVisible", s(p, "Note") != null, "IsNoteRequired", "required".equals(s(p, "Note")),
                "IsLocationVisible", s(p, "Location") != null, "IsLocationRequired", "required".equals(s(p, "Location")),
                "ParameterGroupContract", obj("ID", n(p, "Group"), "Code", n(p, "Group")), "LastUpdatedDate", date(0));
    }

    private JsonArray roles(int dataType, int dataId) {
        JsonArray held = a(db.getAsJsonObject("roleAssignments"), dataType + ":" + dataId);
        return arr(all("roleGroups").map(g -> with(roleGroup(g), "RoleList", arr(stream(a(roleGroup(g), "RoleList"))
                .filter(r -> held.contains(new JsonPrimitive(n(r, "ID"))))))).filter(g -> a(g, "RoleList").size() > 0));
    }

    private JsonObject roleGroup(JsonObject g) {
        return obj("ID", n(g, "ID"), "Name", s(g, "Name"), "RoleList", arr(stream(a(g, "RoleList")).map(r -> with(r.deepCopy(), "RoleGroupID", n(g, "ID")))));
    }

    /** Exists: the tag is one of the firm's tags; IsAssignable: nobody holds it and its type is meant for the data type. */
    private Object tagExists() {
        JsonObject f = body();
        JsonObject tag = all("tags").filter(t -> s(t, "ID").equalsIgnoreCase(s(f, "ActiveID")) || s(t, "NFCID").equalsIgnoreCase(s(f, "NFCID")))
                .findFirst().orElse(null);
        if (tag == null) return arr(Stream.empty()); // an unknown tag: no row
        JsonObject type = get("tagTypes", n(tag, "TagTypeID"));
        boolean typeOk = n(f, "DataType") == 0 || n(type, "DataType") == n(f, "DataType");
        return arr(Stream.of(obj("Exists", true, "IsAssignable", typeOk && holderOf(s(tag, "ID"), 0, 0) == null, "BatteryLow", b(tag, "BatteryLow"),
                "TagTypeID", n(tag, "TagTypeID"), "TrackingType", n(type, "TrackingType"))));
    }

    /** The asset or active patient (other than the given one) that holds the identity, or null. */
    private JsonObject holderOf(String identity, int dataType, int id) {
        return Stream.concat(all("assets"), patients(p -> !discharged(p)))
                .filter(x -> !(n(x, "ID") == id && (n(x, "DataType") == dataType)))
                .filter(x -> identities(x).toUpperCase().contains("|" + identity.toUpperCase() + "|")).findFirst().orElse(null);
    }

    private void checkIdentities(JsonObject item) {
        for (JsonObject i : stream(a(item, "DataIdentityContractList")).collect(Collectors.toList())) {
            String identity = s(i, "Identity");
            if (identity == null || identity.trim().isEmpty()) throw fail("A tag identity is empty");
            JsonObject holder = holderOf(identity, n(item, "DataType"), n(item, "ID"));
            if (holder != null) throw fail("Tag " + identity + " is already assigned to " + (holder.has("FullName") ? s(holder, "FullName") : s(holder, "ItemName")));
            if (n(i, "TrackingType") == 1 && all("tags").noneMatch(t -> s(t, "ID").equalsIgnoreCase(identity))) {
                throw fail("Tag " + identity + " is not registered");
            }
        }
    }

    // ---------------------------------------------------------------- assets

    private JsonObject saveAsset(JsonObject asset) {
        asset.addProperty("DataType", 2001);
        checkIdentities(asset);
        String code = s(asset, "Code");
        if (code != null && !code.isEmpty() && all("assets").anyMatch(x -> code.equalsIgnoreCase(s(x, "Code")) && n(x, "ID") != n(asset, "ID"))) {
            throw fail("Asset code " + code + " is already in use");
        }
        if (s(asset, "Name") == null || s(asset, "Name").trim().isEmpty()) throw fail("Asset name is required");
        JsonObject old = get("assets", n(asset, "ID"));
        if (n(asset, "ID") == 0) {
            asset.addProperty("ID", nextId("assets"));
            if (id(asset, "StatusParameter") == 0) asset.add("StatusParameter", ref(params(3001).findFirst().map(p -> n(p, "ID")).orElse(0)));
            t("assets").add(asset);
        } else if (old == null) {
            throw fail("Asset not found");
        } else {
            asset.add("LastDetectionContract", old.get("LastDetectionContract"));
            replace("assets", old, asset);
        }
        normAsset(asset);
        return asset;
    }

    private void normAsset(JsonObject a) {
        with(a, "ItemName", s(a, "Name"), "DataType", 2001, "ModuleType", 3);
        normIdentities(a);
    }

    private void normIdentities(JsonObject x) {
        for (JsonElement i : a(x, "DataIdentityContractList")) {
            if (n(o(i), "ID") == 0) o(i).addProperty("ID", ++seq);
            with(o(i), "DataID", n(x, "ID"), "DataType", n(x, "DataType"));
        }
    }

    // ---------------------------------------------------------------- legacy works (breakdown 2, calibration 3, maintenance 5, work order 7, porter 9)

    private static JsonObject wk(JsonObject work) {
        return o(work, "AssignableWorkContract");
    }

    private static String workType(int processType) {
        return "Mobile" + PROCESS.get(processType)[0] + "Contract:" + PROTECTION;
    }

    private static String[] process(JsonObject work) {
        String[] p = PROCESS.get(n(work, "ProcessType"));
        if (p == null) throw fail("Unsupported work type " + n(work, "ProcessType"));
        return p;
    }

    private int assignee(JsonObject work) {
        JsonObject w = wk(work);
        return Math.max(id(w, "AssignedPersonnelContract"), id(w, "PersonnelContract"));
    }

    private boolean started(JsonObject work) {
        return s(wk(work), process(work)[3]) != null;
    }

    private boolean done(JsonObject work) {
        return s(wk(work), process(work)[4]) != null;
    }

    private int assetOf(JsonObject work) {
        JsonObject w = wk(work);
        return n(w, "AssignedDataType") == 111 ? 0 : Math.max(id(w, "FixedAssetContract"), id(w, "AssignedData"));
    }

    /** The legacy work whose contract has the data type (of its process type) and ID given. */
    private JsonObject work(int dataType, int id) {
        return all("works").filter(w -> process(w)[2].equals(String.valueOf(dataType)) && n(wk(w), "ID") == id).findFirst().orElse(null);
    }

    private JsonArray works(JsonObject f, Predicate<JsonObject> rule) {
        JsonArray types = a(f, "ProcessTypeList");
        List<JsonObject> list = all("works").filter(w -> (types.size() == 0 || types.contains(new JsonPrimitive(0))
                        || types.contains(new JsonPrimitive(n(w, "ProcessType")))) && (b(f, "IncludeCompletedItems") || !done(w))
                        && (n(f, "FixedAssetID") == 0 || assetOf(w) == n(f, "FixedAssetID")) && rule.test(w))
                .sorted(Comparator.comparingLong((JsonObject w) -> ms(s(w, "TimeOfDemand"))).reversed()).collect(Collectors.toList());
        return arr(list.stream().limit(n(f, "MaximumCount") > 0 ? n(f, "MaximumCount") : Long.MAX_VALUE));
    }

    private JsonArray plannedWorks(int processType, String plannedField, String countField) {
        JsonObject f = body();
        long from = ms(s(f, plannedField + "Start"));
        return arr(all("works").filter(w -> n(w, "ProcessType") == processType && assetOf(w) == n(f, "FixedAssetID")
                        && ms(s(wk(w), plannedField)) >= from).map(StubServer::wk)
                .sorted(Comparator.comparingLong(w -> ms(s(w, plannedField)))).limit(n(f, countField) > 0 ? n(f, countField) : Long.MAX_VALUE));
    }

    private JsonObject saveWork(JsonObject demand) {
        String[] p = process(demand);
        JsonObject sent = wk(demand);
        if (sent == null) throw fail("The work is missing");
        JsonObject status = o(sent, "StatusParameterContract");
        int next = id(status, "NextStatusContract");
        // A work edited without its demand (from the breakdown history) is named by its ProcessID.
        JsonObject old = n(demand, "ID") != 0 ? get("works", n(demand, "ID")) : work(Integer.parseInt(p[2]), n(demand, "ProcessID"));
        if (old == null && n(demand, "ProcessID") == 0) {
            if (n(demand, "ProcessType") != 7 && n(demand, "ProcessType") != 9 && get("assets", id(sent, "FixedAssetContract")) == null) throw fail("Asset not found");
            int workId = ++seq;
            demand.addProperty("ID", nextId("works"));
            demand.addProperty("ProcessID", workId);
            if (s(demand, "TimeOfDemand") == null) demand.addProperty("TimeOfDemand", date(now()));
            with(sent, "__type", workType(n(demand, "ProcessType")), "ID", workId, "StatusParameterContract", ref(0), "StatusHistoryList", new JsonArray());
            sent.addProperty(n(demand, "ProcessType") == 3 || n(demand, "ProcessType") == 5 ? "DefinitionNo" : "No", p[5] + workId);
            changeStatus(demand, next != 0 ? next : params(Integer.parseInt(p[1])).findFirst().map(x -> n(x, "ID")).orElse(0), s(status, "Notes"));
            t("works").add(demand);
            storeFiles(sent, Integer.parseInt(p[2]), workId);
            return demand;
        }
        if (old == null || n(old, "ProcessType") != n(demand, "ProcessType")) throw fail("Work demand not found");
        JsonObject work = wk(old);
        if (n(status, "ID") != 0 && n(status, "ID") != id(work, "StatusParameterContract")) {
            throw fail("SBL-9988: the status of " + s(work, "No") + " has changed, reload the work");
        }
        Set<String> kept = new HashSet<>(Arrays.asList("__type", "ID", "No", "DefinitionNo", "StatusParameterContract", "StatusHistoryList", "DataFileContractList"));
        for (String k : sent.keySet()) {
            if (!kept.contains(k)) work.add(k, sent.get(k));
        }
        changeStatus(old, next, s(status, "Notes"));
        storeFiles(sent, Integer.parseInt(p[2]), n(work, "ID"));
        return old;
    }

    private JsonObject updatePlannedWork(int processType) {
        JsonObject sent = body();
        JsonObject demand = all("works").filter(w -> n(w, "ProcessType") == processType && n(wk(w), "ID") == n(sent, "ID")).findFirst().orElse(null);
        if (demand == null) throw fail("Work not found");
        for (String k : new String[]{"PersonnelContract", "StartTime", "EndTime", "Notes", "PlannedMaintenanceTime", "PlannedCalibrationTime"}) {
            if (sent.has(k) && !sent.get(k).isJsonNull()) wk(demand).add(k, sent.get(k));
        }
        changeStatus(demand, id(o(sent, "StatusParameterContract"), "NextStatusContract"), s(o(sent, "StatusParameterContract"), "Notes"));
        return wk(demand);
    }

    private void changeStatus(JsonObject demand, int to, String notes) {
        String[] p = process(demand);
        JsonObject w = wk(demand);
        if (to == 0 || to == id(w, "StatusParameterContract")) return;
        JsonObject status = get("params", to);
        if (status == null || n(status, "Group") != Integer.parseInt(p[1])) throw fail("Status " + to + " is not a status of this work");
        w.add("StatusParameterContract", obj("ID", to, "Notes", notes));
        if (!w.has("StatusHistoryList") || !w.get("StatusHistoryList").isJsonArray()) w.add("StatusHistoryList", new JsonArray());
        w.getAsJsonArray("StatusHistoryList").add(obj("ID", ++seq, "Status", ref(to), "Date", date(now()), "Personnel", ref(me()), "Notes", notes));
        stamp(w, n(status, "SystemID"), p[3], p[4]);
    }

    private void stamp(JsonObject w, int systemId, String startField, String endField) {
        if (a(db.getAsJsonObject("stamp"), "start").contains(new JsonPrimitive(systemId)) && s(w, startField) == null) w.addProperty(startField, date(now()));
        if (a(db.getAsJsonObject("stamp"), "end").contains(new JsonPrimitive(systemId)) && s(w, endField) == null) w.addProperty(endField, date(now()));
    }

    private void storeFiles(JsonObject work, int dataType, int dataId) {
        for (JsonElement e : a(work, "DataFileContractList")) {
            JsonObject f = o(o(e), "FileContract");
            if (s(o(e), "Data") == null || f == null) continue;
            t("files").add(obj("ID", nextId("files"), "DataType", dataType, "DataID", dataId, "Category", n(f, "Category"), "FileName", s(f, "FileName"),
                    "Extension", s(f, "Extension"), "Description", s(f, "Description"), "Size", n(f, "Size"), "Data", s(o(e), "Data")));
        }
        work.add("DataFileContractList", new JsonArray());
    }

    private JsonArray files(int dataType, int dataId) {
        return arr(all("files").filter(f -> n(f, "DataType") == dataType && n(f, "DataID") == dataId)
                .map(f -> {
                    JsonObject c = f.deepCopy();
                    c.remove("Data");
                    return c;
                }));
    }

    // ---------------------------------------------------------------- v3 work demands (porter 2191, work order 2171)

    private Stream<JsonObject> demandWorks() {
        return all("demands").flatMap(d -> stream(a(d, "WorkBaseContractList")));
    }

    private JsonObject findWork(int id) {
        return demandWorks().filter(w -> n(w, "ID") == id).findFirst().orElse(null);
    }

    private static int dataType(JsonObject work) {
        return String.valueOf(s(work, "__type")).startsWith("Porter") ? 2191 : 2171;
    }

    private static boolean assignedTo(JsonObject work, int personnel) {
        return stream(a(work, "WorkPersonnelAssignmentContractList")).anyMatch(x -> id(x, "AssignedPersonnelContract") == personnel);
    }

    private Object demandLists() {
        List<JsonObject> open = all("demands").filter(d -> a(d, "WorkBaseContractList").size() > 0 && s(first(d), "EndTime") == null)
                .sorted(Comparator.comparingLong(d -> ms(s(d, "PlannedStartTime")))).map(d -> {
                    long end = ms(s(d, "PlannedEndTime"));
                    return with(d.deepCopy(), "RemainingTimeInSeconds", end == Long.MIN_VALUE ? 0 : Math.max(0, (end - now()) / 1000));
                }).collect(Collectors.toList());
        return obj("MyOngoingWorkDemandList", arr(open.stream().filter(d -> assignedTo(first(d), me()) && s(first(d), "StartTime") != null)),
                "MyWorkDemandList", arr(open.stream().filter(d -> assignedTo(first(d), me()) && s(first(d), "StartTime") == null)),
                "UnassignedWorkDemandList", arr(open.stream().filter(d -> a(first(d), "WorkPersonnelAssignmentContractList").size() == 0)));
    }

    private static JsonObject first(JsonObject demand) {
        return o(a(demand, "WorkBaseContractList").get(0));
    }

    private JsonObject saveDemand(JsonObject demand) {
        JsonObject old = get("demands", n(demand, "ID"));
        if (old == null) throw fail("Work demand not found");
        for (JsonObject sent : stream(a(demand, "WorkBaseContractList")).collect(Collectors.toList())) {
            JsonObject w = stream(a(old, "WorkBaseContractList")).filter(x -> n(x, "ID") == n(sent, "ID")).findFirst().orElse(null);
            if (w == null) throw fail("Work " + n(sent, "ID") + " is not part of this demand");
            JsonObject status = o(sent, "StatusParameterContract");
            if (n(status, "ID") != id(w, "StatusParameterContract")) {
                throw fail("SBL-9988: the status of " + s(w, "No") + " has changed, reload the work");
            }
            if (sent.has("WorkPersonnelAssignmentContractList")) {
                w.add("WorkPersonnelAssignmentContractList", arr(stream(a(sent, "WorkPersonnelAssignmentContractList")).map(x -> {
                    if (get("personnel", id(x, "AssignedPersonnelContract")) == null) throw fail("Personnel not found");
                    return obj("ID", n(x, "ID") != 0 ? n(x, "ID") : ++seq, "AssignedPersonnelContract", ref(id(x, "AssignedPersonnelContract")),
                            "AssignerPersonnelContract", ref(id(x, "AssignerPersonnelContract") != 0 ? id(x, "AssignerPersonnelContract") : me()),
                            "AssignmentTime", x.has("AssignmentTime") ? x.get("AssignmentTime") : new JsonPrimitive(date(now())));
                })));
            }
            int next = id(status, "NextStatusContract");
            if (next != 0 && next != n(status, "ID")) changeDemandStatus(old, w, status);
            storeFiles(sent, dataType(w), n(w, "ID"));
        }
        return old;
    }

    private void changeDemandStatus(JsonObject demand, JsonObject w, JsonObject status) {
        JsonObject to = get("params", id(status, "NextStatusContract")), from = get("params", id(w, "StatusParameterContract"));
        String notes = s(status, "StatusParameterNotes");
        if (to == null || from == null || n(to, "Group") != n(from, "Group")) throw fail("The status is not a status of this work");
        if (n(to, "SubGroup") != 0 && get("params", id(status, "NextSubStatusContract")) == null) throw fail("A reason is required for " + s(to, "EN"));
        if ("required".equals(s(to, "Note")) && (notes == null || notes.trim().isEmpty())) throw fail("A note is required for " + s(to, "EN"));
        if ("required".equals(s(to, "Location")) && id(status, "StatusParameterLocationContract") == 0) throw fail("A location is required for " + s(to, "EN"));
        JsonObject extra = o(status, "ExtraParameterContract");
        if (n(extra, "Duration") > 0) {
            long end = ms(s(w, "PlannedEndTime")) + n(extra, "Duration") * 1000L;
            for (JsonObject x : new JsonObject[]{w, demand}) {
                with(x, "PlannedEndTime", date(end), "PlannedDurationInSeconds", n(x, "PlannedDurationInSeconds") + n(extra, "Duration"));
            }
            JsonObject approver = get("personnel", n(extra, "ApproverPersonnelID"));
            if (approver != null) notes = (notes == null ? "" : notes + " ") + "(approved by " + fullName(approver) + ")";
        }
        w.add("StatusParameterContract", ref(n(to, "ID")));
        w.add("SubStatusParameterContract", ref(id(status, "NextSubStatusContract")));
        stamp(w, n(to, "SystemID"), "StartTime", "EndTime");
        stamp(demand, n(to, "SystemID"), "StartTime", "EndTime");
        addChange(w, n(from, "ID"), n(to, "ID"), notes);
    }

    private void addChange(JsonObject w, int from, int to, String notes) {
        t("statusChanges").add(obj("ID", ++seq, "DataType", dataType(w), "DataID", n(w, "ID"), "ParameterGroupCode", n(get("params", to), "Group"),
                "FromParameterContract", ref(from), "ToParameterContract", ref(to), "PersonnelContract", ref(me()), "ProcessTime", date(now()), "Notes", notes));
    }

    private Object createDemand() {
        JsonObject f = body(), event = get("eventDetails", n(f, "ParameterEventDetailID")), from = get("locations", n(f, "FromLocationID"));
        if (event == null) throw fail("Unknown event");
        if (from == null) throw fail("Location not found");
        boolean porter = n(event, "ProcessType") == 9;
        JsonObject assigned = all("params").filter(p -> n(p, "SystemID") == (porter ? 3502 : 3602)).findFirst().orElseThrow(() -> fail("No assigned status"));
        long t = now(), end = t + n(event, "Duration") * 1000L;
        int workId = ++seq, demandId = nextId("demands");
        JsonObject w = obj("__type", porter ? PORTER_V3 : ORDER_V3, "ID", workId, "No", (porter ? "PD-" : "WD-") + workId, "WorkProcessType", n(event, "ProcessType"),
                "StatusParameterContract", ref(n(assigned, "ID")), "ParameterEventDetailContract", ref(n(event, "ID")), "NotifierPersonnelContract", ref(me()),
                "PriorityContract", ref(n(event, "Priority")), "PlannedStartTime", date(t), "PlannedEndTime", date(end),
                "PlannedDurationInSeconds", n(event, "Duration"), "Note", s(f, "Note"),
                "WorkDataAssignmentContractList", arr(Stream.of(obj("ID", ++seq, "DataType", 111, "DataID", n(from, "ID")))),
                "WorkPersonnelAssignmentContractList", arr(Stream.of(obj("ID", ++seq, "AssignedPersonnelContract", ref(me()),
                        "AssignerPersonnelContract", ref(me()), "AssignmentTime", date(t)))));
        if (porter) with(w, "FromLocationContract", ref(n(from, "ID")), "PorterTypeContract", ref(n(event, "PorterType")));
        else w.add("SubProcessTypeContract", ref(n(event, "SubProcessType")));
        t("demands").add(obj("ID", demandId, "BranchID", ses.branch, "DemandTime", date(t), "PlannedStartTime", date(t), "PlannedEndTime", date(end),
                "PlannedDurationInSeconds", n(event, "Duration"), "Note", s(f, "Note"), "NotifierPersonnelContract", ref(me()),
                "PriorityContract", ref(n(event, "Priority")), "ParameterEventDetailContract", ref(n(event, "ID")),
                "SourceParameterContract", ref(params(3710).findFirst().map(p -> n(p, "ID")).orElse(0)), "WorkBaseContractList", arr(Stream.of(w))));
        addChange(w, 0, n(assigned, "ID"), s(f, "Note"));
        return obj("WorkDemandID", demandId);
    }

    private Object personnelByDistance() {
        JsonObject f = body(), event = get("eventDetails", n(f, "ParameterEventDetailID")), source = get("locations", n(f, "SourceLocationID"));
        JsonArray types = a(event, "PersonnelTypes");
        return obj("WorkPersonnelWithRelativeDistanceList", arr(all("personnel")
                .filter(p -> n(f, "PersonnelTypeID") != 0 ? n(p, "Type") == n(f, "PersonnelTypeID") : types.size() == 0 || types.contains(new JsonPrimitive(n(p, "Type"))))
                .map(p -> {
                    JsonObject zone = get("locations", n(p, "Zone"));
                    List<JsonObject> open = demandWorks().filter(w -> assignedTo(w, n(p, "ID")) && s(w, "EndTime") == null).collect(Collectors.toList());
                    long remaining = open.stream().mapToLong(w -> Math.max(0, (ms(s(w, "PlannedEndTime")) - now()) / 1000)).sum();
                    double distance = zone == null || source == null ? -1
                            : Math.hypot(n(zone, "X") - n(source, "X"), n(zone, "Y") - n(source, "Y"));
                    return obj("ID", n(p, "ID"), "PersonnelName", fullName(p), "RegistrationNumber", s(p, "RegistrationNumber"),
                            "IdentityNumber", s(p, "IdentityNumber"), "WorkCount", open.size(), "RemainingWorkDuration", remaining, "IsOnline", b(p, "Online"),
                            "LastDetectionID", zone == null ? 0 : n(p, "ID"), "LastReadTime", p.get("Seen"), "DistanceFromReference", distance,
                            "FloorContract", zone == null ? null : ref(n(zone, "Floor")),
                            "LastZoneContract", zone == null ? null : obj("ID", n(zone, "ID"), "Name", s(zone, "Name"), "IsActive", true));
                }).sorted(Comparator.comparingDouble(x -> n(x, "DistanceFromReference") < 0 ? Double.MAX_VALUE : x.get("DistanceFromReference").getAsDouble()))));
    }

    // ---------------------------------------------------------------- patients (operation 1002, mother 1003, infant 1004)

    private Stream<JsonObject> patients(Predicate<JsonObject> rule) {
        return all("patients").filter(rule);
    }

    private JsonArray patientList(Predicate<JsonObject> rule) {
        return arr(patients(rule).map(this::patientOut));
    }

    private static boolean discharged(JsonObject p) {
        return id(p, "DischargerPersonnel") != 0;
    }

    private static boolean patientType(JsonObject p, JsonArray types) {
        return types.contains(new JsonPrimitive(n(p, "DataType"))) || types.contains(new JsonPrimitive(1001));
    }

    private JsonObject patientOut(JsonObject p) {
        JsonObject c = p.deepCopy();
        JsonObject mother = get("patients", id(p, "MotherContract"));
        if (mother != null) c.add("MotherPatientContract", mother.deepCopy());
        return c;
    }

    private JsonObject savePatient(JsonObject p) {
        p.remove("__type");
        p.remove("MotherPatientContract");
        int type = n(p, "DataType");
        if (type < 1002 || type > 1004) throw fail("Unknown patient type " + type);
        JsonObject old = get("patients", n(p, "ID"));
        if (n(p, "ID") != 0 && old == null) throw fail("Patient not found");
        if (old != null && discharged(old)) throw fail("Patient " + s(old, "ProtocolNo") + " is discharged");
        if (type == 1004 && n(get("patients", id(p, "MotherContract")), "DataType") != 1003) throw fail("The mother is not registered");
        if (n(p, "ID") == 0 && (s(p, "ProtocolNo") == null || s(p, "ProtocolNo").trim().isEmpty())) {
            if (!b(stream(t("config")).filter(c -> "isPatientProtocolNoAutoGenerated".equals(s(c, "Key"))).findFirst().orElse(null), "Value")) {
                throw fail("Protocol number is required");
            }
            p.addProperty("ProtocolNo", "P-" + (seq + 1));
        }
        String protocol = String.valueOf(s(p, "ProtocolNo")).trim();
        p.addProperty("ProtocolNo", protocol);
        if (patients(x -> !discharged(x) && n(x, "DataType") == type && n(x, "ID") != n(p, "ID") && protocol.equalsIgnoreCase(s(x, "ProtocolNo"))).findAny().isPresent()) {
            throw fail("Protocol number " + protocol + " is already registered");
        }
        checkIdentities(p);
        for (JsonElement i : a(p, "DataIdentityContractList")) {
            JsonObject tag = all("tags").filter(t -> s(t, "ID").equalsIgnoreCase(s(o(i), "Identity"))).findFirst().orElse(null);
            if (tag != null && n(get("tagTypes", n(tag, "TagTypeID")), "DataType") != type) throw fail("Tag " + s(tag, "ID") + " is not meant for this patient type");
        }
        if (old == null) {
            p.addProperty("ID", nextId("patients"));
            t("patients").add(p);
        } else {
            p.add("LastDetectionContract", old.get("LastDetectionContract"));
            replace("patients", old, p);
        }
        if (discharged(p)) {
            p.add("DataIdentityContractList", new JsonArray());
            removedTags.remove(String.valueOf(n(p, "ID")));
        }
        normPatient(p);
        return p;
    }

    private void normPatient(JsonObject p) {
        p.addProperty("FullName", (s(p, "FirstName") + " " + s(p, "LastName")).trim());
        if (!p.has("DataIdentityContractList") || p.get("DataIdentityContractList").isJsonNull()) p.add("DataIdentityContractList", new JsonArray());
        normIdentities(p);
    }

    /** Takes an infant's tag off for a while (remove) or puts it back (re-enable). */
    private Object infantTag(boolean remove) {
        JsonObject p = get("patients", n(o(body(), "PatientContract"), "ID"));
        String message = p == null ? "Patient not found" : discharged(p) ? "Patient is discharged" : a(p, "DataIdentityContractList").size() == 0 ? "Patient has no tag"
                : remove && (n(p, "DataType") != 1004 || removedTags.contains(String.valueOf(n(p, "ID")))) ? "The tag cannot be removed" : null;
        if (message == null) {
            if (remove) removedTags.add(String.valueOf(n(p, "ID")));
            else removedTags.remove(String.valueOf(n(p, "ID")));
        }
        return arr(Stream.of(obj("Status", message == null, "Message", message)));
    }

    // ---------------------------------------------------------------- notifications

    private Stream<JsonObject> myNotifications() {
        return all("notifications").filter(x -> a(x, "Users").contains(new JsonPrimitive(userGuid())) && !unlisted.contains(n(x, "ID") + ":" + userGuid()));
    }

    private JsonObject notification(JsonObject x) {
        String key = n(x, "ID") + ":" + userGuid(), created = s(x, "CreateTime");
        String read = readAt.containsKey(key) ? readAt.get(key) : a(x, "Read").contains(new JsonPrimitive(userGuid())) ? created : null;
        JsonObject c = x.deepCopy();
        c.remove("Users");
        c.remove("Read");
        JsonObject mobile = obj("IsNew", false, "ID", n(x, "ID"), "PushNotificationReceiverID", String.valueOf(n(x, "ID")), "MobileDeviceID", ses.device,
                "PushTime", created, "PushResult", "1", "ReadTime", read);
        JsonObject receiver = obj("IsNew", false, "ID", n(x, "ID"), "PushNotificationID", String.valueOf(n(x, "ID")), "GUID", s(x, "GUID"),
                "UserGUID", userGuid(), "Username", s(ses.user, "Username"), "SentTime", created, "PushTime", created, "IsActive", "true", "ReadTime", read,
                "MobileReceiverContractList", arr(Stream.of(mobile)));
        return with(c, "IsNew", false, "ApplicationGUID", "709645aa-efd1-42e1-9a55-649c8205d932",
                "ApplicationDeploymentGUID", s(firm, "NotificationDeploymentGUID"), "NotificationID", String.valueOf(n(x, "ID")), "IsCompleted", "false",
                "SentTime", created, "ReceiverContractList", arr(Stream.of(receiver)));
    }

    // ---------------------------------------------------------------- renderings of the entities (holders filled when a reply is sent)

    private JsonElement fill(JsonElement e, Map<String, String> dialect) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) fill(x, dialect);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonObject v = o(o.get(k));
                JsonObject r = v == null ? null : k.equals("LastDetectionContract") && dialect == LEGACY ? detectionOf(o, v)
                        : n(v, "ID") > 0 ? render(dialect.get(k), n(v, "ID"), v, dialect == V3) : null;
                if (r != null) r.deepCopy().entrySet().forEach(x -> v.add(x.getKey(), x.getValue()));
                // A legacy work's status (porter aside) names itself as the next one: an edit saved with no status chosen keeps it.
                if (r != null && dialect == LEGACY && k.equals("StatusParameterContract")
                        && n(get("params", n(v, "ID")), "Group") != Integer.parseInt(PROCESS.get(9)[1])) v.add("NextStatusContract", ref(n(v, "ID")));
                if (k.equals("WorkDataAssignmentContractList")) {
                    for (JsonElement w : a(o, k)) {
                        JsonObject item = n(o(w), "DataType") == 111 ? get("locations", n(o(w), "DataID")) : get("assets", n(o(w), "DataID"));
                        with(o(w), "ItemName", s(item, "Name"), "ItemFullName", s(item, "FullName") != null ? s(item, "FullName") : s(item, "Code"));
                    }
                }
                if (k.equals("AssignedData") && v != null) {
                    JsonObject r2 = render(n(o, "AssignedDataType") == 111 ? "loc" : "asth", n(v, "ID"), v, false);
                    if (r2 != null) r2.entrySet().forEach(x -> v.add(x.getKey(), x.getValue()));
                }
                fill(o.get(k), dialect);
            }
        }
        return e;
    }

    private JsonObject render(String kind, int id, JsonObject value, boolean v3) {
        if (kind == null) return null;
        switch (kind) {
            case "per": {
                JsonObject p = get("personnel", id);
                if (p == null) return null;
                return v3 ? obj("FirstName", s(p, "FirstName"), "LastName", s(p, "LastName"), "RegistrationNumber", s(p, "RegistrationNumber"),
                        "IdentityNumber", s(p, "IdentityNumber")) : holder(p, 101, null, s(p, "RegistrationNumber"));
            }
            case "loc": {
                JsonObject l = get("locations", id);
                return l == null ? null : v3 ? locationV3(id) : holder(l, 111, "Name", s(l, "Code"));
            }
            case "par": {
                JsonObject p = get("params", id);
                return p == null ? null : v3 ? paramV3(p) : paramLegacy(p);
            }
            case "parh": {
                JsonObject p = get("params", id);
                return p == null ? null : obj("ID", id, "DataType", 1, "ItemName", s(p, "EN"));
            }
            case "pri": return get("priorities", id);
            case "cat": return holder(get("categories", id), 2002, "ItemName", null);
            case "brd": return holder(get("brands", id), 201, "ItemName", null);
            case "mdl": return holder(get("models", id), 202, "ItemName", null);
            case "ast": return get("assets", id);
            case "asth": {
                JsonObject a = get("assets", id);
                return a == null ? null : with(holder(a, 2001, "Name", s(a, "Code")), "ModuleType", 3);
            }
            case "pat": {
                JsonObject p = get("patients", id);
                return p == null ? null : holder(p, n(p, "DataType"), "FullName", s(p, "ProtocolNo"));
            }
            case "sz": {
                JsonObject l = get("locations", id);
                return l == null ? null : obj("ItemName", s(l, "Name"), "DataType", 111);
            }
            case "evd": {
                JsonObject e = get("eventDetails", id);
                return e == null ? null : obj("EventParameterContract", ref(n(e, "Event")), "ProcessType", n(e, "ProcessType"),
                        "PriorityContract", ref(n(e, "Priority")), "HYSDurationInSeconds", n(e, "Duration"), "HDSDurationInSeconds", n(e, "Duration"));
            }
            default: return null;
        }
    }

    private JsonObject holder(JsonObject x, int dataType, String nameField, String description) {
        if (x == null) return null;
        return obj("ID", n(x, "ID"), "DataType", dataType, "ModuleType", 0, "ItemName", nameField == null ? fullName(x) : s(x, nameField),
                "Description", description);
    }

    private JsonObject detectionOf(JsonObject owner, JsonObject d) {
        JsonObject zone = get("locations", id(d, "Zone"));
        JsonObject r = zone == null ? null : obj("Floor", ref(n(zone, "Floor")));
        return r == null || d.has("DataID") ? r : with(r, "DataID", n(owner, "ID"), "DataType", n(owner, "DataType"));
    }

    private JsonObject detection(JsonObject personnel) {
        return get("locations", n(personnel, "Zone")) == null ? null : obj("DataID", n(personnel, "ID"), "DataType", 101, "Zone", ref(n(personnel, "Zone")),
                "LastReadTime", personnel.get("Seen"), "ArriveTime", personnel.get("Seen"), "TrackingType", 1);
    }

    private JsonObject personnelLegacy(JsonObject p) {
        JsonObject d = detection(p);
        if (d != null) d.add("Floor", ref(n(get("locations", n(p, "Zone")), "Floor")));
        return obj("ID", n(p, "ID"), "FullName", fullName(p), "PersonnelTypeContract", ref(n(p, "Type")), "LastDetectionContract", d);
    }

    private JsonObject locationV3(int id) {
        JsonObject l = get("locations", id);
        return obj("ID", id, "Name", s(l, "Name"), "Code", s(l, "Code"), "FullName", s(l, "FullName"), "PassiveRFID", s(l, "PassiveRFID"),
                "BranchID", 1, "IsActive", true);
    }

    private static String fullName(JsonObject p) {
        return s(p, "FirstName") + " " + s(p, "LastName");
    }

    // ---------------------------------------------------------------- data and JSON helpers

    private JsonObject body() {
        return in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
    }

    private JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    private Stream<JsonObject> all(String table) {
        return stream(t(table));
    }

    private JsonObject get(String table, int id) {
        return id == 0 ? null : all(table).filter(x -> n(x, "ID") == id).findFirst().orElse(null);
    }

    private int nextId(String table) {
        return Math.max(all(table).mapToInt(x -> n(x, "ID")).max().orElse(0), 0) + 1;
    }

    private void replace(String table, JsonObject old, JsonObject now) {
        JsonArray list = t(table);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == old) list.set(i, now);
        }
    }

    private static Stream<JsonObject> stream(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) list.add(e.getAsJsonObject());
        }
        return list.stream();
    }

    private static JsonArray arr(Stream<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonArray arr(JsonArray source, java.util.function.Function<JsonElement, JsonElement> map) {
        JsonArray array = new JsonArray();
        source.forEach(e -> array.add(map.apply(e)));
        return array;
    }

    private static Map<String, String> keys(String... kindAndKeys) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kindAndKeys.length; i += 2) {
            for (String k : kindAndKeys[i + 1].split(" ")) map.put(k, kindAndKeys[i]);
        }
        return map;
    }

    private static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    private static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject ref(int id) {
        return id == 0 ? null : obj("ID", id);
    }

    private static JsonObject o(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonObject o(JsonObject parent, String key) {
        return parent == null ? null : o(parent.get(key));
    }

    private static JsonArray a(JsonObject parent, String key) {
        JsonElement e = parent == null ? null : parent.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String s(JsonObject parent, String key) {
        JsonElement e = parent == null ? null : parent.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(JsonObject parent, String key) {
        try {
            String v = s(parent, key);
            return v == null ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean b(JsonObject parent, String key) {
        return "true".equalsIgnoreCase(s(parent, key));
    }

    private static int id(JsonObject parent, String key) {
        return n(o(parent, key), "ID");
    }

    private static Fail fail(String message) {
        return new Fail(401, message);
    }

    // ---------------------------------------------------------------- time

    private static long now() {
        return System.currentTimeMillis();
    }

    /** WCF JSON date as the app reads it. */
    static String date(long ms) {
        return "/Date(" + ms + "+0000)/";
    }

    /** Millis of a WCF date ("/Date(ms...)/") or of yyyy-MM-ddTHH:mm:ss (read as UTC); Long.MIN_VALUE when absent. */
    static long ms(String d) {
        if (d == null) return Long.MIN_VALUE;
        Matcher m = WCF_DATE.matcher(d);
        if (m.find()) return Long.parseLong(m.group(1));
        try {
            return LocalDateTime.parse(d.length() > 19 ? d.substring(0, 19) : d).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }

    /** Turns the data file's "@minutes" and "@Tminutes" strings into dates relative to the start. */
    private static void dates(JsonElement e, long start) {
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (relative(array.get(i)) != null) array.set(i, relative(array.get(i), start));
                else dates(array.get(i), start);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (relative(x.getValue()) != null) x.setValue(relative(x.getValue(), start));
                else dates(x.getValue(), start);
            }
        }
    }

    private static Matcher relative(JsonElement e) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return null;
        Matcher m = Pattern.compile("^@(T?)(-?\\d+)$").matcher(e.getAsString());
        return m.matches() ? m : null;
    }

    private static JsonElement relative(JsonElement e, long start) {
        Matcher m = relative(e);
        long ms = start + Long.parseLong(m.group(2)) * 60000L;
        return new JsonPrimitive(m.group(1).isEmpty() ? date(ms)
                : DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(Instant.ofEpochMilli(ms).atOffset(ZoneOffset.UTC)));
    }

    // ---------------------------------------------------------------- status icons

    /** A 16x16 PNG in one colour. */
    static byte[] png(int rgb) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) raw.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.write(int32(data.length));
        out.write(head);
        out.write(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
