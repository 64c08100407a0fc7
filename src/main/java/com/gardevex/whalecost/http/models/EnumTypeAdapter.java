/*
 * Gson adapter, attached to fields through @JsonAdapter, that writes a CodeValue enum as its
 * integer value and reads an integer back by scanning the enum's constants for an equal value.
 */
package com.gardevex.whalecost.http.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import app.common.CodeValue;

import java.lang.reflect.Type;

public class EnumTypeAdapter implements JsonSerializer<CodeValue>, JsonDeserializer<CodeValue> {

    @SuppressWarnings("unchecked")
    @Override
    public CodeValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // For a type with no enum constants getEnumConstants returns null, and the loop's
        // exception ends in the catch as null.
        Class<? extends CodeValue> type = (Class<? extends CodeValue>)typeOfT;
        try {
            int jsonInt = json.getAsInt();
            CodeValue[] values = type.getEnumConstants();
            for (CodeValue value : values) {
                if (value.getValue() == jsonInt) {
                    return value;
                }
            }
            // An integer no constant's getValue returns, such as 7 when none is 7, gives null
            // rather than an error.
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public JsonElement serialize(CodeValue src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
