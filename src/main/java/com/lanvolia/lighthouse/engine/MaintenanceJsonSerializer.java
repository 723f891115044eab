/*
 * Converts a MobileMaintenanceContract into a flat JSON object built key by key, and reads a
 * wrapped object back into a contract. serialize passes each field through the Gson context, so
 * nested contracts use whatever adapters that context holds. deserialize loads the class named
 * under CLASSNAME by reflection and has the context fill it from the INSTANCE entry.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MaintenanceJsonSerializer implements JsonSerializer<MobileMaintenanceContract> {

    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(MobileMaintenanceContract src, Type typeOfSrc, JsonSerializationContext context) {

        // JsonObject keeps insertion order, so keys are written in the order of the add calls
        // below, with "__type" first.
        JsonObject object = new JsonObject();
        object.add("__type", context.serialize(src.__type));
        object.add("ID", context.serialize(src.ID));
        object.add("PriorityContract", context.serialize(src.PriorityContract));
        object.add("FixedAssetContract", context.serialize(src.FixedAssetContract));
        object.add("StatusParameterContract", context.serialize(src.StatusParameterContract));
        object.add("DefinitionNo", context.serialize(src.DefinitionNo));
        object.add("DefinitionName", context.serialize(src.DefinitionName));
        object.add("FirmName", context.serialize(src.FirmName));
        object.add("PlannedMaintenanceTime", context.serialize(src.PlannedMaintenanceTime));
        object.add("PersonnelContract", context.serialize(src.PersonnelContract));
        object.add("StartTime", context.serialize(src.StartTime));
        object.add("EndTime", context.serialize(src.EndTime));
        object.add("LastStatusChangeDate", context.serialize(src.LastStatusChangeDate));
        object.add("Notes", context.serialize(src.Notes));

        return object;
    }

    // Resolves the concrete class from the CLASSNAME entry and deserializes the INSTANCE entry into it.
    public MobileMaintenanceContract deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // If the CLASSNAME entry is missing, prim is null and getAsString throws
        // NullPointerException rather than JsonParseException; a non-primitive entry fails here
        // with ClassCastException.
        JsonPrimitive prim = (JsonPrimitive) jsonObject.get(CLASSNAME);
        String asString = prim.getAsString();

        Class<?> klass = null;
        try {
            klass = Class.forName(asString);

        } catch (ClassNotFoundException e) {
            // An unknown class name becomes a JsonParseException so Gson callers see an ordinary
            // parse failure, but only the message is passed on, not the original exception.
            e.printStackTrace();
            throw new JsonParseException(e.getMessage());
        }
        return context.deserialize(jsonObject.get(INSTANCE), klass);
    }
}
