/*
 * Turns one proto JSON file into one Java source file. createApi derives location and apiname from
 * the file name and gathers the top-level strings and the rendered request/response blocks into a
 * value map. It then fills the template with fill and writes the result under outPathPattern.
 * members and nestedClass recurse through the field tree, and boxed checks each leaf type,
 * throwing IllegalArgumentException, which createApi reports as false. A placeholder left unfilled
 * also fails the call before anything is written.
 */
package com.telberen.apicreator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * 由 proto 文件与模板生成一个接口类的源码.
 * proto 文件以接口命名(如 civil.user.UserLogin.json)：去掉 .json 后按 "." 拆分，末段为 ${apiname}，
 * 其余以 "/" 连接为 ${location}。内容为 JSON 对象：顶层字符串值(method、cmd、optional)填同名占位符，
 * "request"/"response" 为字段树(值为类型名；对象为嵌套类；单元素数组为列表)，填 ${request_fields}/${response_fields}.
 */
public class ApiCreator {
    /** 字段可用的类型及其在 List 中的装箱类型 */
    private static final Map<String, String> BOXED = Map.of("String", "String", "int", "Integer",
            "long", "Long", "double", "Double", "boolean", "Boolean");
    /**
     * Added once per nesting level by nestedClass; the template's own indentation is added later
     * by fill.
     */
    private static final String INDENT = "    ";

    private final String template;
    private final String outPathPattern;

    /**
     * @param template 模板全文
     * @param outPathPattern 输出路径，含 ${location} 与 ${apiname}
     * @param flag 保留，Initial 总是传 0
     */
    public ApiCreator(String template, String outPathPattern, int flag) {
        this.template = template;
        this.outPathPattern = outPathPattern;
    }

    /**
     * 读取 proto 文件，填写模板并写出接口类，所需目录一并创建.
     * @param proto proto 文件
     * @param charset proto 文件与输出文件的字符集
     * @return 生成成功返回true；proto 不可读、不是合格的 JSON 或缺少模板所需的值时返回false
     */
    public boolean createApi(File proto, String charset) {
        String name = proto.getName();
        if (name.endsWith(".json")) {
            name = name.substring(0, name.length() - ".json".length());
        }
        int dot = name.lastIndexOf('.');
        // A name without a package part has no location and fails, e.g. "UserLogin.json" (dot -1)
        // or ".x" (dot 0).
        if (dot <= 0) {
            return false;
        }
        String location = name.substring(0, dot).replace('.', '/');
        String apiname = name.substring(dot + 1);
        // dms 各族的列表元素类名为 <K>StructElement，其余为 <K>Element
        String elementSuffix = location.startsWith("dms") ? "StructElement" : "Element";

        Map<String, String> values = new HashMap<>();
        try {
            JsonObject root = JsonParser.parseString(
                    new String(Files.readAllBytes(proto.toPath()), Charset.forName(charset))).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                // Only primitive top-level values become placeholders, and numbers and booleans
                // are stored as their text. request and response are objects, so they are skipped
                // here.
                if (e.getValue().isJsonPrimitive()) {
                    values.put(e.getKey(), e.getValue().getAsString());
                }
            }
            // Put after the loop, so these keys win over any top-level string of the same name. A
            // missing tree gives "".
            values.put("request_fields", members(root.get("request"), elementSuffix));
            values.put("response_fields", members(root.get("response"), elementSuffix));
        } catch (IOException | RuntimeException e) {
            // 读不到文件，或内容不是所述格式的 JSON
            return false;
        }
        values.put("location", location);
        values.put("apiname", apiname);
        // The package is the location with dots restored, e.g. civil/user becomes civil.user.
        values.put("package", location.replace('/', '.'));
        values.put("fullname", name);
        // Nested classes are inside these strings too, so a List anywhere at any depth pulls in
        // the imports. Otherwise the empty value makes fill drop the placeholder line.
        values.put("imports", (values.get("request_fields") + values.get("response_fields")).contains("List<")
                ? "import java.util.ArrayList;\nimport java.util.List;\n\n" : "");

