/*
 * Converts a MobileWorkOrderContract into a flat JSON object and reads a wrapped object back into
 * a contract. serialize adds each field under its own name through the Gson context, so nested
 * priority, asset, status and personnel contracts and the dates follow that context's adapters and
 * settings. deserialize resolves the class named by CLASSNAME with Class.forName and asks the
 * context to build that class from the INSTANCE entry.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.entities.protection.MobileWorkOrderContract;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class WorkOrderJsonSerializer implements JsonSerializer<MobileWorkOrderContract> {

    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(MobileWorkOrderContract src, Type typeOfSrc, JsonSerializationContext context) {

        // Keys come out in the order of the add calls, since JsonObject keeps insertion order;
        // null fields become JsonNull and are written only if the Gson instance serializes nulls.
        JsonObject object = new JsonObject();
        object.add("__type", context.serialize(src.__type));
        object.add("ID", context.serialize(src.ID));
        object.add("PriorityContract", context.serialize(src.PriorityContract));
        object.add("FixedAssetContract", context.serialize(src.FixedAssetContract));
        object.add("StatusParameterContract", context.serialize(src.StatusParameterContract));
        object.add("No", context.serialize(src.No));
        object.add("BranchID", context.serialize(src.BranchID));
        object.add("AssignedData", context.serialize(src.AssignedData));
        object.add("AssignedDataType", context.serialize(src.AssignedDataType));
        object.add("WorkOrderTypeContract", context.serialize(src.WorkOrderTypeContract));
        object.add("Explanation", context.serialize(src.Explanation));
        object.add("AssignedPersonnelContract", context.serialize(src.AssignedPersonnelContract));
        object.add("NotifierPersonnelContract", context.serialize(src.NotifierPersonnelContract));
        object.add("PlannedDate", context.serialize(src.PlannedDate));
        object.add("DueDate", context.serialize(src.DueDate));
        object.add("StartDate", context.serialize(src.StartDate));
        object.add("EndDate", context.serialize(src.EndDate));

        return object;
    }

    // Resolves the concrete class from the CLASSNAME entry and deserializes the INSTANCE entry into it.
    public MobileWorkOrderContract deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // Without a CLASSNAME entry prim is null and the next line throws NullPointerException; an
        // object or array value there throws ClassCastException.
        JsonPrimitive prim = (JsonPrimitive) jsonObject.get(CLASSNAME);
        String asString = prim.getAsString();

        Class<?> klass = null;
        try {
            klass = Class.forName(asString);

        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException is reported as JsonParseException carrying only its
            // message.
            e.printStackTrace();
            throw new JsonParseException(e.getMessage());
        }
        // The context may return any type named by CLASSNAME, and the return to
        // MobileWorkOrderContract throws ClassCastException if it is not one.
        return context.deserialize(jsonObject.get(INSTANCE), klass);
    }
}
