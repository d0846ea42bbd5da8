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
 * Each method's path string and each parameter's key string (the a = "..." value) must match the
 * server exactly. Renaming a Java method or parameter leaves the request unchanged, but editing a
 * quoted string changes it. Parameters are positional, so call sites depend on the argument order
 * declared here.
 */
public interface ApiService {

    /**
     * Phone numbers always travel as two keys, country_code and telephone. checkRegister,
     * register, both logins, recoverPassword, sendBindSms and bindBySms split them the same way.
     */
    @f.c.e_2
    @f.c.o(a = "login/sendsms")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> sendSms(
            @f.c.c_2(a = "country_code")
            String countryCode,
            @f.c.c_2(a = "telephone")
            String phone,
            @f.c.c_2(a = "type")
            int type);

    @f.c.f_2(a = "login/checkregister")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> checkRegister(
            @f.c.t(a = "country_code")
            String countryCode,
            @f.c.t(a = "telephone")
            String phone);

    /**
     * Coordinates here are strings in lat-then-lon order, while listRecommendPeople, spreadBlog
     * and the location lists take lon first. Swapping them at a call site still compiles.
     */
    @f.c.e_2
    @f.c.o(a = "login/register")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.AccountWrap>> register(
            @f.c.c_2(a = "country_code")
            String countryCode,
            @f.c.c_2(a = "telephone")
            String phone,
            @f.c.c_2(a = "sms_code")
            String smsCode,
            @f.c.c_2(a = "passwd")
            String password,
            @f.c.c_2(a = "lat")
            String lat,
            @f.c.c_2(a = "lon")
            String lon,
            @f.c.c_2(a = "cid")
            String cid);

    /**
     * The three registration paths differ only by a trailing letter: register, registers,
     * registert. A one-letter slip in the path reaches a different step.
     */
    @f.c.e_2
    @f.c.o(a = "login/registers")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> registerAccount(
            @f.c.c_2(a = "nick_name")
            String nickname,
            @f.c.c_2(a = "user_name")
            String username,
            @f.c.c_2(a = "sex")
            int gender);

    /**
     * The school code is a long here, but a String in addSchool, editSchool and removeSchool, and
     * a Long in searchAddFriends, so convert it at each boundary.
     */
    @f.c.e_2
    @f.c.o(a = "login/registert")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.UserWrap>> registerWithSchool(
            @f.c.c_2(a = "last_school_code")
            long schoolCode,
            @f.c.c_2(a = "admission_year")
            int year);

    @f.c.e_2
    @f.c.o(a = "login/loginbypassword")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.LoginData>> loginByPassword(
            @f.c.c_2(a = "country_code")
            String countryCode,
            @f.c.c_2(a = "telephone")
            String phone,
            @f.c.c_2(a = "passwd")
            String password,
            @f.c.c_2(a = "lat")
            String lat,
            @f.c.c_2(a = "lon")
            String lon,
            @f.c.c_2(a = "cid")
            String cid);

    @f.c.e_2
    @f.c.o(a = "login/loginbysms")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.LoginData>> loginBySms(
            @f.c.c_2(a = "country_code")
            String countryCode,
            @f.c.c_2(a = "telephone")
            String phone,
            @f.c.c_2(a = "sms_code")
            String smsCode,
            @f.c.c_2(a = "lat")
            String lat,
            @f.c.c_2(a = "lon")
            String lon,
            @f.c.c_2(a = "cid")
            String cid);

    /**
     * Unlike the two logins, this call sends no lat or lon, but it returns the same LoginData.
     */
    @f.c.e_2
    @f.c.o(a = "login/recoverpasswd")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.LoginData>> recoverPassword(
            @f.c.c_2(a = "country_code")
            String countryCode,
            @f.c.c_2(a = "telephone")
            String phone,
            @f.c.c_2(a = "sms_code")
            String smsCode,
            @f.c.c_2(a = "passwd")
            String newPassword,
            @f.c.c_2(a = "cid")
            String cid);

    @f.c.e_2
    @f.c.o(a = "school/search")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SchoolsWrap>> searchSchools(@f.c.c_2(a = "school_name")
                                                                                                            String query);

    /**
     * All contacts go in one string field, so any list structure must be encoded by the caller
     * first.
     */
    @f.c.e_2
    @f.c.o(a = "/user/usercontactsave")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> saveContacts(@f.c.c_2(a = "contacts")
                                                                                     String contacts);

    /**
     * @param accountCode 空串代表 自己的个人主页
     */
    @f.c.f_2(a = "user/userview")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.UserWrap>> selfBrowse(
            @f.c.t(a = "account_code") String accountCode);

