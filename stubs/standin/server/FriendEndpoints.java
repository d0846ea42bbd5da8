// Stand-in for the app's server: asking another user for friendship (the request then waits in their notices),
// the requests a user got, and agreeing to or ignoring one (agreeing makes both friends).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class FriendEndpoints {
    private FriendEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        server.on("notice/friendrequestcreate", true, (params, user) -> {
            State.User to = state.user(params.get("negative_account_code"));
            if (to == null || to == user) {
                throw new ApiError(StandInServer.ERROR, "no such user");
            }
            if (user.friends.contains(to.code)) {
                throw new ApiError(StandInServer.ERROR, "already friends");
            }
            state.friendRequests.add(new State.FriendRequest(state.newId(), user, to, params.getOrDefault("request_message", "")));
            state.push(to, 3, user, params.getOrDefault("request_message", ""));
            return new JsonObject();
        });
        // newest first; listing marks them seen (they leave the unread count)
        server.on("notice/friendrequestlist", true, (params, user) -> {
            List<State.FriendRequest> mine = new ArrayList<>();
            for (State.FriendRequest each : state.friendRequests) {
                if (each.to == user) {
                    mine.add(0, each);
                }
            }
            JsonArray list = new JsonArray();
            for (State.FriendRequest each : MessageEndpoints.page(mine, params)) {
                each.seen = true;
                JsonObject item = new JsonObject();
                item.addProperty("request_code", each.id);
                item.add("apply_userinfo", Shapes.user(each.from));
                item.addProperty("hi_message", each.message);
                item.addProperty("state", each.state);
                item.addProperty("state_name", stateName(each.state));
                item.addProperty("apply_time", Shapes.time(each.createdAt));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("friend_request_list", list);
            return data;
        });
        // state 1 agree, 2 ignore; only the one asked may answer, once
        server.on("notice/friendrequestdeal", true, (params, user) -> {
            State.FriendRequest request = null;
            for (State.FriendRequest each : state.friendRequests) {
                if (each.id.equals(params.get("request_code")) && each.to == user) {
                    request = each;
                }
            }
            int answer = Integer.parseInt(params.getOrDefault("state", "0"));
            if (request == null || answer != 1 && answer != 2) {
                throw new ApiError(StandInServer.ERROR, "no such request");
            }
            if (request.state != 0) {
                throw new ApiError(StandInServer.ERROR, "already answered");
            }
            request.state = answer;
            if (answer == 1) {
                user.friends.add(request.from.code);
                request.from.friends.add(user.code);
            }
            JsonObject data = new JsonObject();
            data.addProperty("negative_state", request.state);
            data.addProperty("negative_state_name", stateName(request.state));
            return data;
        });
    }

    private static String stateName(int state) {
        return state == 1 ? "已通过" : state == 2 ? "已忽略" : "待处理";
    }
}
