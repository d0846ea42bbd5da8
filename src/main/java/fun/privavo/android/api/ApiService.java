/*
 * Declares the client side of the app's HTTP backend. It is a Retrofit interface whose methods
 * each map to one endpoint, plus the Gson-mapped holder classes those endpoints return inside
 * ApiResBody. POST methods send form-encoded fields and GET methods send query parameters. Every
 * method returns an RxJava Single that emits one decoded body or an error. The holders keep their
 * data in private fields that Gson fills, expose read-only getters, and share one value-style
 * pattern for equals, hashCode and toString. DefaultImpls supplies fallback arguments for
 * createMoment and selfBrowse before it calls the interface.
 */
package fun.privavo.android.api;

import com.google.gson.annotations.SerializedName;
import fun.privavo.android.ApiMoment;
import fun.privavo.android.ApiMomentComment;
import fun.privavo.android.ApiMomentOpRecord;
import fun.privavo.android.LoginInfo;
import fun.privavo.android.MediaType;
import fun.privavo.android.home.Aircraft;
import fun.privavo.android.home.bubble.ApiBubble;
import fun.privavo.android.home.land.ApiLand;
import fun.privavo.android.message.ActivityOpRecord;
import fun.privavo.android.message.ApiChat;
import fun.privavo.android.message.ApiFriendRequest;
import fun.privavo.android.message.ChatContent;
import fun.privavo.android.message.UnreadCounts;
import fun.privavo.android.school.School;
import fun.privavo.android.search.ApiRecPlace;
import fun.privavo.android.search.ApiRecUsers;
import fun.privavo.android.search.ApiSearchData;
import fun.privavo.android.search.SearchUser;
import fun.privavo.android.user.UserProfile;
import fun.privavo.android.user.setting.BlackListModel;
import java.util.List;

/**
 * Retrofit reads the annotations below to build requests. With the RxJava Single adapter, a call
 * only describes a request. The HTTP exchange starts when the Single is subscribed, and a fresh
 * exchange runs for each subscription. Methods typed with JsonObject leave the payload undecoded,
 * so callers read its keys themselves.
 */
public interface ApiService {

    /**
     * FormUrlEncoded turns each Field parameter into a name=value pair in the request body.
     * Retrofit rejects such a method unless it declares at least one Field. type is a primitive
     * int, so it is sent on every call, 0 included.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login/sendsms")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> sendSms(
            @retrofit2.http.Field("country_code")
            String countryCode,
            @retrofit2.http.Field("telephone")
            String phone,
            @retrofit2.http.Field("type")
            int type);

    /**
     * Takes the same phone pair that sendSms posts, but sends country_code and telephone in the
     * query string, URL-encoded by Retrofit, instead of a form body. A null String leaves its
     * parameter out of the URL.
     */
    @retrofit2.http.GET("login/checkregister")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> checkRegister(
            @retrofit2.http.Query("country_code")
            String countryCode,
            @retrofit2.http.Query("telephone")
            String phone);

    /**
     * The only method here typed AccountWrap, which reads the account under apiAccount or
     * register_userinfo. lat, lon and cid go as plain strings, so the caller decides their text
     * format. A null value drops that field from the body, because Retrofit skips null Field
     * values.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login/register")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.AccountWrap>> register(
            @retrofit2.http.Field("country_code")
            String countryCode,
            @retrofit2.http.Field("telephone")
            String phone,
            @retrofit2.http.Field("sms_code")
            String smsCode,
            @retrofit2.http.Field("passwd")
            String password,
            @retrofit2.http.Field("lat")
            String lat,
            @retrofit2.http.Field("lon")
            String lon,
            @retrofit2.http.Field("cid")
            String cid);

    /**
     * Sends nickname, username and an int sex code, and leaves the reply as a raw JsonObject.
     * gender is primitive, so this signature always posts a value and cannot omit it.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login/registers")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> registerAccount(
            @retrofit2.http.Field("nick_name")
            String nickname,
            @retrofit2.http.Field("user_name")
            String username,
            @retrofit2.http.Field("sex")
            int gender);

    /**
     * The school code goes as a primitive long. Its full decimal text, such as 1234567890123, is
     * posted without loss. The reply is read through UserWrap. addSchool and editSchool take
     * school codes as String instead, so the same number appears on the wire either way.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login/registert")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.UserWrap>> registerWithSchool(
            @retrofit2.http.Field("last_school_code")
            long schoolCode,
            @retrofit2.http.Field("admission_year")
            int year);

    /**
     * Password login and loginBySms both decode into LoginData, so one reply yields both the
     * account and the user profile. Only the credential field differs between them: passwd here,
     * sms_code there. Location and cid travel the same way in both.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login/loginbypassword")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.LoginData>> loginByPassword(
            @retrofit2.http.Field("country_code")
            String countryCode,
            @retrofit2.http.Field("telephone")
            String phone,
            @retrofit2.http.Field("passwd")
            String password,
            @retrofit2.http.Field("lat")
            String lat,
            @retrofit2.http.Field("lon")
            String lon,
            @retrofit2.http.Field("cid")
            String cid);

    /**
     * A null lat or lon drops that field rather than sending an empty value. Callers without a
     * location fix therefore produce a shorter body, not a blank coordinate.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login/loginbysms")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.LoginData>> loginBySms(
            @retrofit2.http.Field("country_code")
            String countryCode,
            @retrofit2.http.Field("telephone")
            String phone,
            @retrofit2.http.Field("sms_code")
            String smsCode,
            @retrofit2.http.Field("lat")
            String lat,
            @retrofit2.http.Field("lon")
            String lon,
            @retrofit2.http.Field("cid")
            String cid);

    /**
     * Password recovery also decodes into LoginData, so a successful reply carries the same
     * account and profile pair as a login. Unlike the login calls, it sends no lat or lon.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login/recoverpasswd")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.LoginData>> recoverPassword(
            @retrofit2.http.Field("country_code")
            String countryCode,
            @retrofit2.http.Field("telephone")
            String phone,
            @retrofit2.http.Field("sms_code")
            String smsCode,
            @retrofit2.http.Field("passwd")
            String newPassword,
            @retrofit2.http.Field("cid")
            String cid);

    /**
     * The query is posted as a form field, even though the call only reads data. Matches come back
     * in SchoolsWrap under school_list.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("school/search")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SchoolsWrap>> searchSchools(@retrofit2.http.Field("school_name")
                                                                                                            String query);

    /**
     * Retrofit resolves a path that starts with "/" against the host root and drops any path
     * segments in the base URL. Paths without the slash are appended to the base URL's path. The
     * two forms mixed in this interface reach the same server paths only when the base URL has no
     * path beyond the host. contacts is a single string, so a list has to be serialized by the
     * caller before the call.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/usercontactsave")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> saveContacts(@retrofit2.http.Field("contacts")
                                                                                     String contacts);

    /**
     * @param accountCode 空串代表 自己的个人主页
     */
    @retrofit2.http.GET("user/userview")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.UserWrap>> selfBrowse(
            @retrofit2.http.Query("account_code") String accountCode);

