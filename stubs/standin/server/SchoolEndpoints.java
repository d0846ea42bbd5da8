// Stand-in for the app's server: the school table (the stand-in's own data, a few schools) and
// school/search over it (searchSchools).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

final class SchoolEndpoints {
    /** school_code, school_name, city_name, school_type: the server's school table. */
    static final String[][] SCHOOLS = {
            {"1001", "Peking University", "Beijing", "University"},
            {"1002", "Tsinghua University", "Beijing", "University"},
            {"1003", "Zhejiang University", "Hangzhou", "University"},
            {"1004", "Fudan University", "Shanghai", "University"},
            {"1005", "Hangzhou No.2 High School", "Hangzhou", "High school"},
            {"1006", "Shanghai High School", "Shanghai", "High school"},
            {"1007", "Beijing No.4 High School", "Beijing", "High school"},
    };

    private SchoolEndpoints() {
    }

    static void register(StandInServer server) {
        // The schools whose name holds the typed text, ignoring case.
        server.on("school/search", false, (params, user) -> {
            String query = params.getOrDefault("school_name", "").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (String[] school : SCHOOLS) {
                if (school[1].toLowerCase(Locale.ROOT).contains(query)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("school_code", Long.parseLong(school[0]));
                    item.addProperty("school_name", school[1]);
                    item.addProperty("city_name", school[2]);
                    item.addProperty("school_type", school[3]);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("school_list", list);
            return data;
        });
    }
}
