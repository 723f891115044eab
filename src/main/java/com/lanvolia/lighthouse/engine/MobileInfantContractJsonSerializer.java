/*
 * Writes a MobileInfantContract as its patient JSON plus the infant-only fields, under a fixed
 * "__type" name the receiving side uses to pick the contract type. The infant fields are added
 * first and the patient entries are copied after them.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.entities.patient.MobileInfantContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

public class MobileInfantContractJsonSerializer implements JsonSerializer<MobileInfantContract> {

    @Override
    public JsonElement serialize(MobileInfantContract src, Type typeOfSrc, JsonSerializationContext context) {

        // Serializing against MobilePatientContract.class rather than the runtime type keeps Gson
        // from sending this object back to this serializer.
        JsonElement json = context.serialize(src, MobilePatientContract.class);

        JsonObject jsonObject = json.getAsJsonObject();

        JsonObject jsonTypeExtendedObject = new JsonObject();
        jsonTypeExtendedObject.add("__type", new JsonPrimitive("MobileInfantContract:#Borda.Lighthouse.Contracts.DataContracts.MobileDataContracts.Person"));
        jsonTypeExtendedObject.add("MotherContract", context.serialize(src.MotherContract));
        jsonTypeExtendedObject.add("MotherPatientContract", context.serialize(src.MotherPatientContract));
        jsonTypeExtendedObject.add("ChildIndex", context.serialize(src.ChildIndex));

        // add replaces an existing key in place, so if the patient JSON also has "__type" or one
        // of the infant keys, the copied value wins.
        for (Map.Entry<String,JsonElement> entry : jsonObject.entrySet()){
            jsonTypeExtendedObject.add(entry.getKey(), entry.getValue());
        }

        return jsonTypeExtendedObject;
    }
}
