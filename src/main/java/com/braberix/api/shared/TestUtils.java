/*
 * Test helpers: read a text file into one string, normalize HTML with JTidy so two snippets can be
 * compared, and set a static field to null through reflection. The three methods share no state.
 */
package com.braberix.api.shared;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;

public class TestUtils {

    /**
     * The path is resolved against the working directory, not the classpath. Every line, the last
     * included, gets a trailing newline, so a file with lines "a" and "b" yields "a\nb\n".
     */
    public static String fileToString(String resourceFileRelativePath) {
        StringBuilder stringBuilder = new StringBuilder();
        try (final Stream<String> stream = Files.lines(Paths.get(resourceFileRelativePath), StandardCharsets
                .UTF_8)) {
            stream.forEach(s -> {
                stringBuilder.append(s);
                stringBuilder.append("\n");
            });
        } catch (IOException ex) {
            // If the file cannot be opened, the error is only logged and the empty builder gives
            // back an empty string.
            Logger.INSTANCE.error(ex);
        }
        return stringBuilder.toString();
    }

    public static String prettifyHtml(String source) {
        Tidy tidy = new Tidy();
        tidy.setXHTML(true);
        tidy.setIndentContent(true);
        tidy.setPrintBodyOnly(true);
        tidy.setTidyMark(false);
        tidy.setDocType("strict");

        // Line breaks and tabs are stripped before parsing, so the input's layout cannot change
        // the result; Tidy re-indents from the parsed tree.
        source = source.trim();
        source = source.replace("\n", "");
        source = source.replace("\t", "");
        Document doc = tidy.parseDOM(new ByteArrayInputStream(source.getBytes()), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tidy.pprint(doc, out);
        return out.toString();
    }

    public static void resetSingleton(Class clazz, String fieldName) {
        Field instance;
        try {
            instance = clazz.getDeclaredField(fieldName);
            instance.setAccessible(true);
            // A null receiver works only for static fields; the field's value becomes null.
            instance.set(null, null);
        } catch (Exception e) {
            // Any failure, a missing field included, is rethrown as an unchecked RuntimeException.
            throw new RuntimeException();
        }
    }
}
