/*
 * Does the same job as the breakdown serializer, for MobileCalibrationContract. serialize writes
 * fourteen fixed keys starting with "__type", while deserialize reads a CLASSNAME/INSTANCE wrapper
 * and hands INSTANCE to Gson as the named class.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CalibrationJsonSerializer implements JsonSerializer<MobileCalibrationContract>
{
    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(MobileCalibrationContract src, Type typeOfSrc, JsonSerializationContext context)
    {
        // The order of these add calls is the key order in the output. Each value is serialized
        // through the context, so nulls become JSON null elements and nested contracts use the
        // Gson instance's adapters.
        JsonObject retValue = new JsonObject();
        retValue.add("__type", context.serialize(src.__type));
        retValue.add("ID", context.serialize(src.ID));
        retValue.add("PriorityContract", context.serialize(src.PriorityContract));
        retValue.add("FixedAssetContract", context.serialize(src.FixedAssetContract));
        retValue.add("StatusParameterContract", context.serialize(src.StatusParameterContract));
        retValue.add("DefinitionNo", context.serialize(src.DefinitionNo));
        retValue.add("DefinitionName", context.serialize(src.DefinitionName));
        retValue.add("FirmName", context.serialize(src.FirmName));
        retValue.add("PlannedCalibrationTime", context.serialize(src.PlannedCalibrationTime));
        retValue.add("PersonnelContract", context.serialize(src.PersonnelContract));
        retValue.add("StartTime", context.serialize(src.StartTime));
        retValue.add("EndTime", context.serialize(src.EndTime));
        retValue.add("LastStatusChangeDate", context.serialize(src.LastStatusChangeDate));
        retValue.add("Notes", context.serialize(src.Notes));

        return retValue;
    }

    public MobileCalibrationContract deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException
    {
        JsonObject jsonObject = json.getAsJsonObject();
        // Requires a primitive CLASSNAME entry. If the key is absent, the cast gives null and
        // getAsString throws NullPointerException.
        JsonPrimitive prim = (JsonPrimitive) jsonObject.get(CLASSNAME);
        String className = prim.getAsString();

        Class<?> klass;

        try
        {
            klass = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A class name that cannot be loaded is printed and rethrown as JsonParseException
            // with the original message.
            e.printStackTrace();
            throw new JsonParseException(e.getMessage());
        }

        // A named class that is not a MobileCalibrationContract fails with ClassCastException on
        // return.
        return context.deserialize(jsonObject.get(INSTANCE), klass);
    }
}
