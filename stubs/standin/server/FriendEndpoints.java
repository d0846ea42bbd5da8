// Stand-in for the app's server: asking another user for friendship (the request then waits in their notices).
package standin.server;

import com.google.gson.JsonObject;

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
            return new JsonObject();
        });
    }
}
