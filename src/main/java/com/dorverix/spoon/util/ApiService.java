/*
 * Declares every HTTP call the app makes to its backend as a Retrofit interface. RestClient builds
 * the working implementation, and SessionRequestInterceptor adds headers to each call. Each method
 * is asynchronous: it returns void and hands the raw Response or a RetrofitError to its Callback.
 * RestClient.getJSONObject can turn the body into JSON. Path placeholders are filled from @Path
 * arguments, form bodies from @Field or @FieldMap, and query strings from @Query or @QueryMap.
 */
package com.dorverix.spoon.util;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

public interface ApiService {

    // ---- Auth ----

    @FormUrlEncoded
    @POST("/signup")
    void signup(@Field("nickname") String nickname, @Field("email") String email, @Field("password") String password, Callback<Response> callback);

    /**
     * Sign-in sends the credential under the form key username, while signup sends email and
     * nickname separately. The returned token is not stored here; later calls carry it only once
     * it is saved under the token preference that SessionRequestInterceptor reads.
     */
    @FormUrlEncoded
    @POST("/signin")
    void signin(@Field("username") String username, @Field("password") String password, Callback<Response> callback);

    /**
     * Sends no parameters, so the server can identify the user only from the Authorization header
     * the interceptor attaches.
     */
    @GET("/me")
    void me(Callback<Response> callback);

