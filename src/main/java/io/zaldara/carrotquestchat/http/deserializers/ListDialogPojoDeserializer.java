/*
 * Builds one page of dialogs and the cursor for the next page from a list response. Each object
 * element of the "data" array is parsed on its own by the Gson that GsonModule provides. A failing
 * element is logged and skipped, so one bad dialog does not lose the rest of the page. The cursor
 * is read from meta.next_after.
 */
package io.zaldara.carrotquestchat.http.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.di.modules.GsonModule;
import io.zaldara.carrotquestchat.http.responses.PaginationResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListDialogPojoDeserializer implements JsonDeserializer<PaginationResponse<DialogPojo>> {

    private final static String TAG = "DIALOG_DESERIALIZER";

    @Override
    public PaginationResponse<DialogPojo> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext dataContext) throws JsonParseException {

        List<DialogPojo> list = new ArrayList<>();
        // If "data" is not an array, the page comes back with an empty list and only the cursor is
        // read.
        if (json.getAsJsonObject().get("data").isJsonArray()) {
            JsonArray array = json.getAsJsonObject().get("data").getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                try {
                    if (array.get(i) instanceof JsonObject) {
                        // A new GsonModule and Gson are created for every element of the array.
                        GsonModule gsonModule = new GsonModule();
                        Gson gson = gsonModule.provideGson();
                        DialogPojo dialogPojo = gson.fromJson(array.get(i), DialogPojo.class);
                        list.add(dialogPojo);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        // nextAfter stays "" when next_after is JSON null. If "meta" or "next_after" is absent,
        // the resulting exception is caught and the whole input is logged, and the page is still
        // returned with "" as the cursor.
        String nextAfter = "";

        try {
            if (!json.getAsJsonObject().get("meta").getAsJsonObject().get("next_after").isJsonNull())
                nextAfter = json.getAsJsonObject().get("meta").getAsJsonObject().get("next_after").getAsString();
        } catch (Exception e) {
            Log.ex(new Exception(json.toString()));
        }


        PaginationResponse<DialogPojo> paginationResponse = new PaginationResponse<>();
        paginationResponse.list = list;
        paginationResponse.nextAfter = nextAfter;

        return paginationResponse;
    }

}
