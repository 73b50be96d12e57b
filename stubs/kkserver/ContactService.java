// Replacement of the app's own RPC server (stubs/kkserver): KK.P2PMessage's addContact and
// delContact, the users and groups that a user keeps among their own contacts. They are kept under
// the data's "contacts" key ({"<userId>": {"users": [...], "groups": [...]}}) while the server runs.
package kkserver;

import KK.AddContactRequest;
import KK.AddContactResponse;
import KK.DelContactRequest;
import KK.DelContactResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class ContactService extends Servant {
    ContactService(KKServer server) {
        super(server, "::KK::P2PMessage");
        on("addContact", call -> {
            AddContactRequest req = new AddContactRequest();
            req.__read(call.in);
            JsonObject mine = contactsOf(req.userID);
            add(mine.getAsJsonArray("users"), req.userIDList);
            add(mine.getAsJsonArray("groups"), req.groupIDList);
            new AddContactResponse(0).__write(call.out);
        });
        on("delContact", call -> {
            DelContactRequest req = new DelContactRequest();
            req.__read(call.in);
            JsonObject mine = contactsOf(req.userID);
            remove(mine.getAsJsonArray("users"), req.userIDList);
            remove(mine.getAsJsonArray("groups"), req.groupIDList);
            new DelContactResponse(0).__write(call.out);
        });
    }

    /** The user's own contacts, made empty on first use. */
    JsonObject contactsOf(int userId) {
        if (!server.data.has("contacts")) {
            server.data.add("contacts", new JsonObject());
        }
        JsonObject all = server.data.getAsJsonObject("contacts");
        if (!all.has(String.valueOf(userId))) {
            JsonObject mine = new JsonObject();
            mine.add("users", new JsonArray());
            mine.add("groups", new JsonArray());
            all.add(String.valueOf(userId), mine);
        }
        return all.getAsJsonObject(String.valueOf(userId));
    }

    private static void add(JsonArray list, int[] ids) {
        for (int id : ids) {
            if (!list.contains(new JsonPrimitive(id))) {
                list.add(id);
            }
        }
    }

    private static void remove(JsonArray list, int[] ids) {
        for (int id : ids) {
            list.remove(new JsonPrimitive(id));
        }
    }
}
