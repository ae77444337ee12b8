/*
 * Tests Initial.buildJavaApi, which reads proto JSON files named package.Class.json and writes
 * Java sources below src/com/telberen/client/api from templates copied into a temporary root. The
 * first test writes seven protos, generates, compiles the output against the code locations of
 * TelberenRequest, Gson and org.json, loads the result through a loader that looks at generated
 * classes first, and compares each one with the committed class of the same name. The second test
 * checks that one malformed proto is reported and skipped while the others still generate.
 */
package com.telberen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitialTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The temporary root is the output root; protoDir lies inside it.
     */
    private Path root;
    private Path protoDir;

    @Before
    public void setUp() throws Exception {
        root = tmp.getRoot().toPath();
        Path templates = root.resolve("src/com/telberen/client");
        Files.createDirectories(templates);
        // Templates are read from a path relative to the working directory, so the test has to run
        // where src/com/telberen/client exists.
        for (String t : new String[] {"civilapi", "dmsapi", "dahua3api", "dmsnewapi", "pmmsapi"}) {
            Files.copy(Paths.get("src/com/telberen/client", t + ".template"), templates.resolve(t + ".template"));
        }
        protoDir = Files.createDirectories(root.resolve("ProtoJson"));
    }

    /** Each regenerated copy of a committed API compiles and builds the same request and parse. */
    @Test
    public void regeneratedApisMatchCommitted() throws Exception {
        // proto name, proto, request data, reply body
        String[][] apis = {
            {"civil.user.UserLogin", "{\"request\":{\"validCode\":\"String\",\"clientName\":\"String\",\"appId\":\"String\"},"
                + "\"response\":{\"userId\":\"long\",\"nickname\":\"String\",\"username\":\"String\",\"lastLoginInfo\":"
                + "{\"timestamp\":\"long\",\"clientType\":\"String\",\"clientName\":\"String\",\"ip\":\"String\","
                + "\"refLocation\":\"String\"},\"groupId\":\"long\",\"showVideoSquare\":\"boolean\",\"arsAddress\":"
                + "{\"ip\":\"String\",\"port\":\"int\"},\"cloudType\":\"String\",\"pushStatus\":\"int\",\"role\":\"int\","
                + "\"enterpriseType\":\"boolean\",\"isPurchaseStratege\":\"int\",\"p2pServer\":{\"ip\":\"String\","
                + "\"port\":\"int\"},\"phoneNumber\":\"String\",\"userIcon\":\"String\"}}",
                "{\"validCode\":\"1234\",\"clientName\":\"pc\",\"appId\":\"app\"}",
                "{\"code\":0,\"data\":{\"userId\":7,\"nickname\":\"n\",\"lastLoginInfo\":{\"ip\":\"h\"},\"p2pServer\":{\"port\":9}}}"},
            {"dms.base.SetAlarmMode", "{\"method\":\"POST\",\"cmd\":\"alarm-mode\","
                + "\"request\":{\"AlarmMode\":\"String\",\"TimeLimit\":\"int\"},\"response\":{}}",
                "{\"devId\":\"d1\",\"optional\":\"a\",\"body\":{\"AlarmMode\":\"2\",\"TimeLimit\":30}}",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body></body>"},
            {"dms.base.PassDahua3", "{\"method\":\"POST\",\"cmd\":\"dahua3\"}", "{\"devId\":\"d1\"}", "{\"x\":1}"},
            {"dms.common.GetAlarmEffect", "{\"method\":\"GET\",\"cmd\":\"alarm-effect\",\"request\":{},"
                + "\"response\":{\"Sound\":\"String\"}}", "{\"devId\":\"d1\"}", "{\"Sound\":\"ring\"}"},
            {"pmms.user.userLogin", "{\"method\":\"POST\",\"optional\":\"user/userLogin\","
                + "\"request\":{\"loginName\":\"String\",\"loginPassword\":\"String\"},\"response\":{\"id\":\"int\","
                + "\"loginName\":\"String\",\"cmsIp\":\"String\",\"cmsPort\":\"String\",\"token\":\"String\","
                + "\"sessionId\":\"String\",\"email\":\"String\",\"mobilePhone\":\"String\"}}",
                "{\"body\":{\"loginName\":\"u\",\"loginPassword\":\"p\"}}",
                "{\"resultCode\":0,\"id\":5,\"loginName\":\"u\",\"token\":\"t\"}"},
            // lists: <K>Element in civil, <K>StructElement in dms
            {"civil.user.AddChildUser", "{\"request\":{\"childUsers\":[{\"username\":\"String\",\"password\":\"String\","
                + "\"nickname\":\"String\",\"phoneNumber\":\"String\",\"remark\":\"String\"}]},"
                + "\"response\":{\"results\":[{\"resultCode\":\"int\",\"username\":\"String\"}]}}",
                "{\"childUsers\":[{\"username\":\"c1\",\"password\":\"p\"}]}",
                "{\"code\":0,\"data\":{\"results\":[{\"resultCode\":0,\"username\":\"c1\"}]}}"},
            {"dms.base.SetAlarmPlan", "{\"method\":\"POST\",\"cmd\":\"scene\",\"request\":{\"Rule\":[{\"Period\":\"String\","
                + "\"BeginTime\":\"String\",\"EndTime\":\"String\",\"Mode\":\"String\"}]}}",
                "{\"devId\":\"d1\",\"body\":{\"Rule\":[{\"Period\":\"1\",\"Mode\":\"2\"},{\"BeginTime\":\"08-00-00\"}]}}",
                "<body></body>"},
        };
        // The file name is the proto name plus .json, for example dms.base.SetAlarmMode.json, and
        // that name gives the generated package and class.
        for (String[] api : apis) {
            Files.write(protoDir.resolve(api[0] + ".json"), api[1].getBytes(StandardCharsets.UTF_8));
        }
        // Both paths end with a slash because buildJavaApi appends names directly to them.
        Initial.buildJavaApi(protoDir + "/", root + "/");

        List<String> sources = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("src/com/telberen/client/api"))) {
            files.filter(p -> p.toString().endsWith(".java")).forEach(p -> sources.add(p.toString()));
        }
        // One generated source per proto is expected.
        assertEquals(apis.length, sources.size());
        Path classes = Files.createDirectories(root.resolve("classes"));
        // Puts on the classpath the directories or jars holding the three classes, joined with the
        // platform path separator.
        List<String> args = new ArrayList<>(List.of("-d", classes.toString(), "-cp", String.join(File.pathSeparator,
                location(TelberenRequest.class), location(Gson.class), location(JSONObject.class))));
        args.addAll(sources);
        // The compiler returns 0 on success; the null streams fall back to System streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));

        // Loads the generated com.telberen.client.api classes ahead of the committed ones.
        ClassLoader generated = new URLClassLoader(new URL[] {classes.toUri().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Other names go parent-first, while api names are looked up here first, so a
                // generated class wins over the committed one that has the same name.
                if (!name.startsWith("com.telberen.client.api.")) {
                    return super.loadClass(name, resolve);
                }
                // The lock and findLoadedClass stop a class from being defined twice, which would
                // throw a LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        };
        Gson gson = new Gson();
        for (String[] api : apis) {
            String className = "com.telberen.client.api." + api[0];
            // Both versions are filled from the same data JSON, the committed one through the
            // test's own loader.
            TelberenRequest committed = request(getClass().getClassLoader().loadClass(className), api[2]);
            TelberenRequest regenerated = request(generated.loadClass(className), api[2]);
            assertEquals(api[0], committed.getMethod(), regenerated.getMethod());
            assertEquals(api[0], committed.getUri(), regenerated.getUri());
            assertEquals(api[0], committed.getBody(), regenerated.getBody());
            assertEquals(api[0], committed.getContentType(), regenerated.getContentType());
            // The two data objects belong to different loaders, so their Gson JSON is compared
            // instead of calling equals.
            assertEquals(api[0], gson.toJson(reply(committed, api[3])), gson.toJson(reply(regenerated, api[3])));
        }
    }

    /** A proto that is not JSON fails alone; the other files still generate. */
    @Test
    public void malformedProtoFailsAlone() throws Exception {
        // Truncated JSON next to a valid empty proto.
        Files.write(protoDir.resolve("civil.user.Broken.json"), "{\"request\": {".getBytes(StandardCharsets.UTF_8));
        Files.write(protoDir.resolve("civil.user.UserLogout.json"), "{}".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Captures stdout to check the printed lines; the finally block restores it.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try {
            Initial.buildJavaApi(protoDir + "/", root + "/");
        } finally {
            System.setOut(out);
        }
        String nl = System.lineSeparator();
        String printed = console.toString("UTF-8");
        // Lines are joined with the platform separator: the create line, then "source failed.",
        // then "failed."
        assertTrue(printed, printed.contains("create civil.user.Broken.json" + nl + "source failed." + nl + "failed."));
        assertTrue(printed, printed.contains("create civil.user.UserLogout.json" + nl + "source success."));
        assertTrue(Files.exists(root.resolve("src/com/telberen/client/api/civil/user/UserLogout.java")));
        // The malformed proto leaves no source file.
        assertFalse(Files.exists(root.resolve("src/com/telberen/client/api/civil/user/Broken.java")));
    }

    private static String location(Class<?> c) throws Exception {
        // Turns the class's code source URL into a filesystem path.
        return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    }

    /** Fills the request's data from JSON, sets a body for the pass-through API, and builds it. */
    private static TelberenRequest request(Class<?> cls, String data) throws Exception {
        // Needs a public no-argument constructor and a public data field, which is replaced by
        // JSON parsed into the field's declared type.
        TelberenRequest request = (TelberenRequest) cls.getConstructor().newInstance();
        Field field = cls.getField("data");
        field.set(request, new Gson().fromJson(data, field.getType()));
        // The body is set on every request; build must still return true for each one.
        request.setBody("{\"pass\":true}");
        assertTrue(request.build());
        return request;
    }

    /**
     * Parses body through the request's own response type and returns its public data field for
     * comparison.
     */
    private static Object reply(TelberenRequest request, String body) throws Exception {
        TelberenResponse response = request.createResponse();
        response.setBody(body);
        response.parse();
        return response.getClass().getField("data").get(response);
    }
}
