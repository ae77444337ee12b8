/*
 * Maps plain objects to and from the body of device XML commands by reflection. toXml writes one
 * element per field value, repeats the element for each list item and recurses into nested
 * objects. fromXml finds the body element, and read rebuilds the object field by field in the same
 * way. Both directions go through fields() and isScalar, so the same fields and leaf types are
 * mapped either way.
 */
package com.telberen.utils;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * 设备XML指令的对象映射：元素名即字段名；列表字段每项一个同名元素；嵌套类为子元素.
 * 静态、final 字段与值为null的字段不参与.
 */
public class HSxml {

    /**
     * @return body 的子元素文本(不含 &lt;body&gt; 本身)
     */
    public String toXml(Object body) {
        StringBuilder sb = new StringBuilder();
        // Example: String a = "x&y" and List<Integer> b = [1, 2] give
        // <a>x&amp;y</a><b>1</b><b>2</b>; a null field or an empty list writes nothing.
        for (Field f : fields(body.getClass())) {
            try {
                Object value = f.get(body);
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        element(sb, f.getName(), item);
                    }
                } else if (value != null) {
                    element(sb, f.getName(), value);
                }
            } catch (IllegalAccessException e) {
                // fields() has already made every field accessible, so an access error is rethrown
                // unchecked rather than skipped.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /**
     * @param xml 完整回复，含 &lt;body&gt;
     * @return 由 &lt;body&gt; 的子元素填充的对象；XML 无法解析时为null
     */
    public <T> T fromXml(String xml, Class<T> cls) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            // The root itself may be body; otherwise the first body element anywhere below it is
            // used, and no body gives null.
            Element body = "body".equals(root.getTagName()) ? root : (Element) root.getElementsByTagName("body").item(0);
            return body == null ? null : cls.cast(read(body, cls));
        } catch (Exception e) {
            // Any failure, from malformed XML to a bad number or a class without a no-argument
            // constructor, collapses to null.
            return null;
        }
    }

    private void element(StringBuilder sb, String name, Object value) {
        sb.append('<').append(name).append('>');
        // Scalars are written as escaped text; any other value is serialized recursively inside
        // this element.
        if (isScalar(value.getClass())) {
            sb.append(escape(String.valueOf(value)));
        } else {
            sb.append(toXml(value));
        }
        sb.append("</").append(name).append('>');
    }

    private Object read(Element element, Class<?> cls) throws Exception {
        if (isScalar(cls)) {
            // Text is trimmed before conversion, so <n> 5 </n> reads as 5 for an int field.
            return scalar(element.getTextContent().trim(), cls);
        }
        java.lang.reflect.Constructor<?> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object obj = ctor.newInstance();
        for (Field f : fields(cls)) {
            // Only direct children with the field's name count; deeper elements with the same name
            // are ignored.
            List<Element> children = children(element, f.getName());
            // List fields are always assigned, and get an empty list when nothing matches; the
            // field must declare a concrete element class, because that class drives each item's
            // read.
            if (List.class.isAssignableFrom(f.getType())) {
                Class<?> itemType = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                List<Object> list = new ArrayList<>();
                for (Element child : children) {
                    list.add(read(child, itemType));
                }
                f.set(obj, list);
            } else if (!children.isEmpty()) {
                // For other fields the first matching child wins, and an absent element leaves the
                // constructor's value.
                f.set(obj, read(children.get(0), f.getType()));
            }
        }
        return obj;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(((Element) n).getTagName())) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> result = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            int mod = f.getModifiers();
            // Static, final and synthetic fields are left out, and superclass fields are never
            // examined.
            if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !f.isSynthetic()) {
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    private static boolean isScalar(Class<?> cls) {
        // Primitives, String, any Number subclass and Boolean count as leaves, but reading
        // supports only the types listed in scalar, so a short field makes fromXml return null.
        return cls.isPrimitive() || cls == String.class || Number.class.isAssignableFrom(cls) || cls == Boolean.class;
    }

    private static Object scalar(String text, Class<?> cls) {
        if (cls == String.class) return text;
        if (cls == int.class || cls == Integer.class) return Integer.valueOf(text);
        if (cls == long.class || cls == Long.class) return Long.valueOf(text);
        if (cls == double.class || cls == Double.class) return Double.valueOf(text);
        if (cls == float.class || cls == Float.class) return Float.valueOf(text);
        // Boolean.valueOf gives true only for "true" in any letter case; any other text becomes
        // false, not an error.
        if (cls == boolean.class || cls == Boolean.class) return Boolean.valueOf(text);
        throw new IllegalArgumentException("unsupported type " + cls);
    }

    private static String escape(String s) {
        // The ampersand is replaced first so the entities added afterwards are not escaped twice.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
