// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request's fields, read leniently: a GET sends every value as a query string, a POST as JSON
 * numbers, strings, booleans and arrays. Enum fields arrive as their integer codes.
 */
class Params {
    final JsonObject json;

    Params(JsonObject json) {
        this.json = json == null ? new JsonObject() : json;
    }

    boolean has(String key) {
        JsonElement e = json.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    String s(String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    double d(String key) {
        return num(s(key), key);
    }

    int i(String key) {
        return (int) Math.round(d(key));
    }

    long l(String key) {
        return Math.round(d(key));
    }

    boolean b(String key) {
        return "true".equalsIgnoreCase(s(key));
    }

    /** An enum field's code; a name (when an adapter was missing) is looked up in names. */
    int code(String key, Map<String, Integer> names) {
        String v = s(key);
        if (v == null || v.isEmpty()) return 0;
        if (names != null && names.containsKey(v)) return names.get(v);
        return (int) num(v, key);
    }

    Params o(String key) {
        JsonElement e = json.get(key);
        return new Params(e != null && e.isJsonObject() ? e.getAsJsonObject() : null);
    }

    List<String> strs(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = json.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) out.add(x.isJsonNull() ? null : x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
        return out;
    }

    List<Params> objs(String key) {
        List<Params> out = new ArrayList<>();
        JsonElement e = json.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) if (x.isJsonObject()) out.add(new Params(x.getAsJsonObject()));
        }
        return out;
    }

    double[] ds(String key) {
        List<String> list = strs(key);
        double[] out = new double[list.size()];
        for (int k = 0; k < out.length; k++) out[k] = num(list.get(k), key);
        return out;
    }

    static double num(String v, String key) {
        if (v == null || v.trim().isEmpty()) return 0;
        try {
            return Double.parseDouble(v.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            throw WhaleCostBackend.bad("参数格式不正确：" + key);
        }
    }
}
