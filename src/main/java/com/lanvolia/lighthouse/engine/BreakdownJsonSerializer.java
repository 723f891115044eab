/*
 * Writes a MobileBreakdownContract to a Gson JsonObject with a fixed set of keys. It also offers a
 * deserialize that reads a wrapped form instead: a CLASSNAME string naming a class and an INSTANCE
 * element holding its data. Because the two shapes differ, deserialize does not read what
 * serialize writes. The class implements only JsonSerializer.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BreakdownJsonSerializer implements JsonSerializer<MobileBreakdownContract>
{
    /**
     * Keys of the wrapper object that deserialize expects.
     */
    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(MobileBreakdownContract src, Type typeOfSrc, JsonSerializationContext context)
    {
        // Keys are added in this order and JsonObject keeps insertion order, so "__type" comes
        // first in the output. Each value goes through context.serialize, so nested contracts and
        // lists use the Gson instance's adapters, and a null field becomes a JSON null element.
        JsonObject retValue = new JsonObject();
        retValue.add("__type", context.serialize(src.__type));
        retValue.add("ID", context.serialize(src.ID));
        retValue.add("No", context.serialize(src.No));
        retValue.add("Name", context.serialize(src.Name));
        retValue.add("FixedAssetContract", context.serialize(src.FixedAssetContract));
        retValue.add("StatusParameterContract", context.serialize(src.StatusParameterContract));
        retValue.add("BreakdownTime", context.serialize(src.BreakdownTime));
        retValue.add("NotifierPersonnelContract", context.serialize(src.NotifierPersonnelContract));
        retValue.add("AssignedPersonnelContract", context.serialize(src.AssignedPersonnelContract));
        retValue.add("RepairPersonnelContract", context.serialize(src.RepairPersonnelContract));
        retValue.add("BreakdownReasonContract", context.serialize(src.BreakdownReasonContract));
        retValue.add("Definition", context.serialize(src.Definition));
        retValue.add("Notes", context.serialize(src.Notes));
        retValue.add("RepairStartTime", context.serialize(src.RepairStartTime));
        retValue.add("RepairEndTime", context.serialize(src.RepairEndTime));
        retValue.add("FixedAssetWarrantyEndDate", context.serialize(src.FixedAssetWarrantyEndDate));
        retValue.add("LocationContract", context.serialize(src.LocationContract));
        retValue.add("PriorityContract", context.serialize(src.PriorityContract));
        retValue.add("UsabilityState", context.serialize(src.UsabilityState));
        retValue.add("DataFileContractList", context.serialize(src.DataFileContractList));

        return retValue;
    }

    public MobileBreakdownContract deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException
    {
        JsonObject jsonObject = json.getAsJsonObject();
        // A missing CLASSNAME key makes prim null, and getAsString then throws
        // NullPointerException. A non-primitive value fails the cast.
        JsonPrimitive prim = (JsonPrimitive) jsonObject.get(CLASSNAME);
        String className = prim.getAsString();

        Class<?> klass;

        try
        {
            // The name must be fully qualified and loadable by Class.forName. An unknown name is
            // printed and rethrown as JsonParseException.
            klass = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            throw new JsonParseException(e.getMessage());
        }

        return context.deserialize(jsonObject.get(INSTANCE), klass);
    }
}
