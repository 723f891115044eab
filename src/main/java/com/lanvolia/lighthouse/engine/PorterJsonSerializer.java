/*
 * Converts a MobilePorterContract into a flat JSON object and reads a wrapped object back into a
 * contract. serialize writes the fields one by one through the Gson context, so dates, status
 * history and nested location and personnel contracts are rendered by that context's adapters.
 * deserialize expects an object whose CLASSNAME entry holds a fully qualified class name and whose
 * INSTANCE entry holds that class's data.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.entities.protection.MobilePorterContract;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PorterJsonSerializer implements JsonSerializer<MobilePorterContract> {

    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(MobilePorterContract src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject object = new JsonObject();
        // context.serialize gives JsonNull for a null field; whether those keys appear in the
        // final text depends on the Gson instance's serializeNulls setting.
        object.add("__type", context.serialize(src.__type));
        object.add("ID", context.serialize(src.ID));
        object.add("No", context.serialize(src.No));
        object.add("PriorityContract", context.serialize(src.PriorityContract));
        object.add("StatusParameterContract", context.serialize(src.StatusParameterContract));
        object.add("StatusHistoryList", context.serialize(src.StatusHistoryList));
        object.add("FromLocationContract", context.serialize(src.FromLocationContract));
        object.add("ToLocationContract", context.serialize(src.ToLocationContract));
        object.add("AssignedPersonnelContract", context.serialize(src.AssignedPersonnelContract));
        object.add("NotifierPersonnelContract", context.serialize(src.NotifierPersonnelContract));
        object.add("DemandDate", context.serialize(src.DemandDate));
        object.add("IncompletionReasonContract", context.serialize(src.IncompletionReasonContract));
        object.add("StartTime", context.serialize(src.StartTime));
        object.add("EndTime", context.serialize(src.EndTime));
        object.add("PlannedDate", context.serialize(src.PlannedDate));
        object.add("DueDate", context.serialize(src.DueDate));
        object.add("EstimatedDurationInSeconds", context.serialize(src.EstimatedDurationInSeconds));
        object.add("Notes", context.serialize(src.Notes));
        object.add("PorterTypeContract", context.serialize(src.PorterTypeContract));

        return object;
    }

    // Resolves the concrete class from the CLASSNAME entry and deserializes the INSTANCE entry into it.
    public MobilePorterContract deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // A missing CLASSNAME entry makes prim null, so getAsString throws NullPointerException
        // instead of a JsonParseException.
        JsonPrimitive prim = (JsonPrimitive) jsonObject.get(CLASSNAME);
        String asString = prim.getAsString();

        Class<?> klas = null;
        try {
            klas = Class.forName(asString);

        } catch (ClassNotFoundException e) {
            // The stack trace is printed, then only its message is carried into the
            // JsonParseException.
            e.printStackTrace();
            throw new JsonParseException(e.getMessage());
        }
        // The result is checked against MobilePorterContract here, so a CLASSNAME naming an
        // unrelated loadable class is deserialized and then fails with ClassCastException.
        return context.deserialize(jsonObject.get(INSTANCE), klas);
    }
}