    @f.c.f_2(a = "/people/aircraftlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.AircraftList>> listAircraft();

    @f.c.f_2(a = "/people/aircraftset")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> setAircraft();

    /**
     * Map zoom is sent as a String here, but as a float in the area and location lists.
     */
    @f.c.f_2(a = "people/recommend")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.MatchingUserWrap>> listRecommendPeople(@f.c.t(a = "lon")
                                                                                                                 String lng,
                                                                @f.c.t(a = "lat")
                                                                String lat,
                                                                @f.c.t(a = "map_size")
                                                                String zoom);

    /**
     * The box is given by its left-bottom and right-top corners, longitude before latitude,
     * followed by the map width, height and zoom. listOwnPointsByArea and listWorldPointsByArea
     * take the same seven arguments in the same order.
     */
    @f.c.f_2(a = "people/listbyarea")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.PointsMomentsWrap>> listPeopleByArea(
            @f.c.t(a = "left_bottom_lon") double lbLng,
            @f.c.t(a = "left_bottom_lat") double lbLat,
            @f.c.t(a = "right_top_lon") double rtLng,
            @f.c.t(a = "right_top_lat") double rtLat,
            @f.c.t(a = "map_width") int mapWidth,
            @f.c.t(a = "map_height") int mapHeight,
            @f.c.t(a = "map_size") float zoomSize);

    @f.c.e_2
    @f.c.o(a = "/people/sayhi")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> sayHiToPerson(
            @f.c.c_2(a = "target_account_code")
            String accountCode);

    @f.c.e_2
    @f.c.o(a = "/people/useaircraft")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> useAircraft(
            @f.c.c_2(a = "aircraft_code")
            String code);

    @f.c.f_2(a = "blog/blogfavourspreadlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.OpRecordListWrap>> listFavourSpreads(
            @f.c.t(a = "blog_code")
            String momentId,
            @f.c.t(a = "page")
            int page);

    /**
     * Ten positional arguments are sent. DefaultImpls.createMoment$default fills in contentForm,
     * outType, outKey, visibility and landKey when the mask marks them as left out.
     */
    @f.c.e_2
    @f.c.o(a = "blog/blogcreate")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> createMoment(
            @f.c.c_2(a = "content_type")
            int contentForm,
            @f.c.c_2(a = "content")
            String content,
            @f.c.c_2(a = "media_url")
            String mediaData,
            @f.c.c_2(a = "out_type")
            int outType,
            @f.c.c_2(a = "out_code")
            String outKey,
            @f.c.c_2(a = "lon")
            String lng,
            @f.c.c_2(a = "lat")
            String lat,
            @f.c.c_2(a = "city_code")
            String cityCode,
            @f.c.c_2(a = "show_state")
            int visibility,
            @f.c.c_2(a = "field_code")
            String landKey);

    /**
     * favourOrUnfavour takes an int. FavourType holds LIKE = 1 and UNLIKE = 2 via getValue.
     */
    @f.c.e_2
    @f.c.o(a = "blog/blogfavour")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.HotIndexWrap>> favourBlog(@f.c.c_2(a = "blog_code")
                                                                                                           String momentId,
                                                                   @f.c.c_2(a = "favour_type")
                                                                   int favourOrUnfavour);

    @f.c.e_2
    @f.c.o(a = "blog/blogspread")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SpreadSuccessWrap>> spreadBlog(@f.c.c_2(a = "blog_code")
                                                                                                               String momentId,
                                                                 @f.c.c_2(a = "lon")
                                                                 String lng,
                                                                 @f.c.c_2(a = "lat")
                                                                 String lat,
                                                                 @f.c.c_2(a = "city_code")
                                                                 String cityCode);

    @f.c.e_2
    @f.c.o(a = "/blog/blogshare")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> shareBlog(@f.c.c_2(a = "blog_code")
                                                                                  String momentId,
                                                                              @f.c.c_2(a = "share_type")
                                                                              int shareToTimelineOrFriends);

    /**
     * target is sent as blog_code and atCode as replied_comment_code.
     */
    @f.c.e_2
    @f.c.o(a = "blog/blogcomment")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommentSuccessWrap>> commentBlog(@f.c.c_2(a = "blog_code")
                                                                                   String target,
                                                                 @f.c.c_2(a = "content")
                                                                 String text,
                                                                 @f.c.c_2(a = "replied_comment_code")
                                                                 String atCode);

    /**
     * This call pages by a comment_code cursor plus a direction int, not by page number.
     */
    @f.c.f_2(a = "blog/blogcommentlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommentListWrap>> listBlogComments(
            @f.c.t(a = "blog_code")
            String momentId,
            @f.c.t(a = "comment_code")
            String cursor,
            @f.c.t(a = "type")
            int direction);

    @f.c.f_2(a = "blog/blogview")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.MomentWrap>> viewBlog(@f.c.t(a = "blog_code") String momentId);

    @f.c.e_2
    @f.c.o(a = "/blog/blogremove")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> removeBlog(@f.c.c_2(a = "blog_code") String momentId);

    /**
     * Both the blog code and the comment code are required.
     */
    @f.c.e_2
    @f.c.o(a = "/blog/blogcommentremove")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> removeBlogComment(
            @f.c.c_2(a = "blog_code")
            String target,
            @f.c.c_2(a = "comment_code")
            String code);

    @f.c.f_2(a = "/blog/blogread")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> readBlog(@f.c.t(a = "blog_code") String momentId);

    @f.c.e_2
    @f.c.o(a = "/blog/blogshield")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> shieldBlog(@f.c.c_2(a = "blog_code") String momentId);

    @f.c.f_2(a = "/blog/blogrecommendforworld")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.MomentWrap>> recommendWorldBlogs();

    @f.c.f_2(a = "blog/pointlistbyareaforself")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.PointsMomentsWrap>> listOwnPointsByArea(
            @f.c.t(a = "left_bottom_lon") double lbLng,
            @f.c.t(a = "left_bottom_lat") double lbLat,
            @f.c.t(a = "right_top_lon") double rtLng,
            @f.c.t(a = "right_top_lat") double rtLat,
            @f.c.t(a = "map_width") int mapWidth,
            @f.c.t(a = "map_height") int mapHeight,
            @f.c.t(a = "map_size") float zoomSize);

    @f.c.f_2(a = "blog/pointlistbyareaforworld")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.PointsMomentsWrap>> listWorldPointsByArea(
            @f.c.t(a = "left_bottom_lon") double lbLng,
            @f.c.t(a = "left_bottom_lat") double lbLat,
            @f.c.t(a = "right_top_lon") double rtLng,
            @f.c.t(a = "right_top_lat") double rtLat,
            @f.c.t(a = "map_width") int mapWidth,
            @f.c.t(a = "map_height") int mapHeight,
            @f.c.t(a = "map_size") float zoomSize);

    @f.c.f_2(a = "blog/blogfavourlistbyowner")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listOwnFavourBlogs(@f.c.t(a = "page") int page);

    @f.c.f_2(a = "blog/bloglistbyowner")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listOwnBlogs(@f.c.t(a = "page") int page);

    @f.c.f_2(a = "blog/bloglistbyaccount")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listBlogsByAccount(
            @f.c.t(a = "account_code")
            String accountCode,
            @f.c.t(a = "page")
            int page);

    @f.c.f_2(a = "blog/bloglistbyactivity")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.ActivityDetailWrap>> listActivityBlogs(
            @f.c.t(a = "object_code")
            String objectCode,
            @f.c.t(a = "type")
            int type,
            @f.c.t(a = "page")
            int page);

    @f.c.f_2(a = "explore/searchbloglist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchMomentListWrap>> searchBlogs(
            @f.c.t(a = "search_value")
            String value,
            @f.c.t(a = "search_type")
            int type,
            @f.c.t(a = "page")
            int page);

    @f.c.f_2(a = "/activity/activitylist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.ActivityListWrap>> listActivities(@f.c.t(a = "page") int page);

    @f.c.f_2(a = "blog/bloglistbysubscribe")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listSubscribedBlogs(@f.c.t(a = "page") int page);

    @f.c.f_2(a = "blog/bloglistbysubscribelatest")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> listLatestSubscribedBlogs(
            @f.c.t(a = "lon")
            String lng,
            @f.c.t(a = "lat")
            String lat);

    /**
     * This call pages with a blog_code cursor and a page number together, with lon before lat.
     */
    @f.c.f_2(a = "blog/bloglistbylonlatforfriends")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listFriendBlogsByLocation(
            @f.c.t(a = "blog_code")
            String cursor,
            @f.c.t(a = "lon")
            String lng,
            @f.c.t(a = "lat")
            String lat,
            @f.c.t(a = "page")
            int page,
            @f.c.t(a = "map_size")
            float zoom);

    /**
     * page comes first here, and objectCode is a long rather than a String.
     */
    @f.c.f_2(a = "blog/bloglistbylocation")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listBlogsByLocation(
            @f.c.t(a = "page")
            int page,
            @f.c.t(a = "lon")
            String lng,
            @f.c.t(a = "lat")
            String lat,
            @f.c.t(a = "object_code")
            long objectCode,
            @f.c.t(a = "type")
            int objectFrom);

    @f.c.f_2(a = "blog/bloglistbylonlatforworld")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listWorldBlogsByLocation(
            @f.c.t(a = "blog_code")
            String cursor,
            @f.c.t(a = "lon")
            String lng,
            @f.c.t(a = "lat")
            String lat,
            @f.c.t(a = "page")
            int page,
            @f.c.t(a = "map_size")
            float zoom);

    /**
     * This call combines a blog_code cursor with the same bounding-box arguments as
     * listPeopleByArea.
     */
    @f.c.f_2(a = "blog/bloglistbyareaforself")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonMomentListWrap>> listOwnBlogsByArea(
            @f.c.t(a = "blog_code")
            String cursor,
            @f.c.t(a = "left_bottom_lon")
            double lbLng,
            @f.c.t(a = "left_bottom_lat")
            double lbLat,
            @f.c.t(a = "right_top_lon")
            double rtLng,
            @f.c.t(a = "right_top_lat")
            double rtLat,
            @f.c.t(a = "map_width")
            int mapWidth,
            @f.c.t(a = "map_height")
            int mapHeight,
            @f.c.t(a = "map_size")
            float zoomSize);

    /**
     * longitude comes before latitude, after the state int.
     */
    @f.c.e_2
    @f.c.o(a = "/user/changelocationstate")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> updateLocationState(
            @f.c.c_2(a = "location_state")
            int state,
            @f.c.c_2(a = "lon")
            String longitude,
            @f.c.c_2(a = "lat")
            String latitude);

    @f.c.e_2
    @f.c.o(a = "user/report")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> reportContent(
            @f.c.c_2(a = "type")
            int type,
            @f.c.c_2(a = "object_code")
            String objectCode,
            @f.c.c_2(a = "reason")
            String reason,
            @f.c.c_2(a = "media_url")
            String mediaUrl);

    @f.c.f_2(a = "user/myfriendlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonFriendListWrap>> listMyFriends(@f.c.t(a = "page") int page);

    @f.c.f_2(a = "login/logout")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> logout();

    /**
     * The payload is read straight into UnreadCounts, with no wrapper class.
     */
    @f.c.f_2(a = "notice/toplist")
    b.a.q<fun.privavo.android.api.ApiResBody<UnreadCounts>> listTopNotices();

    /**
     * page is boxed, so callers can pass null as well as a number; the same applies to
     * listFriendRequests and listFavourSpreadsPage.
     */
    @f.c.e_2
    @f.c.o(a = "notice/receivecommentlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommentList>> listReceivedComments(@f.c.c_2(a = "page")
                                                                                                                      Integer page);

    @f.c.e_2
    @f.c.o(a = "notice/friendrequestlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.FriendReqList>> listFriendRequests(@f.c.c_2(a = "page")
                                                                                                                      Integer page);

    /**
     * timestamp is a boxed Long, so null can be passed. ChatListWrap returns a value under the
     * same newest_time key.
     */
    @f.c.f_2(a = "notice/privatelettertable")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.ChatListWrap>> listPrivateLetterTable(
            @f.c.t(a = "newest_time")
            Long timestamp);

    @f.c.f_2(a = "notice/privatelettertableremove")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> removePrivateLetterTable(
            @f.c.t(a = "target_account_code")
            String targetAccountCode);

    @f.c.e_2
    @f.c.o(a = "notice/friendrequestdeal")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.FriendReqDealResult>> dealFriendRequest(
            @f.c.c_2(a = "request_code")
            String requestCode,
            @f.c.c_2(a = "state")
            int dealResult);

    @f.c.e_2
    @f.c.o(a = "notice/favourspreadlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SpreadLikeList>> listFavourSpreadsPage(
            @f.c.c_2(a = "page")
            Integer page);

    /**
     * This uses the same path and key as selfBrowse and also returns UserWrap.
     */
    @f.c.f_2(a = "user/userview")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.UserWrap>> viewUser(@f.c.t(a = "account_code")
                                                                                                   String accountCode);

    @f.c.f_2(a = "user/otherfriendlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommonFriendListWrap>> listOtherFriends(
            @f.c.t(a = "target_account_code")
            String accountCode,
            @f.c.t(a = "page")
            int page);

    @f.c.f_2(a = "/user/schoollist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SchoolList>> listSchools();

    /**
     * The admission year is a String here, but an int in registerWithSchool and an Integer in
     * searchAddFriends.
     */
    @f.c.e_2
    @f.c.o(a = "/user/schooladd")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> addSchool(@f.c.c_2(a = "school_code")
                                                                              String schoolCode,
                                                                          @f.c.c_2(a = "admission_year")
                                                                          String admissionYear);

    /**
     * The entry to change is identified by its old school code; the new code and year replace it.
     */
    @f.c.e_2
    @f.c.o(a = "/user/schooledit")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> editSchool(
            @f.c.c_2(a = "old_school_code")
            String old,
            @f.c.c_2(a = "new_school_code")
            String newCode,
            @f.c.c_2(a = "new_admission_year")
            String year);

    @f.c.e_2
    @f.c.o(a = "/user/schoolremove")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> removeSchool(@f.c.c_2(a = "school_code")
                                                                                 String schoolCode);

    /**
     * Any profile attribute goes through this one key/value pair. UpdateContent carries the value
     * returned by the server.
     */
    @f.c.e_2
    @f.c.o(a = "/user/userinfoupdate")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.UpdateContent>> updateUserInfo(@f.c.c_2(a = "key")
                                                                                                                 String key,
                                                                  @f.c.c_2(a = "value")
                                                                  String value);

    @f.c.e_2
    @f.c.o(a = "/user/suggestadd")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> addSuggestion(@f.c.c_2(a = "suggest_content")
                                                                                      String content,
                                                                                  @f.c.c_2(a = "media_url")
                                                                                  String mediaUrl);

    /**
     * Unlike sendBindSms, this call takes no phone arguments.
     */
    @f.c.f_2(a = "/login/unbindsendsms")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> sendUnbindSms();

    @f.c.f_2(a = "/user/getlocationstate")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> getLocationState();

    @f.c.f_2(a = "/user/blacklist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.BlackList>> listBlacklist();

    @f.c.f_2(a = "/user/blacklistadd")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> addToBlacklist(@f.c.t(a = "target_account_code")
                                                                                   String accountCode);

    @f.c.f_2(a = "/user/blacklistremove")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> removeFromBlacklist(
            @f.c.t(a = "target_account_code")
            String accountCode);

    @f.c.e_2
    @f.c.o(a = "/user/friendremove")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> removeFriend(
            @f.c.c_2(a = "target_account_code")
            String targetAccountCode);

    @f.c.e_2
    @f.c.o(a = "user/invite")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> inviteUser(
            @f.c.c_2(a = "invite_str")
            String inviteStr);

    @f.c.e_2
    @f.c.o(a = "/bubble/create")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.BubbleView>> createBubble(@f.c.c_2(a = "content")
                                                                                                           String text,
                                                                @f.c.c_2(a = "type")
                                                                int type,
                                                                @f.c.c_2(a = "lon")
                                                                String longitude,
                                                                @f.c.c_2(a = "lat")
                                                                String latitude);

    @f.c.e_2
    @f.c.o(a = "/bubble/sayhi")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> sayHiToBubble(
            @f.c.c_2(a = "bubble_code")
            String bubbleCode);

    @f.c.e_2
    @f.c.o(a = "/bubble/read")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> readBubble(@f.c.c_2(a = "bubble_code") String bubbleCode);

    @f.c.f_2(a = "explore/searchuserlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchUsersListWrap>> searchUsers(@f.c.t(a = "search_value")
                                                                                                                   String value,
                                                                    @f.c.t(a = "page")
                                                                    int page);

    /**
     * The sex, school and year filters are boxed so that null can be passed for a filter left
     * unset. page is a primitive int and always has a value.
     */
    @f.c.f_2(a = "/user/searchaddfriendlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchUsersListWrap>> searchAddFriends(@f.c.t(a = "user_name")
                                                                                                                       String username,
                                                                         @f.c.t(a = "sex")
                                                                         Integer genderOrNil,
                                                                         @f.c.t(a = "last_school_code")
                                                                         Long schoolCode,
                                                                         @f.c.t(a = "admission_year")
                                                                         Integer yearOrNil,
                                                                         @f.c.t(a = "page")
                                                                         int page);

    @f.c.e_2
    @f.c.o(a = "notice/friendrequestcreate")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> createFriendRequest(
            @f.c.c_2(a = "negative_account_code")
            String accountCode,
            @f.c.c_2(a = "request_message")
            String content);

    /**
     * This call and searchHelpers share SearchDataListWrap, which reads whichever of their two
     * list keys is present.
     */
    @f.c.f_2(a = "explore/hotsearchvaluelist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchDataListWrap>> listHotSearchValues();

    @f.c.f_2(a = "explore/searchhelperlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.SearchDataListWrap>> searchHelpers(@f.c.t(a = "search_value")
                                                                                                                   String query);

    @f.c.e_2
    @f.c.o(a = "notice/privatelettersend")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.CommentPrivateLetter>> sendPrivateLetter(
            @f.c.c_2(a = "target_account_code")
            String targetAccountCode,
            @f.c.c_2(a = "content_type")
            int contentType,
            @f.c.c_2(a = "content")
            String content);

    /**
     * minId and maxId are boxed, so either bound can be passed as null.
     */
    @f.c.f_2(a = "notice/privateletterlistbyaccount")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.ChatContentList>> listPrivateLettersByAccount(
            @f.c.t(a = "target_account_code")
            String targetAccountCode,
            @f.c.t(a = "min_id")
            Integer minId,
            @f.c.t(a = "max_id")
            Integer maxId);

    @f.c.f_2(a = "explore/recommendlist")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.RecommendWrap>> listRecommendations();

    @f.c.f_2(a = "/login/bindsendsms")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> sendBindSms(@f.c.t(a = "country_code") String countryCode, @f.c.t(a = "telephone") String phone);

    @f.c.e_2
    @f.c.o(a = "/login/bindbysms")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> bindBySms(@f.c.c_2(a = "country_code") String countryCode, @f.c.c_2(a = "telephone") String phone, @f.c.c_2(a = "sms_code") String smsCode);

    @f.c.e_2
    @f.c.o(a = "/login/unbindbysms")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> unbindBySms(@f.c.c_2(a = "sms_code") String smsCode);

    @f.c.e_2
    @f.c.o(a = "/login/changepasswd")
    b.a.q<fun.privavo.android.api.ApiResBody<com.google.gson.m>> changePassword(@f.c.c_2(a = "old_passwd") String oldPwd, @f.c.c_2(a = "new_passwd") String newPwd);

    @f.c.f_2(a = "login/getappcontrol")
    b.a.q<fun.privavo.android.api.ApiResBody<fun.privavo.android.api.ApiService.LaunchConfig>> getAppControl();


    /**
     * This is the register response payload: it holds only the account, with no user profile,
     * unlike LoginData.
     */
    final class AccountWrap {
        /**
         * Gson reads the account from either "apiAccount" or "register_userinfo", but writes only
         * "apiAccount". If one response carries both keys, whichever appears later in the JSON is
         * the one kept.
         */
        @SerializedName(value = "apiAccount", alternate = "register_userinfo")
        private LoginInfo account;

        public final LoginInfo getAccount() {
            return this.account;
        }

        @Override
        public boolean equals(Object other) {
            // The identity check runs first, so an object always equals itself. A null argument
            // fails the instanceof test and returns false, as does any other class. If a field is
            // added, extend equals, hashCode and toString together so equal objects keep equal
            // hashes.
            if (this != other) {
                if (other instanceof AccountWrap) {
                    AccountWrap that = (AccountWrap) other;
                    if (c.e.b.k.a(this.account, that.account)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null account hashes to 0, so an empty wrapper hashes to 0.
            return this.account != null ? this.account.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "AccountWrap(apiAccount=" + this.account + ")";
        }
    }

    /**
     * getAppControl returns this class. The URL stays null when "launch_image" is absent.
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
                    if (c.e.b.k.a(this.launchImageUrl, that.launchImageUrl)) {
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
            // The printed label is SomeConfig, so search logs for that label rather than the class
            // name.
            return "SomeConfig(launchImgUrl=" + this.launchImageUrl + ")";
        }
    }

    /**
     * All three login calls and recoverPassword return this class. Either field stays null when
     * its key is missing from the response, so callers must check both.
     */
    final class LoginData {
        @SerializedName(value = "apiAccount", alternate = "register_userinfo")
        private LoginInfo account;
        /**
         * Both "apiUser" and "load_userinfo" are accepted; only "apiUser" is written.
         */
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
                    if (c.e.b.k.a(this.account, that.account) && c.e.b.k.a(this.user, that.user)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The fields are combined as account * 31 + user, with null counted as 0. For example,
            // account hash 2 and user hash 5 give 67. Large hashes wrap around in int arithmetic
            // without error.
            int result = (this.account != null ? this.account.hashCode() : 0) * 31;
            return result + (this.user != null ? this.user.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "LoginData(apiAccount=" + this.account + ", apiUser=" + this.user + ")";
        }
    }

    /**
     * Both user/userview calls and registerWithSchool return this class.
     */
    final class UserWrap {
        /**
         * UserWrap accepts three keys: "apiUser", "load_userinfo" and "common_user". It is shared
         * by registerWithSchool, selfBrowse and viewUser, so a payload from any of them fills the
         * same field.
         */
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
                    if (c.e.b.k.a(this.user, that.user)) {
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
     * This has the same shape and "school_list" key as SchoolList. searchSchools returns this
     * class and listSchools returns the other, so they cannot be passed interchangeably.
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
                    if (c.e.b.k.a(this.schools, that.schools)) {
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
     * Every field is boxed, so a key absent from the response leaves null rather than 0. Callers
     * must null-check before unboxing, because unboxing a null Float or Integer throws.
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
                    if (c.e.b.k.a(this.user, that.user) && c.e.b.k.a(this.beginMapSize, that.beginMapSize)
                            && c.e.b.k.a(this.endMapSize, that.endMapSize) && c.e.b.k.a(this.moveTime, that.moveTime)
                            && c.e.b.k.a(this.remainNum, that.remainNum) && c.e.b.k.a(this.remainTime, that.remainTime)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The six fields fold in the order user, beginMapSize, endMapSize, moveTime,
            // remainNum, remainTime, multiplying by 31 between each step. Reordering these lines
            // changes every hash value.
            int result = (this.user != null ? this.user.hashCode() : 0) * 31;
            result = (result + (this.beginMapSize != null ? this.beginMapSize.hashCode() : 0)) * 31;
            result = (result + (this.endMapSize != null ? this.endMapSize.hashCode() : 0)) * 31;
            result = (result + (this.moveTime != null ? this.moveTime.hashCode() : 0)) * 31;
            result = (result + (this.remainNum != null ? this.remainNum.hashCode() : 0)) * 31;
            return result + (this.remainTime != null ? this.remainTime.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The labels printed here differ from the field names (for example beginMapZoom for
            // beginMapSize), so log text will not match a search for the field name.
            return "MatchingUserWrap(user=" + this.user + ", beginMapZoom=" + this.beginMapSize + ", endMapZoom=" + this.endMapSize + ", movingTime=" + this.moveTime + ", remainCount=" + this.remainNum + ", coolTimeSec=" + this.remainTime + ")";
        }
    }

    /**
     * The three area calls (listPeopleByArea, listOwnPointsByArea, listWorldPointsByArea) return
     * this class. The corner coordinates come back as strings even though they are sent as
     * doubles, so parse them before any numeric comparison.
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
        /**
         * Points arrive as a list of plain strings, not objects.
         */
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
                    if (c.e.b.k.a(this.leftBottomLon, that.leftBottomLon) && c.e.b.k.a(this.leftBottomLat, that.leftBottomLat)
                            && c.e.b.k.a(this.rightTopLon, that.rightTopLon) && c.e.b.k.a(this.rightTopLat, that.rightTopLat)
                            && c.e.b.k.a(this.points, that.points) && c.e.b.k.a(this.moments, that.moments)
                            && c.e.b.k.a(this.bubbles, that.bubbles) && c.e.b.k.a(this.lands, that.lands)
                            && c.e.b.k.a(this.users, that.users)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Nine fields are combined in declaration order, including lands.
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
     * listActivityBlogs returns this class. The "common_field" key maps to an ApiLand, and the
     * "common_blog_list" key is the same one used by SearchMomentListWrap and
     * CommonMomentListWrap.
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
                    if (c.e.b.k.a(this.page, that.page) && c.e.b.k.a(this.title, that.title)
                            && c.e.b.k.a(this.detail, that.detail) && c.e.b.k.a(this.moments, that.moments)) {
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
     * listBlogComments returns this class. It reads "common_comment_list", while CommentList below
     * reads "receive_comment_list"; both hold ApiMomentComment.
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
                    if (c.e.b.k.a(this.comments, that.comments)) {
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
     * listFavourSpreads returns this class. It reads the same "favour_spread_list" key as
     * SpreadLikeList, which is returned by listFavourSpreadsPage.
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
                    if (c.e.b.k.a(this.spreadList, that.spreadList)) {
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
     * spreadBlog returns this class.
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
                    if (c.e.b.k.a(this.blogCode, that.blogCode) && c.e.b.k.a(this.hotCount, that.hotCount)) {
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
     * The wire values are fixed at 1 and 2 in the constructor, so reordering or inserting
     * constants does not change what getValue returns. Code that sends ordinal() instead would
     * send 0 and 1.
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
     * favourBlog returns this class. hotCount stays null when "hot_count" is absent.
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
                    if (c.e.b.k.a(this.hotCount, that.hotCount)) {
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
     * viewBlog and recommendWorldBlogs both return this single-moment wrapper; neither returns a
     * list.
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
                    if (c.e.b.k.a(this.blog, that.blog)) {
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

    final class CommentSuccessWrap {
        /**
         * Both keys are accepted on read. "apiMomentComment" is the name Gson writes.
         */
        @SerializedName(value = "apiMomentComment", alternate = "common_comment")
        private ApiMomentComment comment;
        /**
         * hotCount reads "momentHotIndex" or "hot_count", while HotIndexWrap and SpreadSuccessWrap
         * read only "hot_count".
         */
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
                    if (c.e.b.k.a(this.comment, that.comment) && c.e.b.k.a(this.hotCount, that.hotCount)) {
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
     * listRecommendations returns this class. The users and places lists are independent, and
     * either one can be null.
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
                    if (c.e.b.k.a(this.users, that.users) && c.e.b.k.a(this.places, that.places)) {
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

    final class SearchDataListWrap {
        /**
         * One class serves two endpoints: listHotSearchValues fills it from
         * "hot_search_value_list" and searchHelpers fills it from "search_helper_list". Adding a
         * third endpoint's key here would make it readable by both calls.
         */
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
                    if (c.e.b.k.a(this.searchDataList, that.searchDataList)) {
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
     * searchBlogs returns this class. Its page field has no getter but still takes part in
     * equality.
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
                    if (c.e.b.k.a(this.page, that.page) && c.e.b.k.a(this.blogs, that.blogs)) {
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
     * searchUsers and searchAddFriends both return this class.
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
                    if (c.e.b.k.a(this.page, that.page) && c.e.b.k.a(this.users, that.users)) {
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
     * This class is shared by every paged or location-based moment list, from listOwnBlogs through
     * listOwnBlogsByArea.
     */
    final class CommonMomentListWrap {
        @SerializedName("page")
        private Integer page;
        @SerializedName("title")
        private String title;
        /**
         * listOwnBlogs and the other list calls may send either key. A response carrying both
         * keeps whichever appears later.
         */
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
                    if (c.e.b.k.a(this.page, that.page) && c.e.b.k.a(this.title, that.title)
                            && c.e.b.k.a(this.blogs, that.blogs)) {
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
     * listMyFriends and listOtherFriends return this class, which reads the list from "apiUsers"
     * or "friend_list".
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
                    if (c.e.b.k.a(this.page, that.page) && c.e.b.k.a(this.users, that.users)) {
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
     * The response carries "newest_time", the same key that listPrivateLetterTable sends as its
     * parameter.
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
                    if (c.e.b.k.a(this.timestamp, that.timestamp) && c.e.b.k.a(this.chats, that.chats)) {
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
     * listFriendRequests returns this class.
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
                    if (c.e.b.k.a(this.friendRequests, that.friendRequests)) {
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
     * listReceivedComments returns this class.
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
                    if (c.e.b.k.a(this.comments, that.comments)) {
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
     * listFavourSpreadsPage returns this class.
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
                    if (c.e.b.k.a(this.spreadLikes, that.spreadLikes)) {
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
     * listActivities returns this class, holding ActivityOpRecord items under
     * "common_activity_list".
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
                    if (c.e.b.k.a(this.activities, that.activities)) {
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
     * dealFriendRequest returns this class. Only stateId has a getter; stateName is read and
     * compared but not exposed.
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
                    if (c.e.b.k.a(this.stateId, that.stateId) && c.e.b.k.a(this.stateName, that.stateName)) {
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

    final class CommentPrivateLetter {
        /**
         * sendPrivateLetter returns this class. The alternate key string is matched exactly as
         * written, so it must equal the server's key letter for letter.
         */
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
                    if (c.e.b.k.a(this.comment, that.comment)) {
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
     * listPrivateLettersByAccount returns this class.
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
                    if (c.e.b.k.a(this.chats, that.chats)) {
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

    final class UpdateContent {
        /**
         * updateUserInfo returns this class, taking the updated text from "content" or "value".
         */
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
                    if (c.e.b.k.a(this.content, that.content)) {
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
     * listSchools returns this class.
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
                    if (c.e.b.k.a(this.schools, that.schools)) {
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
     * listBlacklist returns this class.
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
                    if (c.e.b.k.a(this.blacklist, that.blacklist)) {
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
     * listAircraft returns this class.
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
                    if (c.e.b.k.a(this.aircraft, that.aircraft)) {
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
     * createBubble returns this class, reading the bubble from "bubble" or "common_bubble".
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
                    if (c.e.b.k.a(this.bubble, that.bubble)) {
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
         * The mask bit for each argument is 1 shifted left by its position: contentForm 0 → 1,
         * outType 3 → 8, outKey 4 → 0x10, visibility 8 → 0x100, landKey 9 → 0x200. Only those five
         * have defaults. Bits for content, mediaData, lng, lat and cityCode (2, 4, 0x20, 0x40,
         * 0x80) are never read, so those arguments are always passed through as given.
         */
        @f.c.e_2
        @f.c.o(a = "blog/blogcreate")
        public static b.a.q createMoment$default(ApiService service, int contentForm, String content, String mediaData,
                int outType, String outKey, String lng, String lat, String cityCode, int visibility, String landKey,
                int mask, Object handler) {
            // The only supported call passes a null handler. Any non-null value throws before the
            // service is touched, so no request is built.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMoment");
            }
            // For example, mask 0x119 (1 + 8 + 0x10 + 0x100) sends MediaType.IMAGE's value,
            // MomentType.NORMAL's value, an empty outKey and Visibility.PUBLIC's value, but keeps
            // the caller's landKey. Adding 0x200 would also replace landKey with the string "0".
            return service.createMoment((mask & 1) != 0 ? MediaType.IMAGE.getValue() : contentForm, content, mediaData,
                    (mask & 8) != 0 ? ApiMoment.MomentType.NORMAL.getValue() : outType, (mask & 0x10) != 0 ? "" : outKey,
                    lng, lat, cityCode,
                    (mask & 0x100) != 0 ? ApiMoment.Visibility.PUBLIC.getValue() : visibility,
                    (mask & 0x200) != 0 ? "0" : landKey);
        }

        @f.c.f_2(a = "user/userview")
        public static b.a.q selfBrowse$default(ApiService service, String accountCode, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selfBrowse");
            }
            // Bit 1 marks accountCode as left out, and an empty string is sent in its place, the
            // same value the selfBrowse parameter doc describes. No other mask bit is read.
            return service.selfBrowse((mask & 1) != 0 ? "" : accountCode);
        }
    }
}
