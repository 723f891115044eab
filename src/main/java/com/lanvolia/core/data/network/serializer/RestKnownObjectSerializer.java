package com.lanvolia.core.data.network.serializer;

import com.lanvolia.core.util.StringUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This serializer will add the __type name to the JSON request to provide the server with
 * information about the object infomration. At the same time, it will also read the __type name
 * from the JSON response of the server to determine the object to deserialize the JSON string to
 */
public abstract class RestKnownObjectSerializer<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * The name of the default object type key in all REST services
     */
    private static final String KEY_TYPE_NAME = "__type";

    /**
     * Map of the __type name to the actual object class.
     */
    private HashMap<String, Class> knownTypeMap = new HashMap<>();

    /**
     * Creates a new RestKnownObjectSerializer and registers the known types for this serializer.
     */
    public RestKnownObjectSerializer() {

        // Add the known types for this serializer
        for (Class knownType : getKnownTypeList()) {

            // Get the class type known name
            String knownTypeName = getKnownTypeName(knownType);

            // Add if not null
            if (!StringUtil.isNullOrEmpty(knownTypeName)) {
                // This runs from the base constructor, so getKnownTypeList runs before subclass
                // fields are initialised. If two classes share a name, the later one in the list
                // wins.
                knownTypeMap.put(knownTypeName, knownType);
            }
        }
    }

    /**
     * Returns "" rather than null for a class without the annotation.
     */
    private String getKnownTypeName(Class knownType) {

        // initialize the known type name to empty.
        String knownTypeName = "";

        // Get annotation
        RestKnownObject restKnownObject = (RestKnownObject) knownType.getAnnotation(RestKnownObject.class);
        if (restKnownObject != null) {
            knownTypeName = restKnownObject.value();
        }

        return knownTypeName;
    }


    /**
     * If __type is missing, null is returned. A non-primitive __type fails
     * the cast. The JSON must be an object.
     */
    @Override
    public T deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Initialize the target object to null
        T deserializedObject = null;

        // Get the name of the target type from the json response
        JsonPrimitive targetClassNamePrimitive = (JsonPrimitive) json.getAsJsonObject().get(KEY_TYPE_NAME);

        // Get the target class based on the type mapping of the name
        Class targetClass = targetClassNamePrimitive == null ? null : knownTypeMap.get(targetClassNamePrimitive.getAsString());

        // If a target class exists for the name, deserialize to that strong type.
        if (targetClass != null) {

            // Note:
            // We can't use the typeOfT (IDataClass) as this will have us enter an endless loop because we are
            // using this deserializer.
            deserializedObject = context.deserialize(json, targetClass);
        }

        // Stays null when the __type name is not registered.
        return deserializedObject;
    }

    /**
     * Serialises by the runtime class rather than T, so the members of the concrete class are
     * written. The result must be a JSON object or getAsJsonObject throws.
     */
    @Override
    public JsonElement serialize (T src, Type typeOfSrc, JsonSerializationContext context) {

        // Get the known type name
        String knownTypeName = getKnownTypeName(src.getClass());

        // Serialize the object
        JsonElement json = context.serialize(src, src.getClass());

        // Get the json object
        JsonObject jsonObject = json.getAsJsonObject();

        // create a json object that will be the object with the type added (if required)
        JsonObject jsonTypeExtendedObject;

        // If a name exists, create a new object
        if (StringUtil.isNullOrEmpty(knownTypeName)) {
            // Classes without a name are passed through with no __type added.
            jsonTypeExtendedObject = jsonObject;
        }
        else {

            // Create a new json object to load the type into.
            jsonTypeExtendedObject = new JsonObject();

            // Add the known type information
            jsonTypeExtendedObject.add(KEY_TYPE_NAME, new JsonPrimitive(knownTypeName));

            // For all members of the converted json object, add to the new one.
            for (Map.Entry<String,JsonElement> entry : jsonObject.entrySet()) {
                // __type is added before the copied members, so it comes first. If src has its own
                // __type member, that value replaces the added one.
                jsonTypeExtendedObject.add(entry.getKey(), entry.getValue());
            }
        }

        return jsonTypeExtendedObject;
    }

    /**
     * Gets list of known types
     * @return the classes annotated with {@link RestKnownObject} that this serializer handles
     */
    protected abstract List<Class> getKnownTypeList ();
}