        String source = fill(template, values);
        // Checked before any directory is made, so a proto that lacks a needed value leaves
        // nothing on disk.
        if (source.contains("${")) {
            // proto 缺少模板要的值(如 dms 的 cmd)
            return false;
        }
        // E.g. a pattern "out/${location}/${apiname}.java" with civil.user.UserLogin gives
        // out/civil/user/UserLogin.java.
        Path out = new File(outPathPattern.replace("${location}", location).replace("${apiname}", apiname)).toPath();
        try {
            if (out.getParent() != null) {
                Files.createDirectories(out.getParent());
            }
            // Files.write with no options replaces an existing file of the same name.
            Files.write(out, source.getBytes(Charset.forName(charset)));
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 字段树 → 成员声明(每行以换行结尾)：先嵌套类，后字段，各按 proto 中的顺序.
     */
    private static String members(JsonElement tree, String elementSuffix) {
        if (tree == null) {
            return "";
        }
        StringBuilder classes = new StringBuilder();
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            // The key's first letter is raised for class names, e.g. "items" gives Items. An empty
            // key makes charAt throw, which ends as false.
            String cls = Character.toUpperCase(key.charAt(0)) + key.substring(1);
            if (value.isJsonObject()) {
                classes.append(nestedClass(cls, value, elementSuffix));
                fields.append("public ").append(cls).append(' ').append(key)
                        .append(" = new ").append(cls).append("();\n");
            } else if (value.isJsonArray()) {
                JsonArray array = value.getAsJsonArray();
                // A list must describe exactly one element; [] or two elements throw.
                if (array.size() != 1) {
                    throw new IllegalArgumentException("list " + key + " needs one element");
                }
                String type;
                if (array.get(0).isJsonObject()) {
                    // E.g. "items":[{...}] gives ItemsStructElement under a dms location and
                    // ItemsElement elsewhere.
                    type = cls + elementSuffix;
                    classes.append(nestedClass(type, array.get(0), elementSuffix));
                } else {
                    // A primitive element type is boxed, e.g. ["int"] gives List<Integer>.
                    type = boxed(array.get(0).getAsString());
                }
                fields.append("public List<").append(type).append("> ").append(key)
                        .append(" = new ArrayList<").append(type).append(">();\n");
            } else {
                String type = value.getAsString();
                // Called only to validate the type, so the field keeps the primitive name, e.g.
                // "int" stays int.
                boxed(type);
                fields.append("public ").append(type).append(' ').append(key).append(";\n");
            }
        }
        return classes.append(fields).toString();
    }

    private static String nestedClass(String name, JsonElement tree, String elementSuffix) {
        StringBuilder sb = new StringBuilder("public static class ").append(name).append(" {\n");
        // Each line of the nested members gets one more INDENT. Splitting drops blank lines, so
        // deeper levels nest their indentation.
        for (String line : members(tree, elementSuffix).split("\n")) {
            if (!line.isEmpty()) {
                sb.append(INDENT).append(line).append('\n');
            }
        }
        return sb.append("}\n").toString();
    }

    private static String boxed(String type) {
        String boxed = BOXED.get(type);
        if (boxed == null) {
            throw new IllegalArgumentException("unknown type " + type);
        }
        return boxed;
    }

    /**
     * 填写占位符. 独占一行的占位符按块填写：每行加上该行的缩进，值为空时整行去掉.
     */
    private static String fill(String text, Map<String, String> values) {
        StringBuilder out = new StringBuilder();
        // The limit -1 keeps the empty piece after a final newline, so the template's trailing
        // newline survives through the i < lines.length - 1 check.
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            String trimmed = line.trim();
            // A block is used only when the trimmed line is exactly one placeholder with a known
            // key. An unknown key falls through to inline replacement, stays as "${...}", and
            // makes createApi fail.
            String block = trimmed.startsWith("${") && trimmed.endsWith("}")
                    ? values.get(trimmed.substring(2, trimmed.length() - 1)) : null;
            if (block != null) {
                // The text before "${" is pure whitespace here, since the trimmed line starts with
                // the placeholder. For example, "    ${request_fields}" with "public int id;\n"
                // gives "    public int id;\n".
                String indent = line.substring(0, line.indexOf("${"));
                String[] blockLines = block.split("\n", -1);
                // 值以换行结尾，末段为空
                for (int j = 0; j < blockLines.length - 1; j++) {
                    // Blank lines inside a block stay blank, without trailing indentation.
                    out.append(blockLines[j].isEmpty() ? "" : indent + blockLines[j]).append('\n');
                }
                // A value that does not end in a newline still gets its last line and a newline.
                // An empty value splits to [""], so the placeholder line disappears entirely.
                if (!blockLines[blockLines.length - 1].isEmpty()) {
                    out.append(indent).append(blockLines[blockLines.length - 1]).append('\n');
                }
                continue;
            }
            for (Map.Entry<String, String> v : values.entrySet()) {
                // Every key is replaced in turn in the map's iteration order, so a line may hold
                // several placeholders.
                line = line.replace("${" + v.getKey() + "}", v.getValue());
            }
            out.append(line);
            if (i < lines.length - 1) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