    /**
     * RestClient.registerJPushID calls this with the device's JPush registration ID and marks it
     * done only when the call succeeds.
     */
    @FormUrlEncoded
    @POST("/register_jpush_id")
    void registerJPush(@Field("registerID") String registerID, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/unregister_jpush_id")
    void unregisterJPush(@Field("registerID") String registerID, Callback<Response> callback);

    // ---- User ----

    @GET("/users/{nickname}")
    void userDetail(@Path("nickname") String nickname, Callback<Response> callback);

    @POST("/users/{nickname}/follow")
    void follow(@Path("nickname") String nickname, Callback<Response> callback);

    @POST("/users/{nickname}/unfollow")
    void unfollow(@Path("nickname") String nickname, Callback<Response> callback);

    /**
     * Each entry of options becomes its own query parameter, so the caller chooses the paging or
     * filter keys; an empty map adds none.
     */
    @GET("/users/{nickname}/followers")
    void followers(@Path("nickname") String nickname, @QueryMap Map<String, String> options, Callback<Response> callback);

    @GET("/users/{nickname}/followings")
    void followings(@Path("nickname") String nickname, @QueryMap Map<String, String> options, Callback<Response> callback);

    /**
     * Multipart upload: the TypedFile supplies both the bytes and the MIME type of the avatar
     * part.
     */
    @Multipart
    @POST("/change_avatar")
    void changeAvatar(@Part("avatar") TypedFile avatar, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/change_nickname")
    void changeNickname(@Field("nickname") String nickname, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/change_password")
    void changePassword(@Field("old_password") String oldPassword, @Field("password") String password, Callback<Response> callback);

    /**
     * The Boolean is written into the form body as its string form, true or false.
     */
    @FormUrlEncoded
    @POST("/default_privacy")
    void changeDefaultPrivacy(@Field("private") Boolean isPrivate, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/default_fav")
    void changeDefaultFav(@Field("id") String id, Callback<Response> callback);

    @GET("/defaults")
    void defaults(Callback<Response> callback);

    // ---- Timeline & Explore ----

    @GET("/timeline")
    void timeline(@QueryMap Map<String, String> options, Callback<Response> callback);

    @GET("/explore")
    void explore(@QueryMap Map<String, String> options, Callback<Response> callback);

    @GET("/recent")
    void recent(@QueryMap Map<String, String> options, Callback<Response> callback);

    // ---- Sharing ----

    @GET("/sharings")
    void sharings(@QueryMap Map<String, String> options, Callback<Response> callback);

    /**
     * Same path as sharings but POST: each map entry becomes a form field of the new sharing.
     */
    @FormUrlEncoded
    @POST("/sharings")
    void collect(@FieldMap Map<String, String> fields, Callback<Response> callback);

    @DELETE("/sharings/{id}")
    void removeSharing(@Path("id") String id, Callback<Response> callback);

    // ---- Comment ----

    @GET("/sharings/{id}/comments")
    void comments(@Path("id") String id, @QueryMap Map<String, String> options, Callback<Response> callback);

    /**
     * Posts to the singular comment path, while reading uses the plural comments path.
     */
    @FormUrlEncoded
    @POST("/sharings/{id}/comment")
    void comment(@Path("id") String id, @Field("content") String content, Callback<Response> callback);

    // ---- Thumb ----

    @POST("/sharings/{id}/thumbup")
    void thumbup(@Path("id") String id, Callback<Response> callback);

    @POST("/sharings/{id}/thumbdown")
    void thumbdown(@Path("id") String id, Callback<Response> callback);

    // ---- Favourites ----

    @GET("/favourites")
    void favourites(@QueryMap Map<String, String> options, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/favourites")
    void addFavourites(@Field("name") String name, Callback<Response> callback);

    /**
     * Renaming is a form POST to the item path; deleting the same path uses DELETE below.
     */
    @FormUrlEncoded
    @POST("/favourites/{id}")
    void renameFavourites(@Path("id") String id, @Field("name") String name, Callback<Response> callback);

    @DELETE("/favourites/{id}")
    void deleteFavourites(@Path("id") String id, Callback<Response> callback);

    // ---- Messages ----

    @GET("/badges")
    void badges(Callback<Response> callback);

    @GET("/messages/comment_me")
    void commentMe(@QueryMap Map<String, String> options, Callback<Response> callback);

    @GET("/messages/thumbup_me")
    void thumbupMe(@QueryMap Map<String, String> options, Callback<Response> callback);

    @GET("/messages/at_me")
    void atMe(@QueryMap Map<String, String> options, Callback<Response> callback);

    @GET("/mentions")
    void mentions(@QueryMap Map<String, String> options, Callback<Response> callback);

    @GET("/new_friends")
    void newFriends(@QueryMap Map<String, String> options, Callback<Response> callback);

    @GET("/trash")
    void trash(@QueryMap Map<String, String> options, Callback<Response> callback);

    /**
     * onlyMine is sent as the "my" query parameter in decimal, so 1 gives my=1.
     */
    @GET("/search")
    void search(@Query("my") int onlyMine, @Query("q") String content, Callback<Response> callback);

    // ---- Misc ----

    @GET("/messages")
    void messageUnreadCount(Callback<Response> callback);

    /**
     * privacy is an int written in decimal into the form field, unlike the Boolean used for the
     * default privacy setting.
     */
    @FormUrlEncoded
    @POST("/sharings/{id}/change_privacy")
    void changePrivacy(@Path("id") String id, @Field("privacy") int privacy, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/sharings/{id}/change_fav")
    void changeFav(@Path("id") String id, @Field("name") String name, Callback<Response> callback);

    @POST("/sharings/{id}/click")
    void clickSharing(@Path("id") String id, Callback<Response> callback);

    /**
     * The note's fields come entirely from the map, so the caller decides the form keys.
     */
    @FormUrlEncoded
    @POST("/sharings/{id}/note")
    void addNoteToSharing(@Path("id") String id, @FieldMap Map<String, String> options, Callback<Response> callback);

    @GET("/weixin_binding")
    void getBindWeiXin(Callback<Response> callback);

    @GET("/help_urls")
    void getHelpUrl(Callback<Response> callback);

    /**
     * Unlike search, which takes fixed my and q parameters, user search passes every key of
     * options straight through as a query parameter.
     */
    @GET("/search_users")
    void searchUser(@QueryMap Map<String, String> options, Callback<Response> callback);
}