    /**
     * Sends no parameters and returns the aircraft catalogue wrapped in AircraftList under
     * aircraft_list.
     */
    @retrofit2.http.GET("/people/aircraftlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.AircraftList>> listAircraft();

    /**
     * A parameterless GET answered with a raw JsonObject. Unlike useAircraft, which posts an
     * aircraft_code, this request names no aircraft.
     */
    @retrofit2.http.GET("/people/aircraftset")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> setAircraft();

    /**
     * lng, lat and zoom are strings, so the query carries exactly the text the caller formats. The
     * reply, MatchingUserWrap, pairs one user with map-size, timing and remaining-count numbers.
     */
    @retrofit2.http.GET("people/recommend")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.MatchingUserWrap>> listRecommendPeople(@retrofit2.http.Query("lon")
                                                                                                                 String lng,
                                                                @retrofit2.http.Query("lat")
                                                                String lat,
                                                                @retrofit2.http.Query("map_size")
                                                                String zoom);

    /**
     * Describes the visible map area by its corners. The four corners are doubles, which Retrofit
     * turns into text with toString: 116.4 becomes "116.4", but 0.0001 becomes "1.0E-4". map_width
     * and map_height are ints and map_size is a float. listOwnPointsByArea and
     * listWorldPointsByArea take the same seven parameters, and all three decode into
     * PointsMomentsWrap.
     */
    @retrofit2.http.GET("people/listbyarea")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.PointsMomentsWrap>> listPeopleByArea(
            @retrofit2.http.Query("left_bottom_lon") double lbLng,
            @retrofit2.http.Query("left_bottom_lat") double lbLat,
            @retrofit2.http.Query("right_top_lon") double rtLng,
            @retrofit2.http.Query("right_top_lat") double rtLat,
            @retrofit2.http.Query("map_width") int mapWidth,
            @retrofit2.http.Query("map_height") int mapHeight,
            @retrofit2.http.Query("map_size") float zoomSize);

    /**
     * Targets a person by account code in target_account_code. sayHiToBubble targets a bubble_code
     * instead. Both replies are raw JsonObjects.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/people/sayhi")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> sayHiToPerson(
            @retrofit2.http.Field("target_account_code")
            String accountCode);

    /**
     * Posts one aircraft_code as text. A null code leaves the form with no pair at all.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/people/useaircraft")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> useAircraft(
            @retrofit2.http.Field("aircraft_code")
            String code);

    /**
     * A page-numbered list of favour and spread records for one blog, keyed by blog_code. The
     * reply stores them under favour_spread_list, the same key that SpreadLikeList accepts for
     * listFavourSpreadsPage.
     */
    @retrofit2.http.GET("blog/blogfavourspreadlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.OpRecordListWrap>> listFavourSpreads(
            @retrofit2.http.Query("blog_code")
            String momentId,
            @retrofit2.http.Query("page")
            int page);

    /**
     * Posts a new moment in ten form fields. DefaultImpls.createMoment$default can fill
     * contentForm, outType, outKey, visibility and landKey when a caller leaves them out. content,
     * mediaData, lng, lat and cityCode get no fallback there. mediaData is a single string field,
     * and any null string drops its field from the body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("blog/blogcreate")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> createMoment(
            @retrofit2.http.Field("content_type")
            int contentForm,
            @retrofit2.http.Field("content")
            String content,
            @retrofit2.http.Field("media_url")
            String mediaData,
            @retrofit2.http.Field("out_type")
            int outType,
            @retrofit2.http.Field("out_code")
            String outKey,
            @retrofit2.http.Field("lon")
            String lng,
            @retrofit2.http.Field("lat")
            String lat,
            @retrofit2.http.Field("city_code")
            String cityCode,
            @retrofit2.http.Field("show_state")
            int visibility,
            @retrofit2.http.Field("field_code")
            String landKey);

    /**
     * favour_type is a bare int. FavourType below holds LIKE as 1 and UNLIKE as 2. The reply,
     * HotIndexWrap, carries a hot_count.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("blog/blogfavour")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.HotIndexWrap>> favourBlog(@retrofit2.http.Field("blog_code")
                                                                                                           String momentId,
                                                                   @retrofit2.http.Field("favour_type")
                                                                   int favourOrUnfavour);

    /**
     * Sends the blog code with location and city, all as strings. The reply, SpreadSuccessWrap,
     * carries a blog_code and a hot_count.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("blog/blogspread")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SpreadSuccessWrap>> spreadBlog(@retrofit2.http.Field("blog_code")
                                                                                                               String momentId,
                                                                 @retrofit2.http.Field("lon")
                                                                 String lng,
                                                                 @retrofit2.http.Field("lat")
                                                                 String lat,
                                                                 @retrofit2.http.Field("city_code")
                                                                 String cityCode);

    /**
     * share_type is a plain int, and no enum in this interface constrains it. The reply is a raw
     * JsonObject.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/blog/blogshare")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> shareBlog(@retrofit2.http.Field("blog_code")
                                                                                  String momentId,
                                                                              @retrofit2.http.Field("share_type")
                                                                              int shareToTimelineOrFriends);

    /**
     * replied_comment_code is optional on the wire: a null atCode leaves it out of the body. The
     * reply, CommentSuccessWrap, carries an ApiMomentComment and a hot count.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("blog/blogcomment")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommentSuccessWrap>> commentBlog(@retrofit2.http.Field("blog_code")
                                                                                   String target,
                                                                 @retrofit2.http.Field("content")
                                                                 String text,
                                                                 @retrofit2.http.Field("replied_comment_code")
                                                                 String atCode);

    /**
     * Pages by cursor, not by page number. The caller passes a comment code as comment_code and an
     * int direction as type. A null cursor omits comment_code from the query.
     */
    @retrofit2.http.GET("blog/blogcommentlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommentListWrap>> listBlogComments(
            @retrofit2.http.Query("blog_code")
            String momentId,
            @retrofit2.http.Query("comment_code")
            String cursor,
            @retrofit2.http.Query("type")
            int direction);

    /**
     * Fetches one blog, decoded into MomentWrap, which reads common_blog. recommendWorldBlogs
     * returns the same wrapper, so it also yields a single ApiMoment per reply.
     */
    @retrofit2.http.GET("blog/blogview")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.MomentWrap>> viewBlog(@retrofit2.http.Query("blog_code") String momentId);

    /**
     * Deleting a blog needs only its code. removeBlogComment below needs the owning blog code as
     * well as the comment code.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/blog/blogremove")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> removeBlog(@retrofit2.http.Field("blog_code") String momentId);

    /**
     * Both codes are strings. If either is null, Retrofit drops that field and the body names only
     * the other.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/blog/blogcommentremove")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> removeBlogComment(
            @retrofit2.http.Field("blog_code")
            String target,
            @retrofit2.http.Field("comment_code")
            String code);

    /**
     * readBlog uses GET with the code in the query, while shieldBlog uses a form POST. Both send
     * only blog_code.
     */
    @retrofit2.http.GET("/blog/blogread")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> readBlog(@retrofit2.http.Query("blog_code") String momentId);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/blog/blogshield")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> shieldBlog(@retrofit2.http.Field("blog_code") String momentId);

    @retrofit2.http.GET("/blog/blogrecommendforworld")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.MomentWrap>> recommendWorldBlogs();

    /**
     * Takes the same viewport parameters as listPeopleByArea, on a path for the caller's own
     * points. listWorldPointsByArea is the world-wide counterpart with an identical signature.
     */
    @retrofit2.http.GET("blog/pointlistbyareaforself")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.PointsMomentsWrap>> listOwnPointsByArea(
            @retrofit2.http.Query("left_bottom_lon") double lbLng,
            @retrofit2.http.Query("left_bottom_lat") double lbLat,
            @retrofit2.http.Query("right_top_lon") double rtLng,
            @retrofit2.http.Query("right_top_lat") double rtLat,
            @retrofit2.http.Query("map_width") int mapWidth,
            @retrofit2.http.Query("map_height") int mapHeight,
            @retrofit2.http.Query("map_size") float zoomSize);

    @retrofit2.http.GET("blog/pointlistbyareaforworld")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.PointsMomentsWrap>> listWorldPointsByArea(
            @retrofit2.http.Query("left_bottom_lon") double lbLng,
            @retrofit2.http.Query("left_bottom_lat") double lbLat,
            @retrofit2.http.Query("right_top_lon") double rtLng,
            @retrofit2.http.Query("right_top_lat") double rtLat,
            @retrofit2.http.Query("map_width") int mapWidth,
            @retrofit2.http.Query("map_height") int mapHeight,
            @retrofit2.http.Query("map_size") float zoomSize);

    /**
     * A page-numbered list decoded into CommonMomentListWrap, which accepts moments under either
     * common_blog_list or owner_blog_list. page is primitive, so it is always in the query.
     */
    @retrofit2.http.GET("blog/blogfavourlistbyowner")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listOwnFavourBlogs(@retrofit2.http.Query("page") int page);

    /**
     * Has the same shape as listOwnFavourBlogs: one int page and the same wrapper. Only the path
     * differs.
     */
    @retrofit2.http.GET("blog/bloglistbyowner")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listOwnBlogs(@retrofit2.http.Query("page") int page);

    /**
     * Lists another account's blogs. account_code picks the account and page is always sent.
     */
    @retrofit2.http.GET("blog/bloglistbyaccount")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listBlogsByAccount(
            @retrofit2.http.Query("account_code")
            String accountCode,
            @retrofit2.http.Query("page")
            int page);

    /**
     * object_code and type together pick what the list belongs to. The reply, ActivityDetailWrap,
     * adds a title and one ApiLand under common_field to the moments.
     */
    @retrofit2.http.GET("blog/bloglistbyactivity")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.ActivityDetailWrap>> listActivityBlogs(
            @retrofit2.http.Query("object_code")
            String objectCode,
            @retrofit2.http.Query("type")
            int type,
            @retrofit2.http.Query("page")
            int page);

    /**
     * search_type is an int the caller chooses. Results arrive in SearchMomentListWrap alongside a
     * page number.
     */
    @retrofit2.http.GET("explore/searchbloglist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchMomentListWrap>> searchBlogs(
            @retrofit2.http.Query("search_value")
            String value,
            @retrofit2.http.Query("search_type")
            int type,
            @retrofit2.http.Query("page")
            int page);

    /**
     * Returns a page of activities, decoded into ActivityListWrap under common_activity_list.
     */
    @retrofit2.http.GET("/activity/activitylist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.ActivityListWrap>> listActivities(@retrofit2.http.Query("page") int page);

    /**
     * A page-numbered subscription list. listLatestSubscribedBlogs below is the location-keyed
     * variant.
     */
    @retrofit2.http.GET("blog/bloglistbysubscribe")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listSubscribedBlogs(@retrofit2.http.Query("page") int page);

    /**
     * Unlike listSubscribedBlogs, takes a location instead of a page and returns a raw JsonObject,
     * so callers read its shape by hand.
     */
    @retrofit2.http.GET("blog/bloglistbysubscribelatest")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> listLatestSubscribedBlogs(
            @retrofit2.http.Query("lon")
            String lng,
            @retrofit2.http.Query("lat")
            String lat);

    /**
     * Mixes both paging styles: blog_code carries a cursor while page is also sent, and map_size
     * travels as a float. listWorldBlogsByLocation takes exactly the same parameters.
     */
    @retrofit2.http.GET("blog/bloglistbylonlatforfriends")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listFriendBlogsByLocation(
            @retrofit2.http.Query("blog_code")
            String cursor,
            @retrofit2.http.Query("lon")
            String lng,
            @retrofit2.http.Query("lat")
            String lat,
            @retrofit2.http.Query("page")
            int page,
            @retrofit2.http.Query("map_size")
            float zoom);

    /**
     * object_code is a primitive long and type an int, so both always appear in the URL, even as
     * 0. Only the String coordinates can be dropped, by passing null.
     */
    @retrofit2.http.GET("blog/bloglistbylocation")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listBlogsByLocation(
            @retrofit2.http.Query("page")
            int page,
            @retrofit2.http.Query("lon")
            String lng,
            @retrofit2.http.Query("lat")
            String lat,
            @retrofit2.http.Query("object_code")
            long objectCode,
            @retrofit2.http.Query("type")
            int objectFrom);

    /**
     * Has the same parameters as listFriendBlogsByLocation. A null cursor removes blog_code,
     * leaving page as the only paging hint.
     */
    @retrofit2.http.GET("blog/bloglistbylonlatforworld")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listWorldBlogsByLocation(
            @retrofit2.http.Query("blog_code")
            String cursor,
            @retrofit2.http.Query("lon")
            String lng,
            @retrofit2.http.Query("lat")
            String lat,
            @retrofit2.http.Query("page")
            int page,
            @retrofit2.http.Query("map_size")
            float zoom);

    /**
     * Combines a blog_code cursor with the seven viewport parameters of the point queries, and
     * returns moments rather than points.
     */
    @retrofit2.http.GET("blog/bloglistbyareaforself")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listOwnBlogsByArea(
            @retrofit2.http.Query("blog_code")
            String cursor,
            @retrofit2.http.Query("left_bottom_lon")
            double lbLng,
            @retrofit2.http.Query("left_bottom_lat")
            double lbLat,
            @retrofit2.http.Query("right_top_lon")
            double rtLng,
            @retrofit2.http.Query("right_top_lat")
            double rtLat,
            @retrofit2.http.Query("map_width")
            int mapWidth,
            @retrofit2.http.Query("map_height")
            int mapHeight,
            @retrofit2.http.Query("map_size")
            float zoomSize);

    /**
     * location_state is an int posted together with coordinates. getLocationState is a
     * parameterless GET that returns a raw JsonObject.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/changelocationstate")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> updateLocationState(
            @retrofit2.http.Field("location_state")
            int state,
            @retrofit2.http.Field("lon")
            String longitude,
            @retrofit2.http.Field("lat")
            String latitude);

    /**
     * A single reporting endpoint for several kinds of object. type is an int, object_code is the
     * object's code as text, reason is free text, and media_url is dropped when null.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/report")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> reportContent(
            @retrofit2.http.Field("type")
            int type,
            @retrofit2.http.Field("object_code")
            String objectCode,
            @retrofit2.http.Field("reason")
            String reason,
            @retrofit2.http.Field("media_url")
            String mediaUrl);

    /**
     * Lists the user's own friends, page by page. CommonFriendListWrap reads users under apiUsers
     * or friend_list. listOtherFriends returns the same wrapper for another account.
     */
    @retrofit2.http.GET("user/myfriendlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonFriendListWrap>> listMyFriends(@retrofit2.http.Query("page") int page);

    @retrofit2.http.GET("login/logout")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> logout();

    /**
     * Uses UnreadCounts itself as the body type, not one of the wrappers declared below.
     */
    @retrofit2.http.GET("notice/toplist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<UnreadCounts>> listTopNotices();

    /**
     * page is a boxed Integer, so a null page leaves the form body empty. The method still meets
     * Retrofit's rule of declaring at least one Field. listFriendRequests and
     * listFavourSpreadsPage follow the same pattern.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("notice/receivecommentlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommentList>> listReceivedComments(@retrofit2.http.Field("page")
                                                                                                                      Integer page);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("notice/friendrequestlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.FriendReqList>> listFriendRequests(@retrofit2.http.Field("page")
                                                                                                                      Integer page);

    /**
     * newest_time is a boxed Long, so null omits it from the query. The reply, ChatListWrap,
     * carries its own newest_time of the same type next to the chat table.
     */
    @retrofit2.http.GET("notice/privatelettertable")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.ChatListWrap>> listPrivateLetterTable(
            @retrofit2.http.Query("newest_time")
            Long timestamp);

    /**
     * A deletion sent as a GET, with the target account in the query string.
     */
    @retrofit2.http.GET("notice/privatelettertableremove")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> removePrivateLetterTable(
            @retrofit2.http.Query("target_account_code")
            String targetAccountCode);

    /**
     * state is the int decision for one request_code. FriendReqDealResult returns a state id and
     * name read from negative_state and negative_state_name.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("notice/friendrequestdeal")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.FriendReqDealResult>> dealFriendRequest(
            @retrofit2.http.Field("request_code")
            String requestCode,
            @retrofit2.http.Field("state")
            int dealResult);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("notice/favourspreadlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SpreadLikeList>> listFavourSpreadsPage(
            @retrofit2.http.Field("page")
            Integer page);

    /**
     * Same path and parameter as selfBrowse, and both decode into UserWrap. Here no fallback
     * exists for account_code.
     */
    @retrofit2.http.GET("user/userview")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.UserWrap>> viewUser(@retrofit2.http.Query("account_code")
                                                                                                   String accountCode);

    /**
     * Lists another account's friends. target_account_code picks the account and page is always
     * sent.
     */
    @retrofit2.http.GET("user/otherfriendlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonFriendListWrap>> listOtherFriends(
            @retrofit2.http.Query("target_account_code")
            String accountCode,
            @retrofit2.http.Query("page")
            int page);

    @retrofit2.http.GET("/user/schoollist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SchoolList>> listSchools();

    /**
     * Sends school code and admission year as Strings. registerWithSchool sends them as long and
     * int. For the same digits, the text reaching the server is identical.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/schooladd")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> addSchool(@retrofit2.http.Field("school_code")
                                                                              String schoolCode,
                                                                          @retrofit2.http.Field("admission_year")
                                                                          String admissionYear);

    /**
     * Names the old school code, the new one and the new year, all as strings. Any null drops its
     * field.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/schooledit")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> editSchool(
            @retrofit2.http.Field("old_school_code")
            String old,
            @retrofit2.http.Field("new_school_code")
            String newCode,
            @retrofit2.http.Field("new_admission_year")
            String year);

    /**
     * Removal needs only the school code. The reply is a raw JsonObject.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/schoolremove")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> removeSchool(@retrofit2.http.Field("school_code")
                                                                                 String schoolCode);

    /**
     * A generic profile update: key picks the attribute and value carries its new text. The reply,
     * UpdateContent, reads content, or value as the alternate key.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/userinfoupdate")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.UpdateContent>> updateUserInfo(@retrofit2.http.Field("key")
                                                                                                                 String key,
                                                                  @retrofit2.http.Field("value")
                                                                  String value);

    /**
     * Posts feedback text with an optional media_url, which is dropped when null.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/suggestadd")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> addSuggestion(@retrofit2.http.Field("suggest_content")
                                                                                      String content,
                                                                                  @retrofit2.http.Field("media_url")
                                                                                  String mediaUrl);

    /**
     * Neither sendUnbindSms nor unbindBySms names a phone number. Binding sends country_code and
     * telephone both when asking for the code and when posting it back.
     */
    @retrofit2.http.GET("/login/unbindsendsms")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> sendUnbindSms();

    @retrofit2.http.GET("/user/getlocationstate")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> getLocationState();

    /**
     * Returns the blacklist in BlackList. Adding and removing entries below are GETs with
     * target_account_code in the query.
     */
    @retrofit2.http.GET("/user/blacklist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.BlackList>> listBlacklist();

    /**
     * A state change carried by GET. The account code travels in the URL, not in a body.
     */
    @retrofit2.http.GET("/user/blacklistadd")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> addToBlacklist(@retrofit2.http.Query("target_account_code")
                                                                                   String accountCode);

    /**
     * Mirrors addToBlacklist with the same query key on a different path.
     */
    @retrofit2.http.GET("/user/blacklistremove")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> removeFromBlacklist(
            @retrofit2.http.Query("target_account_code")
            String accountCode);

    /**
     * Removing a friend is a form POST with target_account_code. The blacklist changes use GET
     * with the same key.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/friendremove")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> removeFriend(
            @retrofit2.http.Field("target_account_code")
            String targetAccountCode);

    /**
     * invite_str is posted as one opaque string. The reply is a raw JsonObject.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/invite")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> inviteUser(
            @retrofit2.http.Field("invite_str")
            String inviteStr);

    /**
     * Posts content text, an int type and coordinates as strings. The reply, BubbleView, reads an
     * ApiBubble under bubble or common_bubble.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/bubble/create")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.BubbleView>> createBubble(@retrofit2.http.Field("content")
                                                                                                           String text,
                                                                @retrofit2.http.Field("type")
                                                                int type,
                                                                @retrofit2.http.Field("lon")
                                                                String longitude,
                                                                @retrofit2.http.Field("lat")
                                                                String latitude);

    /**
     * sayHiToBubble and readBubble both post only bubble_code and differ just in path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/bubble/sayhi")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> sayHiToBubble(
            @retrofit2.http.Field("bubble_code")
            String bubbleCode);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/bubble/read")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> readBubble(@retrofit2.http.Field("bubble_code") String bubbleCode);

    /**
     * searchUsers and searchAddFriends both decode into SearchUsersListWrap, which keeps
     * SearchUser entries under common_user_list.
     */
    @retrofit2.http.GET("explore/searchuserlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchUsersListWrap>> searchUsers(@retrofit2.http.Query("search_value")
                                                                                                                   String value,
                                                                    @retrofit2.http.Query("page")
                                                                    int page);

    /**
     * Optional filters: sex, last_school_code and admission_year are boxed, so a null drops each
     * one from the query, and a null user_name is dropped too. page is primitive and is always
     * sent. With only a name and page 1, the query holds just user_name and page.
     */
    @retrofit2.http.GET("/user/searchaddfriendlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchUsersListWrap>> searchAddFriends(@retrofit2.http.Query("user_name")
                                                                                                                       String username,
                                                                         @retrofit2.http.Query("sex")
                                                                         Integer genderOrNil,
                                                                         @retrofit2.http.Query("last_school_code")
                                                                         Long schoolCode,
                                                                         @retrofit2.http.Query("admission_year")
                                                                         Integer yearOrNil,
                                                                         @retrofit2.http.Query("page")
                                                                         int page);

    /**
     * Names the receiving account as negative_account_code and carries a request_message. A null
     * message drops that field.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("notice/friendrequestcreate")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> createFriendRequest(
            @retrofit2.http.Field("negative_account_code")
            String accountCode,
            @retrofit2.http.Field("request_message")
            String content);

    /**
     * listHotSearchValues and searchHelpers both decode into SearchDataListWrap. Its alternates
     * cover hot_search_value_list and search_helper_list.
     */
    @retrofit2.http.GET("explore/hotsearchvaluelist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchDataListWrap>> listHotSearchValues();

    @retrofit2.http.GET("explore/searchhelperlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchDataListWrap>> searchHelpers(@retrofit2.http.Query("search_value")
                                                                                                                   String query);

    /**
     * content_type is an int picked by the caller and content is text. CommentPrivateLetter reads
     * a ChatContent from the reply.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("notice/privatelettersend")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommentPrivateLetter>> sendPrivateLetter(
            @retrofit2.http.Field("target_account_code")
            String targetAccountCode,
            @retrofit2.http.Field("content_type")
            int contentType,
            @retrofit2.http.Field("content")
            String content);

    /**
     * min_id and max_id are boxed, so either bound can be left out by passing null. With both
     * null, only target_account_code is sent.
     */
    @retrofit2.http.GET("notice/privateletterlistbyaccount")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.ChatContentList>> listPrivateLettersByAccount(
            @retrofit2.http.Query("target_account_code")
            String targetAccountCode,
            @retrofit2.http.Query("min_id")
            Integer minId,
            @retrofit2.http.Query("max_id")
            Integer maxId);

    /**
     * RecommendWrap splits the reply into recommend_user_list and recommend_location_list.
     */
    @retrofit2.http.GET("explore/recommendlist")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.RecommendWrap>> listRecommendations();

    /**
     * sendBindSms uses GET and bindBySms a form POST. Both carry the same country_code and
     * telephone pair, and bindBySms adds sms_code.
     */
    @retrofit2.http.GET("/login/bindsendsms")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> sendBindSms(@retrofit2.http.Query("country_code") String countryCode, @retrofit2.http.Query("telephone") String phone);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/login/bindbysms")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> bindBySms(@retrofit2.http.Field("country_code") String countryCode, @retrofit2.http.Field("telephone") String phone, @retrofit2.http.Field("sms_code") String smsCode);

    /**
     * Posts only sms_code, which meets the one-Field rule of FormUrlEncoded.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/login/unbindbysms")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> unbindBySms(@retrofit2.http.Field("sms_code") String smsCode);

    /**
     * Posts old_passwd and new_passwd together in one form body. The reply is a raw JsonObject.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/login/changepasswd")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<com.google.gson.JsonObject>> changePassword(@retrofit2.http.Field("old_passwd") String oldPwd, @retrofit2.http.Field("new_passwd") String newPwd);

    /**
     * Takes no parameters. The reply is decoded into LaunchConfig, whose only field is
     * launch_image.
     */
    @retrofit2.http.GET("login/getappcontrol")
    io.reactivex.Single<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.LaunchConfig>> getAppControl();


    /**
     * The reply holder for register. Gson sets account by reflection from apiAccount or
     * register_userinfo and leaves it null when neither key appears. If both keys appear, the one
     * read last wins.
     */
    final class AccountWrap {
        @SerializedName(value = "apiAccount", alternate = "register_userinfo")
        private LoginInfo account;

        public final LoginInfo getAccount() {
            return this.account;
        }

        /**
         * Value equality. The same instance is equal at once. Otherwise the other object must be
         * an AccountWrap whose account matches under Intrinsics.areEqual, which treats two nulls
         * as equal and otherwise delegates to equals. The class is final, so instanceof matches
         * exactly this type.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AccountWrap) {
                    AccountWrap that = (AccountWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.account, that.account)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Null-safe: an absent account hashes to 0, which agrees with equals treating two null
         * accounts as equal.
         */
        @Override
        public int hashCode() {
            return this.account != null ? this.account.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "AccountWrap(apiAccount=" + this.account + ")";
        }
    }

    /**
     * Holds the launch_image URL from getAppControl. A reply without that key leaves
     * launchImageUrl null, and the getter passes that null on.
     */
    final class LaunchConfig {
        @SerializedName("launch_image")
        private String launchImageUrl;

        public final String getLaunchImageUrl() {
            return this.launchImageUrl;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LaunchConfig) {
                    LaunchConfig that = (LaunchConfig) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.launchImageUrl, that.launchImageUrl)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.launchImageUrl != null ? this.launchImageUrl.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SomeConfig(launchImgUrl=" + this.launchImageUrl + ")";
        }
    }

    /**
     * The login reply, holding an account and a user profile, each with an alternate key. Either
     * may stay null if its key is missing, so callers check both.
     */
    final class LoginData {
        @SerializedName(value = "apiAccount", alternate = "register_userinfo")
        private LoginInfo account;
        @SerializedName(value = "apiUser", alternate = "load_userinfo")
        private UserProfile user;

        public final LoginInfo getAccount() {
            return this.account;
        }

        public final UserProfile getUser() {
            return this.user;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoginData) {
                    LoginData that = (LoginData) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.account, that.account) && kotlin.jvm.internal.Intrinsics.areEqual(this.user, that.user)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the two fields as account hash times 31 plus user hash, with 0 for null. An
         * account hashing to 5 with a null user gives 5 * 31 + 0 = 155. Int overflow wraps
         * silently and throws no exception.
         */
        @Override
        public int hashCode() {
            int result = (this.account != null ? this.account.hashCode() : 0) * 31;
            return result + (this.user != null ? this.user.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "LoginData(apiAccount=" + this.account + ", apiUser=" + this.user + ")";
        }
    }

    /**
     * Holds a single user profile. Its three accepted keys let registerWithSchool, selfBrowse and
     * viewUser share this class.
     */
    final class UserWrap {
        @SerializedName(value = "apiUser", alternate = {"load_userinfo", "common_user"})
        private UserProfile user;

        public final UserProfile getUser() {
            return this.user;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof UserWrap) {
                    UserWrap that = (UserWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.user, that.user)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.user != null ? this.user.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "UserWrap(apiUser=" + this.user + ")";
        }
    }

    /**
     * Holds the matches from searchSchools under school_list. SchoolList reads the same key for
     * listSchools.
     */
    final class SchoolsWrap {
        @SerializedName("school_list")
        private List<School> schools;

        public final List<School> getSchools() {
            return this.schools;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SchoolsWrap) {
                    SchoolsWrap that = (SchoolsWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.schools, that.schools)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.schools != null ? this.schools.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SchoolsWrap(list=" + this.schools + ")";
        }
    }

    /**
     * The reply for listRecommendPeople. The numbers are boxed, so a missing key stays null rather
     * than 0, and unboxing a null getter result throws NullPointerException. The toString labels
     * differ from the JSON keys.
     */
    final class MatchingUserWrap {
        @SerializedName("common_user")
        private UserProfile user;
        @SerializedName("begin_mapsize")
        private Float beginMapSize;
        @SerializedName("end_mapsize")
        private Float endMapSize;
        @SerializedName("move_time")
        private Float moveTime;
        @SerializedName("remain_num")
        private Integer remainNum;
        @SerializedName("remain_time")
        private Integer remainTime;

        public final UserProfile getUser() {
            return this.user;
        }

        public final Float getBeginMapSize() {
            return this.beginMapSize;
        }

        public final Float getEndMapSize() {
            return this.endMapSize;
        }

        public final Float getMoveTime() {
            return this.moveTime;
        }

        public final Integer getRemainNum() {
            return this.remainNum;
        }

        public final Integer getRemainTime() {
            return this.remainTime;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MatchingUserWrap) {
                    MatchingUserWrap that = (MatchingUserWrap) other;
                    // Float fields compare through Float.equals, so NaN equals NaN while 0.0f and
                    // -0.0f differ. All six fields must match for a true result.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.user, that.user) && kotlin.jvm.internal.Intrinsics.areEqual(this.beginMapSize, that.beginMapSize)
                            && kotlin.jvm.internal.Intrinsics.areEqual(this.endMapSize, that.endMapSize) && kotlin.jvm.internal.Intrinsics.areEqual(this.moveTime, that.moveTime)
                            && kotlin.jvm.internal.Intrinsics.areEqual(this.remainNum, that.remainNum) && kotlin.jvm.internal.Intrinsics.areEqual(this.remainTime, that.remainTime)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Each step adds one field's hash and multiplies by 31. With only remainNum = 2 set, the
         * running value stays 0 through the first four steps, then becomes (0 + 2) * 31 = 62. The
         * null remainTime adds 0, so the final hash is 62.
         */
        @Override
        public int hashCode() {
            int result = (this.user != null ? this.user.hashCode() : 0) * 31;
            result = (result + (this.beginMapSize != null ? this.beginMapSize.hashCode() : 0)) * 31;
            result = (result + (this.endMapSize != null ? this.endMapSize.hashCode() : 0)) * 31;
            result = (result + (this.moveTime != null ? this.moveTime.hashCode() : 0)) * 31;
            result = (result + (this.remainNum != null ? this.remainNum.hashCode() : 0)) * 31;
            return result + (this.remainTime != null ? this.remainTime.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "MatchingUserWrap(user=" + this.user + ", beginMapZoom=" + this.beginMapSize + ", endMapZoom=" + this.endMapSize + ", movingTime=" + this.moveTime + ", remainCount=" + this.remainNum + ", coolTimeSec=" + this.remainTime + ")";
        }
    }

    /**
     * The area reply shared by the three viewport queries. The corners come back as strings even
     * though the requests send doubles. The payload is split into five lists: points as strings,
     * moments, bubbles, lands and users. Any list stays null when its key is absent.
     */
    final class PointsMomentsWrap {
        @SerializedName("left_bottom_lon")
        private String leftBottomLon;
        @SerializedName("left_bottom_lat")
        private String leftBottomLat;
        @SerializedName("right_top_lon")
        private String rightTopLon;
        @SerializedName("right_top_lat")
        private String rightTopLat;
        @SerializedName("common_point_list")
        private List<String> points;
        @SerializedName("common_blog_list")
        private List<ApiMoment> moments;
        @SerializedName("common_bubble_list")
        private List<ApiBubble> bubbles;
        @SerializedName("simple_field_list")
        private List<ApiLand> lands;
        @SerializedName("common_user_list")
        private List<UserProfile> users;

        public final String getLeftBottomLon() {
            return this.leftBottomLon;
        }

        public final String getLeftBottomLat() {
            return this.leftBottomLat;
        }

        public final String getRightTopLon() {
            return this.rightTopLon;
        }

        public final String getRightTopLat() {
            return this.rightTopLat;
        }

        public final List<String> getPoints() {
            return this.points;
        }

        public final List<ApiMoment> getMoments() {
            return this.moments;
        }

        public final List<ApiBubble> getBubbles() {
            return this.bubbles;
        }

        public final List<UserProfile> getUsers() {
            return this.users;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PointsMomentsWrap) {
                    PointsMomentsWrap that = (PointsMomentsWrap) other;
                    // The corners compare as text, so "116.4" and "116.40" are unequal even though
                    // they parse to the same number.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.leftBottomLon, that.leftBottomLon) && kotlin.jvm.internal.Intrinsics.areEqual(this.leftBottomLat, that.leftBottomLat)
                            && kotlin.jvm.internal.Intrinsics.areEqual(this.rightTopLon, that.rightTopLon) && kotlin.jvm.internal.Intrinsics.areEqual(this.rightTopLat, that.rightTopLat)
                            && kotlin.jvm.internal.Intrinsics.areEqual(this.points, that.points) && kotlin.jvm.internal.Intrinsics.areEqual(this.moments, that.moments)
                            && kotlin.jvm.internal.Intrinsics.areEqual(this.bubbles, that.bubbles) && kotlin.jvm.internal.Intrinsics.areEqual(this.lands, that.lands)
                            && kotlin.jvm.internal.Intrinsics.areEqual(this.users, that.users)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds nine fields with factor 31 in declaration order. lands takes part here just as it
         * does in equals, which keeps the two consistent.
         */
        @Override
        public int hashCode() {
            int result = (this.leftBottomLon != null ? this.leftBottomLon.hashCode() : 0) * 31;
            result = (result + (this.leftBottomLat != null ? this.leftBottomLat.hashCode() : 0)) * 31;
            result = (result + (this.rightTopLon != null ? this.rightTopLon.hashCode() : 0)) * 31;
            result = (result + (this.rightTopLat != null ? this.rightTopLat.hashCode() : 0)) * 31;
            result = (result + (this.points != null ? this.points.hashCode() : 0)) * 31;
            result = (result + (this.moments != null ? this.moments.hashCode() : 0)) * 31;
            result = (result + (this.bubbles != null ? this.bubbles.hashCode() : 0)) * 31;
            result = (result + (this.lands != null ? this.lands.hashCode() : 0)) * 31;
            return result + (this.users != null ? this.users.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "PointsMomentsWrap(lbLng=" + this.leftBottomLon + ", lbLat=" + this.leftBottomLat + ", rtLng=" + this.rightTopLon + ", rtLat=" + this.rightTopLat + ", apiPoints=" + this.points + ", apiMoments=" + this.moments + ", apiBubbles=" + this.bubbles + ", apiLands=" + this.lands + ", apiUsers=" + this.users + ")";
        }
    }

    /**
     * The reply for listActivityBlogs: a page number, a title, one ApiLand under common_field, and
     * the moments.
     */
    final class ActivityDetailWrap {
        @SerializedName("page")
        private Integer page;
        @SerializedName("title")
        private String title;
        @SerializedName("common_field")
        private ApiLand detail;
        @SerializedName("common_blog_list")
        private List<ApiMoment> moments;

        public final String getTitle() {
            return this.title;
        }

        public final ApiLand getDetail() {
            return this.detail;
        }

        public final List<ApiMoment> getMoments() {
            return this.moments;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ActivityDetailWrap) {
                    ActivityDetailWrap that = (ActivityDetailWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.page, that.page) && kotlin.jvm.internal.Intrinsics.areEqual(this.title, that.title)
                            && kotlin.jvm.internal.Intrinsics.areEqual(this.detail, that.detail) && kotlin.jvm.internal.Intrinsics.areEqual(this.moments, that.moments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.page != null ? this.page.hashCode() : 0) * 31;
            result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
            result = (result + (this.detail != null ? this.detail.hashCode() : 0)) * 31;
            return result + (this.moments != null ? this.moments.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ActivityDetailWrap(page=" + this.page + ", title=" + this.title + ", detail=" + this.detail + ", apiMoments=" + this.moments + ")";
        }
    }

    /**
     * Holds the comments for one blog under common_comment_list. CommentList accepts
     * receive_comment_list instead.
     */
    final class CommentListWrap {
        @SerializedName("common_comment_list")
        private List<ApiMomentComment> comments;

        public final List<ApiMomentComment> getComments() {
            return this.comments;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CommentListWrap) {
                    CommentListWrap that = (CommentListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.comments, that.comments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.comments != null ? this.comments.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "CommentListWrap(apiMomentComments=" + this.comments + ")";
        }
    }

    /**
     * Holds the favour and spread records returned by listFavourSpreads under favour_spread_list.
     */
    final class OpRecordListWrap {
        @SerializedName("favour_spread_list")
        private List<ApiMomentOpRecord> spreadList;

        public final List<ApiMomentOpRecord> getSpreadList() {
            return this.spreadList;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof OpRecordListWrap) {
                    OpRecordListWrap that = (OpRecordListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.spreadList, that.spreadList)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.spreadList != null ? this.spreadList.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "OpRecordListWrap(apiMomentOpRecords=" + this.spreadList + ")";
        }
    }

    /**
     * The spread reply. Both blogCode and hotCount take part in equality and hashing, and the hot
     * count is boxed, so it may be null.
     */
    final class SpreadSuccessWrap {
        @SerializedName("blog_code")
        private String blogCode;
        @SerializedName("hot_count")
        private Integer hotCount;

        public final Integer getHotCount() {
            return this.hotCount;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SpreadSuccessWrap) {
                    SpreadSuccessWrap that = (SpreadSuccessWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.blogCode, that.blogCode) && kotlin.jvm.internal.Intrinsics.areEqual(this.hotCount, that.hotCount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.blogCode != null ? this.blogCode.hashCode() : 0) * 31;
            return result + (this.hotCount != null ? this.hotCount.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SpreadSuccessWrap(momentId=" + this.blogCode + ", momentHotIndex=" + this.hotCount + ")";
        }
    }

    /**
     * The int codes for favouring. The ordinals 0 and 1 differ from these values, so code that
     * sends ordinal() instead of getValue() would put different numbers on the wire.
     */
    enum FavourType {
        LIKE(1), UNLIKE(2);

        private final int value;

        FavourType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Carries the boxed hot_count from favourBlog. It is null when the key is missing.
     */
    final class HotIndexWrap {
        @SerializedName("hot_count")
        private Integer hotCount;

        public final Integer getHotCount() {
            return this.hotCount;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof HotIndexWrap) {
                    HotIndexWrap that = (HotIndexWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.hotCount, that.hotCount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.hotCount != null ? this.hotCount.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "HotIndexWrap(momentHotIndex=" + this.hotCount + ")";
        }
    }

    /**
     * Holds a single moment under common_blog, shared by viewBlog and recommendWorldBlogs.
     */
    final class MomentWrap {
        @SerializedName("common_blog")
        private ApiMoment blog;

        public final ApiMoment getBlog() {
            return this.blog;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MomentWrap) {
                    MomentWrap that = (MomentWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.blog, that.blog)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.blog != null ? this.blog.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "MomentWrap(detailMoment=" + this.blog + ")";
        }
    }

    /**
     * Accepts keys in either naming style: apiMomentComment or common_comment for the comment, and
     * momentHotIndex or hot_count for the count. When Gson serializes, it writes the camelCase
     * names.
     */
    final class CommentSuccessWrap {
        @SerializedName(value = "apiMomentComment", alternate = "common_comment")
        private ApiMomentComment comment;
        @SerializedName(value = "momentHotIndex", alternate = "hot_count")
        private Integer hotCount;

        public final ApiMomentComment getComment() {
            return this.comment;
        }

        public final Integer getHotCount() {
            return this.hotCount;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CommentSuccessWrap) {
                    CommentSuccessWrap that = (CommentSuccessWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.comment, that.comment) && kotlin.jvm.internal.Intrinsics.areEqual(this.hotCount, that.hotCount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.comment != null ? this.comment.hashCode() : 0) * 31;
            return result + (this.hotCount != null ? this.hotCount.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "CommentSuccessWrap(apiMomentComment=" + this.comment + ", momentHotIndex=" + this.hotCount + ")";
        }
    }

    /**
     * Recommendation reply with two independent lists. Either can be null without affecting the
     * other.
     */
    final class RecommendWrap {
        @SerializedName("recommend_user_list")
        private List<ApiRecUsers> users;
        @SerializedName("recommend_location_list")
        private List<ApiRecPlace> places;

        public final List<ApiRecUsers> getUsers() {
            return this.users;
        }

        public final List<ApiRecPlace> getPlaces() {
            return this.places;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RecommendWrap) {
                    RecommendWrap that = (RecommendWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.users, that.users) && kotlin.jvm.internal.Intrinsics.areEqual(this.places, that.places)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.users != null ? this.users.hashCode() : 0) * 31;
            return result + (this.places != null ? this.places.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "RecommendWrap(recUserList=" + this.users + ", recPlaceList=" + this.places + ")";
        }
    }

    /**
     * One list under three possible keys. The two alternates match the two endpoints that return
     * this type. Gson writes searchDataList when serializing.
     */
    final class SearchDataListWrap {
        @SerializedName(value = "searchDataList", alternate = {"hot_search_value_list", "search_helper_list"})
        private List<ApiSearchData> searchDataList;

        public final List<ApiSearchData> getSearchDataList() {
            return this.searchDataList;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SearchDataListWrap) {
                    SearchDataListWrap that = (SearchDataListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.searchDataList, that.searchDataList)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.searchDataList != null ? this.searchDataList.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SearchDataListWrap(searchDataList=" + this.searchDataList + ")";
        }
    }

    /**
     * Blog search results. page is included in equality and the debug text.
     */
    final class SearchMomentListWrap {
        @SerializedName("page")
        private Integer page;
        @SerializedName("common_blog_list")
        private List<ApiMoment> blogs;

        public final List<ApiMoment> getBlogs() {
            return this.blogs;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SearchMomentListWrap) {
                    SearchMomentListWrap that = (SearchMomentListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.page, that.page) && kotlin.jvm.internal.Intrinsics.areEqual(this.blogs, that.blogs)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.page != null ? this.page.hashCode() : 0) * 31;
            return result + (this.blogs != null ? this.blogs.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SearchMomentListWrap(page=" + this.page + ", apiMoments=" + this.blogs + ")";
        }
    }

    /**
     * User search results shared by searchUsers and searchAddFriends.
     */
    final class SearchUsersListWrap {
        @SerializedName("page")
        private Integer page;
        @SerializedName("common_user_list")
        private List<SearchUser> users;

        public final List<SearchUser> getUsers() {
            return this.users;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SearchUsersListWrap) {
                    SearchUsersListWrap that = (SearchUsersListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.page, that.page) && kotlin.jvm.internal.Intrinsics.areEqual(this.users, that.users)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.page != null ? this.page.hashCode() : 0) * 31;
            return result + (this.users != null ? this.users.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SearchUsersListWrap(page=" + this.page + ", searchUser=" + this.users + ")";
        }
    }

    /**
     * Shared by most blog-list endpoints here. title is filled only when the reply has it, and the
     * blogs come from either key.
     */
    final class CommonMomentListWrap {
        @SerializedName("page")
        private Integer page;
        @SerializedName("title")
        private String title;
        @SerializedName(value = "common_blog_list", alternate = "owner_blog_list")
        private List<ApiMoment> blogs;

        public final String getTitle() {
            return this.title;
        }

        public final List<ApiMoment> getBlogs() {
            return this.blogs;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CommonMomentListWrap) {
                    CommonMomentListWrap that = (CommonMomentListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.page, that.page) && kotlin.jvm.internal.Intrinsics.areEqual(this.title, that.title)
                            && kotlin.jvm.internal.Intrinsics.areEqual(this.blogs, that.blogs)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.page != null ? this.page.hashCode() : 0) * 31;
            result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
            return result + (this.blogs != null ? this.blogs.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "CommonMomentListWrap(page=" + this.page + ", title=" + this.title + ", apiMoments=" + this.blogs + ")";
        }
    }

    /**
     * Friend lists for both own and other accounts. page takes part in equality, so two identical
     * user lists with different page values are unequal.
     */
    final class CommonFriendListWrap {
        @SerializedName("page")
        private Integer page;
        @SerializedName(value = "apiUsers", alternate = "friend_list")
        private List<UserProfile> users;

        public final List<UserProfile> getUsers() {
            return this.users;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CommonFriendListWrap) {
                    CommonFriendListWrap that = (CommonFriendListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.page, that.page) && kotlin.jvm.internal.Intrinsics.areEqual(this.users, that.users)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.page != null ? this.page.hashCode() : 0) * 31;
            return result + (this.users != null ? this.users.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "CommonFriendListWrap(page=" + this.page + ", apiUsers=" + this.users + ")";
        }
    }

    /**
     * A chat table plus a boxed newest_time of the same key and type that listPrivateLetterTable
     * sends.
     */
    final class ChatListWrap {
        @SerializedName("newest_time")
        private Long timestamp;
        @SerializedName("private_letter_table")
        private List<ApiChat> chats;

        public final Long getTimestamp() {
            return this.timestamp;
        }

        public final List<ApiChat> getChats() {
            return this.chats;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ChatListWrap) {
                    ChatListWrap that = (ChatListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.timestamp, that.timestamp) && kotlin.jvm.internal.Intrinsics.areEqual(this.chats, that.chats)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.timestamp != null ? this.timestamp.hashCode() : 0) * 31;
            return result + (this.chats != null ? this.chats.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ChatListWrap(timestamp=" + this.timestamp + ", apiChats=" + this.chats + ")";
        }
    }

    /**
     * Friend requests under friendReqList or friend_request_list.
     */
    final class FriendReqList {
        @SerializedName(value = "friendReqList", alternate = "friend_request_list")
        private List<ApiFriendRequest> friendRequests;

        public final List<ApiFriendRequest> getFriendRequests() {
            return this.friendRequests;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof FriendReqList) {
                    FriendReqList that = (FriendReqList) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.friendRequests, that.friendRequests)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.friendRequests != null ? this.friendRequests.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "FriendReqList(friendReqList=" + this.friendRequests + ")";
        }
    }

    /**
     * Received comments under commentList or receive_comment_list.
     */
    final class CommentList {
        @SerializedName(value = "commentList", alternate = "receive_comment_list")
        private List<ApiMomentComment> comments;

        public final List<ApiMomentComment> getComments() {
            return this.comments;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CommentList) {
                    CommentList that = (CommentList) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.comments, that.comments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.comments != null ? this.comments.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "CommentList(commentList=" + this.comments + ")";
        }
    }

    /**
     * Favour and spread records for the notice list, under spreadLikeList or favour_spread_list.
     */
    final class SpreadLikeList {
        @SerializedName(value = "spreadLikeList", alternate = "favour_spread_list")
        private List<ApiMomentOpRecord> spreadLikes;

        public final List<ApiMomentOpRecord> getSpreadLikes() {
            return this.spreadLikes;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SpreadLikeList) {
                    SpreadLikeList that = (SpreadLikeList) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.spreadLikes, that.spreadLikes)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.spreadLikes != null ? this.spreadLikes.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SpreadLikeList(spreadLikeList=" + this.spreadLikes + ")";
        }
    }

    /**
     * Activities under common_activity_list, typed as ActivityOpRecord.
     */
    final class ActivityListWrap {
        @SerializedName("common_activity_list")
        private List<ActivityOpRecord> activities;

        public final List<ActivityOpRecord> getActivities() {
            return this.activities;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ActivityListWrap) {
                    ActivityListWrap that = (ActivityListWrap) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.activities, that.activities)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.activities != null ? this.activities.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ActivityListWrap(apiActivities=" + this.activities + ")";
        }
    }

    /**
     * The outcome of dealFriendRequest. Both fields take part in equality, but only stateId has a
     * getter.
     */
    final class FriendReqDealResult {
        @SerializedName(value = "stateId", alternate = "negative_state")
        private Integer stateId;
        @SerializedName(value = "stateName", alternate = "negative_state_name")
        private String stateName;

        public final Integer getStateId() {
            return this.stateId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof FriendReqDealResult) {
                    FriendReqDealResult that = (FriendReqDealResult) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.stateId, that.stateId) && kotlin.jvm.internal.Intrinsics.areEqual(this.stateName, that.stateName)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.stateId != null ? this.stateId.hashCode() : 0) * 31;
            return result + (this.stateName != null ? this.stateName.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "FriendReqDealResult(stateId=" + this.stateId + ", stateName=" + this.stateName + ")";
        }
    }

    /**
     * The sent letter, read as a ChatContent under comment or commen_private_letter.
     */
    final class CommentPrivateLetter {
        @SerializedName(value = "comment", alternate = "commen_private_letter")
        private ChatContent comment;

        public final ChatContent getComment() {
            return this.comment;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CommentPrivateLetter) {
                    CommentPrivateLetter that = (CommentPrivateLetter) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.comment, that.comment)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.comment != null ? this.comment.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "CommentPrivateLetter(comment=" + this.comment + ")";
        }
    }

    /**
     * The letters returned by listPrivateLettersByAccount, under chatList or private_letter_list.
     */
    final class ChatContentList {
        @SerializedName(value = "chatList", alternate = "private_letter_list")
        private List<ChatContent> chats;

        public final List<ChatContent> getChats() {
            return this.chats;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ChatContentList) {
                    ChatContentList that = (ChatContentList) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.chats, that.chats)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.chats != null ? this.chats.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ChatContentList(chatList=" + this.chats + ")";
        }
    }

    /**
     * The reply text from updateUserInfo, under content or value.
     */
    final class UpdateContent {
        @SerializedName(value = "content", alternate = "value")
        private String content;

        public final String getContent() {
            return this.content;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof UpdateContent) {
                    UpdateContent that = (UpdateContent) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.content, that.content)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.content != null ? this.content.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "UpdateContent(content=" + this.content + ")";
        }
    }

    /**
     * Holds the user's schools from listSchools, under the same school_list key as SchoolsWrap.
     */
    final class SchoolList {
        @SerializedName("school_list")
        private List<School> schools;

        public final List<School> getSchools() {
            return this.schools;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SchoolList) {
                    SchoolList that = (SchoolList) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.schools, that.schools)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.schools != null ? this.schools.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SchoolList(schoolList=" + this.schools + ")";
        }
    }

    /**
     * Blacklist entries under blackList or black_list.
     */
    final class BlackList {
        @SerializedName(value = "blackList", alternate = "black_list")
        private List<BlackListModel> blacklist;

        public final List<BlackListModel> getBlacklist() {
            return this.blacklist;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BlackList) {
                    BlackList that = (BlackList) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.blacklist, that.blacklist)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.blacklist != null ? this.blacklist.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "BlackList(blackList=" + this.blacklist + ")";
        }
    }

    /**
     * The aircraft catalogue under aircraft_list.
     */
    final class AircraftList {
        @SerializedName("aircraft_list")
        private List<Aircraft> aircraft;

        public final List<Aircraft> getAircraft() {
            return this.aircraft;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AircraftList) {
                    AircraftList that = (AircraftList) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.aircraft, that.aircraft)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.aircraft != null ? this.aircraft.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "AircraftList(aircraftList=" + this.aircraft + ")";
        }
    }

    /**
     * The created bubble under bubble or common_bubble.
     */
    final class BubbleView {
        @SerializedName(value = "bubble", alternate = "common_bubble")
        private ApiBubble bubble;

        public final ApiBubble getBubble() {
            return this.bubble;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BubbleView) {
                    BubbleView that = (BubbleView) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.bubble, that.bubble)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.bubble != null ? this.bubble.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "BubbleView(bubble=" + this.bubble + ")";
        }
    }

    // Default-argument bridges; each set bit in mask marks an argument left out by the caller.
    final class DefaultImpls {
        /**
         * Each mask bit's position equals the parameter's position among the ten request
         * arguments, counting contentForm as 0. So 1 covers contentForm, 8 outType, 0x10 outKey,
         * 0x100 visibility and 0x200 landKey. For example, mask 0x300 keeps the caller's
         * contentForm, outType and outKey but sends PUBLIC visibility and landKey "0".
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("blog/blogcreate")
        public static io.reactivex.Single createMoment$default(ApiService service, int contentForm, String content, String mediaData,
                int outType, String outKey, String lng, String lat, String cityCode, int visibility, String landKey,
                int mask, Object handler) {
            // A non-null handler makes the bridge throw UnsupportedOperationException before it
            // touches service. Callers pass null here.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMoment");
            }
            // Bits 1, 2, 5, 6 and 7, which belong to content, mediaData, lng, lat and cityCode,
            // are never tested. Those arguments pass through as given even when their bits are
            // set.
            return service.createMoment((mask & 1) != 0 ? MediaType.IMAGE.getValue() : contentForm, content, mediaData,
                    (mask & 8) != 0 ? ApiMoment.MomentType.NORMAL.getValue() : outType, (mask & 0x10) != 0 ? "" : outKey,
                    lng, lat, cityCode,
                    (mask & 0x100) != 0 ? ApiMoment.Visibility.PUBLIC.getValue() : visibility,
                    (mask & 0x200) != 0 ? "0" : landKey);
        }

        /**
         * Only bit 0 is tested. When it is set, accountCode is replaced by the empty string.
         * Otherwise the caller's value, null included, goes to selfBrowse unchanged.
         */
        @retrofit2.http.GET("user/userview")
        public static io.reactivex.Single selfBrowse$default(ApiService service, String accountCode, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selfBrowse");
            }
            return service.selfBrowse((mask & 1) != 0 ? "" : accountCode);
        }
    }
}
