// Stand-in for the app's server: the endpoints the app calls at start (launch settings) and before an
// upload (temporary OSS credentials).
package standin.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("login/getappcontrol", false, (params, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("launch_image", server.launchImageUrl());
            return data;
        });
        // type = the app's MediaType (1 image, 2 video); the SDK reads Expiration as UTC yyyy-MM-dd'T'HH:mm:ss
        server.on("oss/getapppolicy", false, (params, user) -> {
            String type = params.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new ApiError(StandInServer.ERROR, "unknown media type: " + type);
            }
            State.OssGrant grant = server.state.issueOssGrant();
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject credential = new JsonObject();
            credential.addProperty("AccessKeyId", grant.accessKeyId);
            credential.addProperty("AccessKeySecret", grant.accessKeySecret);
            credential.addProperty("SecurityToken", grant.securityToken);
            credential.addProperty("Expiration", iso.format(new Date(grant.expiresAt)));
            credential.addProperty("StatusCode", 200);
            JsonObject data = new JsonObject();
            data.add("credential", credential);
            return data;
        });
    }
}
