// Replacement of the app's own RPC server (stubs/kkserver): app messages (KK.AppMessageManager,
// "KK.AppMessage.ID"). A message pushed to users (by id, by account or to all) is kept for each of
// them until they read it (readOfflineMessage), is handed to their online devices with notifyAppMsg,
// and is listed by getOfflineMessage after the given time. sendAppMessage/sendAppMessageNew are
// served elsewhere. Code 404: the push names no known user.
package kkserver;

import KK.AppMessage;
import KK.GetOfflineMessageRequest;
import KK.GetOfflineMessageResponse;
import KK.PushAppMessageRequest;
import KK.PushAppMessageResponse;
import KK.ReadOfflineMessageRequest;
import KK.ReadOfflineMessageResponse;
import KK.UserIDType;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AppMessageService extends Servant {
    private final Map<Integer, List<AppMessage>> kept = new HashMap<>();
    private long clock;

    AppMessageService(KKServer server) {
        super(server, "::KK::AppMessageManager");
        on("pushAppMessage", call -> {
            PushAppMessageRequest r = new PushAppMessageRequest();
            r.__read(call.in);
            int source = ChatService.user(call, 0);
            int told = 0;
            for (JsonElement e : server.data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (r.userType == UserIDType.AllUser || named(r, u)) {
                    AppMessage m = (AppMessage) r.message.clone();
                    clock = Math.max(clock + 1, System.currentTimeMillis());
                    m.sendTime = clock;
                    int id = ChatService.num(u, "id");
                    kept.computeIfAbsent(id, k -> new ArrayList<>()).add(m);
                    server.sessions.notify(id, "notifyAppMsg", os -> {
                        os.writeInt(source);
                        m.__write(os);
                    });
                    told++;
                }
            }
            new PushAppMessageResponse(told == 0 ? 404 : 0).__write(call.out);
        });
        on("getOfflineMessage", call -> {
            GetOfflineMessageRequest r = new GetOfflineMessageRequest();
            r.__read(call.in);
            List<AppMessage> list = new ArrayList<>();
            for (AppMessage m : kept.getOrDefault(ChatService.user(call, r.userID), new ArrayList<>())) {
                if (m.sendTime > r.lastUpdate && (r.count <= 0 || list.size() < r.count)) {
                    list.add(m);
                }
            }
            new GetOfflineMessageResponse(0, list.toArray(new AppMessage[0])).__write(call.out);
        });
        on("readOfflineMessage", call -> {
            ReadOfflineMessageRequest r = new ReadOfflineMessageRequest();
            r.__read(call.in);
            kept.getOrDefault(ChatService.user(call, r.userID), new ArrayList<>()).removeIf(m -> m.sendTime <= r.lastUpdate);
            new ReadOfflineMessageResponse(0).__write(call.out);
        });
    }

    private static boolean named(PushAppMessageRequest r, JsonObject u) {
        String key = r.userType == UserIDType.UserAccount ? ChatService.str(u, "account") : String.valueOf(ChatService.num(u, "id"));
        for (String s : r.userList == null ? new String[0] : r.userList) {
            if (key.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
