/* Helper of the stand-ins, with no counterpart in the game: reads every JSON object of a name on the class path. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ClassPathJson {
    private ClassPathJson() {
    }

    public static List<JsonObject> readAll(String path) {
        List<JsonObject> objects = new ArrayList<>();
        try {
            for (URL file : Collections.list(ClassPathJson.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    objects.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return objects;
    }
}
